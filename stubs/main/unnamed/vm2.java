// Stands in for OkHttp's Response: o headers, p body.
package unnamed;

public final class vm2 {
    public final s8 request;
    public final int code;
    public final ay0 o;
    public final wm2 p;

    public vm2(s8 request, int code, ay0 headers, wm2 body) {
        this.request = request;
        this.code = code;
        this.o = headers;
        this.p = body;
    }

    /** newBuilder */
    public um2 l() {
        return new um2(this);
    }
}
