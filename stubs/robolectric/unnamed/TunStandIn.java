// Stand-in for the VPN's tun device: Robolectric shadows of VpnService.Builder.establish() (one end of a
// connected pair of loopback UDP sockets; the other end, `device`, plays the system's side), of
// VpnService.protect (sockets pass) and of ConnectivityManager.getConnectionOwnerUid (the kernel's socket
// owners: `owners` maps a client port to a UID). queryPacket/exchange send DNS queries as the system would.
package unnamed;

import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowVpnService;

public final class TunStandIn {
  /** The system's end of the tunnel, null while none is up. */
  public static volatile DatagramChannel device;
  public static final Map<Integer, Integer> owners = new ConcurrentHashMap<>();

  /** An IPv4/UDP packet from 10.111.222.1:clientPort to the tunnel's DNS server with an A query for name. */
  public static byte[] queryPacket(String name, int clientPort) {
    ByteBuffer packet = ByteBuffer.allocate(300);
    packet.put(new byte[] {0x45, 0, 0, 0, 0, 0, 0, 0, 64, 17, 0, 0, 10, 111, (byte) 222, 1, 10, 111, (byte) 222, 2});
    packet.putShort((short) clientPort).putShort((short) 53).putShort((short) 0).putShort((short) 0);
    packet.put(new byte[] {0x12, 0x34, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0});
    for (String label : name.split("\\.")) {
      packet.put((byte) label.length()).put(label.getBytes());
    }
    packet.put(new byte[] {0, 0, 1, 0, 1});
    packet.putShort(2, (short) packet.position()).putShort(24, (short) (packet.position() - 20));
    return Arrays.copyOf(packet.array(), packet.position());
  }

  /** Writes packet into the tunnel and returns the next packet the service writes back, or null after 2 s. */
  public static byte[] exchange(byte[] packet) throws Exception {
    DatagramSocket socket = device.socket();
    socket.send(new DatagramPacket(packet, packet.length));
    DatagramPacket reply = new DatagramPacket(new byte[4096], 4096);
    socket.setSoTimeout(2000);
    try {
      socket.receive(reply);
    } catch (SocketTimeoutException e) {
      return null;
    }
    return Arrays.copyOf(reply.getData(), reply.getLength());
  }

  @Implements(VpnService.Builder.class)
  public static class Builder {
    @RealObject VpnService.Builder real;

    // The framework parses these strings with an Android-only InetAddress method; the stand-in's
    // routes are fixed, so it takes them as they are.
    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
      return real;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
      return real;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
      return real;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws Exception {
      // As on a device, there is no tunnel without the user's VPN consent.
      if (VpnService.prepare(org.robolectric.RuntimeEnvironment.getApplication()) != null) {
        return null;
      }
      InetAddress loopback = InetAddress.getLoopbackAddress();
      DatagramChannel tun = DatagramChannel.open().bind(new InetSocketAddress(loopback, 0));
      DatagramChannel system = DatagramChannel.open().bind(new InetSocketAddress(loopback, 0));
      tun.connect(system.getLocalAddress());
      system.connect(tun.getLocalAddress());
      device = system;
      // The JDK keeps a channel's descriptor private; Unsafe reads it without opening java.base.
      Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
      unsafeField.setAccessible(true);
      sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
      FileDescriptor fd = (FileDescriptor) unsafe.getObject(tun, unsafe.objectFieldOffset(tun.getClass().getDeclaredField("fd")));
      return new ParcelFileDescriptor(fd) {
        @Override
        public void close() {
          device = null;
          // An empty datagram ends the service's blocked read (it reads as end of stream).
          try {
            system.write(ByteBuffer.allocate(0));
            tun.close();
          } catch (Exception e) {
          }
        }
      };
    }
  }

  @Implements(VpnService.class)
  public static class Service extends ShadowVpnService {
    @Implementation
    protected boolean protect(DatagramSocket socket) {
      return true;
    }
  }

  @Implements(ConnectivityManager.class)
  public static class Connectivity extends ShadowConnectivityManager {
    @Implementation
    protected int getConnectionOwnerUid(int protocol, InetSocketAddress local, InetSocketAddress remote) {
      return owners.getOrDefault(local.getPort(), -1);
    }
  }
}
