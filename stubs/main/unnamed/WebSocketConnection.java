// Stands in for OkHttp's RealWebSocket: queued frames written to an output stream, one per writeOneFrame.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;

public final class WebSocketConnection {
    public final String name;
    public final HttpCall call;
    public final OutputStream out;
    public final ArrayDeque<byte[]> frames = new ArrayDeque<>();
    public Exception failure;

    public WebSocketConnection(String name, HttpCall call, OutputStream out) {
        this.name = name;
        this.call = call;
        this.out = out;
    }

    /** Writes the next queued frame; false when none is left or the connection failed. */
    public boolean writeOneFrame() throws IOException {
        byte[] frame = failure == null ? frames.poll() : null;
        if (frame == null) {
            return false;
        }
        out.write(frame);
        out.flush();
        return true;
    }

    public void failWith(Exception e, vm2 response) {
        if (failure == null) {
            failure = e;
            frames.clear();
            call.cancel();
        }
    }
}
