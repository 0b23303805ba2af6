package unnamed;

import java.util.HashMap;
import java.util.Map;

// Stands in for WorkManager's work database: each work request's state by its id.
public final class WorkState
{
  public final Map<String, String> states = new HashMap<>();
}
