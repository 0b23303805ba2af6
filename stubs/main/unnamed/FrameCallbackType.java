// Stands in for React Native's ReactChoreographer.CallbackType.
package unnamed;

public enum FrameCallbackType {
    TIMERS_EVENTS
}
