import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The static hub: screen size, input state, the current screen and dialog, the frame counter.
 * It is the one implementation of Renderer, installed with GameCanvas.setScene, and the listener
 * of the commands that no screen handles (mainListener).
 */
public final class Game extends Renderer implements Drawable {
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static boolean portrait;
    public static boolean touchScreen;
    public static boolean decoratedUi;
    // The plain skin (a 20-px ticker banner) and the top bar (the ticker sits 16 px lower).
    public static boolean compactUi;
    public static boolean showTopBar;
    // Option: the map's decoration images are not drawn.
    public static boolean hideImages;
    public static Image[] frameImages;
    public static int frameCornerWidth;
    public static int frameCornerHeight;

    public static GameScreen currentScreen;
    // The open dialog (an ActorGroup), or null.
    public static Object activeDialog;
    public static GameMenu overlay = new GameMenu();
    public static Object savedScreen;
    public static int state;
    public static GameScreen languageScreen;
    public static GameScreen titleScreen;
    public static Drawable mainListener;

    // Per-frame key latches and held keys by index: 2 up, 8 down, 4 left, 6 right, 5 fire,
    // 12 left soft key, 13 right soft key; the number keys 0-9 latch their own index.
    public static boolean[] pressed = new boolean[14];
    public static boolean[] heldKeys = new boolean[14];
    public static boolean pointerDown;
    public static boolean pointerPressed;
    public static boolean pointerHeld;
    public static boolean actionPending;
    public static boolean scrollRequested;
    public static int pointerX;
    public static int pointerY;
    // Where the touch started; touchHeld marks a touch that another control owns.
    public static int touchX;
    public static int touchY;
    public static boolean touchHeld;
    // The player's last positions, newest first, for the joystick's path test.
    public static ItemSlot[] trail = { new ItemSlot(null, (short) 0, (short) 0), new ItemSlot(null, (short) 0, (short) 0), new ItemSlot(null, (short) 0, (short) 0) };
    public static int tickCount;
    public static boolean chatOpen;
    // The save marker set before a save-and-close.
    public static Session session = new Session();

    public static final class Session {
        public boolean saveFlag;
        public long saveTime;
    }

    /**
     * Redraws after a text dialog was answered.
     */
    public static void refresh() {
        GameCanvas.instance.repaint();
    }

    // A new private tab starts without its notice line.
    public static boolean hideTabNotice;
    // Waiting for the server after a character was chosen.
    public static boolean pendingConfirm;
    /**
     * Built during class initialisation.
     */
    private static Image captionImage = blankImage(16, 8);
    // Cleared when a kind-120 (trail) effect ends.
    public static boolean trailActive;

    // Set by a release; the held state (pointerDown, pointerHeld, actionPending) is dropped when
    // the frame that saw it flushes its input, so a tap lasts from its press to that frame.
    // resetPointer drops only the one-frame events, so a screen that resets them in its input
    // step still fires its buttons from its per-frame hook.
    private static boolean released;

    public Game() {
        GameCanvas canvas = GameCanvas.instance;
        screenWidth = canvas.getScaledWidth();
        screenHeight = canvas.getScaledHeight();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        // A square screen counts as landscape.
        portrait = screenHeight > screenWidth;
        touchScreen = canvas.hasPointerEvents();
        // The size fields are filled before the layout update and the screens built below.
        GameScreen.updateLayout();
        mainListener = this;
        languageScreen = new LanguageMenu();
        titleScreen = new TitleScreen();
    }

    /**
     * A fully transparent image, the placeholder for missing art.
     */
    public static Image blankImage(int width, int height) {
        // A zeroed array with processAlpha true gives alpha 0 in every pixel.
        return Image.createRGBImage(new int[width * height], width, height, true);
    }

    /**
     * A map point inside the camera view (World.clip*).
     */
    public static boolean isOnScreen(int x, int y) {
        // The range is half-open, so the right and bottom edges are outside.
        return x >= World.clipX && x < World.clipX + World.clipWidth && y >= World.clipY && y < World.clipY + World.clipHeight;
    }

    /**
     * Image.createImage(path), or null when it cannot be read.
     */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        // Half-open, like isOnScreen.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static void flushInput() {
        resetKeys();
        resetPointer();
        // Held pointer state is dropped only in the first flush after a release.
        if (released) {
            released = false;
            pointerDown = false;
            pointerHeld = false;
            actionPending = false;
        }
    }

    public static void resetKeys() {
        for (int i = 0; i < pressed.length; i++) {
            pressed[i] = false;
        }
    }

    public static void resetPointer() {
        pointerPressed = false;
        scrollRequested = false;
    }

    /**
     * One game step run from a worker thread: a frame tick, taken in turn with the canvas loop's.
     */
    public static void tick() {
        GameCanvas.instance.scene.runFrame();
    }

    /**
     * Runs the per-frame hook of the screen under an open dialog.
     */
    public static void updateScreen() {
        if (currentScreen != null) {
            currentScreen.update();
        }
    }

    public static void releaseResources() {
        System.gc();
    }

    public static void prepareScreenChange() {
        flushInput();
    }

    /**
     * Reinitialises the client state: no dialog, no input, no remembered screen.
     */
    public static void restart() {
        activeDialog = null;
        savedScreen = null;
        flushInput();
    }

    public static void setBackground(int index) {
        Resources.backgroundIndex = (byte) index;
    }

    /**
     * The boot-screen background. Its art is missing, so it is a plain fill whose shade follows
     * the chosen background, with a band that scrolls with World.scrollOffset.
     */
    public static void drawBackground(ScaledGraphics g) {
        if (!World.backgroundEnabled) {
            return;
        }
        // Each index step adds 8 to every channel; for example, index 2 gives 0x203040. Up to
        // index 25 no channel carries into the next.
        g.setColor(0x102030 + Resources.backgroundIndex * 0x080808);
        g.fillScaledRect(0, 0, screenWidth, screenHeight);
        g.setColor(0x304860);
        g.fillScaledRect(0, screenHeight * 2 / 3, screenWidth, screenHeight / 3);
        g.setColor(0x203850);
        // Bands repeat every 40 px and move left with the offset; for example, offset 55 starts at
        // -15.
        for (int x = -(World.scrollOffset % 40); x < screenWidth; x += 40) {
            g.fillScaledRect(x, screenHeight * 2 / 3 - 10, 20, 10);
        }
    }

    public static void clearScreen(ScaledGraphics g) {
        g.setColor(0);
        g.fillScaledRect(0, 0, screenWidth, screenHeight);
    }

    /**
     * Shows a "please wait" box with the text until the server answers.
     */
    public static void showWaitBox(String text) {
        // This replaces any dialog already open.
        MessageBox box = new MessageBox();
        box.setText(text, null, null, null);
        activeDialog = box;
    }

    /**
     * Closes the open dialog.
     */
    public static void dismiss() {
        activeDialog = null;
    }

    /**
     * The small caption graphic above a dialog's text; its art is missing.
     */
    public static void drawCaption(int x, int y, ScaledGraphics g) {
        g.drawScaledImage(captionImage, x, y, Graphics.HCENTER | Graphics.BOTTOM);
    }

    /**
     * Exit (8885) leaves the MIDlet; a dialog's close button (8882) closes the dialog.
     */
    public final void handleEvent(int commandId, Object data) {
        if (commandId == 8885) {
            // destroyApp(true) ends the MIDlet.
            GameMidlet.instance.destroyApp(true);
        } else if (commandId == 8882) {
            dismiss();
        }
    }

    private static int keyIndex(int key) {
        switch (key) {
        // Arrow, soft and fire keys have two codes each. Number keys share indexes with them, so
        // "2" also latches up and "5" also latches fire.
        case -1:
        case -38:
            return 2;
        case -2:
        case -39:
            return 8;
        case -3:
            return 4;
        case -4:
            return 6;
        case -5:
        case 10:
            return 5;
        case -6:
        case -21:
            return 12;
        case -7:
        case -22:
            return 13;
        default:
            // Any other key is not latched.
            return key >= '0' && key <= '9' ? key - '0' : -1;
        }
    }

    /**
     * The frame tick: the open dialog, or else the current screen, takes this frame's input and
     * runs; then the canvas repaints.
     */
    protected final synchronized void runFrame() {
        tickCount++;
        // While a dialog is open, the screen under it gets no input and no update here.
        if (activeDialog != null) {
            ((ActorGroup) activeDialog).update();
        } else if (currentScreen != null) {
            currentScreen.processInput();
            currentScreen.update();
        }
        MessageQueue.advance();
        // Flushing after the update makes each latch last exactly one frame.
        flushInput();
        GameCanvas.instance.repaint();
        // Blocks until paint() has run, so the frame is drawn before the next tick.
        GameCanvas.instance.serviceRepaints();
    }

    protected final void paint(Graphics g) {
        ScaledGraphics sg = new ScaledGraphics(g);
        if (currentScreen != null) {
            currentScreen.paint(sg);
        }
        if (activeDialog != null) {
            ((ActorGroup) activeDialog).render(sg);
        }
        // The chat bar draws over any dialog, and queued messages draw on top of everything.
        ChatController.getInstance().paint(sg);
        MessageQueue.draw(sg);
    }

    protected final void handleKeyPress(int key) {
        int index = keyIndex(key);
        if (index >= 0) {
            // The key is latched even when a dialog takes it, and stays set until the next flush.
            pressed[index] = true;
            heldKeys[index] = true;
        }
        if (activeDialog != null) {
            ((ActorGroup) activeDialog).handleKey(key);
        } else if (currentScreen != null) {
            currentScreen.onKeyPressed(key);
        }
    }

    protected final void handleKeyRelease(int key) {
        int index = keyIndex(key);
        if (index >= 0) {
            // A release clears only the held state; the latch waits for flushInput.
            heldKeys[index] = false;
        }
    }

    protected final void handlePointerPress(int x, int y) {
        pointerX = x;
        pointerY = y;
        touchX = x;
        touchY = y;
        pointerDown = true;
        pointerPressed = true;
        // These stay set until the flush after the release.
        actionPending = true;
    }

    protected final void handlePointerDrag(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected final void handlePointerRelease(int x, int y) {
        pointerX = x;
        pointerY = y;
        released = true;
        // The release is the tap event; ChatForm tests it at the release point.
        scrollRequested = true;
        pointerHeld = true;
    }
}
