/**
 * Fixed places of the auto-play tasks.
 */
public final class Constants {
    // The map and zone to flee to: the town.
    public static int HOME_X = 1;
    public static int HOME_Y = 0;
}
