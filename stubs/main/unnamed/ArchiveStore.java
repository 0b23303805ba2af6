// Stands in for OkHttp's DiskLruCache, whose snapshot ArchiveSession is.
package unnamed;

public class ArchiveStore {
}
