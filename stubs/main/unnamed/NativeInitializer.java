// Stands in for a bundled marker interface of classes that load native code.
package unnamed;

public interface NativeInitializer {
}
