/**
 * Shared auto-play settings.
 */
public final class BattleState {
    // Target frame time in ms; the canvas loop sleeps the rest of each frame.
    public static long frameDelay = 50L;
}
