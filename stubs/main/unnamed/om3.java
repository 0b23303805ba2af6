// Stands in for Google Play services' parcel helper; a is read only to load the class.
package unnamed;

public final class om3 {
    public static int a;
}
