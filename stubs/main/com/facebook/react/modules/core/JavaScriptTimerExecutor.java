// Stands in for React Native's JavaScriptTimerExecutor: the JavaScript side that runs fired timers.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.WritableArray;

public interface JavaScriptTimerExecutor {
    void callTimers(WritableArray timerIds);
}
