// Stands in for brotli's BrotliInputStream; hands on to org.brotli.dec, opened at the first read.
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.brotli.dec.BrotliInputStream;

public final class jk extends InputStream {
    private final InputStream compressed;
    private BrotliInputStream decoder;

    public jk(InputStream compressed) {
        this.compressed = compressed;
    }

    /**
     * A bad header fails here at the first read, not in the constructor as with brotli's own
     * stream.
     */
    private InputStream decoder() throws IOException {
        if (decoder == null) {
            decoder = new BrotliInputStream(compressed);
        }
        return decoder;
    }

    @Override
    public int read() throws IOException {
        return decoder().read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return decoder().read(b, off, len);
    }

    @Override
    public void close() throws IOException {
        compressed.close();
    }
}
