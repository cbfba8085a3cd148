/*
 * Full-screen MIDP canvas that forwards drawing, key and pointer input to the current Renderer and
 * drives it from a fixed-rate loop. getInstance creates the single instance lazily. Pointer
 * coordinates are divided by an integer scale shared with ScaledGraphics, and getScaledWidth and
 * getScaledHeight report the logical size that goes with it. setScene must come before paint,
 * input or run(), since each of them calls scene directly.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {
    private static int[] constants;

    static {
        initConstants();
        // Assigned in the static block ahead of the field declaration, which has no initializer,
        // so this value stays; constants[0] is " ".length(), making the flag true.
        useScaling = (constants[0] != 0);
    }

    private static boolean useScaling;
    public static GameCanvas instance;
    public Renderer scene;
    public static boolean running;
    /**
     * Starts at 1, so pointer division and the scaled size getters pass values through unchanged
     * until the constructor changes it.
     */
    private int scale = constants[0];
    private int width;
    private int height;

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static int compareLong(long a, long b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    /**
     * ScaledGraphics.scale is set to 1 first and then matches scale in each branch. In the scaling
     * branch, screens above the larger pixel threshold get constants[2] and those above the
     * smaller one get 3. Smaller screens stay at 1 and return early, leaving width and height at
     * 0. Otherwise the logical size is the real size divided by scale, plus 2.
     */
    public GameCanvas() {
        this.setFullScreenMode(constants[0] != 0);
        ScaledGraphics.scale = constants[0];

        if (isZero(useScaling ? 1 : 0)) {
            int pixels = getWidth() * getHeight();

            if (isGreater(pixels, constants[1])) {
                ScaledGraphics.scale = scale = constants[2];
            } else if (isGreater(pixels, constants[4])) {
                ScaledGraphics.scale = scale = constants[5];
            } else {
                ScaledGraphics.scale = scale = constants[0];
                return;
            }
            width = getWidth() / scale + constants[3];
            height = getHeight() / scale + constants[3];
        }
    }

    public final void setScene(Renderer renderer) {
        scene = renderer;
    }

    protected final void paint(Graphics g) {
        scene.paint(g);
    }

    protected final void pointerPressed(int x, int y) {
        // Integer division maps device pixels to logical ones; with scale 2, a press at (101, 51)
        // reaches the scene as (50, 25).
        x /= scale;
        y /= scale;
        scene.handlePointerPress(x, y);
    }

    protected final void pointerDragged(int x, int y) {
        x /= scale;
        y /= scale;
        scene.handlePointerDrag(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        x /= scale;
        y /= scale;
        scene.handlePointerRelease(x, y);
    }

    protected final void keyPressed(int keyCode) {
        scene.handleKeyPress(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        scene.handleKeyRelease(keyCode);
    }

    public static GameCanvas getInstance() {
        if (isNull(instance)) {
            instance = new GameCanvas();
        }
        return instance;
    }

    public final void run() {
        try {
            Thread.sleep(10L);
        } catch (InterruptedException ex) {
            // start the loop anyway
        }

        // Set true before the loop starts; the loop ends only when other code clears running.
        running = (constants[0] != 0);

        while (isNonZero(running ? 1 : 0)) {
            try {
                long startTime = System.currentTimeMillis();
                scene.runFrame();
                long elapsed = System.currentTimeMillis() - startTime;
                // At least 1 ms is slept even when a frame overruns, so the loop always yields.
                long delay = 1L;

                // With frameDelay 50, a 20 ms frame sleeps 30 ms; a 70 ms frame gets the 1 ms
                // minimum.
                if (isNegative(compareLong(elapsed, BattleState.frameDelay))) {
                    delay = BattleState.frameDelay - elapsed;
                }

                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ex) {
                    // go on with the next frame
                }
            } catch (Exception exception) {
                // An exception from a frame is printed after a one-second pause and the loop
                // carries on with the next frame.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException iex) {
                    iex.printStackTrace();
                }
                exception.printStackTrace();
            }
        }
    }

    /**
     * Returns the device width while scale is 1; otherwise it returns the logical width computed
     * in the constructor, and getScaledHeight does the same for height.
     */
    public final int getScaledWidth() {
        return isEqual(scale, constants[0]) ? getWidth() : width;
    }

    public final int getScaledHeight() {
        return isEqual(scale, constants[0]) ? getHeight() : height;
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = " ".length();
        constants[1] = -(~0x2234 & 0x7a75) & (~0x130 & 0x1ffd70);
        constants[2] = 0x2a ^ 0x2e;
        constants[3] = "  ".length();
        constants[4] = ~0xc6 & 0x258c6;
        constants[5] = "   ".length();
    }
}
