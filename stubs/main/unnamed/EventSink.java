package unnamed;

// Stands in for a library's event consumer.
public interface EventSink
{
  void accept(SinkEvent event);
}
