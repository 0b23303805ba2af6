/*
 * Interface with one method that hands out a bv0 function delegate.
 */
package unnamed;

public interface DelegateProvider {
    bv0 getFunctionDelegate();
}
