// Stands in for kotlin-reflect's Name: e(identifier) makes one name segment.
package unnamed;

public final class us1 {
    public final String name;

    private us1(String name) {
        this.name = name;
    }

    public static us1 e(String identifier) {
        return new us1(identifier);
    }
}
