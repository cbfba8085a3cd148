import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The boot job in MicroEmulator's headless runner: splash, language menu, stored choice, title.
 */
public class BootTest {
    static Game game;

    @BeforeClass
    public static void startMidlet() throws Exception {
        game = Emulator.start();
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.reset();
        }
    }

    static void key(int code) {
        game.setState(code);
        game.handleAction(code);
        frames(1);
    }

    static void tap(int x, int y) {
        game.setPosition(x, y);
        game.handlePointer(x, y);
        frames(1);
    }

    static void splashTo(GameScreen expected) {
        TickCounter.counter = 0;
        new TickCounter().show();
        frames(6);
        assertTrue(Game.currentCanvas instanceof TickCounter);
        frames(1);
        assertSame(expected, Game.currentCanvas);
    }

    @Test
    public void firstStartChoosesTheLanguageAndTheNextStartSkipsTheMenu() {
        ItemRecord.deleteRecord("indLanguage");
        splashTo(Game.languageScreen);
        key(-2);
        key(-5);
        assertEquals(0, ItemRecord.readFirstByte("indLanguage"));
        assertEquals("Ngôn ngữ", Messages.languageTitle);
        assertSame(Game.titleScreen, Game.currentCanvas);
        splashTo(Game.titleScreen);
    }

    @Test
    public void keysToggleTheRowAndATapPicksTheRowUnderIt() {
        ItemRecord.deleteRecord("indLanguage");
        splashTo(Game.languageScreen);
        key(-1);
        key(-2);
        key(-5);
        assertEquals(1, ItemRecord.readFirstByte("indLanguage"));
        assertEquals("Language", Messages.languageTitle);

        Game.languageScreen.show();
        // rows start at offsetY + 50 on a 35-pixel pitch; offsetY is 73 on 240x320
        tap(120, 73 + 50 + 10);
        assertEquals(0, ItemRecord.readFirstByte("indLanguage"));
        assertSame(Game.titleScreen, Game.currentCanvas);
    }

    @Test
    public void aSoftKeyFiresFromItsKeyOrFromATapOnItsSlot() {
        final int[] fired = new int[1];
        GameScreen screen = new GameScreen();
        screen.show();
        screen.rightAction = new UiElement("x", new Drawable() {
            public void handleEvent(int commandId, Object data) {
                fired[0]++;
            }
        }, 1, null);
        key(-7);
        assertEquals(1, fired[0]);
        // a press held over several frames still fires on release
        game.setPosition(Game.screenWidth - 5, Game.screenHeight - 5);
        frames(3);
        assertEquals(1, fired[0]);
        game.handlePointer(Game.screenWidth - 5, Game.screenHeight - 5);
        frames(1);
        assertEquals(2, fired[0]);
        // a tap elsewhere does not
        tap(Game.screenWidth / 2, Game.screenHeight / 2);
        assertEquals(2, fired[0]);
        assertFalse(Game.pointerDown);
    }
}
