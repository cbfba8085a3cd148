/*
 * Drives the MIDlet's first screens through the shared Emulator. splashTo replays the splash from
 * a zero tick count and checks where it hands over. The language tests clear the stored
 * "indLanguage" record so that the menu appears, and the soft-key test builds a bare GameScreen.
 * All three tests share one running Game, so each one resets the state it relies on before acting.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Start-up in MicroEmulator's headless runner: splash, language menu, stored choice, title.
 */
public class BootTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.start();
    }

    /**
     * Resets the static tick count and shows the splash again. Six frames must leave the splash up
     * and the seventh must replace it, so the splash lasts exactly seven frames from a zero count.
     */
    static void splashTo(GameScreen expected) {
        TickCounter.counter = 0;
        new TickCounter().show();
        Emulator.frames(6);
        assertTrue(Game.currentScreen instanceof TickCounter);
        Emulator.frames(1);
        assertSame(expected, Game.currentScreen);
    }

    @Test
    public void firstStartChoosesTheLanguageAndTheNextStartSkipsTheMenu() {
        ItemRecord.deleteRecord("indLanguage");
        splashTo(Game.languageScreen);
        Emulator.key(-2);
        Emulator.key(-5);
        assertEquals(0, ItemRecord.readFirstByte("indLanguage"));
        assertEquals("Ngôn ngữ", Messages.languageTitle);
        assertSame(Game.titleScreen, Game.currentScreen);
        // With the choice now stored, the splash goes straight to the title screen instead of the
        // language menu.
        splashTo(Game.titleScreen);
    }

    @Test
    public void keysToggleTheRowAndATapPicksTheRowUnderIt() {
        ItemRecord.deleteRecord("indLanguage");
        splashTo(Game.languageScreen);
        Emulator.key(-1);
        // Each of these keys toggles between the two rows, so the two presses cancel out; the row
        // confirmed here is the one the test expects as index 1.
        Emulator.key(-2);
        Emulator.key(-5);
        assertEquals(1, ItemRecord.readFirstByte("indLanguage"));
        assertEquals("Language", Messages.languageTitle);

        Game.languageScreen.show();
        // rows start at offsetY + 50 on a 35-pixel pitch; offsetY is 73 on 240x320
        Emulator.tap(120, 73 + 50 + 10);
        assertEquals(0, ItemRecord.readFirstByte("indLanguage"));
        assertSame(Game.titleScreen, Game.currentScreen);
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
        Emulator.key(-7);
        assertEquals(1, fired[0]);
        // a press held over several frames still fires on release
        Emulator.game.handlePointerPress(Game.screenWidth - 5, Game.screenHeight - 5);
        Emulator.frames(3);
        assertEquals(1, fired[0]);
        Emulator.game.handlePointerRelease(Game.screenWidth - 5, Game.screenHeight - 5);
        Emulator.frames(1);
        assertEquals(2, fired[0]);
        // a tap elsewhere does not
        Emulator.tap(Game.screenWidth / 2, Game.screenHeight / 2);
        assertEquals(2, fired[0]);
        // The tap's release must also clear the pointer state.
        assertFalse(Game.pointerDown);
    }
}
