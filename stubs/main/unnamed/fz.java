// Stands in for Expo's CppType: the C++ side's kinds of value.
package unnamed;

public enum fz {
    INT, STRING, LIST, PRIMITIVE_ARRAY
}
