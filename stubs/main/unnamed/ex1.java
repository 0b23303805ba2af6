// Stands in for OkHttpClient: n is the ping interval in milliseconds.
package unnamed;

public final class ex1 {
    public int n;
}
