package unnamed;

// Stands in for a library's update event: the value handed to each UpdateListener.
public final class UpdateEvent
{
  public final Object value;

  public UpdateEvent(Object value)
  {
    this.value = value;
  }
}
