package unnamed;

/** The two ends of a UDP exchange through the tunnel: a reply goes from server to client. */
public class UdpEndpoints {
    public final byte[] clientAddress;
    public final int clientPort;
    public final byte[] serverAddress;
    public final int serverPort;

    public UdpEndpoints(byte[] clientAddress, int clientPort, byte[] serverAddress, int serverPort) {
        this.clientAddress = clientAddress;
        this.clientPort = clientPort;
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
    }
}
