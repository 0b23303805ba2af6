package expo.modules.blocker

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import com.syvefen.app.R

/**
 * Device admin receiver; shows a warning when the user asks to disable it.
 */
class BlockerAdminReceiver : DeviceAdminReceiver() {

  /**
   * The system shows this text in its confirmation before the admin is disabled.
   */
  override fun onDisableRequested(context: Context, intent: Intent): CharSequence =
      context.getString(R.string.blocker_admin_disable_warning)
}
