// Stands in for react-native-svg's text view: j is its layout state, parent the enclosing text root.
package com.horcrux.svg;

import unnamed.PathState;

public class g {
    public PathState j;
    public g parent;

    public g getParentTextRoot() {
        return parent;
    }
}
