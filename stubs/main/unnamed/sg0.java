// Stands in for OkHttp's ExchangeCodec: the connection one exchange reads and writes on.
package unnamed;

public final class sg0 {
    public final RealConnection connection;

    public sg0(RealConnection connection) {
        this.connection = connection;
    }
}
