import javax.microedition.lcdui.Image;

/**
 * The in-game screen and the static state of the map and of the shared screen images.
 */
public final class World extends GameScreen implements Drawable {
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
    // NPCs and the items lying on the map.
    public static SyncVector tiles = new SyncVector();
    public static SyncVector groundItems = new SyncVector();
    // Path mode, cleared when the joystick picks a direction; ready hides the top banner.
    public static int pathFlag;
    public static boolean ready;
    private static byte selectedKind = -1;
    // The player's walk step and jump speed in pixels a frame.
    private static final int STEP = 4;
    private static final int JUMP = 14;
    private final TargetPointer joystick = new TargetPointer();
    private boolean steering;
    // The position last sent to the server.
    private int sentX;
    private int sentY;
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

    public static synchronized World getInstance() {
        if (instance == null) {
            instance = new World();
        }
        return instance;
    }

    public static void setEnabled(boolean on) {
        backgroundEnabled = on;
    }

    /**
     * The zone soft key steps to the next zone of the map.
     */
    private World() {
        super.rightAction = new UiElement(Messages.zoneLabel, this, 1, null);
    }

    /**
     * One frame in the map: the joystick, the player's walk and jump, the mobs, the NPCs and the
     * camera. The joystick runs while the pointer is down and once after it lifts, so keys held
     * meanwhile keep their direction flags.
     */
    public final void hide() {
        if (Game.pointerDown || steering) {
            joystick.update();
            steering = Game.pointerDown;
        }
        Char player = Char.getInstance();
        int oldX = player.posX;
        int oldY = player.posY;
        if (Game.blockedDirs[4] || Game.blockedDirs[1]) {
            player.posX -= STEP;
            player.direction = -1;
        }
        if (Game.blockedDirs[6] || Game.blockedDirs[3]) {
            player.posX += STEP;
            player.direction = 1;
        }
        if ((Game.blockedDirs[2] || Game.blockedDirs[1] || Game.blockedDirs[3]) && player.fallSpeed == 0) {
            player.fallSpeed = -JUMP;
        }
        player.update();
        player.posX = Math.max(0, Math.min(player.posX, GameState.maxX - 1));
        if (player.posX != oldX || player.posY != oldY) {
            for (int i = Game.trail.length - 1; i > 0; i--) {
                Game.trail[i].x = Game.trail[i - 1].x;
                Game.trail[i].y = Game.trail[i - 1].y;
            }
            Game.trail[0].x = (short) player.posX;
            Game.trail[0].y = (short) player.posY;
        }
        // The position goes to the server every fourth frame while moving, and once it stops.
        if ((player.posX != sentX || player.posY != sentY) && (Game.tickCount % 4 == 0 || player.posX == oldX && player.posY == oldY)) {
            sentX = player.posX;
            sentY = player.posY;
            ActionSender.getInstance().sendRefresh();
        }
        SyncVector list = mobs;
        for (int i = list.size() - 1; i >= 0; i--) {
            ((ActorController) list.elementAt(i)).updateC();
        }
        list = tiles;
        for (int i = 0; i < list.size(); i++) {
            ((AnimatedTile) list.elementAt(i)).update();
        }
        updateCamera();
    }

    /**
     * Keeps the camera window on the player, inside the map.
     */
    public static void updateCamera() {
        Char player = Char.getInstance();
        clipWidth = Game.screenWidth;
        clipHeight = Game.screenHeight;
        clipX = Math.max(0, Math.min(player.posX - clipWidth / 2, GameState.maxX - clipWidth));
        clipY = Math.max(0, Math.min(player.posY - clipHeight / 2, TileMap.rows * TileMap.TILE_SIZE - clipHeight));
    }

    /**
     * The map seen through the camera: the ground tiles and exits, the ground items, the NPCs,
     * the mobs, the characters and the player (their art is missing, so they are plain blocks and
     * frames); then the banner and the soft keys.
     */
    public void paint(ScaledGraphics g) {
        Game.clearScreen(g);
        g.translate(-clipX, -clipY);
        g.setColor(0x336633);
        for (int row = clipY / TileMap.TILE_SIZE; row < TileMap.rows && row * TileMap.TILE_SIZE < clipY + clipHeight; row++) {
            for (int col = clipX / TileMap.TILE_SIZE; col < TileMap.columns && col * TileMap.TILE_SIZE < clipX + clipWidth; col++) {
                if ((TileMap.tiles[row * TileMap.columns + col] & 2) != 0) {
                    g.fillScaledRect(col * TileMap.TILE_SIZE, row * TileMap.TILE_SIZE, TileMap.TILE_SIZE, TileMap.TILE_SIZE);
                }
            }
        }
        g.setColor(0x6666FF);
        for (int i = 0; i < GameState.exits.length; i++) {
            g.drawScaledRect(GameState.exits[i][0], GameState.exits[i][1], GameState.exits[i][2] - 1, GameState.exits[i][3] - 1);
        }
        SyncVector list = groundItems;
        g.setColor(0xFFFF00);
        for (int i = 0; i < list.size(); i++) {
            Sprite item = (Sprite) list.elementAt(i);
            g.drawScaledRect(item.x - 4, item.y - 8, 8, 8);
        }
        list = tiles;
        for (int i = 0; i < list.size(); i++) {
            ((AnimatedTile) list.elementAt(i)).paint(g);
        }
        list = mobs;
        g.setColor(0xFF6666);
        for (int i = 0; i < list.size(); i++) {
            ActorController mob = (ActorController) list.elementAt(i);
            // the mob art is missing: a blank frame of the mob's size stands for its body
            if (mob.isDone()) {
                g.drawScaledRect(mob.posX - mob.halfWidth / 2, mob.posY - mob.height, mob.halfWidth, mob.height);
            }
            mob.paintMob(g);
        }
        list = chars;
        for (int i = 0; i < list.size(); i++) {
            ((Char) list.elementAt(i)).paint(g);
        }
        Char.getInstance().paint(g);
        g.translate(clipX, clipY);
        TargetPointer.draw(g);
        super.paint(g);
    }

    /**
     * The zone soft key.
     */
    public final void handleEvent(int commandId, Object data) {
        ActionSender.getInstance().changeZone((GameState.zoneId + 1) % GameState.zoneCount, -1);
    }

    /**
     * Commands of buttons that have no listener of their own.
     */
    public void dispatchEvent(int commandId, Object data) {
        Game.mainListener.handleEvent(commandId, data);
    }

    /**
     * A character on the map by its id, or null.
     */
    public static Char getChar(int charId) {
        SyncVector list = chars;
        for (int i = 0; i < list.size(); i++) {
            if (((Char) list.elementAt(i)).facing2 == charId) {
                return (Char) list.elementAt(i);
            }
        }
        return null;
    }

    /**
     * A notice on the ticker.
     */
    public static void showMessage(String text) {
        MessageQueue.enqueue(text);
    }

    /**
     * The NPC kind that the current quest points to; no quest data reaches the client yet, so
     * no kind is selected.
     */
    public static void refreshSelection() {
        selectedKind = -1;
    }

    public static byte getSelectedKind() {
        return selectedKind;
    }
}
