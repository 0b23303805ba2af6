package unnamed;

/** A DNS query read from the tunnel: its endpoints, the first question's name and the DNS message. */
public final class DnsQueryPacket extends UdpEndpoints {
    public final String domain;
    public final byte[] payload;

    public DnsQueryPacket(byte[] clientAddress, int clientPort, byte[] serverAddress, int serverPort, String domain, byte[] payload) {
        super(clientAddress, clientPort, serverAddress, serverPort);
        this.domain = domain;
        this.payload = payload;
    }
}
