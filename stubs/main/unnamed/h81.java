// Stands in for kotlinx.coroutines' JobImpl: a context element under ey0.q; g(cause) cancels the kotlinx job it wraps.
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

public final class h81 extends iy implements ey0 {
    public final CompletableJob job = JobKt.Job(null);

    public h81() {
        elements.put(q, this);
    }

    public void g(CancellationException cause) {
        job.cancel(cause);
    }
}
