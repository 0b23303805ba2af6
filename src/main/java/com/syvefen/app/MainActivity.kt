package com.syvefen.app

import android.os.Build
import android.os.Bundle
import unnamed.BaseActivity

class MainActivity : BaseActivity() {

  /**
   * Up to Android 11 (API 30), Back moves the task to the background instead of
   * finishing it; the default handling runs only if that is not possible.
   */
  override fun invokeDefaultOnBackPressed() {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      if (!moveTaskToBack(false)) {
        super.invokeDefaultOnBackPressed()
      }
      // Return here so the default handling doesn't run a second time.
      return
    }
    super.invokeDefaultOnBackPressed()
  }

  /**
   * Set the theme to AppTheme BEFORE onCreate.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    setTheme(R.style.AppTheme)
    // Passing null instead of savedInstanceState means the base class never restores saved state.
    super.onCreate(null)
  }
}
