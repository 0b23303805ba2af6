// Stands in for OkHttp's RealResponseBody; a content length of -1 is unknown.
package unnamed;

public final class xi2 extends wm2 {
    public xi2(xc source, do1 contentType, long contentLength) {
        super(source, contentType, contentLength);
    }
}
