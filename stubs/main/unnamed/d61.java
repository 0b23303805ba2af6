// Stands in for a library's marker object for a missing map key (AppUtils.absentMarker).
package unnamed;

public final class d61 {
}
