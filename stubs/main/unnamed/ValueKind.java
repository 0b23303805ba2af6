// Stands in for the bundled message's value-kind enum; the wire number is the ordinal.
package unnamed;

public enum ValueKind {
    BYTE, CHAR, SHORT, INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, CLASS, ENUM, ANNOTATION, ARRAY
}
