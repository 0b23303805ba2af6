package unnamed;

import android.graphics.Typeface;

// Stands in for a font request's callback: gets the loaded typeface.
public interface FontCallbackTarget
{
  void onTypefaceLoaded(Typeface typeface);
}
