// Stands in for a bundled base class of mutable value cells.
package unnamed;

public abstract class ValueHolder {
}
