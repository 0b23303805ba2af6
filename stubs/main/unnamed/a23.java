// Stands in for Google Play services' TaskCompletionSource: a sets the result.
package unnamed;

public final class a23 {
    public Object result;
    public boolean complete;

    public void a(Object result) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        complete = true;
    }
}
