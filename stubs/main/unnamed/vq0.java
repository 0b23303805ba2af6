// Stands in for androidx.core's FontRequest: one query to a font provider.
package unnamed;

import java.util.List;

public final class vq0 {
    public final String authority;
    public final String providerPackage;
    public final String query;
    public final List<List<byte[]>> certificates;
    public final String name;
    public final String settings;

    /**
     * Accepts nulls, whereas androidx's FontRequest rejects a null authority, package, query or
     * certificates.
     */
    public vq0(String authority, String providerPackage, String query, List<List<byte[]>> certificates, String name, String settings) {
        this.authority = authority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
        this.name = name;
        this.settings = settings;
    }
}
