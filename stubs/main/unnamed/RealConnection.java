// Stands in for OkHttp's RealConnection: an open socket; j makes the codec for one exchange.
package unnamed;

import java.io.IOException;
import java.net.Socket;

public final class RealConnection {
    public final Socket socket;

    public RealConnection(Socket socket) {
        this.socket = socket;
    }

    public sg0 j(ex1 client, wi2 chain) throws IOException {
        socket.setSoTimeout(chain.h);
        return new sg0(this);
    }
}
