// Stands in for OkHttp's RouteException: an unchecked wrapper of the connect failure i.
package unnamed;

import java.io.IOException;

public final class ko2 extends RuntimeException {
    public final IOException i;

    public ko2(IOException cause) {
        super(cause);
        this.i = cause;
    }
}
