package io.github.expo.modules.v2.react;

// Stands in for a scheduler that runs tasks on React's JavaScript thread: a is the body it posts,
// running the task there.
public final class ReactJSScheduler
{
  public static void a(Runnable task, ReactJSScheduler scheduler)
  {
    task.run();
  }
}
