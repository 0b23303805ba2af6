// Stands in for OkHttp's Response.Builder: f headers, g body.
package unnamed;

public final class um2 {
    public final s8 request;
    public final int code;
    public final ay0 f;
    public wm2 g;

    public um2(vm2 response) {
        this.request = response.request;
        this.code = response.code;
        this.f = response.o.copy();
        this.g = response.p;
    }

    public vm2 a() {
        return new vm2(request, code, f, g);
    }
}
