package unnamed;

// Stands in for a library's event handed to an EventSink.
public final class SinkEvent
{
  public final Object value;

  public SinkEvent(Object value)
  {
    this.value = value;
  }
}
