package unnamed;

/** The refresh did not go through; response is null when the answer could not be read. */
public final class RefreshFailed extends RefreshResult {
    public final ApiResponse response;

    public RefreshFailed(ApiResponse response) {
        this.response = response;
    }
}
