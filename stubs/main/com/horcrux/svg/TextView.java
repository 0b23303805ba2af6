// Stands in for react-native-svg's text view: pathState is its layout state, parent the enclosing text root.
package com.horcrux.svg;

import unnamed.PathState;

public class TextView {
    public PathState pathState;
    public TextView parent;

    public TextView getParentTextRoot() {
        return parent;
    }
}
