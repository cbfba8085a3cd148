/**
 * Shared auto-play settings.
 */
public final class BattleState {
    // Target frame time in ms; the canvas loop sleeps the rest of each frame.
    public static long frameDelay = 50L;
    // Type of the last message received, for the tasks that wait for a reply.
    public static byte lastPacketType;
    // The "no effects" switch: skip cast animations, freeze mob animation.
    public static boolean paused;

    /**
     * Sees every received message before anything reads it.
     */
    public static void onPacket(byte type, byte[] data) {
        lastPacketType = type;
    }
}
