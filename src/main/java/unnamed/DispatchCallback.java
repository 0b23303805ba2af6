package unnamed;

import android.net.ConnectivityManager;
import android.os.Build;
import android.system.OsConstants;

import expo.modules.blocker.BlockerVpnService;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

import kotlin.jvm.functions.Function0;

/** Kind 2: whether the allow lists apply to a query, that is whether a browser's UID sent it. */
public final class DispatchCallback implements Function0<Boolean> {
    public final BlockerVpnService service;
    public final int kind;
    public final DnsQueryPacket query;

    public DispatchCallback(BlockerVpnService service, int kind, DnsQueryPacket query) {
        this.service = service;
        this.kind = kind;
        this.query = query;
    }

    @Override
    public Boolean invoke() {
        // The owner of a connection can be asked from Android 10 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        try {
            int uid = service.getSystemService(ConnectivityManager.class).getConnectionOwnerUid(OsConstants.IPPROTO_UDP,
                    new InetSocketAddress(InetAddress.getByAddress(query.clientAddress), query.clientPort),
                    new InetSocketAddress(InetAddress.getByAddress(query.serverAddress), query.serverPort));
            return service.getBrowserUids().contains(uid);
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
