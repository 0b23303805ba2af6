// Stands in for kotlin-metadata's ProtoBuf.Annotation: class name id k, arguments l.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class v52 {
    public int k;
    public List<t52> l = new ArrayList<>();
}
