// Stands in for okio's GzipSource; hands on to it.
package unnamed;

import okio.GzipSource;
import okio.Okio;
import okio.Source;

public final class rx0 extends xc {
    public rx0(Source source) {
        super(Okio.buffer(new GzipSource(source)));
    }
}
