// Stands in for OkHttp's ResponseBody: s content type, t source.
package unnamed;

public abstract class wm2 {
    public final xc source;
    public final do1 contentType;
    public final long contentLength;

    protected wm2(xc source, do1 contentType, long contentLength) {
        this.source = source;
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    public final do1 s() {
        return contentType;
    }

    public final xc t() {
        return source;
    }
}
