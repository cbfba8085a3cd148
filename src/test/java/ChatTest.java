/*
 * Enters the world as "Talker" with a second raw client, "Chatty", connected, then checks chat
 * sends, tabs, dialogs and NPC bubbles through keys and taps on the shared Emulator. The
 * before-each method closes the chat bar and window, resets the tab selection and bubble, and
 * shows the World, so each test starts from the map however the last one ended. Lines the other
 * client receives are read back from its socket with heard. Lines shown locally are polled from
 * the TabManager's tabs with waitForLine.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Chat, the in-game menu, dialogs and speech bubbles against the stand-in, with a second raw
 * client ("Chatty") on the same map.
 */
public class ChatTest {
    static WorldTest.Peer peer;

    @BeforeClass
    public static void enter() throws Exception {
        Emulator.start();
        peer = new WorldTest.Peer("Chatty");
        WorldTest.enter("Talker");
    }

    @AfterClass
    public static void leave() throws Exception {
        peer.socket.close();
        AppContext.getInstance().disconnect();
    }

    /** Sets when the chat bar last sent, so that tests do not hang on the machine's speed. */
    static void lastSend(long time) throws Exception {
        // Reflection reaches the private field on the singleton. A value of 0 puts the last send
        // far enough back that the next send is accepted.
        Field last = ChatController.class.getDeclaredField("lastSendTime");
        last.setAccessible(true);
        last.setLong(ChatController.getInstance(), time);
    }

    @Before
    public void backInTheWorld() throws Exception {
        lastSend(0L);
        ChatController.getInstance().inputActive = false;
        ChatController.getInstance().chatForm.setText("");
        ChatScreen.visible = false;
        TabManager.getInstance().setSelectedIndex(0);
        SpeechBubble.current = null;
        Game.dismiss();
        World.getInstance().show();
    }

    /** The menu on the left soft key, then its chat entry. */
    static void openChat() {
        Emulator.key(-6);
        assertTrue(Game.overlay.visible);
        Emulator.key(-5);
        assertFalse(Game.overlay.visible);
        assertSame(ChatScreen.getInstance(), Game.currentScreen);
    }

    static void say(String text) {
        Emulator.key(-6);
        assertTrue(ChatController.getInstance().inputActive);
        LoginFlowTest.type(text);
        Emulator.key(-6);
    }

    /** The tab and sender of the next line with that text that the other client gets. */
    static String[] heard(String text) throws Exception {
        // Skips every chat frame whose text differs, so lines left from earlier tests are passed
        // over. The three strings are the tab, the sender and the text, and "" as the tab marks a
        // public line.
        while (true) {
            DataInputStream in = peer.read(BytesCodec.CHAT);
            String[] line = { in.readUTF(), in.readUTF(), in.readUTF() };
            if (line[2].equals(text)) {
                return line;
            }
        }
    }

    static void waitForLine(final String tab, final String line) throws Exception {
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ItemBag bag = TabManager.getInstance().findTab(tab);
                // Tab entries carry a two-character prefix before their text, as the callers'
                // "c0..." strings show. A tab that does not exist yet counts as the line not
                // having arrived.
                return Boolean.valueOf(bag != null && bag.items.contains(line));
            }
        });
    }

    @Test
    public void aPublicLineReachesBothClientsAndTheTickerWhileTheWindowIsClosed() throws Exception {
        openChat();
        say("hello all");
        String[] line = heard("hello all");
        assertEquals("", line[0]);
        assertEquals("Talker", line[1]);
        waitForLine(Messages.firstTabTexts[0], "c0hello all");
        // Back on the empty bar closes it, Back again the window
        Emulator.key(-7);
        assertFalse(ChatController.getInstance().inputActive);
        Emulator.key(-7);
        assertSame(World.getInstance(), Game.currentScreen);
        // The ticker must be empty before the peer speaks, or an earlier line could satisfy the
        // wait below.
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Boolean.valueOf(WorldTest.ticker() == null);
            }
        });
        peer.send(ActionSender.CHAT, "", "hi there");
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Boolean.valueOf("Chatty: hi there".equals(WorldTest.ticker()));
            }
        });
        // The peer's message also adds a "@Chatty" entry to the first tab.
        waitForLine(Messages.firstTabTexts[0], "c3@Chatty");
    }

    @Test
    public void aPrivateLineOpensATabOnBothSidesAndTheKeysSwitchTabs() throws Exception {
        openChat();
        // With the window open, this key opens the dialog that asks for a private tab's name.
        Emulator.key(-5);
        assertTrue(Game.activeDialog instanceof MessageScreen);
        LoginFlowTest.type("Chatty");
        Emulator.key(-5);
        assertNull(Game.activeDialog);
        TabManager tabs = TabManager.getInstance();
        assertEquals("Chatty", tabs.getCurrentTab().label);
        LoginFlowTest.type("psst");
        Emulator.key(-6);
        String[] line = heard("psst");
        // A private line reaches the peer with the sender's own name in the tab field.
        assertEquals("Talker", line[0]);
        assertEquals("Talker", line[1]);
        peer.send(ActionSender.CHAT, "Talker", "yes?");
        waitForLine("Chatty", "c0psst");
        waitForLine("Chatty", "c0yes?");
        Emulator.key(-7);
        int last = tabs.selectedIndex;
        Emulator.key('6');
        // '6' and '4' step to the next and previous tab, wrapping at the tab count.
        assertEquals((last + 1) % tabs.tabs.size(), tabs.selectedIndex);
        Emulator.key('4');
        assertEquals(last, tabs.selectedIndex);
    }

    @Test
    public void aTappedNpcTalksInABubbleThatPagesOnNext() throws Exception {
        final AnimatedTile npc = (AnimatedTile) World.npcs.elementAt(0);
        // Converts the NPC's world position, 10 pixels above its posY, into screen coordinates by
        // subtracting the camera clip.
        Emulator.tap(npc.posX - World.clipX, npc.posY - 10 - World.clipY);
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(SpeechBubble.current != null && SpeechBubble.current.nextPageCommand != null);
            }
        });
        assertSame(SpeechBubble.current, npc.speechBubble);
        // The first confirm turns to the next page and keeps the same bubble. The second confirm
        // closes it and also clears the NPC's own reference.
        Emulator.key(-5);
        assertSame(SpeechBubble.current, npc.speechBubble);
        Emulator.key(-5);
        assertNull(SpeechBubble.current);
        assertNull(npc.speechBubble);
    }

    @Test
    public void aSecondSendWithinASecondIsIgnored() throws Exception {
        openChat();
        say("one");
        waitForLine(Messages.firstTabTexts[0], "c0one");
        // the last send is made to have been just now, whatever the machine's speed
        lastSend(System.currentTimeMillis() + 60000);
        LoginFlowTest.type("two");
        Emulator.key(-6);
        // The text stays in the bar because the send was refused.
        assertEquals("two", ChatController.getInstance().chatForm.getText());
        lastSend(0L);
        Emulator.key(-6);
        assertEquals("", ChatController.getInstance().chatForm.getText());
        waitForLine(Messages.firstTabTexts[0], "c0two");
    }

    @Test
    public void tabsWrapAroundAndATabKeepsItsFirstLineAndTheLast49() {
        TabManager tabs = new TabManager();
        tabs.selectPrevious();
        // A fresh manager has four tabs, so stepping back from tab 0 wraps to index 3.
        assertEquals(3, tabs.selectedIndex);
        tabs.selectNext();
        assertEquals(0, tabs.selectedIndex);
        ItemBag help = tabs.findTab(Messages.thirdTabTexts[0]);
        assertEquals(3, help.items.size());
        for (int i = 0; i < 60; i++) {
            tabs.appendEntry(Messages.thirdTabTexts[0], "Bot", "line " + i);
        }
        // Sixty appends on top of the three starting entries leave 50. The first entry is kept,
        // and only the last 49 remain after it.
        assertEquals(50, help.items.size());
        assertEquals("c8" + Messages.thirdTabTexts[1], help.items.elementAt(0));
        assertEquals("c0line 59", help.items.lastElement());
        // a private tab starts with its notice line, and a long line wraps
        tabs.appendEntry("Somebody", "Somebody", "word word word word word word word word word word word word word word word word");
        ItemBag talk = tabs.findTab("Somebody");
        assertEquals(2, talk.tabType);
        assertEquals("c2" + Messages.newTabNotice, talk.items.elementAt(0));
        // Besides the notice, the sixteen-word message must have wrapped into at least three
        // entries.
        assertTrue(talk.items.size() > 3);
    }

    @Test
    public void backClosesABarOpenedWithoutASenderAndItsButtonsCarryTheirData() {
        ChatController bar = ChatController.getInstance();
        // opened by setText before any start has given it a sender
        bar.sender = null;
        bar.setText("");
        Emulator.key(-7);
        assertFalse(bar.inputActive);
        // an element placed like the bar's buttons hands its data to its listener
        final Object[] got = new Object[1];
        new UiElement("", new Drawable() {
            public void handleEvent(int commandId, Object data) {
                got[0] = data;
            }
        }, 1, "data", 1, 1).fire();
        assertEquals("data", got[0]);
    }

    @Test
    public void aTapWhileTheMenuListSpringsBackLetsItReturnToTheEdge() {
        Scroller list = new Scroller();
        list.configure(20, 20, 0, 0, 120, 160, true, 1);
        // pulled 60 past the top, then tapped as it springs back
        drag(list, 50, 110);
        // One update lets the spring-back begin before the second drag, which is a tap at y 50
        // with no movement.
        list.update();
        drag(list, 50, 50);
        for (int i = 0; i < 40; i++) {
            list.update();
        }
        assertEquals(0, list.scrollY);
    }

    /**
     * Feeds the list a press at (10, from), a move to (10, to) and a release, one step each.
     * scrollRequested is set on the release step.
     */
    static void drag(Scroller list, int from, int to) {
        Game.pointerX = 10;
        Game.pointerY = from;
        Game.pointerDown = true;
        list.step();
        Game.pointerY = to;
        list.step();
        Game.pointerDown = false;
        Game.scrollRequested = true;
        list.step();
    }

    @Test
    public void dialogsMoveFocusAndABoxWithACountdownClosesItself() {
        LabeledPairScreen form = new LabeledPairScreen();
        // Entries of Game.pressed are set directly to simulate held keys: index 8 moves focus to
        // the second panel, and index 2 moves it back to the first.
        Game.pressed[8] = true;
        form.update();
        assertTrue(form.panelTwo.focused);
        assertFalse(form.panelOne.focused);
        Game.pressed[2] = true;
        form.update();
        assertTrue(form.panelOne.focused);
        // Clears the held keys so they do not reach the message box.
        Game.resetKeys();
        MessageBox box = new MessageBox();
        box.setText("Bye", null, null, null);
        box.dismissCountdown = 5;
        Game.activeDialog = box;
        for (int i = 0; i < 3; i++) {
            box.update();
        }
        assertSame(box, Game.activeDialog);
        // With a countdown of 5, three updates leave the box open and the fourth closes it.
        box.update();
        assertNull(Game.activeDialog);
    }
}
