// Stands in for Expo's ExpectedType: the C++ types a JS value may convert to, one SingleType each.
package expo.modules.kotlin.jni;

import unnamed.fz;

public final class ExpectedType {
    public final SingleType[] a;

    public ExpectedType(SingleType... types) {
        a = types;
    }

    public ExpectedType(fz cppType) {
        this(new SingleType(cppType, null));
    }
}
