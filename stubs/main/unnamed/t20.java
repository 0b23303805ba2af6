// Stands in for OkHttp's Request.Builder.
package unnamed;

public final class t20 {
    public final String method;
    public final ay0 headers;

    public t20(String method, ay0 headers) {
        this.method = method;
        this.headers = headers;
    }

    /** header(name, value): replaces any value of name. */
    public void f(String name, String value) {
        headers.f(name);
        headers.namesAndValues.add(name);
        headers.namesAndValues.add(value);
    }

    public s8 b() {
        return new s8(method, headers);
    }
}
