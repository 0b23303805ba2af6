package io.github.expo.modules.v2.react;

// Stands in for a scheduler that runs tasks on React's JavaScript thread: runTask is the body it posts,
// running the task there.
public final class ReactJSScheduler
{
  public static void runTask(Runnable task, ReactJSScheduler scheduler)
  {
    task.run();
  }
}
