/*
 * Tests, run under Robolectric, that pin the behaviour of library classes bundled with the app.
 * They cover a chain step that decodes compressed bodies, one that connects, a WebSocket writer
 * step, a message builder, SVG text path state, a timer frame callback, an instance-id store and
 * waiting on child jobs. They also cover small parcel, dialog, close and value classes. Each test
 * builds its objects directly, feeds them fixed input and asserts on their fields, so the tests
 * depend on those fields' names and visibility. The two chain tests share run and fetch, and seen
 * records what reached the last step.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import android.view.View;
import com.facebook.react.bridge.*;
import com.facebook.react.modules.core.*;
import com.horcrux.svg.TextView;
import com.squareup.zstd.okio.OkioZstd;
import java.io.*;
import java.net.ServerSocket;
import java.util.*;
import java.util.zip.GZIPOutputStream;
import okio.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryClassesTest {
    s8 seen;

    /**
     * Builds a wi2 over the given steps, starting at index 0 with the call, the request and the
     * fixed numbers shown, and calls b with the request so that every step runs in order.
     */
    static vm2 run(ri2 call, s8 req, n41... chain) {
        return new wi2(call, List.of(chain), 0, null, req, 500, 500, 0).b(req);
    }

    /**
     * Puts DECODE_INTERCEPTOR in front of a last step that stores what it received in seen and
     * answers 200 with the given Content-Encoding, a Content-Length of 9 and the raw body.
     */
    vm2 fetch(s8 req, String encoding, byte[] body) {
        return run(null, req, ChainInterceptor.DECODE_INTERCEPTOR, c -> new vm2(seen = c.f, 200,
                new ay0("Content-Encoding", encoding, "Content-Length", "9"), new xi2(new ni2(new okio.Buffer().write(body)), null, 9)));
    }

    @Test
    public void decodeInterceptor() throws IOException {
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (OutputStream out = new GZIPOutputStream(gz)) { out.write("hello".getBytes()); }
        okio.Buffer zstd = new okio.Buffer();
        try (BufferedSink sink = Okio.buffer(OkioZstd.zstdCompress(zstd))) { sink.writeUtf8("hello"); }
        byte[] br = {0x40, 0, 0x10, 'h', 'e', 'l', 'l', 'o', 3}; // one stored meta-block
        // Map.of gives no fixed order, so each round checks only its own case; the gzip case uses
        // the upper-case name GZIP, so the encoding is matched regardless of case.
        for (Map.Entry<String, byte[]> e : Map.of("GZIP", gz.toByteArray(), "br", br, "zstd", zstd.readByteArray()).entrySet()) {
            vm2 response = fetch(new s8("GET", new ay0()), e.getKey(), e.getValue());
            // The request had no Accept-Encoding of its own, so what reaches the last step lists
            // the three supported encodings.
            assertEquals("zstd, br, gzip", seen.m.c("Accept-Encoding"));
            // Each body decodes to hello whatever its encoding.
            assertEquals("hello", new String(response.p.t().i().readAllBytes()));
            assertEquals(List.of(), response.o.namesAndValues); // encoding and length dropped
        }
        // When the caller sets Accept-Encoding itself, that value is passed on as given, and the
        // deflate response keeps its Content-Encoding header.
        vm2 other = fetch(new s8("GET", new ay0("Accept-Encoding", "deflate")), "deflate", br);
        assertEquals("deflate", seen.m.c("Accept-Encoding"));
        assertEquals("deflate", other.o.c("Content-Encoding"));
    }

    @Test
    public void connectInterceptor() throws IOException {
        // Port 0 lets the system pick a free port, which tg0 is then pointed at.
        ServerSocket server = new ServerSocket(0);
        tg0 finder = new tg0("127.0.0.1", server.getLocalPort());
        ri2 call = new ri2(new ex1(), finder);
        s8 req = new s8("GET", new ay0());
        // The next step answers 204 only when the chain's exchange is the call's p, so a 204 shows
        // that the connect step set it before passing on.
        n41 connect = ChainInterceptor.CONNECT_INTERCEPTOR, next = c -> new vm2(c.f, c.exchange == call.p ? 204 : 500, new ay0(), null);
        assertEquals(204, run(call, req, connect, next).code);
        // After a successful connect, q and r are set, and p equals u and is not null.
        assertTrue(call.q && call.r && call.p == call.u && call.p != null);
        // Connecting a second time on the same call throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> run(call, req, connect, next));
        ri2 canceled = new ri2(new ex1(), finder);
        // With t set beforehand, the connect fails with an IOException whose message is Canceled.
        canceled.t = true;
        assertEquals("Canceled", assertThrows(IOException.class, () -> run(canceled, req, connect, next)).getMessage());
        server.close();
        // Once the server is closed, the connect fails with ko2, whose i is the same object that
        // finder kept as lastFailure.
        ko2 e = assertThrows(ko2.class, () -> run(new ri2(new ex1(), finder), req, connect, next));
        assertSame(e.i, finder.lastFailure);
    }

    @Test
    public void writerTask() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        WebSocketConnection conn = new WebSocketConnection("ws", new HttpCall(), out);
        conn.frames.addAll(List.of("a".getBytes(), "b".getBytes()));
        WriterTask writer = new WriterTask(conn);
        // Each writeOnce writes one queued frame and returns 0, and returns -1 once the queue is
        // empty; the output then holds ab.
        assertEquals("0 0 -1 ab", writer.writeOnce() + " " + writer.writeOnce() + " " + writer.writeOnce() + " " + out);
        // An unconnected PipedOutputStream throws on write, so the task returns -1 and keeps the
        // IOException in failure.
        WebSocketConnection broken = new WebSocketConnection("ws", new HttpCall(), new PipedOutputStream());
        broken.frames.add("a".getBytes());
        assertEquals(-1, new WriterTask(broken).writeOnce());
        assertTrue(broken.failure instanceof IOException);
        // Built with cancel, the task's writeOnce returns -1 and cancels the connection's call.
        assertEquals(-1, new WriterTask(conn, "cancel").writeOnce());
        assertTrue(conn.call.canceled);
    }

    @Test
    public void messageBuilder() throws IOException {
        MessageBuilder b = MessageBuilder.create();
        // size 5, one item with offset 7, unknown field 15, then a cut-off float
        byte[] bytes = {0x10, 5, 0x4A, 2, 0x28, 7, 0x78, 1, 0x1D, 0, 0};
        // Parsing fails at the cut-off float, but fields read before it stay merged, so size_ is
        // already 5.
        assertThrows(ProtoParseException.class, () -> b.mergeFrom(new CodedReader(bytes), null));
        assertEquals(5, b.size_);
        // Merging a partial build into its own builder doubles it: the unknown field appears twice
        // and items grows to two.
        b.mergeMessage(b.buildPartial());
        assertArrayEquals(new byte[]{0x78, 1, 0x78, 1}, b.unknownFields.bytes);
        ValueMessage frozen = b.buildPartial();
        // Merging frozen again gives the builder four items while frozen keeps two, so later
        // merges do not reach a message already built.
        b.mergeMessage(frozen);
        assertEquals(2, frozen.items.size());
        assertEquals(4, b.items_.size());
        b.mergeFrom(new CodedReader(new byte[]{0x42, 2, 0x10, 3}), null); // mode without its required id
        // build checks required fields, so it refuses while the merged mode lacks its id, which
        // buildPartial above did not check.
        assertThrows(UninitializedException.class, b::build);
        b.mergeFrom(new CodedReader(new byte[]{0x42, 2, 0x08, 1}), null);
        // The second mode merges into the first rather than replacing it: the result has id 1 from
        // the second and entries [3] from the first; build runs on a clone.
        NestedMessage mode = ((ValueMessage) ((MessageBuilder) b.clone()).build()).mode;
        assertEquals(1, mode.id);
        assertEquals(List.of(3), mode.entries);
    }

    @Test
    public void pathState() {
        PathState s = new PathState(2f, 100f, 50f);
        s.xPoints = new ep2[]{new ep2(50, ep2.PERCENTAGE)};
        // With one x point of 50 percent, the first call returns 55 and the second returns 60,
        // five more.
        assertEquals("55.0 60.0", s.advanceX(5) + " " + s.advanceX(5));
        assertEquals(1, s.xIndexHistory.get(0)); // from -1, once per advance
        s.yPoints = new ep2[]{new ep2(1, ep2.EMS)};
        // The single y point is 1 em, and both advanceY calls return 24.
        assertEquals("24.0 24.0", s.advanceY() + " " + s.advanceY());
        TextView root = new TextView(), child = new TextView();
        root.pathState = new PathState(1f, 1f, 1f);
        // The root's path state takes a font size of 20 from its properties.
        root.pathState.pushTextProperties(root, JavaOnlyMap.of("fontSize", 20.0));
        child.parent = root;
        // With null properties, the style pushed for child is the root's current style itself,
        // which the child reaches through parent.
        s.pushTextProperties(child, null);
        assertSame(root.pathState.currentStyle, s.styles.get(1));
        // An empty map pushes a style of its own, and fontSize then reads 12, not the root's 20.
        s.pushTextProperties(child, JavaOnlyMap.of());
        assertEquals(12, s.fontSize, 0);
    }

    @Test
    public void timerFrameCallback() {
        WritableArray[] fired = new WritableArray[1];
        // The first argument collects the ids of the timers that fire, and the choreographer's
        // posted map shows what is queued.
        JavaTimerManager m = new JavaTimerManager(ids -> fired[0] = ids, new ReactChoreographer());
        // Timers are due at 990, 995 and 1000 ms, and timer 2 repeats every 16 ms.
        for (TimerEntry t : List.of(new TimerEntry(1, 990, 0, false), new TimerEntry(2, 995, 16, true), new TimerEntry(3, 1000, 0, false))) {
            m.timers.add(t);
            m.timerIdsToTimers.put(t.timerId, t);
        }
        TimerFrameCallback callback = new TimerFrameCallback(m);
        // Frame time is in nanoseconds, so 1,000,000,000 is 1000 ms: timers 1 and 2 fire together,
        // and timer 3, due exactly at 1000, waits.
        callback.doFrame(1_000_000_000L);
        assertEquals(List.of(1, 2), ((JavaOnlyArray) fired[0]).values);
        // Timer 1 is removed after firing, while the repeating timer 2 stays.
        assertEquals(Set.of(2, 3), m.timerIdsToTimers.keySet());
        // The repeat is counted from the frame time, 1000 + 16, not from its old due time of 995.
        assertEquals(1016, m.timerIdsToTimers.get(2).targetTime);
        m.isPaused.set(true);
        // While paused, the callback still leaves exactly one callback posted for TIMERS_EVENTS.
        callback.doFrame(2_000_000_000L);
        assertEquals(1, m.reactChoreographer.posted.get(FrameCallbackType.TIMERS_EVENTS).size());
    }

    @Test
    public void instanceIdStore() throws Exception {
        String[] got = new String[1];
        Binder binder = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Checks the svc interface token first, then records the transaction code, the
                // flags, an int and a string.
                data.enforceInterface("svc");
                got[0] = code + " " + flags + " " + data.readInt() + " " + data.readString();
                return true;
            }
        };
        a23 done = new a23();
        new InstanceIdStore(new em3("req")).accept(new fm3(new bn3(binder, "svc")), done);
        // Sending through the binder gives code 1, flags 1, which Binder defines as FLAG_ONEWAY,
        // the int 1 and the request string req, and the send marks done complete.
        assertEquals("1 1 1 req", got[0]);
        assertTrue(done.complete);
        Context ctx = RuntimeEnvironment.getApplication();
        var prefs = ctx.getSharedPreferences("com.google.android.gms.appid", 0);
        prefs.edit().putString("k", "restored").commit();
        new InstanceIdStore(ctx);
        // A stored value of restored makes the constructor clear the whole file.
        assertTrue(prefs.getAll().isEmpty());
        prefs.edit().putString("k", "v").commit();
        new InstanceIdStore(ctx);
        // Any other value, such as v, is kept.
        assertEquals("v", prefs.getString("k", null));
    }

    @Test
    public void resumeTask() {
        JobCore parent = new JobCore(), first = new JobCore(), second = new JobCore();
        FinishingState state = new FinishingState(new NodeList());
        ChildNode node = state.list.add(first);
        state.list.add(second);
        assertTrue(parent.waitForChild(state, node, "done"));
        // The parent does not complete when the first child in the list completes.
        first.onCompleted(null);
        assertFalse(parent.completed);
        second.onCompleted(null);
        // Only after the second child completes does the parent finish, with state done.
        assertEquals("done", parent.state);
        // Once finished the list is closed, so adding another child returns null.
        assertNull(state.list.add(new JobCore()));
    }

    @Test
    public void smallPieces() {
        CheckedSavedState saved = new CheckedSavedState(View.BaseSavedState.EMPTY_STATE);
        saved.checked = true;
        Parcel p = Parcel.obtain();
        saved.writeToParcel(p, 0);
        p.setDataPosition(0);
        // The checked flag survives a round trip through a Parcel and CREATOR.
        assertTrue(CheckedSavedState.CREATOR.createFromParcel(p).checked);
        DialogHost host = new DialogHost();
        DialogDismissListener listener = new DialogDismissListener(host);
        listener.onDismiss(null);
        // With no dialog set, a dismiss records nothing.
        assertNull(host.dismissed);
        host.dialog = new Dialog(RuntimeEnvironment.getApplication());
        listener.onDismiss(null);
        // Once a dialog is set, a dismiss stores that same dialog in dismissed.
        assertSame(host.dialog, host.dismissed);
        List<String> closed = new ArrayList<>();
        DataSource bad = () -> { closed.add("a"); throw new IOException(); };
        new ArchiveSession(new ArchiveStore(), "p", 0, new ArrayList<>(List.of(bad, () -> closed.add("b"))), null).close();
        // close closes every source in order, even after the first throws, and the IOException
        // does not escape close.
        assertEquals(List.of("a", "b"), closed);
        assertThrows(ClassCastException.class, () -> new MapHolder(new HashMap(), 1).getMap());
        AnnotationList list = new AnnotationList(List.of("A"));
        // The annotations come from the attribute when one is present, and otherwise the shared
        // AnnotationDefaults.empty is returned.
        assertSame(list, TypeAnnotationsHolder.getAnnotations(new TypeAttributeSet(new AnnotationsAttribute(list))));
        assertSame(AnnotationDefaults.empty, TypeAnnotationsHolder.getAnnotations(new TypeAttributeSet()));
        assertSame(BuiltInsProviders.DEFAULT, FallbackBuiltIns.instance.provider);
    }

    @Test
    public void valueClasses() {
        BoxShadow nan = new BoxShadow(Float.NaN, 2, 3, null, 4f, null), same = new BoxShadow(Float.NaN, 2, 3, null, 4f, null);
        // Equality compares the floats so that NaN equals NaN and the hash codes agree, while a
        // different inset breaks equality.
        assertTrue(nan.equals(same) && nan.hashCode() == same.hashCode());
        assertNotEquals(nan, new BoxShadow(Float.NaN, 2, 3, null, 4f, true));
        assertEquals("BoxShadow(offsetX=NaN, offsetY=2.0, color=3, blurRadius=null, spreadDistance=4.0, inset=null)", nan.toString());
        PhysicsState a = new PhysicsState(), b = new PhysicsState();
        a.position = b.position = Double.NaN;
        assertTrue(a.equals(b) && a.hashCode() == b.hashCode());
        b.velocity = -0.0;
        // NaN positions count as equal, but -0.0 and 0.0 count as different velocities, as with
        // Double.equals.
        assertNotEquals(a, b);
        assertEquals("PhysicsState(position=NaN, velocity=0.0)", a.toString());
    }
}
