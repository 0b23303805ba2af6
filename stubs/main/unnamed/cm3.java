// Stands in for Google Play services' binder proxy base: c the remote binder, d its interface descriptor.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class cm3 implements IInterface {
    public final IBinder c;
    public final String d;

    public cm3(IBinder remote, String descriptor) {
        this.c = remote;
        this.d = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return c;
    }
}
