/**
 * The current map and zone, and map properties.
 */
public final class GameState {
    // The map is ending; mobs stop moving.
    public static boolean ended;
    // Replaces the banner text while set.
    public static String overrideText;
    // The current map id and zone.
    public static int currentMapId;
    public static int zoneId;
    // The map's width in pixels and its number of zones.
    public static int maxX;
    public static int zoneCount;
    // The map's exits: {x, y, width, height, target map} in pixels.
    public static int[][] exits = new int[0][];

    /**
     * The map has no zones that matter: it is the current map and has one zone.
     */
    public static boolean isSingleZoneMap(int map) {
        // A map other than the current one never counts, whatever its zone count.
        return map == currentMapId && zoneCount <= 1;
    }

    /**
     * The zone is changing: its mobs are not known until it arrives.
     */
    public static void startLoading() {
        // This swaps in a new vector rather than clearing the old one, so anyone still holding the
        // old one keeps its contents.
        World.mobs = new SyncVector();
    }

    public static String getMapName(int map) {
        return "Map " + map;
    }

    /**
     * The town, map 1, is the safe map.
     */
    public static boolean isSafeMap(int map) {
        return map == 1;
    }
}
