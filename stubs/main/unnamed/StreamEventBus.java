package unnamed;

import java.util.ArrayList;
import java.util.List;

// Stands in for a library's event bus: its listeners, guarded by lock.
public final class StreamEventBus
{
  public final Object lock = new Object();
  public final List<StreamListener> listeners = new ArrayList<>();
}
