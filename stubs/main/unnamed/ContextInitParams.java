package unnamed;

// Stands in for React Native's context init parameters: the JavaScript executor factory.
public final class ContextInitParams
{
  public final Object executorFactory;

  public ContextInitParams(Object executorFactory)
  {
    this.executorFactory = executorFactory;
  }
}
