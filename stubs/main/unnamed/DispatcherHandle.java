package unnamed;

// Stands in for kotlinx.coroutines' CoroutineDispatcher that a continuation is resumed on.
public class DispatcherHandle {}
