// Stands in for Expo's CppType: the C++ side's kinds of value.
package unnamed;

public enum fz {
    INT, DOUBLE, STRING, LIST, MAP, PRIMITIVE_ARRAY
}
