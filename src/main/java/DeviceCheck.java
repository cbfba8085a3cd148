/**
 * Waits for the server's answer to a menu or dialog request that a task made.
 */
public final class DeviceCheck {
    // The message count when the wait started.
    private static int startCount;

    /**
     * Starts the wait: the next message from the server is the answer.
     */
    public static void start() {
        startCount = BattleState.packetCount;
    }

    public static void reset() {
        startCount = BattleState.packetCount;
    }

    /**
     * Gives the server up to a second to answer the action just sent.
     */
    public static void awaitReply() {
        start();
        // This polls every 100 ms at most 10 times, so it returns after about a second even with
        // no reply.
        for (int i = 0; i < 10 && !isReady(); i++) {
            Delay.sleep(100L);
        }
    }

    /**
     * The server has answered since the wait started.
     */
    public static boolean isReady() {
        // Any new message counts, not only the answer to the request.
        return BattleState.packetCount != startCount;
    }
}
