package unnamed;

// Stands in for the owner of a kotlin-reflect IdRegistry.
public final class RegistryHolder
{
  public final IdRegistry registry;

  public RegistryHolder(IdRegistry registry)
  {
    this.registry = registry;
  }
}
