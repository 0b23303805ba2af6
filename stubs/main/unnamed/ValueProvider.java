package unnamed;

// Stands in for Firebase components' Provider: yields its value on get().
public interface ValueProvider
{
  Object get();
}
