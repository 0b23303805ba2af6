// Stands in for a library's marker object for a key mapped to null (AppUtils.nullMarker).
package unnamed;

public final class c61 {
}
