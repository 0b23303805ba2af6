// Stands in for a holder of a fixed capacity.
package unnamed;

public final class iv1 {
    public final int capacity;

    public iv1(int capacity) {
        this.capacity = capacity;
    }
}
