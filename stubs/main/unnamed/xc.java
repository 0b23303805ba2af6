// Stands in for okio's BufferedSource; hands on to okio's.
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

/**
 * Forwards Source calls and i() to buffered; unlike BufferedSource, it offers no other reads.
 */
public class xc implements Source {
    public final BufferedSource buffered;

    public xc(BufferedSource buffered) {
        this.buffered = buffered;
    }

    /** inputStream */
    public final InputStream i() {
        return buffered.inputStream();
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        return buffered.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return buffered.timeout();
    }

    @Override
    public void close() throws IOException {
        buffered.close();
    }
}
