// Stands in for OkHttp's Interceptor.
package unnamed;

public interface n41 {
    vm2 a(wi2 chain);
}
