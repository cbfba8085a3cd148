/**
 * The title screen: the boot background and its soft keys.
 */
public final class TitleScreen extends GameScreen {

    public final void show() {
        World.setEnabled(true);
        super.show();
        super.rightAction = new UiElement(Messages.exitLabel, Game.mainListener, 8885, null);
    }

    public final void hide() {
        if (++World.scrollOffset > Game.screenWidth * 3 + 100) {
            World.scrollOffset = 100;
        }
    }

    public final void paint(ScaledGraphics g) {
        g.setColor(0);
        g.fillScaledRect(0, 0, Game.screenWidth, Game.screenHeight);
        Game.drawBackground(g);
        super.paint(g);
    }
}
