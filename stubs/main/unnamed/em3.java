// Stands in for the Parcelable request sent to the Firebase messaging service.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class em3 implements Parcelable {
    public final String payload;

    public em3(String payload) {
        this.payload = payload;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payload);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
