/**
 * Shared auto-play settings.
 */
public final class BattleState {
    // Target frame time in ms; the canvas loop sleeps the rest of each frame.
    public static long frameDelay = 50L;
    // The "no effects" switch: skip cast animations, freeze mob animation.
    public static boolean paused;
}
