package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stands in for a library's update dispatcher: its copy-on-write list of listeners.
public final class UpdateDispatcher
{
  public final List<UpdateListener> listeners = new CopyOnWriteArrayList<>();
}
