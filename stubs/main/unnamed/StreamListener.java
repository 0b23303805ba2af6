package unnamed;

// Stands in for a StreamEventBus listener; replay tells a replayed event from a live one.
public interface StreamListener
{
  void onEvent(StreamEvent event, boolean replay);
}
