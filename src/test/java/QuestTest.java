import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The auto quest against the stand-in: a character of level 20 runs its quest from the auto-play
 * list to the hand-in; then TaskHandler's choice of step and of zone; then the zone hop and the
 * map-72 loop, the auto-play list's last two entries.
 */
public class QuestTest {
    @BeforeClass
    public static void enter() throws Exception {
        Emulator.start();
        CombatTest.fighter("Quester");
    }

    @AfterClass
    public static void leave() {
        AppContext.getInstance().disconnect();
    }

    @After
    public void stop() throws Exception {
        BattleState.stop();
        // Runs a few frames so the stop takes effect before the next test.
        Emulator.frames(5);
    }

    static void onMap(int map) throws Exception {
        onMap(map, 3);
    }

    static void onMap(final int map, final int mobs) throws Exception {
        Emulator.server.moveHero("Quester", map, 0);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The mob count shows that the map's content has arrived, not only the map id.
                return Boolean.valueOf(GameState.currentMapId == map && GameState.zoneId == 0 && World.mobs.size() == mobs);
            }
        });
    }

    /** Starts the entry that far from the end of the auto-play list. */
    static void startFromEnd(int back) {
        AutoPlayTest.autoList(0);
        for (int i = 0; i < back; i++) {
            Emulator.key('2');
        }
        Emulator.key(-5);
    }

    /** Takes the quest from the map's NPC 0. */
    static void take(final int quest) throws Exception {
        World.selectNpcMenu(0, 1, quest);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(CombatTest.player().taskId == quest);
            }
        });
    }

    @Test
    public void theAutoQuestTakesALevel20CharacterThroughItsStepsToTheHandIn() throws Exception {
        final Char player = CombatTest.player();
        // The first quest handler runs only from level 20.
        Emulator.server.setHeroLevel("Quester", 20);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(player.level == 20);
            }
        });
        onMap(9);
        take(15);
        // The hand-in reward raises the money, which marks the end of the run.
        final int money = player.money;
        // the quest handlers follow the relogin switch; the first one runs from level 20
        assertTrue(AutoPlayTest.start(18) instanceof TaskHandler);
        // a talk on map 8, then back to the giver on map 9, which takes it in and ends the run
        AutoPlayTest.runLong(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(BattleState.task == null && player.money > money);
            }
        });
        assertEquals(0, player.taskId);
        assertNull(player.quest);
        assertEquals(1, player.questProgress);
        assertEquals(9, GameState.currentMapId);
    }

    @Test
    public void eachStepTalksToItsOwnNpcOnItsOwnMap() throws Exception {
        final Char player = CombatTest.player();
        onMap(28);
        take(10);
        TaskHandler handler = new TaskHandler(0);
        // step 0 is NPC 5's on map 28, step 1 NPC 6's on map 4
        handler.performTask(player, (byte) 28, (byte) 0);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(player.quest.mode == 1);
            }
        });
        handler.performTask(player, (byte) 28, (byte) 0);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // On the way to map 4 the player passes map 27 first. The test then moves it
                // straight to map 4.
                return Boolean.valueOf(GameState.currentMapId == 27);
            }
        });
        onMap(4);
        handler.performTask(player, (byte) 28, (byte) 0);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(player.quest.mode == 2);
            }
        });
    }

    @Test
    public void theZoneHopPicksTheFullestOtherZoneUnder20() throws Exception {
        onMap(28);
        World world = World.getInstance();
        // the stand-in counts the players in each zone: here the player alone
        assertEquals(GameState.zoneCount, world.zonePlayerCounts.length);
        assertEquals(1, world.zonePlayerCounts[0]);
        // quest 11's second step, beside NPC 13 of map 28
        Char player = CombatTest.player();
        player.taskId = 11;
        player.quest = new Char.QuestInfo();
        player.quest.mode = 1;
        // A fresh array, so these counts are the only ones the handler sees.
        world.zonePlayerCounts = new int[GameState.zoneCount];
        world.zonePlayerCounts[0] = 19;
        world.zonePlayerCounts[1] = 25;
        world.zonePlayerCounts[2] = 12;
        world.zonePlayerCounts[5] = 19;
        world.zonePlayerCounts[7] = 20;
        TaskHandler handler = new TaskHandler(0);
        handler.performTask(player, (byte) 28, (byte) 0);
        // Zone 0 is the current one, zone 1 (25) and zone 7 (20) are not under 20, and zone 2 has
        // 12, so zone 5 with 19 is the fullest candidate.
        assertEquals(5, handler.cursor);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(GameState.zoneId == 5);
            }
        });
        // The quest state set by hand is undone so later tests start without a quest.
        player.taskId = 0;
        player.quest = null;
    }

    @Test
    public void theZoneHopStopsInAZoneWhereTheBossStands() throws Exception {
        // map 44's boss stands in zones 20 to 29 only
        onMap(44, 0);
        startFromEnd(2);
        Callable<Boolean> withTheBoss = new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(GameState.zoneId >= 20 && World.mobs.size() == 1);
            }
        };
        CombatTest.runUntil(withTheBoss);
        // a slow answer may have sent it a zone or two further, each with the boss too
        Thread.sleep(500);
        // The second check shows the hop has stopped in a zone with the boss rather than moving
        // on.
        CombatTest.runUntil(withTheBoss);
    }

    @Test
    public void theMapLoopTrainsOnMap72AndElsewhereSaysWhereToStand() throws Exception {
        final Char player = CombatTest.player();
        onMap(9);
        final long exp = player.exp;
        startFromEnd(1);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Boolean.valueOf(BagTest.noticed("Đứng ở Okaza để auto"));
            }
        });
        // Off map 72 the loop only shows the notice; no experience is gained.
        assertEquals(exp, player.exp);
        onMap(72);
        startFromEnd(1);
        // 100 updates and the one that the loop always makes, each a point
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(player.exp == exp + 101);
            }
        });
        // Waiting longer gives no extra points, so the loop ends at 101.
        Thread.sleep(500);
        Emulator.frames(5);
        assertEquals(exp + 101, player.exp);
    }
}
