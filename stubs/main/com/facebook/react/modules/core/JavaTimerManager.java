// Stands in for React Native's JavaTimerManager: the timers by target time and by id, under timerGuard.
package com.facebook.react.modules.core;

import java.util.HashMap;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.TimerEntry;

/**
 * Only holds state, while React Native's JavaTimerManager also has the methods that create, delete
 * and fire timers.
 */
public final class JavaTimerManager {
    public final JavaScriptTimerExecutor javaScriptTimerExecutor;
    public final ReactChoreographer reactChoreographer;
    public final Object timerGuard = new Object();
    public final HashMap<Integer, TimerEntry> timerIdsToTimers = new HashMap<>();
    public final AtomicBoolean isPaused = new AtomicBoolean();
    public final AtomicBoolean isRunningTasks = new AtomicBoolean();
    public final PriorityQueue<TimerEntry> timers = new PriorityQueue<>(11, (a, b) -> Long.compare(a.targetTime, b.targetTime));

    public JavaTimerManager(JavaScriptTimerExecutor executor, ReactChoreographer choreographer) {
        this.javaScriptTimerExecutor = executor;
        this.reactChoreographer = choreographer;
    }
}
