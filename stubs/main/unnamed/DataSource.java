// Stands in for okio's Source as a cache snapshot's file.
package unnamed;

import java.io.Closeable;

public interface DataSource extends Closeable {
}
