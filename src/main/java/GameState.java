/**
 * The current map and zone, and map properties.
 */
public final class GameState {
    // The map is ending; mobs stop moving.
    public static boolean ended;
    // The current map id and zone.
    public static int currentState;
    public static int zoneId;
}
