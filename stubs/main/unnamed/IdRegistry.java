package unnamed;

import java.util.HashMap;
import java.util.Map;

// Stands in for kotlin-reflect's type attribute registry: one id per name, given out in order or set
// by register.
public final class IdRegistry
{
  private final Map<String, Integer> ids = new HashMap<>();
  private int nextId;

  public synchronized int idOf(String name)
  {
    Integer id = ids.get(name);
    if (id == null) {
      id = nextId++;
      ids.put(name, id);
    }
    return id;
  }

  public synchronized void register(RegistryEntry entry, int id)
  {
    ids.put(entry.name, id);
    nextId = Math.max(nextId, id + 1);
  }
}
