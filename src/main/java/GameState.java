/**
 * The current map and zone, and map properties.
 */
public final class GameState {
    // The map is ending; mobs stop moving.
    public static boolean ended;
}
