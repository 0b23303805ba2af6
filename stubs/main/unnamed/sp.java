// Stands in for a library value holder: b() is its value, c(candidate) whether the candidate holds the same value.
package unnamed;

public final class sp {
    private final String value;

    public sp(String value) {
        this.value = value;
    }

    public String b() {
        return value;
    }

    public boolean c(c71 candidate) {
        return value.equals(candidate.value);
    }
}
