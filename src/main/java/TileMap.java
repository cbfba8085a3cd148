/**
 * The tile flags of the current map, one int per 24-pixel tile, row by row. Bit 2 marks ground.
 */
public final class TileMap {
    public static final int TILE_SIZE = 24;
    public static int[] tiles = new int[0];
    public static int columns;
    public static int rows;
    // y offset of effects drawn on the ground.
    public static int groundOffset;

    /**
     * The flags of the tile under pixel (px, py); 0 outside the map.
     */
    public static int tileAt(int px, int py) {
        // Negative pixels are rejected first because integer division truncates toward zero: px
        // -10 would otherwise give column 0.
        if (px < 0 || py < 0) {
            return 0;
        }
        int col = px / TILE_SIZE;
        int row = py / TILE_SIZE;
        // The length test also covers a tiles array shorter than columns * rows.
        if (col >= columns || row >= rows || row * columns + col >= tiles.length) {
            return 0;
        }
        return tiles[row * columns + col];
    }

    public static boolean hasFlags(int x, int y, int flag) {
        // True only if every bit of flag is set. A flag of 0 is always true.
        return (tileAt(x, y) & flag) == flag;
    }

    /**
     * Snaps y onto the top of the tile it lies in.
     */
    public static int clampY(int y) {
        // Example: y 50 gives 48 and y 48 stays 48. Negative y truncates toward zero, so -5 gives
        // 0.
        return y / TILE_SIZE * TILE_SIZE;
    }
}
