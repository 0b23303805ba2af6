package unnamed;

// Stands in for an entry put in a kotlin-reflect IdRegistry.
public final class RegistryEntry
{
  public final String name;

  public RegistryEntry(String name)
  {
    this.name = name;
  }
}
