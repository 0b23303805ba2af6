package com.facebook.react.bridge;

import android.util.Log;

// Stands in for React Native's ReactMarker: logs a start-up marker.
public final class ReactMarker
{
  private ReactMarker() {}

  public static void logMarker(ReactMarkerConstants name)
  {
    Log.d("ReactMarker", name.name());
  }
}
