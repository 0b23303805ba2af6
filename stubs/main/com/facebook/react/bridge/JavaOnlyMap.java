// Stands in for React Native's JavaOnlyMap: a ReadableMap over a HashMap.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Reads only doubles; React Native's JavaOnlyMap also reads strings, booleans and maps.
 */
public class JavaOnlyMap implements ReadableMap {
    public final HashMap<String, Object> values = new HashMap<>();

    public static JavaOnlyMap of(Object... keysAndValues) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) values.get(name)).doubleValue();
    }
}
