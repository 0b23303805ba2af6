package unnamed;

/** What trading the refresh token gave: RefreshSucceeded, RefreshSignedOut or RefreshFailed. */
public abstract class RefreshResult {
}
