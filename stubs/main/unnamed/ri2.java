// Stands in for OkHttp's RealCall: m finder, w client, p/u exchange, q/r response/request body open,
// s expects more exchanges, t canceled.
package unnamed;

public final class ri2 {
    public final tg0 m;
    public final ex1 w;
    public ps2 p;
    public ps2 u;
    public boolean q;
    public boolean r;
    public boolean s = true;
    public volatile boolean t;

    public ri2(ex1 client, tg0 finder) {
        this.w = client;
        this.m = finder;
    }
}
