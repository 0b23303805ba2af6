// Stands in for kotlin-metadata's ProtoBuf.Annotation.Argument.Value.Type.
package unnamed;

public enum r52 {
    BYTE, CHAR, SHORT, INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, CLASS, ENUM, ANNOTATION, ARRAY
}
