// Stands in for React Native's ReactChoreographer: postFrameCallback posts a callback for the next frame, by type.
package com.facebook.react.modules.core;

import android.view.Choreographer;

import java.util.ArrayList;
import java.util.EnumMap;

import unnamed.FrameCallbackType;

public final class ReactChoreographer {
    public final EnumMap<FrameCallbackType, ArrayList<Choreographer.FrameCallback>> posted = new EnumMap<>(FrameCallbackType.class);

    public synchronized void postFrameCallback(FrameCallbackType type, Choreographer.FrameCallback callback) {
        posted.computeIfAbsent(type, t -> new ArrayList<>()).add(callback);
    }
}
