/**
 * The auto mode: its current step, which the auto runners set and step on.
 */
public final class ModeController {
    public static int mode;

    public static void advance() {
        // There is no upper bound; each call moves one step further.
        mode++;
    }

    /**
     * Applies a mode change: the mode becomes the slot's.
     */
    public static void setMode(int slot) {
        mode = slot;
    }
}
