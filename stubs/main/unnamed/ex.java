// Stands in for kotlinx.coroutines' ContextScope: a scope over the given context.
package unnamed;

public final class ex implements qy {
    private final iy context;

    public ex(iy context) {
        this.context = context;
    }

    @Override
    public iy a() {
        return context;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + context + ")";
    }
}
