// Stands in for Google Play services' RemoteCall: runs a call on a client, completing the source.
package unnamed;

public interface gl2 {
    void accept(Object client, Object completionSource);
}
