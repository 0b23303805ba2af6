/*
 * Tests, run under Robolectric, of the VPN that filters DNS, with the tunnel, the VPN builder and
 * connectivity replaced by TunStandIn shadows and answers supplied by DnsStandIn. Setup stores a
 * block list and an allow list with ten minutes left and installs a browser app. Queries are then
 * judged for ordinary apps, which only the block list binds, and for the browser, which the allow
 * list also binds. The first test runs from the module's startVpn through consent and service
 * start to packets on the tunnel, recorded attempts and the countdown. The second test checks
 * packet parsing, reply building and domain matching directly.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.*;

import com.facebook.react.ReactHost;
import com.syvefen.app.*;

import expo.modules.blocker.BlockerVpnService;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TunStandIn.Builder.class, TunStandIn.Service.class, TunStandIn.Connectivity.class})
public class BlockerVpnServiceTest {
    static final long T = 1709546400000L, M = 60000L;
    // Address of the tunnel's DNS server; parseQuery accepts only packets sent to it.
    static final byte[] DNS = {10, 111, (byte) 222, 2};
    final Application ctx = RuntimeEnvironment.getApplication();

    // Two sessions with 10 minutes left: a block list of domains and an allow list; a browser with UID 10077.
    @Before
    public void setUp() throws Exception {
        // Cleared so that a state cached, or a session flag set, by an earlier test does not leak
        // into this one.
        SyncState.current = null;
        BlockerVpnService.sessionActive = false;
        Blocklist block = new Blocklist("b1", "Sites", "block", List.of(new BlocklistItem("domain", "blocked.test", null)));
        Blocklist allow = new Blocklist("b2", "Work", "allow", List.of(new BlocklistItem("domain", "Example.org", null)));
        ArrayList sessions = new ArrayList<>(List.of(new Session("s1", "b1", T - M, T + 10 * M, false), new Session("s2", "b2", T - M, T + 10 * M, false)));
        LocalStore store = LocalStore.provider.get(ctx);
        // The stamp puts trustedTime at T, so both sessions have ten minutes left.
        store.saveSnapshot(new Snapshot(T, "d1", sessions, new ArrayList<>(List.of(block, allow)), "UTC", List.of()), new SyncStamp(T, SystemClock.elapsedRealtime(), T));
        // The API host lies under blocked.test; the tunnel test below expects it to be answered
        // anyway.
        store.putConfig("api_url", "http://api.blocked.test:8080");
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.example.browser";
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.uid = 10077;
        shadowOf(ctx.getPackageManager()).installPackage(browser);
        // A browsable http VIEW filter on the installed package is what makes UID 10077 count as a
        // browser in these tests.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        ComponentName activity = new ComponentName(browser.packageName, "Main");
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void startsVpnAndAnswersThroughTunnel() throws Exception {
        DnsStandIn.start(ctx);
        ReactHost host = (ReactHost) ((MainApplication) ctx).getReactHost().getValue();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        host.callFunction("Blocker", "startVpn");
        // prepare returns a consent intent, so startVpn asks for consent with request code 22096
        // and starts no service.
        assertEquals(22096, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(ctx).getNextStartedService());
        ShadowVpnService.setPrepareResult(null);
        host.callFunction("Blocker", "startVpn");
        // Once consent is given, the module starts the service, which the test then creates and
        // sends a start command by hand.
        BlockerVpnService service = Robolectric.buildService(BlockerVpnService.class, shadowOf(ctx).getNextStartedService()).create().startCommand(0, 1).get();
        assertTrue(BlockerVpnService.sessionActive);
        assertEquals("10:00 left", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));

        // Ads.Blocked.test differs from blocked.test in case and by a subdomain, and is still
        // refused.
        byte[] reply = TunStandIn.exchange(TunStandIn.queryPacket("Ads.Blocked.test", 40001));
        // From the tunnel's DNS server back to the asker's port (0x9C41 = 40001), with no such name (3).
        assertArrayEquals(new byte[] {10, 111, (byte) 222, 2, 10, 111, (byte) 222, 1, 0, 53, (byte) 0x9C, 0x41}, Arrays.copyOfRange(reply, 12, 24));
        assertEquals(3, reply[31] & 0xF);
        List<String> answers = new ArrayList<>();
        // Names are asked in order; the empty string is only a marker where the browser's UID is
        // set as owner of port 40000, so the later queries count as the browser's.
        for (String name : List.of("blocked.test", "news.example.com", "api.blocked.test", "", "news.example.com", "example.org")) {
            // From here on a browser asks.
            if (name.isEmpty()) TunStandIn.owners.put(40000, 10077);
            else answers.add(DnsStandIn.query(name));
        }
        // For the ordinary app, blocked.test is refused, news.example.com gets an address, and the
        // API host is answered despite the block list. For the browser, news.example.com is
        // refused because it is not on the allow list, while example.org, listed as Example.org,
        // passes.
        assertEquals(List.of("rcode 3", "203.0.113.7", "127.0.0.1", "rcode 3", "93.184.215.14"), answers);
        byte[] notDns = TunStandIn.queryPacket("example.org", 40006);
        // Byte 23 is the low byte of the destination port, 53 in the query; changing it means the
        // packet is not DNS, and exchange gives no reply.
        notDns[23] = 80;
        assertNull(TunStandIn.exchange(notDns));
        // The regex keeps each attempt's value and its occurredAt with the last three digits cut
        // off, turning milliseconds into seconds.
        String attempts = LocalStore.provider.get(ctx).pendingAttempts(10).toString().replaceAll("\\{[^}]*\"value\":\"([^\"]*)\"[^}]*\"occurredAt\":(\\d+)\\d{3}}", "$1 $2");
        // Each refused query is recorded once, in lower case, at T; the API host and the allowed
        // names are not recorded.
        assertEquals("[ads.blocked.test 1709546400, blocked.test 1709546400, news.example.com 1709546400]", attempts);

        // One second later the notification has counted down to 9:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("9:59 left", shadowOf(ctx.getSystemService(NotificationManager.class)).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // When the remaining time runs out, the service clears sessionActive and startedAt and
        // stops itself.
        assertEquals(Arrays.asList(false, null, true), Arrays.asList(BlockerVpnService.sessionActive, BlockerVpnService.startedAt, shadowOf(service).isStoppedBySelf()));
    }

    @Test
    public void packetAndMatchingRules() throws Exception {
        byte[] packet = TunStandIn.queryPacket("www.Example.org", 5353), tcp = packet.clone(), response = packet.clone();
        // The domain keeps its case and gains a trailing dot; the payload is the packet minus the
        // 28 bytes of IPv4 and UDP headers.
        DnsQueryPacket query = DnsPackets.parseQuery(packet.length, packet, DNS);
        assertEquals(Arrays.asList("www.Example.org.", 5353, 53, packet.length - 28), Arrays.asList(query.domain, query.clientPort, query.serverPort, query.payload.length));
        // Byte 9 is the IPv4 protocol field, and 6 means TCP.
        tcp[9] = 6;
        // Setting the top bit of byte 30, the DNS flags, marks the message as a response.
        response[30] |= 0x80;
        // parseQuery returns null for each altered case: another server address, TCP, a response,
        // and a length three bytes short of the packet.
        assertEquals(Arrays.asList(null, null, null, null), Arrays.asList(DnsPackets.parseQuery(packet.length, packet, new byte[] {10, 0, 0, 1}),
                DnsPackets.parseQuery(tcp.length, tcp, DNS), DnsPackets.parseQuery(response.length, response, DNS), DnsPackets.parseQuery(packet.length - 3, packet, DNS)));

        // buildResponse with code 3 returns a reply exactly as long as the query payload, with the
        // fixed header checked below.
        byte[] nx = DnsPackets.buildResponse(3, query.payload);
        assertArrayEquals(new byte[] {0x12, 0x34, (byte) 0x81, (byte) 0x83, 0, 1, 0, 0, 0, 0, 0, 0}, Arrays.copyOf(nx, 12));
        assertEquals(query.payload.length, nx.length);
        // A payload two bytes short gives null instead of a reply.
        assertNull(DnsPackets.buildResponse(2, Arrays.copyOf(query.payload, query.payload.length - 2)));

        BlockerVpnService service = Robolectric.setupService(BlockerVpnService.class);
        // Loads the stored policy into the service, so getPolicy and getMatchCache below reflect
        // both lists.
        service.applyPolicy(SessionStore.read(ctx).policy);
        // The asker carries the parsed query, whose client port 5353 is the key that the owner map
        // is looked up by.
        DispatchCallback asker = new DispatchCallback(service, 2, query);
        List<Boolean> blocked = new ArrayList<>();
        for (String name : List.of("x.BLOCKED.test.", "notblocked.test", "", "notblocked.test", "mail.example.org")) {
            // From here on a browser asks: it is held to the allow list.
            if (name.isEmpty()) TunStandIn.owners.put(5353, 10077);
            else blocked.add(DomainMatcher.isBlocked(name, service.getPolicy(), service.getMatchCache(), asker));
        }
        // Matching ignores case and a trailing dot and covers subdomains, but notblocked.test,
        // which merely ends in the same letters, passes. Once the browser asks, the same name is
        // refused as it is off the allow list, while mail.example.org passes as a subdomain of
        // Example.org.
        assertEquals(List.of(true, false, true, false), blocked);
    }
}
