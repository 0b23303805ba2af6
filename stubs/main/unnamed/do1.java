// Stands in for OkHttp's MediaType.
package unnamed;

public final class do1 {
    public final String value;

    public do1(String value) {
        this.value = value;
    }
}
