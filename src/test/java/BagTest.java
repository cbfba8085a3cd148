/*
 * Exercises the bag screen and a party invite against the emulated server, logged in as Bagger
 * with a second raw client, Partner, on the map. The last test checks item rules directly on model
 * objects. Setup opens the peer, enters the world and waits until the sword (item 3) is in the
 * bag. World-facing tests open the bag through openBag and press keys. They then poll with waitFor
 * until the server's reply shows on the client. All tests share one session, so each sees the
 * potion counts and sword level that earlier tests left.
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
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The bag against the stand-in: using an item, using all of a stack, picking up, upgrading, and
 * a party with a second raw client ("Partner"); then the item rules.
 */
public class BagTest {
    /**
     * Item ids looked up in the bag through Char.findBagItem.
     */
    static final int HP_POTION = 16, MP_POTION = 17, SWORD = 3;
    static WorldTest.Peer peer;

    @BeforeClass
    public static void enter() throws Exception {
        Emulator.start();
        peer = new WorldTest.Peer("Partner");
        WorldTest.enter("Bagger");
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(Char.findBagItem(SWORD) != null);
            }
        });
    }

    @AfterClass
    public static void leave() throws Exception {
        // The peer's socket is closed before the player disconnects.
        peer.socket.close();
        AppContext.getInstance().disconnect();
    }

    /** The bag from the in-game menu, with the item's slot selected. */
    static BagScreen openBag(int itemId) {
        Game.overlay.close();
        World.getInstance().show();
        // Keys -6, '8', -5 open the bag from the world screen. The bag appears as an overlay while
        // World stays the current screen. findBagItem must find the item, or reading its slot
        // fails.
        Emulator.key(-6);
        Emulator.key('8');
        Emulator.key(-5);
        BagScreen bag = BagScreen.getInstance();
        assertTrue(Game.overlay.bagOpen);
        assertSame(World.getInstance(), Game.currentScreen);
        bag.selectedIndex = Char.findBagItem(itemId).slot;
        // One frame lets the screen take up the selected slot.
        Emulator.frames(1);
        return bag;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        Emulator.waitFor(condition);
    }

    @Test
    public void anHpPotionRaisesHpAndItsCountFalls() throws Exception {
        synchronized (Emulator.server.accounts) {
            // Server hp is set to 20; one potion is expected to bring it to 70, so it restores 50
            // here.
            Emulator.server.heroes.get("Bagger").hp = 20;
        }
        final int count = Char.findBagItem(HP_POTION).count;
        openBag(HP_POTION);
        // On a potion, the middle action is use-all, so key -6 is pressed to use just one.
        assertEquals(Messages.useAllLabel, BagScreen.getInstance().middleAction.label);
        Emulator.key(-6);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(Char.getInstance().hp == 70 && Char.findBagItem(HP_POTION).count == count - 1);
            }
        });
    }

    @Test
    public void useAllEmptiesAStackOneUseAtATime() throws Exception {
        // The stack starts at 3; use-all must leave no MP potion entry at all.
        assertEquals(3, Char.findBagItem(MP_POTION).count);
        openBag(MP_POTION);
        Emulator.key(-5);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(Char.findBagItem(MP_POTION) == null);
            }
        });
    }

    @Test
    public void aTappedGroundItemGoesIntoTheBag() throws Exception {
        Game.overlay.close();
        World.getInstance().show();
        final Sprite item = (Sprite) World.groundItems.elementAt(0);
        final int itemId = item.item.itemId;
        // World coordinates are turned into screen coordinates by subtracting the clip offsets;
        // the tap lands 4 px above the item's y.
        Emulator.tap(item.x - World.clipX, item.y - 4 - World.clipY);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(Char.hasBagItem(itemId) && !World.groundItems.contains(item));
            }
        });
    }

    @Test
    public void anUpgradeRaisesTheLevelUntilTheMoneyRunsOut() throws Exception {
        final Post sword = Char.findBagItem(SWORD);
        assertEquals(0, sword.upgradeLevel);
        BagScreen bag = openBag(SWORD);
        assertEquals(Messages.upgradeLabel, bag.middleAction.label);
        // Each press must raise the level by one, and the wait also requires pendingItems[0] to be
        // empty before the next press is sent.
        for (int level = 1; level <= 2; level++) {
            final int next = level;
            Emulator.key(-5);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(Char.findBagItem(SWORD).upgradeLevel == next && World.pendingItems[0] == null);
                }
            });
        }
        // The third press must fail with a notice, leaving the level at 2 and the money unchanged.
        final int money = Char.getInstance().money;
        Emulator.key(-5);
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Boolean.valueOf(noticed("Not enough money."));
            }
        });
        assertEquals(2, Char.findBagItem(SWORD).upgradeLevel);
        assertEquals(money, Char.getInstance().money);
    }

    /** The text is on the notice line or waiting for it. */
    static boolean noticed(String text) throws Exception {
        // Reflection reads MessageQueue's static current and messages fields. The text matches
        // exactly if it is queued or already shown.
        Field current = MessageQueue.class.getDeclaredField("current");
        Field queue = MessageQueue.class.getDeclaredField("messages");
        current.setAccessible(true);
        queue.setAccessible(true);
        Message shown = (Message) current.get(null);
        SyncVector waiting = (SyncVector) queue.get(null);
        for (int i = 0; i < waiting.size(); i++) {
            if (((Message) waiting.elementAt(i)).text.equals(text)) {
                return true;
            }
        }
        return shown != null && shown.text.equals(text);
    }

    @Test
    public void anInvitedCharacterAndThePlayerBothSeeTheParty() throws Exception {
        Game.overlay.close();
        World.getInstance().show();
        final Char partner = World.getChar(peer.id);
        // Tapping 10 px above the partner opens a MessageBox, and -6 confirms the invite. The
        // peer's PARTY message must begin with the byte 2.
        Emulator.tap(partner.posX - World.clipX, partner.posY - 10 - World.clipY);
        assertTrue(Game.activeDialog instanceof MessageBox);
        Emulator.key(-6);
        DataInputStream party = peer.read(BytesCodec.PARTY);
        assertEquals(2, party.readByte());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(World.partyMembers.size() == 2);
            }
        });
        // The player's entry comes first, and the second holds the very Char object seen for the
        // partner.
        assertEquals("Bagger", ((CacheEntry) World.partyMembers.elementAt(0)).name);
        assertSame(partner, ((CacheEntry) World.partyMembers.elementAt(1)).memberChar);
    }

    static Post item(int category) {
        Post post = new Post();
        // Only the category varies; every other ItemDef field is fixed.
        post.item = new ItemDef((short) 1, (byte) category, (byte) 0, "Thing", "", (byte) 0, (short) 0, (short) 0, false);
        return post;
    }

    @Test
    public void categoriesPickTheUpgradeTablesAndOptionsPrintTheirValues() {
        // The seven tables are saved here and put back after the loop.
        int[][] saved = { World.evenGemCosts, World.evenMoneyCosts, World.categoryOneGemCosts, World.categoryOneMoneyCosts, World.oddGemCosts, World.oddMoneyCosts, World.frameDelays };
        World.evenGemCosts = new int[] { 10, 20 };
        World.evenMoneyCosts = new int[] { 100, 200 };
        World.categoryOneGemCosts = new int[] { 11, 21 };
        World.categoryOneMoneyCosts = new int[] { 111, 211 };
        World.oddGemCosts = new int[] { 12, 22 };
        World.oddMoneyCosts = new int[] { 122, 222 };
        World.frameDelays = new int[] { 95, 90 };
        // Each row is {category, gemCost, moneyCost} at upgrade level 1, which reads index 1.
        // Category 2 uses the even tables (20, 200), 1 the category-one tables (21, 211), 7 the
        // odd tables (22, 222), and 23 gets 0 and 0. The delay is frameDelays[1], 90, for every
        // row.
        int[][] expected = { { 2, 20, 200 }, { 1, 21, 211 }, { 7, 22, 222 }, { 23, 0, 0 } };
        for (int i = 0; i < expected.length; i++) {
            Post post = item(expected[i][0]);
            post.upgradeLevel = 1;
            FrameData2 cost = new FrameData2(post);
            assertEquals(expected[i][1], cost.gemCost);
            assertEquals(expected[i][2], cost.moneyCost);
            assertEquals(90, cost.delay);
        }
        // Category 10 selects none of the three cost tables.
        assertFalse(item(10).usesEvenCosts() || item(10).usesCategoryOneCosts() || item(10).usesOddCosts());
        World.evenGemCosts = saved[0];
        World.evenMoneyCosts = saved[1];
        World.categoryOneGemCosts = saved[2];
        World.categoryOneMoneyCosts = saved[3];
        World.oddGemCosts = saved[4];
        World.oddMoneyCosts = saved[5];
        World.frameDelays = saved[6];
        BookInfo crit = new BookInfo();
        // The '#' in the name is replaced by the value. With code 99 and mode 9, the value is
        // divided by 100, so 205 prints 2.05 and 250 prints 2.5 without a trailing zero.
        crit.name = "Critical #%";
        crit.code = 99;
        crit.mode = 9;
        BookPosition option = new BookPosition();
        option.info = crit;
        option.value = 205;
        assertEquals("Critical 2.05%", option.getShortLabel());
        option.value = 250;
        assertEquals("Critical 2.5%", option.getRangeLabel());
        // With code 6 the value prints whole, followed by the range shown, so 40 gives "40%
        // (31-40)".
        crit.code = 6;
        option.value = 40;
        assertEquals("Critical 40% (31-40)", option.getRangeLabel());
        // Ring (id 901, value 7) is found by its exact name even when the lookup's byte differs
        // from its own. "ring" in lower case is not found, so name matching is case-sensitive.
        ItemDef any = new ItemDef((short) 901, (byte) 0, (byte) 2, "Ring", "", (byte) 0, (short) 7, (short) 0, false);
        ItemRegistry.register(any);
        assertSame(any, ItemRegistry.findByName("Ring", (byte) 1));
        assertEquals(7, ItemRegistry.getItemValue((short) 901));
        assertNull(ItemRegistry.findByName("ring", (byte) 2));
    }
}
