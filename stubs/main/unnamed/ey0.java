// Stands in for kotlinx.coroutines' Job; q is Job.Key, the context key of a job.
package unnamed;

public interface ey0 {
    Object q = new Object();
}
