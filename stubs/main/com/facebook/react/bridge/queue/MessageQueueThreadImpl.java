package com.facebook.react.bridge.queue;

import com.facebook.react.common.futures.SimpleSettableFuture;

import java.util.concurrent.Callable;

// Stands in for React Native's MessageQueueThreadImpl: its callAsync body run on the queue thread.
public final class MessageQueueThreadImpl
{
  private MessageQueueThreadImpl() {}

  @SuppressWarnings("unchecked")
  public static void runCallable(SimpleSettableFuture future, Callable callable)
  {
    try {
      future.set(callable.call());
    } catch (Exception e) {
      future.setException(e);
    }
  }
}
