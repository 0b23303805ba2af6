// Stands in for okio's RealBufferedSource: buffers a source.
package unnamed;

import okio.Okio;
import okio.Source;

public final class ni2 extends xc {
    public ni2(Source source) {
        super(Okio.buffer(source));
    }
}
