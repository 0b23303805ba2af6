// Stands in for protobuf's InvalidProtocolBufferException; unfinishedMessage holds what was parsed.
package unnamed;

import java.io.IOException;

public final class ProtoParseException extends IOException {
    public ProtoMessage unfinishedMessage;

    public ProtoParseException(String message) {
        super(message);
    }
}
