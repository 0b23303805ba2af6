package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** DNS over IPv4/UDP as the tunnel carries it. */
public final class DnsPackets {
    /**
     * The DNS query in an IPv4 packet of length bytes sent to dnsAddress port 53, or null when the
     * packet is anything else. The DNS message is copied, so the buffer can be reused.
     */
    public static DnsQueryPacket parseQuery(int length, byte[] packet, byte[] dnsAddress) {
        int udp = (packet[0] & 0x0F) * 4;
        int dns = udp + 8;
        if (length < dns + 12 || (packet[0] & 0xF0) != 0x40 || packet[9] != 17
                || !Arrays.equals(Arrays.copyOfRange(packet, 16, 20), dnsAddress) || AppUtils.getShort(udp + 2, packet) != 53) {
            return null;
        }
        int end = Math.min(length, udp + AppUtils.getShort(udp + 4, packet));
        if (end < dns + 12) {
            return null;
        }
        byte[] message = Arrays.copyOfRange(packet, dns, end);
        // A query (QR bit clear) with at least one question whose name is readable.
        if ((message[2] & 0x80) != 0 || AppUtils.getShort(4, message) == 0 || questionEnd(message) < 0) {
            return null;
        }
        StringBuilder name = new StringBuilder();
        for (int i = 12; message[i] != 0; i += message[i] + 1) {
            name.append(new String(message, i + 1, message[i], StandardCharsets.US_ASCII)).append('.');
        }
        return new DnsQueryPacket(Arrays.copyOfRange(packet, 12, 16), AppUtils.getShort(udp, packet), dnsAddress, 53, name.toString(), message);
    }

    /**
     * A reply to query with the given rcode (2 server failure, 3 no such name) and no answers, or
     * null when the query has no readable question.
     */
    public static byte[] buildResponse(int rcode, byte[] query) {
        int end = query.length < 12 ? -1 : questionEnd(query);
        if (end < 0) {
            return null;
        }
        byte[] response = Arrays.copyOf(query, end);
        // QR set, opcode and RD kept; RA set.
        response[2] = (byte)(0x80 | query[2] & 0x79);
        response[3] = (byte)(0x80 | rcode);
        AppUtils.putShort(response, 4, 1);
        Arrays.fill(response, 6, 12, (byte)0);
        return response;
    }

    /** End of the first question (name, type, class), or -1 when it runs past the message. */
    private static int questionEnd(byte[] message) {
        int i = 12;
        while (i < message.length && message[i] != 0) {
            // Compressed names don't occur in a query's question.
            if ((message[i] & 0xC0) != 0) {
                return -1;
            }
            i += message[i] + 1;
        }
        return i + 5 <= message.length ? i + 5 : -1;
    }
}
