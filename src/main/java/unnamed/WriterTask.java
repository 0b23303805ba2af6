/*
 * Queued task bound to a WebSocket connection that either writes frames or cancels the
 * connection's call, depending on which constructor built it. The one-argument constructor names
 * the task after the connection plus " writer" and writes. writeOnce returns 0 after a written
 * frame and -1 otherwise.
 */
package unnamed;

import java.io.IOException;

public final class WriterTask extends QueuedTask {
    // 0 writes the next frame, 1 cancels the connection's call.
    public final int kind;
    public final WebSocketConnection owner;

    public WriterTask(WebSocketConnection owner) {
        super(StringConcat.build(new StringBuilder(), owner.name, " writer"), true);
        this.kind = 0;
        this.owner = owner;
    }

    @Override
    public final long writeOnce() {
        int kind = this.kind;
        long delay = -1L;
        WebSocketConnection owner = this.owner;
        switch (kind) {
            case 0:
                try {
                    if (owner.writeOneFrame()) {
                        delay = 0L;
                    }
                } catch (IOException writeError) {
                    // A write failure is handed to the connection instead of being thrown, and the
                    // task then returns -1.
                    owner.failWith(writeError, null);
                }
                return delay;
            default:
                HttpCall call = owner.call;
                call.cancel();
                return -1L;
        }
    }

    public WriterTask(WebSocketConnection owner, String name) {
        super(name, true);
        this.kind = 1;
        this.owner = owner;
    }
}
