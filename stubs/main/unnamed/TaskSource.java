// Stands in for a bundled interface that declares nothing the app calls.
package unnamed;

public interface TaskSource {
}
