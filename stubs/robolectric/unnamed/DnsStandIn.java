// Stand-in for the network's upstream DNS server: UDP on 127.0.0.1:53, answering A questions from
// stubs/dns-zone.txt (no such name otherwise). start(context) also makes it the DNS server of the device's
// network in Robolectric's ConnectivityManager.
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

public final class DnsStandIn {
  /**
   * Shared by start, which binds it, and the serving thread, which reads and writes on it.
   */
  static DatagramSocket socket;

  public static synchronized void start(Context context) throws Exception {
    // Once per process: each Robolectric sandbox loads this class anew, system properties are shared.
    if (System.getProperty("dns-stand-in") == null) {
      // Zone lines are "NAME ADDRESS". Lines that start with '#' or do not split into exactly two
      // fields are skipped; queried names are lowercased before lookup, so only lowercase entries
      // can match.
      Map<String, byte[]> zone = new HashMap<>();
      for (String line : Files.readAllLines(Paths.get("stubs/dns-zone.txt"))) {
        String[] fields = line.trim().split("\\s+");
        if (fields.length == 2 && !line.startsWith("#")) {
          zone.put(fields[0], InetAddress.getByName(fields[1]).getAddress());
        }
      }
      // Binding to port 53 on loopback fails if the port is taken or the process may not bind it.
      socket = new DatagramSocket(53, InetAddress.getLoopbackAddress());
      Thread server = new Thread(() -> serve(zone), "dns-stand-in");
      // As a daemon thread, the server does not keep the JVM alive after the run ends.
      server.setDaemon(true);
      server.start();
      System.setProperty("dns-stand-in", "127.0.0.1:53");
    }
    // Runs for every sandbox: the first network gets the internet capability and loopback as its
    // DNS server.
    ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    LinkProperties properties = new LinkProperties();
    properties.addDnsServer(InetAddress.getLoopbackAddress());
    ShadowConnectivityManager shadow = Shadow.extract(manager);
    shadow.setNetworkCapabilities(manager.getAllNetworks()[0], capabilities);
    shadow.setLinkProperties(manager.getAllNetworks()[0], properties);
  }

  /** A query for name through the VPN's tunnel from port 40000: the answer's address, "rcode N" without one, or null without a reply. */
  public static String query(String name) throws Exception {
    byte[] reply = TunStandIn.device == null ? null : TunStandIn.exchange(TunStandIn.queryPacket(name, 40000));
    if (reply == null) {
      return null;
    }
    // The reply starts with a 20-byte IPv4 header and an 8-byte UDP header, so byte 31 is the
    // fourth byte of the DNS header, whose low four bits hold the response code.
    int rcode = reply[31] & 0xF;
    // Bytes 34 and 35 are the answer count. A code of 0 with no answers gives "rcode 0"; otherwise
    // the last four bytes are read as an IPv4 address.
    return rcode != 0 || (reply[34] | reply[35]) == 0 ? "rcode " + rcode : InetAddress.getByAddress(Arrays.copyOfRange(reply, reply.length - 4, reply.length)).getHostAddress();
  }

  static void serve(Map<String, byte[]> zone) {
    byte[] buffer = new byte[512];
    while (true) {
      try {
        DatagramPacket query = new DatagramPacket(buffer, buffer.length);
        socket.receive(query);
        StringBuilder name = new StringBuilder();
        // The question name starts after the 12-byte DNS header as length-prefixed labels: 1 'a' 1
        // 'b' 0 gives "a.b", and i ends on the terminating zero.
        int i = 12;
        for (; buffer[i] != 0; i += buffer[i] + 1) {
          name.append(name.length() > 0 ? "." : "").append(new String(buffer, i + 1, buffer[i]));
        }
        byte[] address = zone.get(name.toString().toLowerCase());
        ByteBuffer reply = ByteBuffer.allocate(512);
        // Copies the query's two-byte id, sets the response flags with code 0 for a known name and
        // 3 for an unknown one, and sets the question count to 1.
        reply.put(buffer, 0, 2).putShort((short) (address != null ? 0x8180 : 0x8183)).putShort((short) 1);
        // The answer count is 1 or 0, and putInt(0) zeroes the authority and additional counts. It
        // then echoes the question, from offset 12 through the name's zero byte plus the four type
        // and class bytes.
        reply.putShort((short) (address != null ? 1 : 0)).putInt(0).put(buffer, 12, i + 5 - 12);
        if (address != null) {
          // One answer: a pointer to the name at offset 12, type A, class IN, a TTL of 60, a
          // length of 4, then the address bytes.
          reply.putShort((short) 0xC00C).putShort((short) 1).putShort((short) 1).putInt(60).putShort((short) 4).put(address);
        }
        socket.send(new DatagramPacket(reply.array(), reply.position(), query.getSocketAddress()));
      } catch (Exception e) {
        // Any failure, a malformed packet included, ends the serving thread, and no later query
        // gets a reply.
        return;
      }
    }
  }
}
