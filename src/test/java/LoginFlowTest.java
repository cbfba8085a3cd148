/*
 * Plays the login path through the shared Emulator. login cycles the server list until the "Local"
 * entry is chosen and submits a user and password, and create fills in the character form. tapCard
 * touches a character slot, and waitForScreen waits until a screen is current with no dialog in
 * front. The GameServer keeps accounts between logins, so the first test checks that characters
 * created in one session appear in the next. The last three tests check the phone's text editor,
 * the slot keys and the server list cache without logging in.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Title, login, character select and create, entering the game: against the stand-in server,
 * driven by keys and taps as a player would.
 */
public class LoginFlowTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.start();
    }

    static void type(String text) {
        for (int i = 0; i < text.length(); i++) {
            // Each character is sent as its own key code, followed by a frame.
            Emulator.key(text.charAt(i));
        }
    }

    static void waitForScreen(final Object screen) throws Exception {
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions are needed, since a message box can stand in front of the
                // expected screen.
                return Boolean.valueOf(Game.currentScreen == screen && Game.activeDialog == null);
            }
        });
    }

    static void login(String user) throws Exception {
        Game.titleScreen.show();
        Game.dismiss();
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll presses the key once, stepping through the server list until the
                // "Local" entry is chosen.
                Emulator.key(-6);
                return Boolean.valueOf("Local".equals(AppContext.serverName));
            }
        });
        Emulator.key(-5);
        type(user);
        Emulator.key(-2);
        type("pw");
        Emulator.key(-5);
    }

    static void create(String name, int rowSteps, int columnSteps) throws Exception {
        CreateCharScr screen = CreateCharScr.getInstance();
        waitForScreen(screen);
        // the screen starts on a pick from the frame counter; the steps count from the first pick
        // (names avoid the digits 2, 4, 6 and 8, which the screen takes as arrows)
        for (String pick : new String[] { "selectedRow", "selectedColumn" }) {
            Field field = CreateCharScr.class.getDeclaredField(pick);
            field.setAccessible(true);
            // The fields are static, so null is passed as the instance.
            field.setInt(null, 0);
        }
        for (int i = 0; i < 12; i++) {
            Emulator.key(-8);
        }
        type(name);
        Emulator.key(-2);
        // rowSteps and columnSteps count presses of -4 on the second and third rows of the form,
        // each row reached with -2.
        for (int i = 0; i < rowSteps; i++) {
            Emulator.key(-4);
        }
        Emulator.key(-2);
        for (int i = 0; i < columnSteps; i++) {
            Emulator.key(-4);
        }
        Emulator.key(-2);
        Emulator.key(-5);
    }

    static void tapCard(int card) {
        // the touch layout on 240x320: 74-wide cards, 80 apart from x 3, rows from y 105
        int x = 3 + card * 80 + 37;
        Emulator.game.handlePointerPress(x, 150);
        Emulator.frames(1);
        Emulator.game.handlePointerRelease(x, 150);
        Emulator.frames(7);
    }

    @Test
    public void aNewAccountCreatesTwoCharactersThenLogsInAgainAndEntersTheGame() throws Exception {
        MenuScreen menu = MenuScreen.getInstance();
        login("flow");
        // A new account has no characters, so login lands on the create screen, and -6 there leads
        // back to the title.
        waitForScreen(CreateCharScr.getInstance());
        Emulator.key(-6);
        assertSame(Game.titleScreen, Game.currentScreen);
        login("flow");
        create("Flow1", 0, 0);
        waitForScreen(menu);
        assertEquals("Flow1", menu.names[0]);
        // Card 1 is still empty, so the tap opens the create screen, and -6 returns to the menu.
        tapCard(1);
        Emulator.key(-6);
        assertSame(menu, Game.currentScreen);
        tapCard(1);
        create("FlowB", 1, 2);
        waitForScreen(menu);
        assertEquals("Flow1", menu.names[0]);
        assertEquals("FlowB", menu.names[1]);
        // Different row and column picks give the two characters different first slot values.
        assertTrue(menu.firstSlots[0] != menu.firstSlots[1]);

        Emulator.key(-7);
        assertSame(Game.titleScreen, Game.currentScreen);
        // -7 on the menu logs out: the title shows and the connection is no longer running.
        assertTrue(!AppContext.getInstance().isRunning());
        login("flow");
        waitForScreen(menu);
        assertEquals("FlowB", menu.names[1]);
        tapCard(1);
        waitForScreen(World.getInstance());
        // Tapping the second card enters the world as that character.
        assertEquals("FlowB", Char.getInstance().label);
        AppContext.getInstance().disconnect();
    }

    @Test
    public void anEmptyNameIsRefusedAndTheListStaysAsItWas() throws Exception {
        MenuScreen menu = MenuScreen.getInstance();
        login("refused");
        create("Only", 0, 0);
        waitForScreen(menu);
        tapCard(1);
        // An empty name brings up a MessageBox and keeps the create screen up.
        create("", 0, 0);
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(Game.activeDialog instanceof MessageBox);
            }
        });
        assertSame(CreateCharScr.getInstance(), Game.currentScreen);
        assertEquals("Only", menu.names[0]);
        // No second character was stored.
        assertNull(menu.names[1]);
        Game.dismiss();
        AppContext.getInstance().disconnect();
    }

    @Test
    public void thePhonesEditorHandsTheTextBackOnlyOnSend() throws Exception {
        ChatForm field = new ChatForm();
        field.setText("old");
        field.show();
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(Display.getDisplay(ChatForm.midlet).getCurrent() instanceof TextBox);
            }
        });
        TextBox box = (TextBox) Display.getDisplay(ChatForm.midlet).getCurrent();
        // The editor opens with the field's current text.
        assertEquals("old", box.getString());
        box.setString("typed");
        ChatCommandListener listener = new ChatCommandListener(field, box);
        listener.commandAction(new Command(Messages.BACK_LABEL, Command.BACK, 2), box);
        // Back leaves the field's text as it was.
        assertEquals("old", field.getText());
        listener.commandAction(new Command(Messages.SEND_COMMAND, Command.OK, 1), box);
        assertEquals("typed", field.getText());
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // After Send, the display returns to the game canvas.
                return Boolean.valueOf(Display.getDisplay(ChatForm.midlet).getCurrent() == ChatForm.canvas);
            }
        });
    }

    @Test
    public void cardKeysWrapAroundTheThreeCardsAndATapBesideThemClearsTheChoice() {
        MenuScreen menu = MenuScreen.getInstance();
        menu.names = new String[3];
        Game.currentScreen = menu;
        Game.dismiss();
        menu.selectedIndex = 0;
        // With three slots, -3 from 0 wraps to 2, and -4 from 2 wraps to 0.
        Emulator.key(-3);
        assertEquals(2, menu.selectedIndex);
        Emulator.key(-4);
        assertEquals(0, menu.selectedIndex);
        // y 20 lies above the cards, which start at y 105, so the tap clears the selection to -1.
        Emulator.tap(120, 20);
        assertEquals(-1, menu.selectedIndex);
        // the confirm command of the key layout then waits for a card
        menu.handleEvent(1000, null);
        assertSame(menu, Game.currentScreen);
    }

    @Test
    public void theServerListFallsBackToTheBuiltInEntryAndIsCachedFromTheNetwork() throws Exception {
        String[] stores = RecordStore.listRecordStores();
        for (int i = 0; stores != null && i < stores.length; i++) {
            RecordStore.deleteRecordStore(stores[i]);
        }
        ServerRecords.loadCachedRecords();
        assertEquals("NSO", ServerRecords.names[0]);
        assertEquals(14444, ServerRecords.ports[0]);
        // loadRecords fetches the list from the network and stores it. Clearing names makes the
        // next cached load read that stored copy.
        assertTrue(ServerRecords.loadRecords());
        ServerRecords.names = null;
        ServerRecords.loadCachedRecords();
        assertEquals("Local", ServerRecords.names[0]);
        assertEquals("127.0.0.1", ServerRecords.hosts[0]);
        assertEquals(Emulator.server.getPort(), ServerRecords.ports[0]);
        // a reply whose entry lacks its level leaves the list as it was
        Emulator.server.serverList = "Other:127.0.0.1:80";
        try {
            ServerRecords.loadRecords();
        } catch (RuntimeException refused) {
            // the short entry is not taken
        }
        // Resets the server's reply for later tests.
        Emulator.server.serverList = null;
        assertEquals("Local", ServerRecords.names[0]);
    }
}
