// Stands in for React Native's WritableArray (with ReadableArray's size/getInt).
package com.facebook.react.bridge;

public interface WritableArray {
    void pushInt(int value);

    int size();

    int getInt(int index);
}
