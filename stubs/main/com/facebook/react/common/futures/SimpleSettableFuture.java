package com.facebook.react.common.futures;

import java.util.concurrent.CompletableFuture;

// Stands in for React Native's SimpleSettableFuture: set once with a value or an exception.
public final class SimpleSettableFuture<T>
  extends CompletableFuture<T>
{
  public void set(T value)
  {
    complete(value);
  }

  public void setException(Exception error)
  {
    completeExceptionally(error);
  }
}
