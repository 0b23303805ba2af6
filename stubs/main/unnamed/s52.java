// Stands in for kotlin-metadata's ProtoBuf.Annotation.Argument.Value: flags u, type k, then one field per kind
// (l integral, m float, n double, o string id, p class id, q enum entry id, r annotation, s array, t array depth).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class s52 {
    public int u;
    public r52 k;
    public long l;
    public float m;
    public double n;
    public int o;
    public int p;
    public int q;
    public v52 r;
    public List<s52> s = new ArrayList<>();
    public int t;
}
