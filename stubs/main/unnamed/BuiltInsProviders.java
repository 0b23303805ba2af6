// Stands in for kotlin-reflect's built-ins providers.
package unnamed;

public enum BuiltInsProviders implements BuiltInsProvider {
    DEFAULT
}
