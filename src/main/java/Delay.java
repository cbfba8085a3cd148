/**
 * Sleeps the calling thread.
 */
public final class Delay {
    public static void sleep(long ms) {
        try {
            // An interrupt ends the sleep early, and the thread's interrupt status is left
            // cleared.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // woken early
        }
    }
}
