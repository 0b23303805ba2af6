// Stands in for React Native's JavaTimerManager: j the JavaScript executor, k the choreographer, m the lock,
// x the timers by target time, o the timers by id, p paused, q running headless tasks.
package com.facebook.react.modules.core;

import java.util.HashMap;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.TimerEntry;

public final class JavaTimerManager {
    public final JavaScriptTimerExecutor j;
    public final ReactChoreographer k;
    public final Object m = new Object();
    public final HashMap<Integer, TimerEntry> o = new HashMap<>();
    public final AtomicBoolean p = new AtomicBoolean();
    public final AtomicBoolean q = new AtomicBoolean();
    public final PriorityQueue<TimerEntry> x = new PriorityQueue<>(11, (a, b) -> Long.compare(a.targetTime, b.targetTime));

    public JavaTimerManager(JavaScriptTimerExecutor executor, ReactChoreographer choreographer) {
        this.j = executor;
        this.k = choreographer;
    }
}
