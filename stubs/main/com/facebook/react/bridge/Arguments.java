// Stands in for React Native's Arguments.
package com.facebook.react.bridge;

public final class Arguments {
    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
