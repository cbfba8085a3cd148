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
