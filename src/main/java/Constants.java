/**
 * Fixed places of the auto-play tasks.
 */
public final class Constants {
    // The map and zone to flee to: the town.
    public static int HOME_X = 1;
    public static int HOME_Y = 0;
    // The arena map and zone, and the friends' names (comma-separated).
    public static int ARENA_X = 2;
    public static int ARENA_Y = 0;
    public static String NAMES_LIST = "";
}
