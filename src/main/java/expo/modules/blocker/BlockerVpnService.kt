/*
 * Runs a foreground VPN service that enforces a blocking session at the DNS level. onStartCommand
 * first goes foreground and stops if the stored session has no end time. Otherwise it builds the
 * tunnel once, starting a DNS reader thread, a four-thread worker pool and a one-second session
 * timer. sendIpPacket writes replies into the tunnel as IPv4/UDP packets, and applyPolicy
 * refreshes the policy, browser UIDs and API host. The static sessionActive and startedAt flags
 * are read by the accessibility service when it decides whether browsers must be covered.
 */
package expo.modules.blocker

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log
import com.syvefen.app.R
import unnamed.Api34Impl
import unnamed.LocalStore
import unnamed.AppUtils
import unnamed.BlockPolicy
import unnamed.BlockerEvents
import unnamed.BrowserPackages
import unnamed.Helpers
import unnamed.NotificationApi
import unnamed.SessionStore
import unnamed.TaskRunnable
import unnamed.UdpEndpoints
import unnamed.VpnTask
import java.io.FileOutputStream
import java.io.IOException
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * VPN whose tunnel has address 10.111.222.1 and routes only the DNS server
 * 10.111.222.2, so DNS lookups are handled by this service.
 */
class BlockerVpnService : VpnService() {

  /**
   * This is non-null exactly while the tunnel is up; stopTunnel nulls it first.
   */
  var tunnelDescriptor: ParcelFileDescriptor? = null
  var tunnelOutput: FileOutputStream? = null
  var dnsThread: Thread? = null
  var dnsExecutor: ExecutorService? = null
  var policy: BlockPolicy? = null
  var browserUids: Set<Int> = emptySet()
  var apiHost: String? = null
  /**
   * Cleared whenever a new policy is applied, so entries never outlive their policy.
   */
  val matchCache = HashMap<String, Boolean>()
  val handler = Handler(Looper.getMainLooper())
  /**
   * Posted one second after the tunnel comes up and removed by stopTunnel.
   */
  val sessionTimer = VpnTask(3, this)

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    val session = SessionStore.read(this)
    // Going foreground comes before any other path; if it is refused, startedAt is cleared, the
    // session is torn down and listeners are told, with no restart.
    try {
      val note = buildNotification(session.actionableRemainingSeconds())
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        Api34Impl.startForeground(this, note)
      } else {
        startForeground(1, note)
      }
    } catch (e: IllegalStateException) {
      Log.e("Syvefen", "Running the VPN service in the foreground was refused", e)
      startedAt = null
      shutdownSession()
      BlockerEvents.notifyStateChanged()
      return START_NOT_STICKY
    } catch (e: SecurityException) {
      Log.e("Syvefen", "Running the VPN service in the foreground was refused", e)
      startedAt = null
      shutdownSession()
      BlockerEvents.notifyStateChanged()
      return START_NOT_STICKY
    }
    // A stored session without an end time means none is running, so the store is ended and the
    // service stops without restart.
    if (session.sessionEndsAt == null) {
      Log.i("Syvefen", "Session ended")
      SessionStore.end(this)
      shutdownSession()
      return START_NOT_STICKY
    }
    // Establish the tunnel if it's not up.
    if (tunnelDescriptor == null) {
      // Only the DNS server address is routed, so other traffic bypasses the tunnel; setBlocking
      // makes reads on the descriptor wait for packets.
      val builder = Builder()
          .setSession(getString(R.string.blocker_vpn_session))
          .addAddress("10.111.222.1", 32)
          .addDnsServer("10.111.222.2")
          .addRoute("10.111.222.2", 32)
          .setBlocking(true)
      val tun = builder.establish()
      if (tun == null) {
        Log.e("Syvefen", "VPN not prepared; establish() returned null")
        startedAt = null
        shutdownSession()
        BlockerEvents.notifyStateChanged()
        return START_NOT_STICKY
      }
      tunnelDescriptor = tun
      tunnelOutput = FileOutputStream(tun.fileDescriptor)
      dnsExecutor = Executors.newFixedThreadPool(4)
      Thread(TaskRunnable(this, 3, tun), "syvefen-dns").also {
        it.start()
        dnsThread = it
      }
      // The flag is set after the thread starts, and listeners are notified after that so they see
      // the new state.
      sessionActive = true
      BlockerEvents.notifyStateChanged()
      Log.i("Syvefen", "Session enforced: ${session.actionableRemainingSeconds()}s left")
      handler.postDelayed(sessionTimer, 1000L)
    }

    // With a live tunnel, a repeated start only refreshes the foreground notification.
    return START_STICKY
  }

  override fun onRevoke() {
    Log.w("Syvefen", "VPN revoked by the system")
    startedAt = null
    shutdownSession()
    BlockerEvents.notifyStateChanged()
  }

  override fun onDestroy() {
    stopTunnel()
    super.onDestroy()
  }

  /**
   * Stops the DNS thread and its workers, then closes the tunnel.
   */
  fun stopTunnel() {
    handler.removeCallbacks(sessionTimer)
    // Returns early when no tunnel is up; the timer has already been removed by then.
    val tun = tunnelDescriptor ?: return
    tunnelDescriptor = null
    sessionActive = false
    // The reader thread is interrupted and the workers are cancelled before the descriptor is
    // closed; errors on close are ignored.
    dnsThread?.interrupt()
    dnsThread = null
    dnsExecutor?.shutdownNow()
    dnsExecutor = null
    try {
      tun.close()
    } catch (e: Throwable) {
    }
    tunnelOutput = null
  }

  /**
   * Adopts a policy: resolves the browser packages to UIDs and reads the API host
   * from the app config.
   */
  @Throws(IOException::class)
  fun applyPolicy(newPolicy: BlockPolicy) {
    policy = newPolicy
    matchCache.clear()
    browserUids = BrowserPackages.find(this)
        .mapNotNullTo(LinkedHashSet()) {
          try {
            packageManager.getPackageUid(it, 0)
          } catch (e: PackageManager.NameNotFoundException) {
            null
          }
        }
    apiHost = try {
      // Only the host part of the configured URL is kept; a missing value or a failure leaves
      // apiHost null.
      LocalStore.provider.get(this).getConfig("api_url")?.let { Uri.parse(it).host }
    } catch (e: RuntimeException) {
      null
    }
    Log.i("Syvefen", "Allow lists apply to ${browserUids.size} browser UIDs")
  }

  /**
   * Tears down the tunnel, removes the notification and stops the service, in that order; every
   * path that ends the session uses it.
   */
  fun shutdownSession() {
    stopTunnel()
    stopForeground(STOP_FOREGROUND_REMOVE)
    stopSelf()
  }

  /** Wraps a UDP payload in IPv4 and UDP headers and writes it to the tunnel. */
  fun sendIpPacket(endpoints: UdpEndpoints, payload: ByteArray) {
    // This is a 20-byte IPv4 header plus an 8-byte UDP header.
    val headersLen = 28
    val packet = ByteArray(headersLen + payload.size)
    // This byte means version 4 with a header length of 5 words; byte 8 is the TTL of 64, and byte
    // 9 is protocol 17, which is UDP.
    packet[0] = 0x45.toByte()
    // Total length
    AppUtils.putShort(packet, 2, packet.size)
    // Don't fragment
    AppUtils.putShort(packet, 6, 0x4000)
    packet[8] = 64.toByte()
    packet[9] = 17.toByte()
    // The server is the source and the client the destination, so the packet reads as a reply to
    // the query.
    System.arraycopy(endpoints.serverAddress, 0, packet, 12, 4)
    System.arraycopy(endpoints.clientAddress, 0, packet, 16, 4)
    // IPv4 header checksum over the first 20 bytes.
    var headerSum = 0L
    // i runs 0, 2, ... 18, summing ten 16-bit words while the checksum field at 10 is still zero.
    // For example, a sum of 0x1A2B3 folds to 0xA2B3 + 0x1 = 0xA2B4, whose complement 0x5D4B is
    // stored.
    for (i in 0 until 19 step 2) {
      headerSum += AppUtils.getShort(i, packet).toLong()
    }
    while (headerSum shr 16 != 0L) {
      headerSum = (headerSum and 0xFFFFL) + (headerSum shr 16)
    }
    AppUtils.putShort(packet, 10, (headerSum.inv() and 0xFFFFL).toInt())
    AppUtils.putShort(packet, 20, endpoints.serverPort)
    AppUtils.putShort(packet, 22, endpoints.clientPort)
    // The UDP length counts the 8-byte header plus the payload; the UDP checksum at 26 stays zero,
    // which IPv4 treats as no checksum.
    AppUtils.putShort(packet, 24, 8 + payload.size)
    System.arraycopy(payload, 0, packet, headersLen, payload.size)
    tunnelOutput?.let {
      try {
        // Writes are serialized on the stream; a write failure after shutdown has nulled
        // tunnelDescriptor is not logged.
        synchronized(it) {
          it.write(packet)
        }
      } catch (e: IOException) {
        if (tunnelDescriptor != null) Log.e("Syvefen", "Tunnel write failed", e)
      }
    }
  }

  fun buildNotification(realtimeRemaining: Long): Notification {
    val channelManager = getSystemService(NotificationManager::class.java)!!
    // The channel is created only when it is missing, so later builds reuse it.
    if (NotificationApi.findChannel(channelManager) == null) {
      NotificationApi.prepareChannel()
      channelManager.createNotificationChannel(NotificationApi.createChannel(getString(R.string.blocker_channel_name)))
    }
    return NotificationApi.newBuilder(this)
        .setSmallIcon(R.drawable.blocker_shield_check)
        .setContentTitle(getString(R.string.blocker_notification_title))
        .setContentText(getString(R.string.blocker_notification_text, Helpers.formatDuration(realtimeRemaining)))
        .setOngoing(true)
        .setOnlyAlertOnce(true)
        .build()
  }

  companion object {
    /**
     * Set true when the tunnel starts and false in stopTunnel.
     */
    @JvmField
    @Volatile
    var sessionActive: Boolean = false

    @JvmField
    @Volatile
    var startedAt: Long? = null
  }
}
