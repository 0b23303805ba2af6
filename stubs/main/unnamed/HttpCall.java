// Stands in for OkHttp's Call.
package unnamed;

public final class HttpCall {
    public volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }
}
