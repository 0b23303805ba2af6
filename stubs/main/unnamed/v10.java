// Stands in for okio's Okio facade: K is buffer(source(input)).
package unnamed;

import java.io.InputStream;

import okio.Okio;

public final class v10 {
    public static xc K(InputStream input) {
        return new xc(Okio.buffer(Okio.source(input)));
    }
}
