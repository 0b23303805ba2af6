/*
 * Exercises TaskRunnable, which takes two objects and an int that selects what run() does with
 * them. Each test feeds one or two selector values and checks the objects afterwards. The run
 * helper builds and runs a TaskRunnable on the calling thread, so its effects can be checked as
 * soon as it returns. The cause helper unwraps the ExecutionException that a failed future gives
 * from get.
 */
package unnamed;

import static org.junit.Assert.*;

import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest
{
  private static void run(Object first, int type, Object second)
  {
    new TaskRunnable(first, type, second).run();
  }

  private static Object cause(java.util.concurrent.Future<?> future)
  {
    return assertThrows(ExecutionException.class, future::get).getCause();
  }

  @Test
  public void latchIsReleasedWhenTheTaskThrows()
  {
    Runnable failing = () -> { throw new IllegalStateException("x"); };
    CompletionLatch latch = new CompletionLatch();
    // With selector 2 the latch comes first, with 99 it comes second; in both the task's exception
    // leaves run() and the latch has still reached zero.
    assertThrows(IllegalStateException.class, () -> run(latch, 2, failing));
    assertEquals(0, latch.getCount());
    CompletionLatch other = new CompletionLatch();
    assertThrows(IllegalStateException.class, () -> run(failing, 99, other));
    assertEquals(0, other.getCount());
  }

  @Test
  public void providersAreGivenOnceOrQueuedUntilValuesExist()
  {
    List<ValueProvider> handled = new ArrayList<>();
    DeferredProvider provider = new DeferredProvider(new PendingHandler() {
      @Override
      public void handle(ValueProvider given) { handled.add(given); }
    });
    ValueProvider value = () -> "a";
    // Selector 6 sets the delegate, hands the provider to the handler and clears the handler; a
    // second provider then throws and the first stays.
    run(provider, 6, value);
    assertSame(value, provider.delegate);
    assertEquals(List.of(value), handled);
    assertNull(provider.handler);
    assertThrows(IllegalStateException.class, () -> run(provider, 6, (ValueProvider)() -> "b"));
    assertSame(value, provider.delegate);

    LazySetProvider set = new LazySetProvider();
    // With values still null, selector 7 queues the provider; once values is a set, the new
    // provider's value b is added and the queue stays at one.
    run(set, 7, value);
    assertEquals(Set.of(value), set.pendingProviders);
    set.values = new HashSet<>();
    run(set, 7, (ValueProvider)() -> "b");
    assertEquals(Set.of("b"), set.values);
    assertEquals(1, set.pendingProviders.size());
  }

  private static PendingMatch divisibleBy(int divisor)
  {
    return new PendingMatch(new ValueMatcher() {
      public boolean matches(Object value) { return (Integer)value % divisor == 0; }
      public Object result() { return "by " + divisor; }
    });
  }

  @Test
  public void everyPendingMatchIsCompleted() throws Exception
  {
    PendingMatch two = divisibleBy(2), three = divisibleBy(3);
    // With context 4, the divisible-by-2 match completes with MatchFound by 2 and the
    // divisible-by-3 one with NoMatch, so no pending match is left open.
    run(List.of(two, three), 8, new MatchContext(4));
    assertEquals("by 2", ((MatchFound)two.deferred.get()).result);
    assertSame(NoMatch.INSTANCE, three.deferred.get());
  }

  @Test
  public void futureGetsTheValueOrTheException() throws Exception
  {
    CallableFuture ok = new CallableFuture();
    // Selector 10 puts the callable's value, or the exception it throws, into the held future.
    run((Callable<Object>)() -> "v", 10, new FutureHolder(ok));
    assertEquals("v", ok.get());
    Exception error = new Exception("x");
    CallableFuture bad = new CallableFuture();
    run((Callable<Object>)() -> { throw error; }, 10, new FutureHolder(bad));
    assertSame(error, cause(bad));
  }

  @Test
  public void tokenGoesToTheResultSourceOrItsException()
  {
    FirebaseMessaging messaging = new FirebaseMessaging();
    ResultSource failed = new ResultSource();
    // With no token set, the result source's task ends with an IOException; once token is t1, the
    // task holds t1 and no exception.
    run(messaging, 13, failed);
    assertTrue(failed.task.getException() instanceof IOException);
    messaging.token = "t1";
    ResultSource source = new ResultSource();
    run(messaging, 13, source);
    assertEquals("t1", source.task.result);
    assertNull(source.task.getException());
  }

  @Test
  public void cancelledHeapWorkKeepsAnEarlierError()
  {
    AtomicReference<Object> ref = new AtomicReference<>();
    CountDownLatch latch = new CountDownLatch(1);
    // Selector 17 stores an IllegalStateException in an empty reference and counts the latch down;
    // an error already in the reference is kept.
    run(ref, 17, latch);
    assertTrue(ref.get() instanceof IllegalStateException);
    assertEquals(0, latch.getCount());
    Exception earlier = new Exception("earlier");
    ref.set(earlier);
    run(ref, 17, new CountDownLatch(1));
    assertSame(earlier, ref.get());
  }

  @Test
  public void listenersMayChangeTheBusDuringDispatch()
  {
    StreamEventBus bus = new StreamEventBus();
    List<String> calls = new ArrayList<>();
    // This listener adds another during dispatch; the added one is not called for the current
    // event, and the event goes out with replay false.
    bus.listeners.add((event, replay) -> {
      calls.add(event.value + ":" + replay);
      bus.listeners.add((e, r) -> calls.add("late"));
    });
    run(bus, 20, new StreamEvent("x"));
    assertEquals(List.of("x:false"), calls);
    assertEquals(2, bus.listeners.size());
  }

  @Test
  public void contextLoaderWaitsWhilePausedThenReportsTheFailure() throws Exception
  {
    List<Exception> handled = new ArrayList<>();
    ReactContextLoader loader = new ReactContextLoader(new ExceptionHandlerHolder(handled::add));
    loader.paused = true;
    loader.pendingContext = "old";
    List<String> created = new ArrayList<>();
    JavaScriptExecutorFactory factory = () -> created.add("executor");
    Thread thread = new Thread(() -> run(loader, 22, new ContextInitParams(factory)));
    thread.start();
    // Polls until the loader thread waits on the paused loader, before any executor is made.
    while (thread.isAlive() && thread.getState() != Thread.State.WAITING) {
      Thread.sleep(5);
    }
    assertTrue(created.isEmpty());
    // Clearing paused and notifying under pauseLock wakes the waiting thread, which then calls the
    // factory once and passes an UnsupportedOperationException to the handler, leaving
    // creatingContext false and pendingContext null.
    synchronized (loader.pauseLock) {
      loader.paused = false;
      loader.pauseLock.notifyAll();
    }
    thread.join(5000);
    assertEquals(List.of("executor"), created);
    assertTrue(handled.get(0) instanceof UnsupportedOperationException);
    assertFalse(loader.creatingContext);
    assertNull(loader.pendingContext);
  }

  @Test
  public void callableTaskCompletesFailsOrCancelsTheCompleter() throws Exception
  {
    PendingTask done = new PendingTask();
    // Selector 26 calls the callable for a PendingTask and mirrors it into the completer: a
    // finished task's result at once, a later exception when it arrives, a CancellationException
    // as cancellation and any other exception as failure.
    done.setResult("r");
    TaskCompleter completer = new TaskCompleter();
    run((Callable<Object>)() -> done, 26, completer);
    assertEquals("r", completer.get());

    PendingTask later = new PendingTask();
    TaskCompleter waiting = new TaskCompleter();
    run((Callable<Object>)() -> later, 26, waiting);
    assertFalse(waiting.isDone());
    Exception error = new Exception("x");
    later.setException(error);
    assertSame(error, cause(waiting));

    TaskCompleter cancelled = new TaskCompleter();
    run((Callable<Object>)() -> { throw new CancellationException(); }, 26, cancelled);
    assertTrue(cancelled.isCancelled());
    TaskCompleter failed = new TaskCompleter();
    run((Callable<Object>)() -> { throw error; }, 26, failed);
    assertSame(error, cause(failed));
  }
}
