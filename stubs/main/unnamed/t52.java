// Stands in for kotlin-metadata's ProtoBuf.Annotation.Argument: name id k, value l.
package unnamed;

public final class t52 {
    public int k;
    public s52 l;
}
