// Stands in for kotlin-reflect's source of built-in declarations.
package unnamed;

public interface BuiltInsProvider {
}
