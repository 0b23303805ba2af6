// Stands in for Google Play services' Task.
package unnamed;

public class ip3 {
}
