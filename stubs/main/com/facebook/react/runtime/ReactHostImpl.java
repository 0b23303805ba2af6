package com.facebook.react.runtime;

import android.util.Log;

// Stands in for React Native's ReactHostImpl: handleHostException handles the exception of a failed host task.
public class ReactHostImpl
{
  public void handleHostException(Exception exception)
  {
    Log.e("ReactHost", "React host task failed", exception);
  }
}
