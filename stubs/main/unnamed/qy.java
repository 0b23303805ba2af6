// Stands in for kotlinx.coroutines' CoroutineScope: a() is its coroutine context.
package unnamed;

public interface qy {
    iy a();
}
