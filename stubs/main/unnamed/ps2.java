// Stands in for OkHttp's Exchange: one request/response on a connection's codec.
package unnamed;

public final class ps2 {
    public final ri2 call;
    public final tg0 finder;
    public final sg0 codec;

    public ps2(ri2 call, tg0 finder, sg0 codec) {
        this.call = call;
        this.finder = finder;
        this.codec = codec;
    }
}
