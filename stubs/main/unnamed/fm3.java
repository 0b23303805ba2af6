// Stands in for Google Play services' GmsClient: h returns the connected service.
package unnamed;

import android.os.IInterface;

public final class fm3 {
    public final IInterface service;

    public fm3(IInterface service) {
        this.service = service;
    }

    public IInterface h() {
        return service;
    }
}
