// Stands in for React Native's JavaOnlyArray: a WritableArray over an ArrayList.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class JavaOnlyArray implements WritableArray {
    public final ArrayList<Object> values = new ArrayList<>();

    @Override
    public void pushInt(int value) {
        values.add(value);
    }
}
