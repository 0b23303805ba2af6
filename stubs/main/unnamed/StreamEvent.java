package unnamed;

// Stands in for a library's event posted on a StreamEventBus.
public final class StreamEvent
{
  public final Object value;

  public StreamEvent(Object value)
  {
    this.value = value;
  }
}
