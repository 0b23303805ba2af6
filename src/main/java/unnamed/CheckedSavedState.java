/*
 * Saves a view's state plus one checked flag. writeToParcel writes the flag as a single byte after
 * the parent state, and the Parcel constructor reads it back in that same order; any nonzero byte
 * means checked.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CheckedSavedState
  extends View.BaseSavedState
{
  public static final Parcelable.Creator<CheckedSavedState> CREATOR = new SavedStateCreator(2);
  public boolean checked;
  
  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    parcel.writeByte(checked ? (byte)1 : 0);
  }
  
  public CheckedSavedState(Parcel in) {
    super(in);
    checked = in.readByte() != 0;
  }
  
  public CheckedSavedState(Parcelable superState) {
    super(superState);
  }
}
