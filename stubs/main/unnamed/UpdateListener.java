package unnamed;

// Stands in for a library's update listener: called with each dispatched update.
public interface UpdateListener
{
  void onUpdate(UpdateEvent event);
}
