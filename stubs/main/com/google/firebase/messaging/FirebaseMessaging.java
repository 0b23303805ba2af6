package com.google.firebase.messaging;

import java.io.IOException;

// Stands in for Firebase's FirebaseMessaging: blockingGetToken() fetches the token, waiting for it.
public class FirebaseMessaging
{
  public volatile String token;

  public String blockingGetToken() throws IOException
  {
    String current = token;
    if (current == null) {
      throw new IOException("SERVICE_NOT_AVAILABLE");
    }
    return current;
  }
}
