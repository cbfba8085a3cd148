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
    // Body-part sets by part id. The part art is missing, so each set is a blank one whose
    // frames all stand at the part's origin.
    public static SlotArray[] slotArrays = new SlotArray[30];
    // The centred popup panel of the boot screens.
    public static int x;
    public static int y;
    public static int width;
    public static int height;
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

    static {
        for (int i = 0; i < slotArrays.length; i++) {
            slotArrays[i] = new SlotArray(1);
            for (int k = 0; k < slotArrays[i].slots.length; k++) {
                slotArrays[i].slots[k] = new SlotInfo();
            }
        }
    }

    public static void setSize(int w, int h) {
        width = w;
        height = h;
    }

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
     * The map itself comes with the in-game world; until then the screen shows where the
     * player stands.
     */
    public void paint(ScaledGraphics g) {
        Game.clearScreen(g);
        Char player = Char.getInstance();
        Fonts.regular.drawString(g, player.label + " (" + GameState.currentState + "/" + GameState.zoneId + ")", Game.centerX, Game.centerY, 2);
        super.paint(g);
    }

    /**
     * Commands of buttons that have no listener of their own.
     */
    public void dispatchEvent(int commandId, Object data) {
        Game.mainListener.handleEvent(commandId, data);
    }
}
