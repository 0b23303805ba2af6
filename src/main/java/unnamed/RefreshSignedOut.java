package unnamed;

/** No refresh token, or the server refused it (the device is signed out). */
public final class RefreshSignedOut extends RefreshResult {
    public static final RefreshSignedOut INSTANCE = new RefreshSignedOut();
}
