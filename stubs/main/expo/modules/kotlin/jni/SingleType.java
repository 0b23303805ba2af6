// Stands in for Expo's SingleType: a C++ type with its parameter types (null when it takes none).
package expo.modules.kotlin.jni;

import unnamed.fz;

public final class SingleType {
    public final fz a;
    public final ExpectedType[] b;

    public SingleType(fz cppType, ExpectedType[] parameters) {
        a = cppType;
        b = parameters;
    }
}
