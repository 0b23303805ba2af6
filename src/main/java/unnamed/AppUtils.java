/*
 * Static helpers for an Android app, built mostly around a background sync with a server. The sync
 * refreshes the access token under authLock, stores the downloaded snapshot, and acknowledges the
 * snapshot's sessions in chunks. It then drains queued attempts and focus intervals through
 * drainInBatches. The shared mutable state is the cached accessToken, which refreshAccessToken,
 * authenticatedRequest and signOut read or replace, plus two reflection results that the
 * key-dispatch code looks up at most once. The other helpers are self-contained: font-family XML
 * parsing, window-inset arithmetic, pre-Android-P key-event dispatch, incremental UTF-8 checking,
 * lenient string formatting, and conversion of value trees and expected types.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;

import com.facebook.react.bridge.ReactApplicationContext;
import com.syvefen.app.R;

import expo.modules.kotlin.jni.ExpectedType;
import expo.modules.kotlin.jni.SingleType;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class AppUtils {
  /**
   * In-memory access token. refreshAccessToken sets it on success, authenticatedRequest replaces
   * it with whatever token the authorized call ends with, and signOut clears it to null.
   */
  public static String accessToken;
  
  /**
   * Set to true after the first attempt to reflect onMenuKeyEvent, even when that attempt fails,
   * so the lookup runs at most once per process.
   */
  public static boolean menuKeyLookupDone;
  
  /**
   * Result of that lookup, or null when the action bar class has no public
   * onMenuKeyEvent(KeyEvent). In that case the menu key takes the normal dispatch path.
   */
  public static Method onMenuKeyEventMethod;
  
  /**
   * Set to true after the first attempt to read Dialog's private key-listener field, whether or
   * not the field was found.
   */
  public static boolean dialogListenerLookupDone;
  
  /**
   * Accessible handle to that field, or null when the lookup failed, which makes the dialog path
   * skip the listener.
   */
  public static Field dialogKeyListenerField;
  
  /**
   * Lowercase hexadecimal digits indexed by nibble value, so HEX_DIGITS[11] is 'b'.
   */
  public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
  
  /**
   * Returned by lookupFromMap when the key is missing. Callers compare against it by identity.
   */
  public static final d61 absentMarker = new d61();
  
  /**
   * Returned by lookupFromMap when the key is present but maps to null, so that case stays
   * distinct from a missing key.
   */
  public static final c61 nullMarker = new c61();
  
  /**
   * Guards accessToken and the refresh token's rotation, for authenticatedRequest and the sync.
   */
  public static final Object authLock = new Object();

  /**
   * The module packages' lifecycle listeners, collected once by MainApplication.
   */
  public static List lifecycleListeners;

  /**
   * Loads the app's native part (the React Native libraries through SoLoader).
   */
  public static void loadNative() {
    com.facebook.soloader.SoLoader.loadLibrary("appmodules");
  }
  
  /**
   * Returns 0 when bytes[index, limit) is well-formed UTF-8 that ends on a character boundary, and
   * -1 when it is malformed. Otherwise it returns a nonzero value that packs the incomplete
   * trailing sequence, so a caller can resume at the next chunk. Example: {0x41, 0xC3} with limit
   * 2 skips the 'A', finds lead 0xC3 (-61) with no byte after it, and returns -61.
   */
  public static int partialIsValidUtf8(byte[] bytes, int index, int limit) {
    // Bytes are signed, so every value >= 0 is a single-byte ASCII character. This fast path skips
    // them without entering the per-sequence checks.
    while (index < limit && bytes[index] >= 0)
      index++; 
    if (index >= limit)
      return 0; 
    while (index < limit) {
      int next = index + 1;
      byte first = bytes[index];
      if (first < 0) {
        // A negative byte below -32 (0xE0) is either a two-byte lead or a stray byte.
        if (first < -32) {
          if (next >= limit)
            return first; 
          // -62 is 0xC2. Overlong leads 0xC0 and 0xC1, and continuation bytes 0x80–0xBF, are all
          // below it, so they fall through to -1.
          if (first >= -62) {
            index += 2;
            // Continuation bytes 0x80–0xBF are -128..-65 as signed bytes, hence the <= -65 test.
            if (bytes[next] <= -65)
              continue; 
          } 
        } else if (first < -16) {
          // Fewer than three bytes remain for a lead in 0xE0–0xEF. The tail is packed by
          // incompleteUtf8Bits, with next pointing just past the lead.
          if (next >= limit - 1)
            return incompleteUtf8Bits(bytes, next, limit); 
          int third = index + 2;
          byte second = bytes[next];
          // Lead 0xE0 (-32) needs a second byte >= 0xA0 to rule out overlong forms. Lead 0xED
          // (-19) needs a second byte < 0xA0 to rule out the UTF-16 surrogate range.
          if (second <= -65 && (first != -32 || second >= -96) && (first != -19 || second < -96)) {
            index += 3;
            if (bytes[third] <= -65)
              continue; 
          } 
        } else {
          // A lead of 0xF0 or above needs three continuation bytes. With fewer left, the partial
          // tail is packed instead.
          if (next >= limit - 2)
            return incompleteUtf8Bits(bytes, next, limit); 
          int third = index + 2;
          int second = bytes[next];
          if (second <= -65) {
            // The second byte becomes -16..47, and first << 28 keeps only the lead's low nibble in
            // the top bits. The shift by 30 is zero only for 0xF0 with second >= 0x90, for
            // 0xF1–0xF3 with any continuation byte, and for 0xF4 with second < 0x90. Example: 0xF4
            // followed by 0x90 gives 0x40000000 + 0, and shifting right by 30 gives 1, so it is
            // rejected.
            second += 112;
            if (second + (first << 28) >> 30 == 0) {
              int fourth = index + 3;
              if (bytes[third] <= -65) {
                index += 4;
                if (bytes[fourth] <= -65)
                  continue; 
              } 
            } 
          } 
        } 
        // Reached by every sequence that fails a lead, range or continuation check.
        return -1;
      } 
      index = next;
    } 
    return 0;
  }
  
  /**
   * Accumulates values in one slot without allocating for the common single case. A null current
   * yields the element itself, an ArrayList current is appended to in place, and anything else is
   * wrapped together with the element in a new list. Callers must store the returned object. A
   * first element that is itself an ArrayList becomes the accumulator on the next call.
   */
  public static final Object appendElement(Object current, Object element) {
    if (current == null)
      return element; 
    if (current instanceof ArrayList) {
      ((ArrayList<Object>)current).add(element);
      return current;
    } 
    ArrayList<Object> arrayList = new ArrayList<>(4);
    arrayList.add(current);
    arrayList.add(element);
    return arrayList;
  }
  
  /**
   * The struct name comes from getPrefixedString at annotation.k. Each argument's value goes
   * through convertValue and is paired with the argument's name string, and the list of pairs is
   * turned into a map by zn1.M.
   */
  public static final oe1 convertStruct(v52 annotation, vs1 strings) {
    String className = getPrefixedString(strings, annotation.k);
    Iterable arguments = annotation.l;
    ArrayList list = new ArrayList<>();
    for (t52 argument : (Iterable<t52>) arguments) {
      s52 argumentValue = argument.l;
      if1 converted = convertValue(argumentValue, strings);
      Pair pair;
      // An argument whose value converts to null is dropped, so one unsupported value does not
      // discard the whole struct.
      if (converted != null) {
        String name = strings.getString(argument.k);
        pair = new Pair<>(name, converted);
      } else {
        pair = null;
      } 
      if (pair != null)
        list.add(pair); 
    } 
    Map map = zn1.M(list);
    return new oe1(className, map);
  }
  
  /**
   * Converts one value by its type's switch-map number. When zo0.P.c(value.u) holds, only numbers
   * 1–4 are accepted, read as byte, short, int and long widths from value.l. Any other number is
   * passed with a message to en1.p, and null is returned.
   */
  public static final if1 convertValue(s52 value, vs1 strings) {
    boolean unsigned = zo0.P.c(value.u);
    r52 type = value.k;
    // A null type leaves kind at -1. In the flagged branch that fails every comparison and reaches
    // the error path. In the unflagged switch it hits case -1 and returns null.
    int kind = -1;
    if (unsigned) {
      if (type != null)
        kind = gi2.$SwitchMap$unnamed$r52[type.ordinal()]; 
      if (kind != 1) {
        if (kind != 2) {
          if (kind != 3) {
            if (kind == 4)
              return new gf1(value.l); 
            en1.p("Cannot read value of unsigned type: ", value.k);
            return null;
          } 
          return new ff1((int)value.l);
        } 
        return new hf1((short)(int)value.l);
      } 
      return new ef1((byte)(int)value.l);
    } 
    switch (type != null ? gi2.$SwitchMap$unnamed$r52[type.ordinal()] : kind) {
      case -1:
        return null;
      case 1:
        return new te1((byte)(int)value.l);
      case 2:
        return new cf1((short)(int)value.l);
      case 3:
        return new ye1((int)value.l);
      case 4:
        return new bf1(value.l);
      case 5:
        return new ue1((char)(int)value.l);
      case 6:
        return new xe1(value.m);
      case 7:
        return new ve1(value.n);
      case 8:
        // Booleans are stored in the long field: any nonzero value reads as true.
        return new se1(value.l != 0L);
      case 9:
        return new df1(strings.getString(value.o));
      case 10: {
        String className = getPrefixedString(strings, value.p);
        int depth = value.t;
        // A depth of 0 produces ze1 with only the class name. Any other depth is kept in qe1, so a
        // value of depth 2 becomes qe1(name, 2).
        if (depth == 0)
          return new ze1(className); 
        return new qe1(className, depth);
      } 
      case 11:
        return new we1(getPrefixedString(strings, value.p), strings.getString(value.q));
      case 12:
        return new pe1(convertStruct(value.r, strings));
      // Array elements are converted recursively. Elements that convert to null are dropped, so
      // the result can be shorter than value.s.
      case 13: {
        Iterable elements = value.s;
        ArrayList list = new ArrayList<>();
        for (s52 element : (Iterable<s52>) elements) {
          if1 converted = convertValue(element, strings);
          if (converted != null)
            list.add(converted); 
        } 
        return new re1(list);
      } 
      default:
        Unreachable.fail();
        return null;
    } 
  }
  
  /**
   * Returns a list of lists of decoded byte arrays. An id of 0 returns an empty list without
   * touching resources. Otherwise the array is either a list of references to string arrays,
   * giving one inner list per nonzero id, or a string array itself, giving exactly one inner list.
   * Base64.decode throws IllegalArgumentException on malformed text, and the finally block still
   * recycles the array.
   */
  public static List readBase64Arrays(Resources resources, int arrayId) {
    if (arrayId == 0)
      return Collections.EMPTY_LIST; 
    TypedArray typedArray = resources.obtainTypedArray(arrayId);
    ArrayList result;
    try {
      if (typedArray.length() == 0)
        return Collections.EMPTY_LIST; 
      result = new ArrayList<>();
      // A reference: the array holds ids of further string arrays
      if (typedArray.getType(0) == TypedValue.TYPE_REFERENCE) {
        for (int i = 0; i < typedArray.length(); i++) {
          int resourceId = typedArray.getResourceId(i, 0);
          if (resourceId != 0) {
            String[] encoded = resources.getStringArray(resourceId);
            ArrayList<byte[]> decoded = new ArrayList<>();
            for (String str : encoded)
              decoded.add(Base64.decode(str, Base64.DEFAULT)); 
            result.add(decoded);
          } 
        } 
      } else {
        // Flat layout: the ids array itself holds the Base64 strings.
        String[] encoded = resources.getStringArray(arrayId);
        ArrayList<byte[]> decoded = new ArrayList<>();
        for (String str : encoded)
          decoded.add(Base64.decode(str, Base64.DEFAULT)); 
        result.add(decoded);
      } 
    } finally {
      // Recycled on every exit, including the early empty return and decode failures. A TypedArray
      // must not be used after recycle.
      typedArray.recycle();
    } 
    return result;
  }
  
  /**
   * Four outcomes. With no stored refresh token, it returns signed-out without touching the
   * network. A 200 response rotates both tokens. UNAUTHORIZED clears the sign-in through signOut.
   * A body without the expected keys gives RefreshFailed(null). IOException from the request and
   * JSONException from building the body propagate to the caller. syncWithServer calls it while
   * holding authLock.
   */
  public static RefreshResult refreshAccessToken(Context context, LocalStore store, ApiClient client) throws IOException, JSONException {
    String refreshToken = store.getConfig("refresh_token");
    RefreshSignedOut signedOut = RefreshSignedOut.INSTANCE;
    if (refreshToken == null)
      return signedOut; 
    // No access token is sent. The refresh token travels only in the JSON body.
    ApiResponse response = ApiClient.request$default(client, "POST", "/auth/refresh", null, new JSONObject().put("refreshToken", refreshToken), 4);
    ApiStatus status = response.status();
    // UNAUTHORIZED signs the device out. Any other failed status keeps the response in
    // RefreshFailed.
    if (status != ApiStatus.OK) {
      if (status != ApiStatus.UNAUTHORIZED)
        return new RefreshFailed(response); 
      signOut(context, store);
      return signedOut;
    } 
    try {
      JSONObject json = new JSONObject(response.body);
      String newAccessToken = json.getString("accessToken");
      String newRefreshToken = json.getString("refreshToken");
      // The rotated refresh token is persisted before the in-memory access token changes. If
      // putConfig throws, accessToken keeps its old value.
      store.putConfig("refresh_token", newRefreshToken);
      accessToken = newAccessToken;
      return new RefreshSucceeded(Objects.requireNonNull(newAccessToken));
    } catch (JSONException parseError) {
      Log.w("Syvefen", "Refresh failed: unexpected response");
      return new RefreshFailed(null);
    } 
  }
  
  /**
   * Clamps before rounding, so 3.0e9 gives Integer.MAX_VALUE and -3.0e9 gives Integer.MIN_VALUE.
   * Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2. NaN is passed to c0.i with a
   * message, and 0 is returned.
   */
  public static int roundDoubleToInt(double value) {
    if (!Double.isNaN(value)) {
      if (value > 2147483647.0D)
        return Integer.MAX_VALUE; 
      if (value < -2147483648.0D)
        return Integer.MIN_VALUE; 
      return (int)Math.round(value);
    } 
    c0.i("Cannot round NaN value.");
    return 0;
  }
  
  /**
   * Math.round(float) already saturates at the int bounds, so no clamp is needed here. NaN takes
   * the same c0.i path and returns 0.
   */
  public static int roundFloatToInt(float value) {
    if (!Float.isNaN(value))
      return Math.round(value); 
    c0.i("Cannot round NaN value.");
    return 0;
  }
  
  /**
   * Order matters. First the token refresh, then the push-token upload, then snapshot download and
   * storage, then session acks, attempt uploads and interval uploads. UNAUTHORIZED at any network
   * step signs out, and other failures map through logSyncFailure or keep queued rows. A failed
   * push-token upload or batch upload does not end the sync.
   */
  public static SyncResult syncWithServer(Context context) throws IOException {
    try {
      LocalStoreProvider provider = LocalStore.provider;
      LocalStore store = provider.get(context);
      String apiUrl = store.getConfig("api_url");
      String refreshToken = store.getConfig("refresh_token");
      String deviceId = store.getConfig("device_id");
      // All three values are required. If any is missing, the device is treated as signed out and
      // the published state is cleared at the end of this method.
      if (apiUrl != null && refreshToken != null && deviceId != null) {
        ApiClient client = new ApiClient(4, apiUrl);
        RefreshResult refreshResult;
        // Inside authLock, like authenticatedRequest's refresh, so the two never rotate the same
        // refresh token at once.
        synchronized (authLock) {
          refreshResult = refreshAccessToken(context, store, client);
        }
        if (refreshResult instanceof RefreshSucceeded) {
          String token = ((RefreshSucceeded)refreshResult).accessToken;
          String pushToken = store.getConfig("push_token");
          // The push token is uploaded only when it differs from the last value the server
          // accepted. push_token_sent changes only on OK, so a failed upload is tried again on the
          // next sync and does not abort this one.
          if (pushToken != null && !pushToken.equals(store.getConfig("push_token_sent"))) {
            ApiResponse pushResponse = client.request("PUT", "/devices/me/push-token", token, new JSONObject().put("token", pushToken));
            if (pushResponse.status() == ApiStatus.OK) {
              store.putConfig("push_token_sent", pushToken);
              Log.i("Syvefen", "Push token registered");
            } else {
              Log.w("Syvefen", "Push token upload failed: HTTP " + pushResponse.code);
            } 
          } 
          ApiResponse snapshotResponse = ApiClient.request$default(client, "GET", "/sync/snapshot", token, null, 8);
          ApiStatus snapshotStatus = snapshotResponse.status();
          // Any non-OK status other than UNAUTHORIZED is mapped by logSyncFailure to RETRY or
          // DONE.
          if (snapshotStatus != ApiStatus.OK) {
            if (snapshotStatus != ApiStatus.UNAUTHORIZED)
              return logSyncFailure("snapshot", snapshotResponse); 
            signOut(context, store);
            return SyncResult.SIGNED_OUT;
          } 
          Snapshot snapshot;
          try {
            snapshot = SnapshotParser.parseSnapshot(snapshotResponse.body, deviceId);
          } catch (SnapshotFormatException parseError) {
            Log.w("Syvefen", "Ignored invalid snapshot: " + parseError.getMessage());
            return SyncResult.DONE;
          } 
          // Saving the snapshot and replacing SyncState.current happen inside a single
          // SyncState.lock block, so the stored and in-memory copies are swapped together.
          synchronized (SyncState.lock) {
            // The stamp records the snapshot revision, elapsedRealtime (a monotonic clock
            // unaffected by wall-clock changes since boot), and the wall clock from SyncState.
            SyncStamp stamp = new SyncStamp(snapshot.revision, SystemClock.elapsedRealtime(), SyncState.wallClock(context));
            provider.get(context).saveSnapshot(snapshot, stamp);
            SyncState.current = new BlockingState(snapshot.sessions, snapshot.lists, stamp, snapshot.schedule, snapshot.revision, snapshot.settings);
          } 
          // Publishing, the monitor refresh and alarm scheduling run after the lock is released,
          // against the new SyncState.current.
          SyncState.publish(context);
          BlockingMonitor.refresh();
          AlarmScheduler.schedule(context);
          Log.i("Syvefen", "Snapshot stored: " + snapshot.sessions.size() + " sessions, " + snapshot.lists.size() + " lists");
          ArrayList sessions = snapshot.sessions;
          ArrayList sessionIds = new ArrayList<>(ss.F(sessions));
          for (Session session : (ArrayList<Session>) sessions)
            sessionIds.add(session.id); 
          // Acknowledge the session ids in chunks of 1000
          int size = sessionIds.size();
          // Example: 2500 ids give fullChunks 2 and partialChunk 1, so the chunks hold 1000, 1000
          // and 500 ids. With 0 ids there are no chunks and no ack request.
          int fullChunks = size / 1000;
          int partialChunk = (size % 1000 == 0) ? 0 : 1;
          ArrayList chunks = new ArrayList<>(fullChunks + partialChunk);
          // start >= 0 ends the loop if adding 1000 ever overflows past Integer.MAX_VALUE.
          for (int start = 0; start >= 0 && start < size; start += 1000) {
            int chunkSize = size - start;
            if (1000 <= chunkSize)
              chunkSize = 1000; 
            ArrayList chunk = new ArrayList<>(chunkSize);
            for (int offset = 0; offset < chunkSize; offset++)
              chunk.add(sessionIds.get(offset + start)); 
            chunks.add(chunk);
          } 
          // Chunks are acknowledged in order. The first non-OK response returns at once, leaving
          // later chunks unacknowledged and skipping both uploads.
          for (List chunk : (ArrayList<List>) chunks) {
            ApiResponse ackResponse = client.request("POST", "/sync/ack", token, new JSONObject().put("sessionIds", new JSONArray(chunk)));
            if (ackResponse.status() != ApiStatus.OK)
              return logSyncFailure("ack", ackResponse); 
          } 
          // The fetch and delete steps are method references on this store. The attempt drain and
          // the interval drain differ only in fetcher, payload builder, id selector, upload
          // variant and delete method.
          LocalStoreReference pendingAttempts = new LocalStoreReference(1, store, LocalStore.class, "pendingAttempts", "pendingAttempts(I)Ljava/util/List;", 0, 11);
          BatchUpload uploadAttempts = new BatchUpload(client, token, 0);
          LocalStoreReference deleteAttempts = new LocalStoreReference(1, store, LocalStore.class, "deleteAttempts", "deleteAttempts(Ljava/util/List;)V", 0, 12);
          RejectedBatchLog reportRejectedAttempts = new RejectedBatchLog(3);
          // FAILED keeps the attempts for the next sync, and UNAUTHORIZED signs out.
          BatchResult attemptsResult = drainInBatches(pendingAttempts, AttemptsPayload.INSTANCE, new RowIdSelector(1), uploadAttempts, deleteAttempts, reportRejectedAttempts);
          // EMPTY means drainInBatches kept going until the fetch came back empty. Every batch was
          // then either accepted or rejected, and then deleted.
          if (attemptsResult != BatchResult.EMPTY) {
            if (attemptsResult != BatchResult.FAILED) {
              if (attemptsResult == BatchResult.UNAUTHORIZED) {
                signOut(context, store);
                return SyncResult.SIGNED_OUT;
              } 
              // Reached for any other BatchResult value.
              Unreachable.fail();
              return null;
            } 
            // A failed attempt upload does not stop the interval upload below.
            Log.w("Syvefen", "Blocked attempts not uploaded; kept for the next sync");
          } 
          // Closed focus intervals are drained; the one focusStatus reports as active is left out.
          Long activeIntervalId = SyncState.focusStatus(context).activeIntervalId;
          {
            // The active interval id is passed to the fetcher so that row is not uploaded while
            // still open.
            PendingIntervalsFetch pendingIntervals = new PendingIntervalsFetch(store, 5, activeIntervalId);
            BatchUpload uploadIntervals = new BatchUpload(client, token, 1);
            LocalStoreReference deleteIntervals = new LocalStoreReference(1, store, LocalStore.class, "deleteFocusIntervals", "deleteFocusIntervals(Ljava/util/List;)V", 0, 10);
            RejectedBatchLog reportRejectedIntervals = new RejectedBatchLog(4);
            BatchResult intervalsResult = drainInBatches(pendingIntervals, IntervalsPayload.INSTANCE, new RowIdSelector(13), uploadIntervals, deleteIntervals, reportRejectedIntervals);
            if (intervalsResult != BatchResult.EMPTY) {
              if (intervalsResult != BatchResult.FAILED) {
                if (intervalsResult == BatchResult.UNAUTHORIZED) {
                  signOut(context, store);
                  return SyncResult.SIGNED_OUT;
                } 
                Unreachable.fail();
                return null;
              } 
              Log.w("Syvefen", "Focus intervals not uploaded; kept for the next sync");
            } 
          } 
          // DONE is returned even when a drain reported FAILED. Those rows stay queued for a later
          // sync.
          return SyncResult.DONE;
        } 
        // The signed-out result from refreshAccessToken covers both a missing refresh token and an
        // UNAUTHORIZED refresh.
        if (refreshResult.equals(RefreshSignedOut.INSTANCE))
          return SyncResult.SIGNED_OUT; 
        if (refreshResult instanceof RefreshFailed) {
          ApiResponse failedResponse = ((RefreshFailed)refreshResult).response;
          // A refresh that got an HTTP error is classified by its status. A refresh whose 200 body
          // could not be read has no response and is always retried.
          if (failedResponse != null)
            return logSyncFailure("refresh", failedResponse); 
          return SyncResult.RETRY;
        } 
        Unreachable.fail();
        return null;
      } 
      SyncState.clear(context);
      return SyncResult.SIGNED_OUT;
    } catch (Throwable thrown) {
      // The caught throwable is rethrown unchanged. Checked exceptions such as JSONException from
      // JSONObject.put therefore leave this method even though only IOException is declared.
      throw sneakyThrow(thrown);
    } 
  }
  
  /**
   * After a reboot: the VPN is started again if a window needs it, and the alarm is set again.
   */
  public static void rescheduleAfterBoot(Context context) {
    SyncState.publish(context);
    AlarmScheduler.schedule(context);
  }
  
  /**
   * Takes no lock of its own. Only the refresh_token row of config is removed, so api_url,
   * device_id and the push-token values survive. Queued attempts and focus intervals are deleted,
   * so any rows not yet uploaded are lost.
   */
  public static void signOut(Context context, LocalStore store) {
    // The missing refresh token is what makes syncWithServer and authenticatedRequest treat the
    // device as signed out afterwards.
    store.getWritableDatabase().delete("config", "key = ?", new String[] { "refresh_token" });
    accessToken = null;
    store.getWritableDatabase().delete("attempts", null, null);
    store.getWritableDatabase().delete("focus_intervals", null, null);
    SyncState.clear(context);
    Log.w("Syvefen", "Signed out: sign in again");
  }
  
  /**
   * Must start on a start tag and returns after its matching end tag. Nested tags are tracked by
   * depth.
   */
  public static void skipSubtree(XmlPullParser parser) throws IOException, XmlPullParserException {
    int depth = 1;
    // Example: starting on <a> in <a><b/>text</a>, START b raises depth to 2, END b lowers it to
    // 1, the text event is ignored, and END a reaches 0.
    while (depth > 0) {
      int next = parser.next();
      if (next != XmlPullParser.START_TAG) {
        if (next != XmlPullParser.END_TAG)
          continue; 
        depth--;
        continue;
      } 
      depth++;
    } 
  }
  
  public static final Pair newPair(Object first, Object second) {
    return new Pair<>(first, second);
  }
  
  /**
   * Repeats fetch, upload and delete in batches of up to 500. It relies on delete removing the
   * fetched rows, so that each fetch returns rows not yet handled. EMPTY is returned only once a
   * fetch comes back empty. UNAUTHORIZED and FAILED return at once and leave the current batch in
   * the queue.
   */
  public static final BatchResult drainInBatches(Function1 fetchBatch, Function1 toPayload, Function1 toId, Function1 upload, Function1 delete, Function1 onRejected) {
    while (true) {
      List list = (List)fetchBatch.invoke(500);
      if (list.isEmpty())
        return BatchResult.EMPTY; 
      ApiResponse response = (ApiResponse)upload.invoke(toPayload.invoke(list));
      if (response.status() != ApiStatus.OK) {
        // A 400 response is checked before the UNAUTHORIZED mapping. Any other non-OK status that
        // does not map to UNAUTHORIZED gives FAILED.
        if (response.code != 400) {
          if (response.status() == ApiStatus.UNAUTHORIZED)
            return BatchResult.UNAUTHORIZED; 
          return BatchResult.FAILED;
        } 
        // Rejected batches are reported and then dropped like uploaded ones
        onRejected.invoke(list.size());
      } 
      // Ids are collected in batch order through toId and deleted in one call per batch.
      ArrayList ids = new ArrayList<>(ss.F(list));
      Iterator iterator = list.iterator();
      while (iterator.hasNext())
        ids.add(toId.invoke(iterator.next())); 
      delete.invoke(ids);
    } 
  }
  
  /**
   * Replaces each literal "%s" in turn with the next argument. Placeholders left over stay as they
   * are, and extra arguments are appended in brackets. Example: ("a %s b %s", 1) gives "a 1 b %s",
   * and ("x %s", 1, 2, 3) gives "x 1 [2, 3]". The builder is presized with 16 characters per
   * argument.
   */
  public static String lenientFormat(String template, Object... args) {
    StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
    int argIndex = 0;
    int start = 0;
    int count;
    while (true) {
      count = args.length;
      if (argIndex >= count)
        break; 
      // Only the exact two-character "%s" is treated as a placeholder. Any other % sequence is
      // copied literally.
      int placeholder = template.indexOf("%s", start);
      if (placeholder == -1)
        break; 
      builder.append(template, start, placeholder);
      builder.append(lenientToString(args[argIndex]));
      start = placeholder + 2;
      argIndex++;
    } 
    // Copies whatever follows the last replaced placeholder, or the whole template if none was
    // replaced.
    builder.append(template, start, template.length());
    // The separator starts as " [" and becomes ", " after the first extra argument, so three
    // extras give " [a, b, c]".
    if (argIndex < count) {
      String separator = " [";
      while (argIndex < args.length) {
        builder.append(separator);
        builder.append(lenientToString(args[argIndex]));
        argIndex++;
        separator = ", ";
      } 
      builder.append(']');
    } 
    return builder.toString();
  }
  
  /**
   * Never throws for a toString failure. A null value gives "null". An exception from toString is
   * logged at WARNING through java.util.logging, and the result becomes "<ClassName@hexhash threw
   * ExceptionClass>".
   */
  public static String lenientToString(Object value) {
    if (value == null)
      return "null"; 
    try {
      return value.toString();
    } catch (Exception exception) {
      String className = value.getClass().getName();
      // System.identityHashCode does not call any method of the object, so building the fallback
      // text cannot throw again.
      String hash = Integer.toHexString(System.identityHashCode(value));
      String objectString = new StringBuilder(className.length() + 1 + hash.length()).append(className).append("@").append(hash).toString();
      Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectString), exception);
      String exceptionName = exception.getClass().getName();
      return new StringBuilder(objectString.length() + 8 + exceptionName.length() + 1).append("<").append(objectString).append(" threw ").append(exceptionName).append(">").toString();
    } 
  }
  
  /**
   * When the context has no element under key ey0.q, h51.a() is added before wrapping in ex.
   * Otherwise the context is wrapped as it is.
   */
  public static final ex withDefaultJob(iy context) {
    return new ex((context.get(ey0.q) == null) ? context.plus(h51.a()) : context);
  }
  
  /**
   * map must be a HashMap, or the cast throws ClassCastException. There are three outcomes: the
   * stored value, nullMarker for a key present with a null value, and absentMarker for a missing
   * key.
   */
  public static Object lookupFromMap(String key, Object map) {
    HashMap hashMap = (HashMap)map;
    if (hashMap.containsKey(key)) {
      Object value = hashMap.get(key);
      return (value == null) ? nullMarker : value;
    } 
    return absentMarker;
  }
  
  public static final es0 withStringKey(es0 name, String child) {
    return name.a(us1.e(child));
  }
  
  /**
   * A non-null transform always wins. Without one, CharSequence and null are appended directly,
   * and Appendable writes "null" for a null sequence. A Character is appended as a char, and
   * anything else through toString.
   */
  public static void appendTransformed(Appendable appendable, Object element, Function1 transform) throws IOException {
    if (transform != null) {
      appendable.append((CharSequence)transform.invoke(element));
      return;
    } 
    if (element == null || element instanceof CharSequence) {
      appendable.append((CharSequence)element);
      return;
    } 
    if (element instanceof Character) {
      appendable.append(((Character)element).charValue());
      return;
    } 
    appendable.append(element.toString());
  }
  
  /**
   * Looks up the element under ey0.q in the scope's context and calls g(cause) on it. When the
   * element is missing, the message and the scope go to go0.k instead.
   */
  public static final void cancelScope(qy scope, CancellationException cause) {
    h81 job = (h81)scope.a().get(ey0.q);
    if (job != null) {
      job.g(cause);
      return;
    } 
    go0.k("Scope cannot be cancelled because it does not have a job: ", scope);
  }
  
  /**
   * Returns quietly for non-null values. Null passes the message to go0.h.
   */
  public static void requireNotNullMessage(String message, Object value) {
    if (value != null)
      return; 
    go0.h(message);
  }
  
  /**
   * Emulation used only below API 28, where the platform has no unhandled-key listener support;
   * from 28 on it always returns false. State lives in a per-view object stored in a view tag: the
   * last event seen, and a SparseArray from key code to a weak reference to the capturing view. It
   * returns true when an entry exists for the key code and the referenced view is gone, detached,
   * or has no listener list in its tag.
   */
  public static boolean handleUnhandledKeyEvent(View view, KeyEvent event) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      be3 manager = (be3)view.getTag(R.id.tag_unhandled_key_event_manager);
      Reference reference = null;
      if (manager == null) {
        manager = new be3();
        manager.a = null;
        manager.b = null;
        manager.c = null;
        // The manager is stored in the tag so later events on this view reuse the same capture
        // table.
        view.setTag(R.id.tag_unhandled_key_event_manager, manager);
      } 
      Reference lastEvent = manager.c;
      // Events are compared by identity. The same KeyEvent object dispatched again skips the
      // lookup and returns false. The weak reference stops the manager from keeping past events
      // alive.
      if (lastEvent == null || lastEvent.get() != event) {
        manager.c = new WeakReference<>(event);
        if (manager.b == null)
          manager.b = new SparseArray<>(); 
        SparseArray capturedKeys = manager.b;
        // Key up removes the captured view for that key, so the capture ends when the key is
        // released.
        if (event.getAction() == KeyEvent.ACTION_UP) {
          int index = capturedKeys.indexOfKey(event.getKeyCode());
          if (index >= 0) {
            // On key up the entry is removed. The removed reference is still used for this event,
            // so the release goes to the same view as the press.
            reference = (WeakReference)capturedKeys.valueAt(index);
            capturedKeys.removeAt(index);
          } 
        } 
        if (reference == null)
          reference = (WeakReference)capturedKeys.get(event.getKeyCode()); 
        if (reference != null) {
          View target = (View)reference.get();
          if (target != null && target.isAttachedToWindow()) {
            ArrayList listeners = (ArrayList)target.getTag(R.id.tag_unhandled_key_listeners);
            if (listeners != null) {
              int last = listeners.size() - 1;
              if (last >= 0) {
                listeners.get(last).getClass();
                c0.a();
                return false;
              } 
            } 
          } 
          return true;
        } 
      } 
    } 
    return false;
  }
  
  /**
   * Null component gives false, and API 28+ defers fully to component.c. On older versions an
   * Activity callback gets onUserInteraction, then a reflected action-bar menu-key hook, then
   * window dispatch, ce3.c on the decor view, and KeyEvent.dispatch. A Dialog first tries its
   * private key listener, then the same window chain. Otherwise the view is tried, then the
   * component. result starts as true and can become false only through KeyEvent.dispatch.
   */
  public static boolean dispatchKeyEventCompat(ke1 component, View view, Window.Callback callback, KeyEvent event) {
    boolean menuHandled = false;
    if (component != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        return component.c(event); 
      boolean result = true;
      if (callback instanceof Activity) {
        Activity activity = (Activity)callback;
        activity.onUserInteraction();
        Window window = activity.getWindow();
        if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
          ActionBar actionBar = activity.getActionBar();
          if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
            // The lookup result is cached in static fields, so it is shared by all activities.
            if (!menuKeyLookupDone) {
              try {
                onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
              } catch (NoSuchMethodException noSuchMethodException) {
                // the action bar has no such method; dispatch normally
              } 
              menuKeyLookupDone = true;
            } 
            Method method = onMenuKeyEventMethod;
            if (method != null) {
              try {
                Object value = method.invoke(actionBar, event);
                // A null or false return counts as not handled, and the event goes on to normal
                // window dispatch.
                if (value != null)
                  menuHandled = (Boolean)value; 
              } catch (IllegalAccessException | InvocationTargetException exception) {
                // treated as not handled
              } 
            } 
            if (menuHandled)
              return result; 
          } 
        } 
        if (!window.superDispatchKeyEvent(event)) {
          View decorView = window.getDecorView();
          if (!ce3.c(decorView, event))
            result = event.dispatch(activity, (decorView != null) ? decorView.getKeyDispatcherState() : null, activity); 
        } 
        return result;
      } 
      if (callback instanceof Dialog) {
        Dialog dialog = (Dialog)callback;
        if (!dialogListenerLookupDone) {
          try {
            // Reads Dialog's private listener field by name. On NoSuchFieldException the field
            // stays null and the dialog path goes straight to window dispatch.
            dialogKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
            dialogKeyListenerField.setAccessible(true);
          } catch (NoSuchFieldException noSuchFieldException) {
            // the dialog listener cannot be read; dispatch normally
          } 
          dialogListenerLookupDone = true;
        } 
        Field field = dialogKeyListenerField;
        DialogInterface.OnKeyListener onKeyListener;
        if (field != null) {
          try {
            onKeyListener = (DialogInterface.OnKeyListener)field.get(dialog);
          } catch (IllegalAccessException illegalAccessException) {
            onKeyListener = null;
          } 
        } else {
          onKeyListener = null;
        } 
        // A listener that returns true consumes the key, and result stays true without window
        // dispatch.
        if (onKeyListener == null || !onKeyListener.onKey(dialog, event.getKeyCode(), event)) {
          Window window = dialog.getWindow();
          if (!window.superDispatchKeyEvent(event)) {
            View decorView = window.getDecorView();
            if (!ce3.c(decorView, event))
              result = event.dispatch(dialog, (decorView != null) ? decorView.getKeyDispatcherState() : null, dialog); 
          } 
        } 
        return result;
      } 
      // For other callbacks, the view is tried first and the component only when the view did not
      // handle the event.
      if ((view != null && ce3.c(view, event)) || component.c(event))
        return true; 
    } 
    return false;
  }
  
  /**
   * The same reference, including two nulls, is equal. Otherwise first.equals(second) decides, so
   * (null, "a") gives false without a call.
   */
  public static boolean equalsNullable(Object first, Object second) {
    if (first != second)
      return (first != null && first.equals(second)); 
    return true;
  }
  
  /**
   * Only a response whose status maps to ApiStatus.RETRY yields SyncResult.RETRY. Every other
   * failed status, for example a client error, is logged and reported as DONE.
   */
  public static SyncResult logSyncFailure(String step, ApiResponse response) {
    Log.w("Syvefen", "Sync " + step + " failed: HTTP " + response.code);
    if (response.status() == ApiStatus.RETRY)
      return SyncResult.RETRY; 
    return SyncResult.DONE;
  }
  
  /**
   * Linear scan in the collection's iteration order. It returns the first entry whose e() equals
   * name under Checks.areEqual, or null when none does.
   */
  public static b6 findEntryByKey(m6 annotations, es0 name) {
    Iterator iterator = annotations.iterator();
    while (true) {
      Object object;
      if (iterator.hasNext()) {
        object = iterator.next();
        if (!Checks.areEqual(((b6)object).e(), name))
          continue; 
      } else {
        object = null;
      } 
      return (b6)object;
    } 
  }
  
  /**
   * Builds an expected type with a single PRIMITIVE_ARRAY entry whose only parameter is the given
   * element type.
   */
  public static ExpectedType primitiveArrayType(fz cppType) {
    return new ExpectedType(new SingleType(fz.PRIMITIVE_ARRAY, new ExpectedType[] { new ExpectedType(cppType) }));
  }
  
  /**
   * The whole call runs inside authLock. UI requests therefore run one at a time and never overlap
   * a sync's token refresh, even while waiting on the network. Without api_url or a refresh token
   * it fails as signed out before any network call. The token the call ends with, possibly
   * refreshed, is stored back into accessToken. A null response or an IOException becomes an
   * ApiException of kind SIGNED_OUT or NETWORK.
   */
  public static ApiResponse authenticatedRequest(ReactApplicationContext context, String method, String path, JSONObject body) throws IOException, ApiException {
    ApiResponse response;
    synchronized (authLock) {
      LocalStore store = LocalStore.provider.get(context);
      String apiUrl = store.getConfig("api_url");
      if (apiUrl == null || store.getConfig("refresh_token") == null)
        throw new ApiException(ApiErrorKind.SIGNED_OUT); 
      ApiClient client = new ApiClient(4, apiUrl);
      try {
        AuthorizedResult result = AuthorizedCall.run(accessToken, new AccessTokenRefresh(context, store, client, 2), new RequestWithToken(client, method, path, body));
        accessToken = result.accessToken;
        response = result.response;
        if (response == null)
          throw new ApiException(ApiErrorKind.SIGNED_OUT); 
      } catch (IOException networkError) {
        Log.w("Syvefen", "UI request failed: network error");
        throw new ApiException(ApiErrorKind.NETWORK);
      } 
    } 
    return response;
  }
  
  /**
   * Returns strings.j0(index), with a leading "." added when strings.d(index) holds. Example:
   * "Foo" becomes ".Foo".
   */
  public static final String getPrefixedString(vs1 strings, int index) {
    String str = strings.j0(index);
    if (strings.d(index))
      return ".".concat(str); 
    return str;
  }
  
  /**
   * Returns null for a view with no parent, or when offsetDescendantRectToMyCoords throws because
   * the view is not a descendant of group. Left and top come from the converted drawing rect, and
   * width and height from the view. Example: a 100x40 view at (10, 20) inside a child placed at
   * (0, 300) gives (10, 320, 100, 40).
   */
  public static final hj2 getViewRectInGroup(ViewGroup group, View view) {
    if (view.getParent() == null)
      return null; 
    Rect rect = new Rect();
    view.getDrawingRect(rect);
    try {
      group.offsetDescendantRectToMyCoords(view, rect);
    } catch (IllegalArgumentException illegalArgumentException) {
      illegalArgumentException.printStackTrace();
      return null;
    } 
    return new hj2(rect.left, rect.top, view.getWidth(), view.getHeight());
  }
  
  /**
   * Values go in top, right, bottom, left order. The bottom is the smaller of the system-window
   * and stable bottoms. With a keyboard open, those might be 900 and 48, giving 48.
   */
  public static final wc0 getWindowInsetsCompat(WindowInsets windowInsets) {
    if (windowInsets == null)
      return null; 
    return new wc0(windowInsets.getSystemWindowInsetTop(), windowInsets.getSystemWindowInsetRight(), Math.min(windowInsets.getSystemWindowInsetBottom(), windowInsets.getStableInsetBottom()), windowInsets.getSystemWindowInsetLeft());
  }
  
  public static final wc0 getInsetsCompat30(WindowInsets windowInsets) {
    if (windowInsets != null) {
      // Typed insets used from API 30. They cover status bars, display cutout, navigation bars and
      // caption bar; the keyboard is not included.
      Insets insets = windowInsets.getInsets(WindowInsets.Type.statusBars() | WindowInsets.Type.displayCutout() | WindowInsets.Type.navigationBars() | WindowInsets.Type.captionBar());
      if (insets != null)
        return new wc0(insets.top, insets.right, insets.bottom, insets.left); 
    } 
    return null;
  }
  
  /**
   * Returns null for a zero-height view, or when no insets are available. The insets used are the
   * per-side maximum of the root's insets and those passed in. Each side is reduced to the part
   * that overlaps the view and clamped at 0. Example with a root 2000 high and a bottom inset of
   * 48: a view spanning 1500..2000 keeps 48, while one spanning 1000..1500 gets min(-500, 0) + 48,
   * clamped to 0.
   */
  public static final wc0 getVisibleInsets(View view, WindowInsets windowInsets) {
    if (view.getHeight() == 0)
      return null; 
    View rootView = view.getRootView();
    wc0 insets;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      insets = maxInsets(getInsetsCompat30(rootView.getRootWindowInsets()), getInsetsCompat30(windowInsets));
    } else {
      insets = maxInsets(getWindowInsetsCompat(rootView.getRootWindowInsets()), getWindowInsetsCompat(windowInsets));
    } 
    if (insets == null)
      return null; 
    float rootWidth = rootView.getWidth();
    float rootHeight = rootView.getHeight();
    Rect rect = new Rect();
    view.getGlobalVisibleRect(rect);
    // Example: a top inset of 80 with the view's visible top at 50 leaves 30 of inset over the
    // view.
    float top = Math.max(insets.a - rect.top, 0.0F);
    int left = rect.left;
    float right = Math.max(Math.min(view.getWidth() + left - rootWidth, 0.0F) + insets.b, 0.0F);
    int rectTop = rect.top;
    float bottom = Math.max(Math.min(view.getHeight() + rectTop - rootHeight, 0.0F) + insets.c, 0.0F);
    float leftInset = Math.max(insets.d - rect.left, 0.0F);
    return new wc0(top, right, bottom, leftInset);
  }
  
  public static boolean containsKey(m6 annotations, es0 name) {
    return (annotations.i(name) != null);
  }
  
  /**
   * Packs a lead byte and one continuation byte into one int: first ^ (second << 8). Leads above
   * 0xF4 (-12 is 0xF4) and second bytes outside 0x80–0xBF give -1, marking malformed input.
   */
  public static int twoByteUtf8Bits(int first, int second) {
    if (first <= -12 && second <= -65)
      return first ^ second << 8; 
    return -1;
  }
  
  /**
   * index points just past the lead byte, and 0, 1 or 2 bytes may follow it. Callers in
   * partialIsValidUtf8 only call it with fewer bytes left than the sequence needs, so any other
   * count is an assertion failure. A lone lead up to 0xF4 is returned as is. Two or three bytes
   * are packed a byte per 8 bits, lead lowest.
   */
  public static int incompleteUtf8Bits(byte[] bytes, int index, int limit) {
    byte first = bytes[index - 1];
    int remaining = limit - index;
    if (remaining != 0) {
      if (remaining != 1) {
        if (remaining != 2)
          throw new AssertionError(); 
        byte second = bytes[index];
        byte third = bytes[index + 1];
        if (first <= -12 && second <= -65 && third <= -65)
          return third << 16 ^ (second << 8 ^ first); 
        return -1;
      } 
      return twoByteUtf8Bits(first, bytes[index]);
    } 
    if (first > -12)
      return -1; 
    return first;
  }
  
  /**
   * Returns source.b() only when source.c(candidate) is false. Otherwise it returns null.
   */
  public static String valueIfNotMatching(sp source, c71 candidate) {
    if (!source.c(candidate))
      return source.b(); 
    return null;
  }
  
  /**
   * Merges side by side only when both are present. Otherwise first is returned unchanged, which
   * means null whenever first is null, even if second is present.
   */
  public static final wc0 maxInsets(wc0 first, wc0 second) {
    if (first != null && second != null)
      return new wc0(Math.max(first.a, second.a), Math.max(first.b, second.b), Math.max(first.c, second.c), Math.max(first.d, second.d)); 
    return first;
  }
  
  /**
   * Reads the stream to its end in 1 KiB chunks and does not close it. A missing MD5 provider
   * surfaces as IllegalArgumentException, and read errors propagate as IOException.
   */
  public static byte[] md5Digest(InputStream inputStream) throws IOException {
    MessageDigest messageDigest;
    try {
      messageDigest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
      throw new IllegalArgumentException(noSuchAlgorithmException);
    } 
    byte[] buffer = new byte[1024];
    for (int read = inputStream.read(buffer, 0, 1024); read > -1; read = inputStream.read(buffer, 0, 1024))
      messageDigest.update(buffer, 0, read); 
    return messageDigest.digest();
  }
  
  /**
   * Flattens the single types of every argument, groups them by C++ type in first-seen order, and
   * reduces each group to one entry. Parameters are merged position by position through recursion.
   * Example: int, array<int> and array<string> give int and array<merge(int, string)>. Groups
   * whose parameter counts differ are passed to c0.g and make the whole call return null.
   */
  public static ExpectedType mergeExpectedTypes(ExpectedType... types) {
    ArrayList singleTypes = new ArrayList<>();
    for (ExpectedType type : types)
      ws.I(singleTypes, zb.B(type.a)); 
    // Group the single types by their C++ type
    LinkedHashMap groups = new LinkedHashMap<>();
    for (Object element : singleTypes) {
      fz cppType = ((SingleType)element).a;
      Object group = groups.get(cppType);
      if (group == null) {
        group = new ArrayList<>();
        groups.put(cppType, group);
      } 
      ((List)group).add(element);
    } 
    ArrayList merged = new ArrayList<>(groups.size());
    for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
      Iterator iterator = ((List)entry.getValue()).iterator();
      if (!iterator.hasNext())
        throw new UnsupportedOperationException("Empty collection can't be reduced."); 
      Object accumulator = iterator.next();
      while (iterator.hasNext()) {
        SingleType type = (SingleType)iterator.next();
        SingleType current = (SingleType)accumulator;
        fz currentCppType = current.a;
        fz otherCppType = type.a;
        if (currentCppType != otherCppType) {
          c0.k("Cannot merge types with different CppType: ", currentCppType, " and ", otherCppType);
          return null;
        } 
        ExpectedType[] currentParameters = current.b;
        ExpectedType[] otherParameters = type.b;
        if (currentParameters != null && otherParameters != null) {
          if (currentParameters.length == otherParameters.length) {
            // Walks every parameter position from 0 up to the shared length and merges the pair at
            // that position recursively.
            c41 range = xa2.W(0, currentParameters.length);
            ArrayList mergedParameters = new ArrayList<>(ss.F(range));
            Iterator rangeIterator = range.iterator();
            while (true) {
              d41 indices = (d41)rangeIterator;
              if (!indices.k)
                break; 
              ExpectedType[] pair = new ExpectedType[2];
              int index = indices.nextInt();
              pair[0] = currentParameters[index];
              pair[1] = otherParameters[index];
              mergedParameters.add(mergeExpectedTypes(pair));
            } 
            accumulator = new SingleType(currentCppType, (ExpectedType[])mergedParameters.toArray(new ExpectedType[0]));
            continue;
          } 
          c0.g(jy1.e(currentParameters.length, otherParameters.length, "Cannot merge types with different number of parameters: ", " and "));
          return null;
        } 
      } 
      merged.add((SingleType)accumulator);
    } 
    SingleType[] result = (SingleType[])merged.toArray(new SingleType[0]);
    // The result holds one entry per distinct C++ type, in the order the first member of each was
    // seen.
    return new ExpectedType((SingleType[])Arrays.copyOf(result, result.length));
  }
  
  /**
   * Skips to the first start tag, which must be <font-family>; otherwise require throws.
   * Attributes are read by index from v82.b. With both an authority and a package it builds a
   * provider description. Otherwise it collects the <font> children, returning null when there are
   * none. Every failure is rethrown unchanged through sneakyThrow.
   */
  public static cr0 parseFontFamily(XmlResourceParser parser, Resources resources) throws IOException, XmlPullParserException {
    try {
      TimeUnit unit = TimeUnit.DAYS;
      int next;
      do {
        next = parser.next();
      } while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT);
      if (next != XmlPullParser.START_TAG)
        throw new XmlPullParserException("No start tag found"); 
      parser.require(XmlPullParser.START_TAG, null, "font-family");
      if (parser.getName().equals("font-family")) {
        TypedArray familyArray = resources.obtainAttributes(Xml.asAttributeSet(parser), v82.b);
        String authority = familyArray.getString(0);
        String providerPackage = familyArray.getString(5);
        String query = familyArray.getString(6);
        String secondaryQuery = familyArray.getString(2);
        int certificatesId = familyArray.getResourceId(1, 0);
        int fetchStrategy = familyArray.getInteger(3, 1);
        int fetchTimeout = familyArray.getInteger(4, 500);
        String systemFontFamily = familyArray.getString(7);
        familyArray.recycle();
        // Both an authority and a provider package are needed for the provider form. Otherwise the
        // element is read as a list of local font files.
        if (authority != null && providerPackage != null) {
          List certificates = readBase64Arrays(resources, certificatesId);
          ArrayList requests = new ArrayList<>();
          // Reads the children up to font-family's end tag. Children other than fallback are
          // skipped whole with skipSubtree.
          while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
              continue; 
            if (parser.getName().equals("fallback")) {
              TypedArray fallbackArray = resources.obtainAttributes(Xml.asAttributeSet(parser), v82.d);
              vq0 request;
              try {
                String fallbackQuery = fallbackArray.getString(0);
                String fallbackName = fallbackArray.getString(1);
                String fallbackSettings = fallbackArray.getString(2);
                // Thrown inside the try, so the catch below still releases the attribute array
                // before the exception leaves.
                if (fallbackQuery == null)
                  throw new XmlPullParserException("query attribute must be set in fallback element"); 
                // Consumes anything nested in fallback up to its own end tag, so the outer loop
                // resumes at the next sibling.
                while (parser.next() != XmlPullParser.END_TAG)
                  skipSubtree(parser); 
                request = new vq0(authority, providerPackage, fallbackQuery, certificates, fallbackName, fallbackSettings);
              } catch (Throwable error) {
                if (fallbackArray != null) {
                  try {
                    if (fallbackArray instanceof AutoCloseable) {
                      ((AutoCloseable)fallbackArray).close();
                    } else if (fallbackArray instanceof ExecutorService) {
                      ExecutorService service = (ExecutorService)fallbackArray;
                      if (service != ForkJoinPool.commonPool()) {
                        boolean terminated = service.isTerminated();
                        if (!terminated) {
                          service.shutdown();
                          boolean interrupted = false;
                          while (!terminated) {
                            try {
                              terminated = service.awaitTermination(1L, unit);
                            } catch (InterruptedException interruptedException) {
                              if (!interrupted) {
                                service.shutdownNow();
                                interrupted = true;
                              } 
                            } 
                          } 
                          if (interrupted)
                            Thread.currentThread().interrupt(); 
                        } 
                      } 
                    } else {
                      fallbackArray.recycle();
                    } 
                  } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                  } 
                } 
                throw error;
              } 
              // Release the attributes the way a Kotlin use() block does
              if (fallbackArray instanceof AutoCloseable) {
                ((AutoCloseable)fallbackArray).close();
              } else if (fallbackArray instanceof ExecutorService) {
                ExecutorService service = (ExecutorService)fallbackArray;
                if (service != ForkJoinPool.commonPool()) {
                  boolean terminated = service.isTerminated();
                  if (!terminated) {
                    service.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                      try {
                        terminated = service.awaitTermination(1L, unit);
                      } catch (InterruptedException interruptedException) {
                        if (!interrupted) {
                          service.shutdownNow();
                          interrupted = true;
                        } 
                      } 
                    } 
                    if (interrupted)
                      Thread.currentThread().interrupt(); 
                  } 
                } 
              } else {
                fallbackArray.recycle();
              } 
              requests.add(request);
              continue;
            } 
            skipSubtree(parser);
          } 
          fr0 providerEntry;
          // Fallback children take priority. The query and secondary query attributes are used
          // only when no fallback was found.
          if (!requests.isEmpty()) {
            providerEntry = new fr0(requests, fetchStrategy, fetchTimeout, systemFontFamily);
          } else {
            if (query == null) {
              // A provider with neither a query nor fallbacks is passed to c0.i with a message,
              // and the method returns null.
              c0.i("The provider font XML requires query attribute or fallback children.");
              return null;
            } 
            requests.add(new vq0(authority, providerPackage, query, certificates, null, null));
            // The secondary query adds a second request with the same authority, package and
            // certificates.
            if (secondaryQuery != null)
              requests.add(new vq0(authority, providerPackage, secondaryQuery, certificates, null, null)); 
            providerEntry = new fr0(requests, fetchStrategy, fetchTimeout, systemFontFamily);
          } 
          return providerEntry;
        } 
        ArrayList fonts = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
          if (parser.getEventType() != XmlPullParser.START_TAG)
            continue; 
          if (parser.getName().equals("font")) {
            TypedArray fontArray = resources.obtainAttributes(Xml.asAttributeSet(parser), v82.c);
            int weightAttr = 8;
            // Each font property has two candidate indices. The higher index is read when it has a
            // value, otherwise the lower one. Defaults are weight 400, italic false and ttc index
            // 0.
            if (!fontArray.hasValue(8))
              weightAttr = 1; 
            int weight = fontArray.getInt(weightAttr, 400);
            // Italic only when the stored value is exactly 1. Any other value, including the
            // default 0, means upright.
            boolean italic = (1 == fontArray.getInt(fontArray.hasValue(6) ? 6 : 2, 0));
            int ttcIndexAttr = 9;
            if (!fontArray.hasValue(9))
              ttcIndexAttr = 3; 
            String variationSettings = fontArray.getString(fontArray.hasValue(7) ? 7 : 4);
            int ttcIndex = fontArray.getInt(ttcIndexAttr, 0);
            int fontAttr;
            if (fontArray.hasValue(5)) {
              fontAttr = 5;
            } else {
              fontAttr = 0;
            } 
            // The same attribute is read both as a resource id and as a string. The id is 0 when
            // the attribute is not a reference.
            int fontResourceId = fontArray.getResourceId(fontAttr, 0);
            String fileName = fontArray.getString(fontAttr);
            fontArray.recycle();
            while (parser.next() != XmlPullParser.END_TAG)
              skipSubtree(parser); 
            fonts.add(new er0(weight, ttcIndex, fontResourceId, fileName, variationSettings, italic));
            continue;
          } 
          skipSubtree(parser);
        } 
        // A font-family with no font children gives null rather than an empty family.
        if (fonts.isEmpty())
          return null; 
        return new dr0((er0[])fonts.toArray(new er0[0]));
      } 
      skipSubtree(parser);
      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    } 
  }
  
  // Writes value as a big-endian 16-bit number at offset
  public static void putShort(byte[] bytes, int offset, int value) {
    // Only the low 16 bits of value are stored. Example: 0x1234 writes 0x12 then 0x34, and 0x12345
    // also writes 0x23, 0x45.
    bytes[offset] = (byte)(value >> 8);
    bytes[offset + 1] = (byte)value;
  }
  
  // Reads the big-endian unsigned 16-bit number at offset
  public static int getShort(int offset, byte[] bytes) {
    // The & 0xFF masks undo sign extension of the signed bytes. Example: {0xFF, 0x01} gives 65281,
    // not a negative number.
    return (bytes[offset] & 0xFF) << 8 | bytes[offset + 1] & 0xFF;
  }
  
  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site, so the compiler demands no throws
    // clause, while the original throwable is thrown unchanged. The RuntimeException return type
    // lets callers write "throw sneakyThrow(x)", which marks the path as ending.
    throw (T)thrown;
  }
}
