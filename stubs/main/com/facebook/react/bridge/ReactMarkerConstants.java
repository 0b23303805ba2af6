package com.facebook.react.bridge;

// Stands in for React Native's ReactMarkerConstants: the start-up markers that are logged.
public enum ReactMarkerConstants
{
  REACT_CONTEXT_THREAD_END,
  VM_INIT
}
