/*
 * Holds one shared ScopeHandle, created by ScopeFactory when the class is first initialized.
 */
package unnamed;

public abstract class CoroutineDefaults {
    public static final ScopeHandle defaultScope = ScopeFactory.create();
}
