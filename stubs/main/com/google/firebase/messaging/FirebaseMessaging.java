package com.google.firebase.messaging;

import java.io.IOException;

// Stands in for Firebase's FirebaseMessaging: a() is the blocking token fetch.
public class FirebaseMessaging
{
  public volatile String token;

  public String a() throws IOException
  {
    String current = token;
    if (current == null) {
      throw new IOException("SERVICE_NOT_AVAILABLE");
    }
    return current;
  }
}
