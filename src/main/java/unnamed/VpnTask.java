package unnamed;

import android.app.NotificationManager;
import android.util.Log;

import expo.modules.blocker.BlockerVpnService;

/**
 * Kind 3 is the session timer: every second it shows the time left in the notification, and once
 * the window has ended it removes the session and stops the VPN.
 */
public final class VpnTask implements Runnable {
    public final int kind;
    public final BlockerVpnService service;

    public VpnTask(int kind, BlockerVpnService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        SessionStore session = SessionStore.read(service);
        if (session.sessionEndsAt == null) {
            Log.i("Syvefen", "Session ended");
            SessionStore.end(service);
            service.shutdownSession();
            BlockerEvents.notifyStateChanged();
            return;
        }
        service.getSystemService(NotificationManager.class).notify(1, service.buildNotification(session.actionableRemainingSeconds()));
        service.getHandler().postDelayed(this, 1000L);
    }
}
