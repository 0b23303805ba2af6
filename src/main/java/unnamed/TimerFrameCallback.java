/*
 * Fires due JavaScript timers on each display frame. Under timerGuard it removes every timer due
 * before the frame time from the queue, collects their ids, and re-queues repeating timers. After
 * the lock is released it sends the ids to the JavaScript executor in one batch, then posts itself
 * for the next timer frame. The loop stops at the first queued timer that is not yet due, so it
 * depends on the queue handing out the earliest targetTime first.
 */
package unnamed;

import android.view.Choreographer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.modules.core.JavaTimerManager;

public final class TimerFrameCallback
  implements Choreographer.FrameCallback
{
  /**
   * Created only when a timer fires and cleared after each dispatch, so a frame that fires no
   * timer makes no callTimers call.
   */
  public WritableArray firedTimerIds;
  public final JavaTimerManager timerManager;
  
  public TimerFrameCallback(JavaTimerManager timerManager)
  {
    this.timerManager = timerManager;
  }
  
  @Override
  public final void doFrame(long frameTimeNanos)
  {
    // Does nothing this frame when paused and not running tasks, and in that case the callback is
    // not posted again.
    if ((this.timerManager.isPaused.get()) && (!this.timerManager.isRunningTasks.get())) {
      return;
    }
    
    // The frame time is converted from nanoseconds to milliseconds; for example, 2500000000 ns
    // gives 2500 ms.
    long frameTimeMillis = frameTimeNanos / 1000000L;
    JavaTimerManager javaTimerManager = this.timerManager;
    synchronized (javaTimerManager.timerGuard)
    {
      while (!javaTimerManager.timers.isEmpty()) {
        TimerEntry nextTimer = javaTimerManager.timers.peek();
        // A timer fires only when its target is strictly earlier than the frame time. A timer at
        // 2400 fires at frame 2500, while one at exactly 2500 waits for a later frame.
        if (nextTimer.targetTime >= frameTimeMillis) {
          break;
        }
        TimerEntry timer = javaTimerManager.timers.poll();
        if (timer == null) {
          break;
        }
        if (this.firedTimerIds == null) {
          this.firedTimerIds = Arguments.createArray();
        }
        WritableArray ids = this.firedTimerIds;
        if (ids != null) ids.pushInt(timer.timerId);
        if (timer.repeats) {
          // A repeating timer is rescheduled from the frame time rather than from its old target.
          // With interval 100 at frame 2500, the next target is 2600.
          timer.targetTime = (timer.interval + frameTimeMillis);
          javaTimerManager.timers.add(timer);
          continue;
        }
        // One-shot timers are removed by id after firing.
        javaTimerManager.timerIdsToTimers.remove(timer.timerId);
      }
    }
    WritableArray ids = this.firedTimerIds;
    if (ids != null) {
      // callTimers runs outside timerGuard, so the timer lock is not held during the call.
      this.timerManager.javaScriptTimerExecutor.callTimers(ids);
      this.firedTimerIds = null;
    }
    this.timerManager.reactChoreographer.postFrameCallback(FrameCallbackType.TIMERS_EVENTS, this);
  }
}
