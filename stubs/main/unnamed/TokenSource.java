package unnamed;

// Stands in for Firebase's token getter: returns the token or throws.
public interface TokenSource
{
  String getToken() throws Exception;
}
