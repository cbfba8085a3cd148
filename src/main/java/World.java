import javax.microedition.lcdui.Image;

/**
 * The in-game screen and the static state of the map and of the shared screen images.
 */
public final class World extends GameScreen {
    private static World instance;

    // Shared images; their art is missing, so they start as blank placeholders of the sizes the
    // drawing code cuts from them.
    public static Image barImage = Game.blankImage(29, 162);
    public static Image softKeyImage = Game.blankImage(70, 24);
    public static Image softKeyActiveImage = Game.blankImage(70, 24);
    public static Image normalIcon = Game.blankImage(72, 22);
    public static Image selectedIcon = Game.blankImage(72, 22);

    // The boot-screen background: shown while enabled, scrolled one step a frame.
    public static boolean backgroundEnabled;
    public static int scrollOffset;
    public static int viewHeight;
    public static Object loadedObject;
    // Item option templates by id.
    public static BookInfo[] bookInfos = new BookInfo[0];
    // Characters and mobs on the map; a dead mob removes itself from mobs.
    public static SyncVector chars = new SyncVector();
    public static SyncVector mobs = new SyncVector();
    // Effect animations by id.
    public static Path[] sprites = new Path[0];
    // The camera window in map pixels.
    public static int clipX;
    public static int clipY;
    public static int clipWidth;
    public static int clipHeight;
    // Map bounds in tiles.
    public static int bottomEdge;
    public static int leftEdge;
    public static int rightEdge;
    // Heavy-hit flash on the player: its strength and how many frames it lasts.
    public static int playerHit;
    public static int playerHitDelay;
    // Missile sheet (31x23 cells) and trail strips; missing art, blank placeholders.
    public static Image effectImage = Game.blankImage(31, 23 * 8);
    public static Image spriteA = Game.blankImage(3, 3 * 8);
    public static Image spriteB = Game.blankImage(20, 20 * 8);
    public static Image spriteC = Game.blankImage(14, 15 * 8);
    public static Image spriteD = Game.blankImage(8, 8 * 8);
    public static Image spriteE = Game.blankImage(8, 8 * 8);
    public static Image spriteF = Game.blankImage(14, 14 * 8);

    public static World getInstance() {
        if (instance == null) {
            instance = new World();
        }
        return instance;
    }

    public static void setEnabled(boolean on) {
        backgroundEnabled = on;
    }

    /**
     * Commands of buttons that have no listener of their own.
     */
    public void dispatchEvent(int commandId, Object data) {
        Game.mainListener.handleEvent(commandId, data);
    }
}
