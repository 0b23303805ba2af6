package com.facebook.react.bridge;

// Stands in for React Native's JavaScriptExecutorFactory: creates the JavaScript executor.
public interface JavaScriptExecutorFactory
{
  Object create() throws Exception;
}
