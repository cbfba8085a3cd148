import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The party task against the stand-in: a healer buffs and revives the leader who invited it, and
 * attacks a name put on the list from the menu; then the name list's rules.
 */
public class PartyTaskTest {
    @BeforeClass
    public static void enter() throws Exception {
        Emulator.start();
        CombatTest.fighter("Healer");
    }

    @AfterClass
    public static void leave() {
        BattleState.stop();
        AppContext.getInstance().disconnect();
    }

    @Test
    public void theHealerBuffsAndRevivesTheLeaderAndAttacksAListedName() throws Exception {
        final Char me = Char.getInstance();
        // the class master makes the player a healer, with its revive and party buff
        World.selectNpcMenu(0, 2, 6);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Class 6 with 5 skills marks the class change as applied.
                return Boolean.valueOf(me.classInfo.id == 6 && me.skills.size() == 5);
            }
        });
        final WorldTest.Peer leader = new WorldTest.Peer("Leader");
        try {
            leader.invite(me.id);
            CombatTest.runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    // Waits for the leader's character as well as the member count, because the
                    // buff and revive need it on the map.
                    return Boolean.valueOf(World.partyMembers.size() == 2 && ((CacheEntry) World.partyMembers.elementAt(0)).memberChar != null);
                }
            });
            // "Buff Xa": the leader standing by gets the party buff (template 1)
            AutoPlayTest.autoList(9);
            Emulator.key(-5);
            assertTrue(BattleState.task instanceof AutoBuffer);
            DataInputStream buff = leader.read(BytesCodec.BUFF);
            // Other buffs may arrive first; messages are skipped until one with template 1.
            while (buff.readByte() != 1) {
                buff = leader.read(BytesCodec.BUFF);
            }
            BattleState.stop();
            // "HSinh Xa": after the healer enters the map again, the dead leader comes back
            final Char before = World.getChar(leader.id);
            Emulator.server.moveHero("Healer", 1, 0);
            CombatTest.runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(World.getChar(leader.id) != null && World.getChar(leader.id) != before);
                }
            });
            // Server-side HP 0 is what the revive has to undo; the wait below confirms the client
            // saw the death.
            Emulator.server.setHeroHp("Leader", 0);
            CombatTest.runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(World.getChar(leader.id).hp == 0);
                }
            });
            AutoPlayTest.autoList(10);
            Emulator.key(-5);
            AutoPlayTest.runLong(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(Emulator.server.heroHp("Leader") > 0);
                }
            });
            BattleState.stop();
            // the leader goes on the list from the menu, fighting is switched on, and "Buff HS Xa"
            // strikes it between its buffs once it shows its PK flag, with no key pressed
            NameList.add("Someone");
            AutoPlayTest.autoList(16);
            Emulator.key(-5);
            Emulator.key(-5);
            assertTrue(BattleState.fighting);
            // The first entry is "Someone", and removing it leaves the list empty.
            Emulator.key('2');
            Emulator.key(-5);
            assertEquals(0, NameList.getNumberedList().size());
            Emulator.key('2');
            Emulator.key('2');
            Emulator.key(-5);
            LoginFlowTest.type("Leader");
            Emulator.key(-5);
            // The list is numbered from 0.
            assertEquals("0. Leader", NameList.getNumberedList().elementAt(0));
            // Action type 3 is the PK flag the task waits for before it strikes.
            leader.frame(ActionSender.PK_FLAG, new byte[] { 3 });
            CombatTest.runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(World.getChar(leader.id).actionType == 3);
                }
            });
            // Read before the attack, so any loss below counts as a hit.
            final int full = Emulator.server.heroHp("Leader");
            AutoPlayTest.autoList(11);
            Emulator.key(-5);
            AutoPlayTest.runLong(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(Emulator.server.heroHp("Leader") < full);
                }
            });
        } finally {
            // Reset here so a failed assertion leaves no fighting switch or open peer for later
            // tests.
            BattleState.fighting = false;
            leader.socket.close();
        }
    }

    @Test
    public void theNameListKeepsEachNameOnceAndStoresTheWholeList() throws Exception {
        // The record persists between tests, so it is emptied first.
        NameList.clear();
        NameList.add("Ann");
        NameList.add("Bob");
        // A repeated name is ignored and removing an absent one does nothing, leaving the size at
        // 2.
        NameList.add("Ann");
        NameList.remove("Zed");
        assertEquals(2, NameList.getNumberedList().size());
        assertEquals("1. Bob", NameList.getNumberedList().elementAt(1));
        // Layout of the stored record: an int count, then each name as UTF in list order.
        DataInputStream stored = new DataInputStream(new ByteArrayInputStream(ItemRecord.readRecord("V6PKS")));
        assertEquals(2, stored.readInt());
        assertEquals("Ann", stored.readUTF());
        assertEquals("Bob", stored.readUTF());
        NameList.remove("Ann");
        assertTrue(NameList.contains("Bob") && !NameList.contains("Ann"));
        NameList.clear();
        // Clearing rewrites the record with a count of 0.
        assertEquals(0, new DataInputStream(new ByteArrayInputStream(ItemRecord.readRecord("V6PKS"))).readInt());
    }
}
