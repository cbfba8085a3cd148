/**
 * Settings of the arena tasks.
 */
public final class Config {
    // Save and close in the arena once the match is over.
    public static boolean fastMode;
    // The arena's waiting map and zone.
    public static int readyState = 2;
    public static int readySubState = 0;
}
