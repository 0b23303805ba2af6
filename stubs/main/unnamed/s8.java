// Stands in for OkHttp's Request: l method, m headers.
package unnamed;

public final class s8 {
    public final String l;
    public final ay0 m;

    public s8(String method, ay0 headers) {
        this.l = method;
        this.m = headers;
    }

    /** newBuilder */
    public t20 x() {
        return new t20(l, m.copy());
    }
}
