package unnamed;

/** How drainInBatches ended: all sent, a batch kept for later, or the server said 401. */
public enum BatchResult {
    EMPTY,
    FAILED,
    UNAUTHORIZED
}
