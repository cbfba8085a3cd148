/**
 * Fixed places of the auto-play tasks.
 */
public final class Constants {
    // The map and zone to flee to: the town.
    public static int HOME_MAP = 1;
    /**
     * These are not final, so they can be changed while running.
     */
    public static int HOME_ZONE = 0;
    // The arena map and zone, and the friends' names (comma-separated).
    public static int ARENA_MAP = 2;
    public static int ARENA_ZONE = 0;
    public static String NAMES_LIST = "";
}
