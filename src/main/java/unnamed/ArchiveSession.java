/*
 * Holds an open archive together with its path, an offset and a list of data sources. Closing the
 * session passes each source to IoUtils.closeQuietly in list order; close() does not touch the
 * archive itself.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;

public final class ArchiveSession implements Closeable {
    public final ArchiveStore archive;
    public final String path;
    public final long offset;
    public final ArrayList files;

    public ArchiveSession(ArchiveStore archive, String path, long offset, ArrayList files, long[] times) {
        this.archive = archive;
        this.path = path;
        this.offset = offset;
        this.files = files;
    }

    @Override
    public final void close() {
        // The raw list is cast here, so every element must be a DataSource or the loop throws
        // ClassCastException.
        for (DataSource file : (ArrayList<DataSource>) this.files) {
            IoUtils.closeQuietly(file);
        }
    }
}
