// Stands in for Google Play services' OnCompleteListener.
package unnamed;

public interface rx1 {
    void g(ip3 task);
}
