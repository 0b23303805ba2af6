/*
 * Watches window-state changes, works out which app has come to the front, and covers it with a
 * full-screen accessibility overlay while a blocking session is running. On connect it builds two
 * package sets: strictPackages, which holds the strict defaults plus the resolved Settings and
 * installer packages, and allowedPackages, which holds the always-allowed, home-screen,
 * default-dialer and exempt packages. handleForegroundApp reads the session, picks a BlockReason
 * and then shows or hides the overlay. While an overlay is up it reposts overlayRefresh every
 * second, and it schedules expiryTimer for the next recheck. The service is published in the
 * static instance once connected and cleared on destroy.
 */
package expo.modules.blocker

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.telecom.TelecomManager
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import com.syvefen.app.R
import unnamed.AccessibilityTask
import unnamed.AllowedPackages
import unnamed.Api28Impl
import unnamed.Api30Impl
import unnamed.BlockReason
import unnamed.BlockReporter
import unnamed.BlockerOverlay
import unnamed.BlockerTiming
import unnamed.BrowserPackages
import unnamed.ContextTask
import unnamed.EventKind
import unnamed.EventReporter
import unnamed.Helpers
import unnamed.OverlayTask
import unnamed.SessionStore
import unnamed.StrictRules
import java.util.LinkedHashSet

class BlockerAccessibilityService : AccessibilityService() {

  /**
   * This is null when no overlay is on screen; showOverlay creates it and hideOverlay drops it.
   */
  var overlay: BlockerOverlay? = null
  /**
   * Holds the package and reason of the current overlay content; an equal pair skips relabeling
   * and re-reporting and only updates the remaining time.
   */
  var lastDecision: Pair<String, BlockReason>? = null
  var lastPackage: String? = null
  /**
   * Holds the default strict set until onServiceConnected extends it; these packages are covered
   * whenever strict rules are active.
   */
  var strictPackages: Set<String> = AllowedPackages.strict
  /**
   * Packages that allow lists never block; onServiceConnected replaces this set.
   */
  var allowedPackages: Set<String> = AllowedPackages.always
  val handler = Handler(Looper.getMainLooper())

  /**
   * Posted one second after each handleForegroundApp that shows the overlay, and cancelled by
   * hideOverlay.
   */
  val overlayRefresh = AccessibilityTask(this, 0)

  /**
   * Posted with the delay from BlockerTiming.recheckDelayMillis; it is cancelled before each
   * reschedule and in onDestroy.
   */
  val expiryTimer = AccessibilityTask(this, 1)

  override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    // Runs the background task for accessibility events at most once every 10 seconds.
    if (event != null) {
      val lastRun = EventReporter.lastRun
      val now = SystemClock.elapsedRealtime()
      // The check and the store happen under one lock, so two events can't both pass. For example,
      // with a last run at 100000, an event at 105000 differs by 5000, which is under 10000, so it
      // is skipped; at 110000 the difference reaches 10000, so the task runs and 110000 is stored.
      // A clock value below the stored one also counts as not recent.
      val recent = synchronized(lastRun) {
        val last = lastRun.value as Long?
        if (last != null && now >= last && now - last < 10000L) {
          true
        } else {
          lastRun.value = now
          false
        }
      }
      if (!recent) {
        EventReporter.executor.execute(ContextTask(applicationContext, 1))
      }
    }

    // Only window-state changes that carry a package name reach the blocking decision; the
    // reporting above runs for every non-null event.
    if (event == null || event.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
    val pkg = event.packageName?.toString() ?: return
    val className = event.className?.toString()

    // This app, the system UI and the keyboard are not app switches.
    if (pkg == packageName) {
      // Windows of this app count unless they are a plain FrameLayout.
      if (className == "android.widget.FrameLayout") return
    } else if (pkg in getExemptPackages()) {
      return
    }

    // Filtered windows return before this point, so a keyboard or system UI window neither changes
    // lastPackage nor hides a showing overlay.
    lastPackage = pkg
    handleForegroundApp(pkg)
  }

  override fun onInterrupt() {}

  override fun onServiceConnected() {
    super.onServiceConnected()

    // Packages that handle the Settings screens and the package installer.
    val exempt = listOf(
        Intent(Settings.ACTION_SETTINGS),
        Intent(
          Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
          Uri.fromParts("package", packageName, null),
        ),
        Intent(Intent.ACTION_VIEW)
          .setDataAndType(
            Uri.parse("content://$packageName/app.apk"),
            "application/vnd.android.package-archive",
          ),
      )
        .mapNotNull {
          // A resolver failure drops that intent instead of failing setup, and intents that
          // resolve to nothing are dropped by mapNotNull.
          try {
            packageManager.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.packageName
          } catch (e: RuntimeException) {
            null
          }
        }

    // Resolved packages that are exempt or equal to "android" are kept out of the strict set.
    val systemPackages = getExemptPackages() + "android"
    strictPackages = AllowedPackages.strict + exempt.filter { it !in systemPackages }
    Log.i("Syvefen", "Strict packages: ${strictPackages.joinToString()}")

    // Home screens and the default dialer are never covered.
    val homeApps = try {
      // Every activity in the home category is collected, not only the default launcher; a lookup
      // failure leaves the set empty.
      packageManager
          .queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_ALL)
          .mapTo(LinkedHashSet()) { it.activityInfo.packageName }
    } catch (e: RuntimeException) {
      emptySet()
    }
    val defaultDialer = try {
      getSystemService(TelecomManager::class.java)?.defaultDialerPackage
    } catch (e: RuntimeException) {
      null
    }

    // Removing "android" from the whole union means the framework package is never allowed, even
    // if one of the sources contains it.
    allowedPackages = (
        (AllowedPackages.always + homeApps + getExemptPackages() + (defaultDialer?.let { setOf(it) } ?: emptySet())) -
            "android"
        )
    Log.i("Syvefen", "Allow-list exempt packages: ${allowedPackages.joinToString()}")

    // The service is published only after both sets are built.
    instance = this
  }

  override fun onDestroy() {
    // Clears instance only if it still refers to this service, so a newer connected service stays
    // published.
    if (instance === this) {
      instance = null
    }
    // Cancels the pending recheck, and through hideOverlay also the refresh task and the overlay
    // window, so none of them outlives the service.
    handler.removeCallbacks(expiryTimer)
    hideOverlay()
    super.onDestroy()
  }

  /**
   * Decides whether the app in front must be covered and shows, updates or hides the
   * overlay accordingly.
   */
  fun handleForegroundApp(pkg: String) {
    val session = SessionStore.read(this)
    val sessionEndsAt = session.sessionEndsAt
    var decision: BlockReason? = null
    // With no session end time the decision stays null, so any overlay is hidden.
    if (sessionEndsAt != null) {
      val vpnUp = BlockerVpnService.sessionActive
      val startedAt = BlockerVpnService.startedAt
      // This is null when no start time is recorded. For example, with startedAt at 50000 and the
      // clock at 53000 it is 3000, so browsers stay uncovered; at 55000 it reaches 5000, and
      // browsers are covered if the VPN is still down.
      val sinceVpnStart = if (startedAt != null) SystemClock.elapsedRealtime() - startedAt else null
      val policy = session.policy
      // Browsers are covered while the policy needs the VPN and it is down, unless it
      // started less than 5 seconds ago.
      val coverBrowsers = policy.requiresVpn() && !vpnUp && (sinceVpnStart == null || sinceVpnStart >= 5000L)
      // The recheck timer is reset on every call, and a null delay leaves none pending.
      handler.removeCallbacks(expiryTimer)
      val delay = BlockerTiming.recheckDelayMillis(policy, vpnUp, sinceVpnStart)
      if (delay != null) {
        handler.postDelayed(expiryTimer, delay)
      }
      val browsers = if (coverBrowsers) BrowserPackages.find(this) else emptySet()
      val strictActive = StrictRules.evaluate(sessionEndsAt, session.strictSettings).active
      // The branches are tried in order: this app is never covered; then come the blocked list and
      // the active strict rule, then the allow lists, and last the VPN case. For example, with
      // allow lists {a, b} and {b}, "a" is missing from the second and is blocked, while "b"
      // passes; with no allow lists, that branch never blocks.
      decision = when {
        pkg == packageName -> null
        pkg in policy.blockedPackages || (strictActive && pkg in strictPackages) -> BlockReason.BLOCKED_APP
        // Apps outside the exempt set are blocked unless every allow list contains them.
        pkg !in allowedPackages && policy.allowLists.any { pkg !in it } -> BlockReason.BLOCKED_APP
        coverBrowsers && pkg in browsers -> BlockReason.VPN_OFF
        else -> null
      }
    }
    if (decision == null) {
      hideOverlay()
      return
    }

    val remaining = session.actionableRemainingSeconds()
    // The overlay window is added only when none exists; otherwise the current one is reused.
    val current = showOverlay()

    // Content, logging and reporting run only when the package or reason changes, so repeated
    // events for the same app record one BLOCKED event.
    if (lastDecision != (pkg to decision)) {
      lastDecision = pkg to decision
      if (decision == BlockReason.BLOCKED_APP) {
        BlockReporter.record(this, session, "app", pkg, EventKind.BLOCKED)
      }
      val message = when (decision) {
        BlockReason.BLOCKED_APP -> {
          // If the label can't be looked up, the package name is shown instead.
          val label = try {
            packageManager
                .getApplicationLabel(packageManager.getApplicationInfo(pkg, 0))
                .toString()
          } catch (e: PackageManager.NameNotFoundException) {
            pkg
          }
          current.setContent(current.context.getString(R.string.blocker_overlay_title, label), R.string.blocker_overlay_body, R.string.blocker_overlay_pane, false)
          current.remainingText.text = Helpers.formatDuration(remaining)
          "Blocked app: $pkg"
        }
        BlockReason.VPN_OFF -> {
          current.setContent(current.context.getString(R.string.blocker_vpn_off_title), R.string.blocker_vpn_off_body, R.string.blocker_vpn_off_pane, true)
          current.remainingText.text = Helpers.formatDuration(remaining)
          "VPN off: covered browser $pkg"
        }
      }
      Log.i("Syvefen", message)
    } else {
      current.remainingText.text = Helpers.formatDuration(remaining)
    }
    // Rescheduling keeps exactly one refresh pending, one second out.
    handler.removeCallbacks(overlayRefresh)
    handler.postDelayed(overlayRefresh, 1000L)
  }

  /** Removes the overlay from the screen and forgets the last decision. */
  fun hideOverlay() {
    // Cancelled first so a pending refresh does not run after the overlay is gone.
    handler.removeCallbacks(overlayRefresh)
    val current = overlay
    if (current != null && current.isShowing) {
      current.isShowing = false
      // Any error from removing the view is ignored; the reference and the last decision are
      // cleared either way.
      try {
        current.windowManager.removeView(current.contentView)
      } catch (e: Throwable) {
      }
    }
    overlay = null
    // Clearing this makes the next overlay set its content and report again.
    lastDecision = null
  }

  /** Package names that are never treated as an app switch. */
  fun getExemptPackages(): LinkedHashSet<String> {
    // The setting holds a component name, and the part before '/' is the keyboard package; if the
    // setting is missing, only this app and the system UI remain.
    val inputMethod = Settings.Secure.getString(contentResolver, "default_input_method")
    val inputMethodPackage = inputMethod?.substringBefore('/')
    val candidates = arrayOf(packageName, "com.android.systemui", inputMethodPackage)
    val packages = LinkedHashSet<String>()
    for (candidate in candidates) {
      if (candidate != null) {
        packages.add(candidate)
      }
    }
    return packages
  }

  /** Creates the overlay and adds it to the window manager if there is none yet. */
  private fun showOverlay(): BlockerOverlay {
    var current = overlay
    if (current == null) {
      current = BlockerOverlay(this, ::goHome, ::openSyvefen)
      val view = current.contentView
      // isShowing keeps the same view from being added twice.
      if (!current.isShowing) {
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT,
        )
        // Version-specific adjustments are applied to the base params before the view is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          Api30Impl.adjustLayoutParams(params)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          Api28Impl.adjustLayoutParams(params)
        }
        current.windowManager.addView(view, params)
        // The overlay is marked showing only after addView returns.
        current.isShowing = true
        view.requestFocus()
        current.handler.post(OverlayTask(0, current))
      }
      overlay = current
    }
    return current
  }

  /** Sends the user to the home screen. */
  private fun goHome() {
    startActivity(
        Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_HOME)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
    )
  }

  /** Brings this app to the front. */
  private fun openSyvefen() {
    // Together with NEW_TASK, RESET_TASK_IF_NEEDED brings this app's existing task forward rather
    // than stacking a new one.
    startActivity(
        Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED),
    )
  }

  companion object {
    /**
     * Volatile, so other threads see the current service or null; it is set in onServiceConnected
     * and cleared in onDestroy.
     */
    @JvmField
    @Volatile
    var instance: BlockerAccessibilityService? = null
  }
}
