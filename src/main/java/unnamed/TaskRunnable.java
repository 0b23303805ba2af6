/*
 * Runs one of many small deferred jobs, chosen by the integer type given at construction. Each job
 * reads its two operands from first and second, with casts that differ per type. Type values other
 * than 0 to 27 fall to the default, which runs first as a Runnable and then releases second as a
 * CompletionLatch. Types 3 and 4 work as a pair across threads: type 3 reads DNS queries from a
 * VPN tunnel and queues each allowed one as a new type 4 task, which resolves it upstream and
 * writes the reply back. Any Throwable leaves run() as-is through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.bridge.queue.MessageQueueThreadImpl;
import com.facebook.react.common.futures.SimpleSettableFuture;
import com.facebook.react.modules.statusbar.StatusBarModule;
import com.facebook.react.runtime.ReactHostImpl;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import expo.modules.blocker.BlockerVpnService;
import expo.modules.webview.DomWebView;
import expo.modules.webview.ScrollToParam;

import io.github.expo.modules.v2.react.ReactJSScheduler;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

public final class TaskRunnable
  implements Runnable
{
  /**
   * Selects the switch branch in run(). first and second must have the classes that branch casts
   * to, or run() throws ClassCastException.
   */
  public final int type;
  
  public final Object first;
  
  public final Object second;
  
  public TaskRunnable(Object first, int type, Object second)
  {
    this.type = type;
    this.first = first;
    this.second = second;
  }
  
  /**
   * Used by type 26. It calls first to get a PendingTask and ties that task's outcome to the
   * TaskCompleter in second. Checking complete and adding the listener happen under the same
   * task.lock; a task that is already complete goes to the listener at once instead of being
   * queued.
   */
  private final void completeCallable()
  {
    Callable callable = (Callable)first;
    TaskCompleter completer = (TaskCompleter)second;
    TaskResultListener callbackListener = new TaskResultListener(completer, 0);
    try {
      PendingTask task = (PendingTask)callable.call();
      synchronized (task.lock)
      {
        if (task.complete) {
          callbackListener.onComplete(task);
        } else {
          task.listeners.add(callbackListener);
        }
        return;
      }
    } catch (CancellationException e) {
      // A CancellationException from call() cancels the completer. Any other Exception fails it
      // with that exception.
      completer.cancel();
    } catch (Exception e) {
      completer.fail(e);
    }
  }
  
  @Override
  public final void run()
  {
    try {
      switch (type) {
        // Notifies a single listener of a single event.
        case 0:
          ((UpdateListener)first).onUpdate((UpdateEvent)second);
          return;
        // Sends the same event to every listener in iteration order. A listener that throws stops
        // delivery to the listeners after it, and the throwable leaves run().
        case 1: {
          UpdateDispatcher dispatcher = (UpdateDispatcher)first;
          UpdateEvent event = (UpdateEvent)second;
          Iterator iterator = dispatcher.listeners.iterator();
          while (iterator.hasNext()) {
            ((UpdateListener)iterator.next()).onUpdate(event);
          }
          return;
        }
        // Runs the task in second, then releases the latch in first. The release happens even when
        // the task throws.
        case 2: {
          CompletionLatch latch = (CompletionLatch)first;
          Runnable task = (Runnable)second;
          try {
            task.run();
          } finally {
            latch.release();
          }
          return;
        }
        // Tunnel reader loop. It reads one packet at a time from the VPN descriptor and answers
        // blocked DNS queries directly. Allowed queries go to the DNS executor.
        case 3: {
          BlockerVpnService service = (BlockerVpnService)first;
          ParcelFileDescriptor tunnelFd = (ParcelFileDescriptor)second;
          FileInputStream stream = new FileInputStream(tunnelFd.getFileDescriptor());
          // The same resolved address is passed to parseQuery with every packet read.
          byte[] dnsAddress = InetAddress.getByName("10.111.222.2").getAddress();
          // One buffer of 32767 bytes is reused for each read, and only the first read bytes are
          // handed to the parser.
          byte[] buffer = new byte[32767];
          try {
            // The loop runs until the thread is interrupted, the stream reports end of input, or a
            // read throws.
            while (!Thread.currentThread().isInterrupted()) {
              int read = stream.read(buffer);
              if (read < 0) {
                return;
              }
              // A zero-length read is skipped without parsing.
              if (read != 0) {
                DnsQueryPacket query = DnsPackets.parseQuery(read, buffer, dnsAddress);
                // Packets that parseQuery rejects get no reply and no logging.
                if (query == null) {
                  continue;
                }
                String domain = query.domain;
                // The session is reloaded for every query. An empty policy never replaces the
                // active one.
                SessionStore session = SessionStore.read(service);
                BlockPolicy policy = session.policy;
                if (!policy.isEmpty() && !policy.equals(service.getPolicy())) {
                  service.applyPolicy(policy);
                }
                if (DomainMatcher.isBlocked(domain, policy, service.getMatchCache(), new DispatchCallback(service, 2, query))) {
                  Log.i("AppBlocker", "Blocked domain: " + domain);
                  // The recorded domain has trailing dots removed and is lowercased, for example
                  // "Ads.Example.COM." becomes "ads.example.com".
                  String loggedDomain = StringUtil.trimEnd(domain, '.').toLowerCase(Locale.ROOT);
                  BlockReporter.record(service, session, "domain", loggedDomain, EventKind.BLOCKED);
                  byte[] response = DnsPackets.buildResponse(3, query.payload);
                  // If no block response can be built, the blocked query gets no reply at all.
                  if (response != null) {
                    service.sendIpPacket(query, response);
                  }
                  continue;
                }
                // allowed queries are forwarded off the tunnel thread
                Executor executor = service.getDnsExecutor();
                // Without an executor the allowed query is dropped and never answered.
                if (executor != null) {
                  executor.execute(new TaskRunnable(service, 4, query));
                }
              }
            }
          } catch (IOException e) {
            // Read errors are logged only while the service still reports a tunnel descriptor.
            if (service.getTunnelDescriptor() != null) {
              Log.e("AppBlocker", "Tunnel read failed", e);
            }
          }
          return;
        }
        // Forwards one allowed query to an upstream DNS server and writes the answer back through
        // the tunnel, falling back to a locally built reply.
        case 4: {
          BlockerVpnService service = (BlockerVpnService)first;
          DnsQueryPacket query = (DnsQueryPacket)second;
          byte[] payload = query.payload;
          ConnectivityManager connectivityManager = service.getSystemService(ConnectivityManager.class);
          Network[] allNetworks = connectivityManager.getAllNetworks();
          // first DNS server of a non-VPN network with internet access
          InetAddress dnsServer = null;
          // Networks are checked in the order getAllNetworks returns them, and dnsServer is reset
          // for each one, so the first network that qualifies wins.
          for (Network network : allNetworks) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            LinkProperties linkProperties;
            List<InetAddress> dnsServers;
            // A network qualifies only if it is not a VPN, has internet capability, and reports
            // link properties with a DNS server list.
            if (capabilities != null && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && (linkProperties = connectivityManager.getLinkProperties(network)) != null
                && (dnsServers = linkProperties.getDnsServers()) != null) {
              dnsServer = (InetAddress)Lists.firstOrNull(dnsServers);
            } else {
              dnsServer = null;
            }
            if (dnsServer != null) {
              break;
            }
          }
          byte[] response = null;
          if (dnsServer != null) {
            try (DatagramSocket socket = new DatagramSocket()) {
              // VpnService.protect keeps this socket's traffic out of the VPN, so the forwarded
              // query does not loop back into the tunnel.
              service.protect(socket);
              // receive waits at most 5000 ms. A timeout throws SocketTimeoutException, an
              // IOException, which leads to the fallback reply.
              socket.setSoTimeout(5000);
              // The query payload is sent unchanged to UDP port 53 of the chosen server.
              socket.send(new DatagramPacket(payload, payload.length, dnsServer, 53));
              byte[] replyBuffer = new byte[32767];
              DatagramPacket reply = new DatagramPacket(replyBuffer, 32767);
              socket.receive(reply);
              // Only the bytes actually received are kept; a 120-byte reply becomes a 120-byte
              // array.
              response = Arrays.copyOf(replyBuffer, reply.getLength());
            } catch (IOException e) {
              // falls back to a locally built response below
            }
          }
          // This path is used when no server was found or the exchange failed.
          if (response == null) {
            response = DnsPackets.buildResponse(2, payload);
            if (response == null) {
              // If no fallback can be built either, the query gets no reply.
              return;
            }
          }
          service.sendIpPacket(query, response);
          return;
        }
        // Cancels the work whose UUID is in second, passing its string form.
        case 5: {
          WorkState workState = (WorkState)first;
          String id = ((UUID)second).toString();
          WorkOps.cancelById(workState, id);
          return;
        }
        // Sets the provider's delegate once. The pending handler is taken and cleared under the
        // provider lock but called after the lock is released, with the new value. A second call,
        // when the delegate is no longer EMPTY_DELEGATE, goes to PendingHandler.fail.
        case 6: {
          DeferredProvider provider = (DeferredProvider)first;
          ValueProvider value = (ValueProvider)second;
          if (provider.delegate == DeferredProvider.EMPTY_DELEGATE) {
            PendingHandler handler;
            synchronized (provider) {
              handler = provider.handler;
              provider.handler = null;
              provider.delegate = value;
            }
            handler.handle(value);
          } else {
            PendingHandler.fail("provide() can be called only once.");
          }
          return;
        }
        // Before the value set exists, the provider is queued in pendingProviders; afterwards its
        // value is fetched and added at once. Both paths run under the set provider's lock.
        case 7: {
          LazySetProvider setProvider = (LazySetProvider)first;
          ValueProvider value = (ValueProvider)second;
          synchronized (setProvider) {
            if (setProvider.values == null) {
              setProvider.pendingProviders.add(value);
            } else {
              setProvider.values.add(value.get());
            }
          }
          return;
        }
        // Completes each pending match with the same context value. A match completes with
        // MatchFound carrying the matcher's result, or with NoMatch when the value does not match.
        case 8: {
          Iterable pendingMatches = (List)first;
          MatchContext context = (MatchContext)second;
          for (PendingMatch match : (Iterable<PendingMatch>)pendingMatches) {
            Object value = context.value;
            ValueMatcher matcher = match.matcher;
            MatchResult result = matcher.matches(value) ? new MatchFound(matcher.result()) : NoMatch.INSTANCE;
            DeferredResult deferred = match.deferred;
            deferred.complete(result);
          }
          return;
        }
        // Sets the current thread's priority, and its StrictMode policy when one is given, before
        // running the task. Both settings remain on the thread after the task returns.
        case 9: {
          PriorityThreadFactory factory = (PriorityThreadFactory)first;
          Runnable task = (Runnable)second;
          android.os.Process.setThreadPriority(factory.priority);
          StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
          if (threadPolicy != null) {
            StrictMode.setThreadPolicy(threadPolicy);
          }
          task.run();
          return;
        }
        // Completes the future with the callable's result, or with the exception it throws.
        case 10: {
          Callable callable = (Callable)first;
          SettableFutureBase future = (CallableFuture)((FutureHolder)second).future;
          try {
            future.set(callable.call());
          } catch (Exception e) {
            future.setException(e);
          }
          return;
        }
        // Applies a scroll request to a DomWebView.
        case 11:
          DomWebView.applyScrollTo((ScrollToParam)first, (DomWebView)second);
          return;
        // Hands the intent to its handler.
        case 12:
          ((IntentHandler)first).handleIntent((Intent)second);
          return;
        // Fetches the messaging token with a blocking call and stores it in the result source. A
        // failure is set on the source's task instead.
        case 13: {
          FirebaseMessaging messaging = (FirebaseMessaging)first;
          ResultSource source = (ResultSource)second;
          try {
            source.setResult(messaging.blockingGetToken());
          } catch (Exception e) {
            source.task.setException(e);
          }
          return;
        }
        // Resumes the continuation with Unit through the given dispatcher, without dispatching.
        case 14:
          ((ContinuationHandle)first).resumeUndispatched((DispatcherHandle)second, Unit.INSTANCE);
          return;
        // Same as type 13, but the token comes from a TokenSource.
        case 15: {
          TokenSource tokenSource = (TokenSource)first;
          ResultSource source = (ResultSource)second;
          try {
            source.setResult(tokenSource.getToken());
          } catch (Exception e) {
            source.task.setException(e);
          }
          return;
        }
        case 16: {
          JobService service = (JobInfoSchedulerService)first;
          JobParameters parameters = (JobParameters)second;
          // Passing false to jobFinished reports the job as done and does not ask for a
          // reschedule.
          service.jobFinished(parameters, false);
          return;
        }
        case 17: {
          AtomicReference errorRef = (AtomicReference)first;
          CountDownLatch latch = (CountDownLatch)second;
          // The error is built before the loop, so each attempt tries to store the same instance.
          IllegalStateException error = new IllegalStateException("JavaScript heap work was cancelled before it could run.");
          // keeps an error that was already recorded
          while (!errorRef.compareAndSet(null, error) && errorRef.get() == null) {}
          // The latch is counted down only after the reference is settled, so a thread waiting on
          // it finds an error in errorRef.
          latch.countDown();
          return;
        }
        // Runs the callable and completes the settable future through MessageQueueThreadImpl.
        case 18:
          MessageQueueThreadImpl.runCallable((SimpleSettableFuture)first, (Callable)second);
          return;
        // Passes the event to the sink.
        case 19:
          ((EventSink)first).accept((SinkEvent)second);
          return;
        case 20: {
          StreamEventBus bus = (StreamEventBus)first;
          StreamEvent event = (StreamEvent)second;
          ArrayList listeners;
          synchronized (bus.lock) {
            // Listeners are copied under the bus lock and notified after the lock is released.
            // Changes to the list during notification therefore do not affect this delivery.
            listeners = new ArrayList<>(bus.listeners);
          }
          for (StreamListener listener : (ArrayList<StreamListener>)listeners) {
            listener.onEvent(event, false);
          }
          return;
        }
        case 21: {
          ReactHostImpl host = (ReactHostImpl)first;
          PendingTask task = (PendingTask)second;
          Exception exception = task.getException();
          // The host's exception handler receives the task's failure; a task with no exception
          // goes to PendingHandler.fail.
          if (exception != null) {
            host.handleHostException(exception);
          } else {
            PendingHandler.fail("Required value was null.");
          }
          return;
        }
        case 22: {
          ReactContextLoader loader = (ReactContextLoader)first;
          ContextInitParams initParams = (ContextInitParams)second;
          ReactMarker.logMarker(ReactMarkerConstants.REACT_CONTEXT_THREAD_END);
          // Blocks while the loader is paused and re-checks after every wake-up. Interrupts are
          // swallowed and the wait resumes.
          synchronized (loader.pauseLock) {
            while (loader.paused) {
              try {
                loader.pauseLock.wait();
              } catch (InterruptedException e) {}
            }
          }
          loader.creatingContext = true;
          try {
            // Context creation runs at display thread priority, and that priority stays on the
            // thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
            ReactMarker.logMarker(ReactMarkerConstants.VM_INIT);
            ((JavaScriptExecutorFactory)initParams.executorFactory).create();
            throw new UnsupportedOperationException("ReactInstanceManager.createReactContext is unsupported. CatalystInstanceImpl has been removed.");
          } catch (Exception e) {
            loader.creatingContext = false;
            loader.pendingContext = null;
            ExceptionHandlerHolder handlerHolder = loader.exceptionHandlerHolder;
            handlerHolder.handler.handleException(e);
            return;
          }
        }
        // Runs the task through the scheduler.
        case 23:
          ReactJSScheduler.runTask((Runnable)first, (ReactJSScheduler)second);
          return;
        // Delivers the loaded typeface to its target.
        case 24:
          ((FontCallbackTarget)first).onTypefaceLoaded((Typeface)second);
          return;
        // Applies the status bar style given as a string to the activity.
        case 25:
          StatusBarModule.applyStyle((Activity)first, (String)second);
          return;
        // Runs completeCallable with this task's operands.
        case 26:
          completeCallable();
          return;
        // Registers the entry in the holder's registry, with 3 as the second argument.
        case 27: {
          RegistryHolder holder = (RegistryHolder)first;
          RegistryEntry entry = (RegistryEntry)second;
          holder.registry.register(entry, 3);
          return;
        }
        // Same as type 2, but with the operands swapped: the task is in first and the latch is in
        // second.
        default: {
          Runnable task = (Runnable)first;
          CompletionLatch latch = (CompletionLatch)second;
          try {
            task.run();
          } finally {
            latch.release();
          }
          return;
        }
      }
    } catch (Throwable t) {
      // Errors, runtime exceptions and checked exceptions all leave run() as the same object,
      // without wrapping.
      throw sneakyThrow(t);
    }
  }
  
  // rethrows checked exceptions from run() unchanged
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T resolves to RuntimeException at the call site, so a checked exception passes the throws
    // check. The method never returns normally.
    throw (T)thrown;
  }
}
