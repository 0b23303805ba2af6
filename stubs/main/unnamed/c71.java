// Stands in for the candidate value that sp.c compares with.
package unnamed;

public final class c71 {
    public final String value;

    public c71(String value) {
        this.value = value;
    }
}
