// Stands in for the proxy of the Firebase messaging service interface.
package unnamed;

import android.os.IBinder;

public final class bn3 extends cm3 {
    public bn3(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
