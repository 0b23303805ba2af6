package com.facebook.react.modules.statusbar;

import android.app.Activity;
import android.view.View;

// Stands in for React Native's StatusBarModule: setStyle's body run on the UI thread.
public final class StatusBarModule
{
  private StatusBarModule() {}

  // "dark-content" asks for dark icons on a light status bar; any other style clears it.
  public static void applyStyle(Activity activity, String style)
  {
    View decor = activity.getWindow().getDecorView();
    int flags = decor.getSystemUiVisibility();
    if ("dark-content".equals(style)) {
      flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    } else {
      flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
    decor.setSystemUiVisibility(flags);
  }
}
