package unnamed;

import java.util.HashSet;
import java.util.Set;

// Stands in for Firebase components' lazy set: providers wait in pendingProviders until values exist.
public final class LazySetProvider
{
  public Set<Object> values;
  public final Set<ValueProvider> pendingProviders = new HashSet<>();
}
