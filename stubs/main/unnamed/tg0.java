// Stands in for OkHttp's ExchangeFinder: connects a socket to its address; b records a failure.
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class tg0 {
    public final String host;
    public final int port;
    public IOException lastFailure;

    public tg0(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Always opens a new plain socket, unlike OkHttp's pooled connections; the write timeout, ping
     * interval and health-check flag are ignored.
     */
    public RealConnection a(int connectTimeout, int readTimeout, int writeTimeout, int pingInterval, boolean extensiveHealthChecks) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), connectTimeout);
            socket.setSoTimeout(readTimeout);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return new RealConnection(socket);
    }

    public void b(IOException e) {
        lastFailure = e;
    }
}
