/**
 * The in-game menu overlay; while it is visible the screen's own soft keys are hidden.
 */
public final class GameMenu {
    public boolean visible;
}
