/*
 * Runs each auto-play task through the in-game menu against the emulated server, logged in as
 * Robot, and checks its effect by polling game state between frames. Two tests instead call
 * BaseTask helpers and AutoWait directly. Helpers navigate the menu with key presses (autoList,
 * start) and move Robot through the server, waiting for three mobs (zone, onMap). They wait for
 * conditions with CombatTest.runUntil or runLong. Tests change shared static state such as server
 * hero hp, World.mobs, BattleState's range and PK spot, and entity types, and several put parts of
 * it back in finally blocks. The @After stops any task and runs five frames.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Auto-play against the stand-in: tasks started from the in-game menu run on the runner's thread
 * while the frames go on; then BaseTask's rules.
 */
public class AutoPlayTest {
    @BeforeClass
    public static void enter() throws Exception {
        Emulator.start();
        CombatTest.fighter("Robot");
    }

    @AfterClass
    public static void leave() {
        AppContext.getInstance().disconnect();
    }

    @After
    public void stop() throws Exception {
        // Stopping here keeps a task from one test from running on into the next.
        BattleState.stop();
        Emulator.frames(5);
    }

    /** Opens the auto-play list from the in-game menu and moves down to that index. */
    static void autoList(int index) {
        // Closing the overlay and showing the world first makes the key sequence start from the
        // same screen every time. The keys -6, '8', '8', -5 reach the auto-play list, and each
        // further '8' moves down one entry; for example, index 3 adds three presses.
        Game.overlay.close();
        World.getInstance().show();
        Emulator.key(-6);
        Emulator.key('8');
        Emulator.key('8');
        Emulator.key(-5);
        for (int i = 0; i < index; i++) {
            Emulator.key('8');
        }
    }

    /** Starts the task at that index of the auto-play list. */
    static BaseTask start(int index) {
        autoList(index);
        // Confirming must hide the overlay. The result is whatever BattleState.task now holds, so
        // callers check or cast its type.
        Emulator.key(-5);
        assertFalse(Game.overlay.visible);
        return BattleState.task;
    }

    /** The bag holds an item found on the ground (category 21). */
    static boolean found() {
        Post[] boxes = Char.getInstance().bagBoxes;
        // Empty bag slots are null and are skipped.
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i] != null && boxes[i].item.category == 21) {
                return true;
            }
        }
        return false;
    }

    static void zone(final int zone) throws Exception {
        // Robot is put on map 1 in the given zone. The wait also requires exactly three mobs so
        // the zone's contents have arrived before the test acts.
        Emulator.server.moveHero("Robot", 1, zone);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(GameState.currentMapId == 1 && GameState.zoneId == zone && World.mobs.size() == 3);
            }
        });
    }

    @Test
    public void autoAttackKillsAroundItsSpotPicksUpAndDrinksUntilStopped() throws Exception {
        zone(2);
        // The potion count is taken before the task starts so a later, lower count proves one was
        // drunk.
        final int potions = Char.findBagItem(BaseTask.HP_POTION).count;
        assertTrue(start(0) instanceof AutoAttack);
        final int home = Char.getInstance().posX;
        final int kills = Emulator.server.kills;
        // under the HP threshold on both sides, so that a strike's report keeps it there
        int low = Char.getInstance().maxHp * Char.hpThresholdPercent / 100 - 1;
        // Server-side hero records are changed while holding the server's accounts lock, as every
        // access in these tests does.
        synchronized (Emulator.server.accounts) {
            Emulator.server.heroes.get("Robot").hp = low;
        }
        Char.getInstance().hp = low;
        // Three effects must all be seen: a new kill on the server, a found item (category 21) in
        // the bag and fewer HP potions.
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                Post hp = Char.findBagItem(BaseTask.HP_POTION);
                return Boolean.valueOf(Emulator.server.kills > kills && found() && hp != null && hp.count < potions);
            }
        });
        assertEquals(2, GameState.zoneId);
        // The task must have stayed in the zone and within BattleState.range of the x where it
        // started.
        assertTrue(Math.abs(Char.getInstance().posX - home) <= BattleState.range);
        // From the reopened menu, two '8', -5 and fifteen more '8' reach the entry that, once
        // confirmed, leaves no task running.
        Game.overlay.open();
        Emulator.key('8');
        Emulator.key('8');
        Emulator.key(-5);
        for (int i = 0; i < 15; i++) {
            Emulator.key('8');
        }
        Emulator.key(-5);
        assertNull(BattleState.task);
    }

    @Test
    public void aDeadPlayerRevivesInTownAndTheTaskGoesBack() throws Exception {
        zone(3);
        assertTrue(start(0) instanceof AutoAttack);
        // Hp is zeroed on both the server and the client so the two agree the player is dead.
        synchronized (Emulator.server.accounts) {
            Emulator.server.heroes.get("Robot").hp = 0;
        }
        Char.getInstance().hp = 0;
        // The player first lands in zone 0 (town), and only afterwards returns to zone 3 alive,
        // showing the task went back.
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(GameState.zoneId == 0);
            }
        });
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(GameState.zoneId == 3 && Char.getInstance().hp > 0);
            }
        });
    }

    @Test
    public void massacreHuntsTheSelectedTypeAndAutoWaitTravelsToThePkSpot() throws Exception {
        zone(4);
        // The third mob is made the target before starting, so MassacreTask takes its type. The
        // target is then cleared, so the later check sees a target the task chose itself.
        ActorController picked = (ActorController) World.mobs.elementAt(2);
        Char.getInstance().target = picked;
        final int type = picked.typeId;
        final int kills = Emulator.server.kills;
        BaseTask task = start(2);
        assertEquals(type, ((MassacreTask) task).mobType);
        Char.getInstance().target = null;
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(Char.getInstance().target != null && Char.getInstance().target.typeId == type && Emulator.server.kills > kills);
            }
        });
        // The task is stopped before the PK spot fields change, since AutoWait reads them.
        BattleState.stop();
        BattleState.pkMap = 2;
        BattleState.pkZone = 4;
        BattleState.pkX = 300;
        BattleState.pkY = Char.getInstance().posY;
        assertTrue(start(3) instanceof AutoWait);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The wait also needs the given line to appear in the first chat tab, besides
                // reaching map 2 at x 300.
                ItemBag tab = TabManager.getInstance().findTab(Messages.firstTabTexts[0]);
                return Boolean.valueOf(GameState.currentMapId == 2 && Char.getInstance().posX == 300 && tab.items.contains("c0chao a. e dung day tu chieu"));
            }
        });
        // Index 4 starts GameOverScreen, which is expected to bring the player to the home map and
        // zone.
        assertTrue(start(4) instanceof GameOverScreen);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(GameState.currentMapId == Constants.HOME_MAP && GameState.zoneId == Constants.HOME_ZONE);
            }
        });
    }

    /** Frames until the condition holds, for the tasks that fight a while (at most 90 s). */
    static void runLong(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each frame; 1800 rounds of 50 ms allow about 90 s of
        // sleep. The final assert re-checks, so a condition first met on the last round still
        // passes.
        for (int i = 0; i < 1800 && !condition.call().booleanValue(); i++) {
            Emulator.frames(1);
            Thread.sleep(50);
        }
        assertTrue(condition.call().booleanValue());
    }

    static void onMap(final int map) throws Exception {
        // Unlike ArenaTest.onMap, this moves Robot to zone 0 of the map first, then waits for the
        // map and its three mobs.
        Emulator.server.moveHero("Robot", map, 0);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(GameState.currentMapId == map && World.mobs.size() == 3);
            }
        });
    }

    @Test
    public void hangBotClearsItsThreeAreasInTurnAndStopsByItself() throws Exception {
        onMap(156);
        // healthy, whatever the other tasks left
        Emulator.server.setHeroHp("Robot", Char.getInstance().maxHp);
        assertTrue(start(1) instanceof HangBot);
        // Maps 157 to 159 map to indexes 0 to 2. The condition records the current map at every
        // poll, so an area entered and left between two polls would go unseen.
        final boolean[] seen = new boolean[3];
        runLong(new Callable<Boolean>() {
            public Boolean call() {
                if (GameState.currentMapId >= 157 && GameState.currentMapId <= 159) {
                    seen[GameState.currentMapId - 157] = true;
                }
                return Boolean.valueOf(BattleState.task == null);
            }
        });
        assertTrue(seen[0] && seen[1] && seen[2]);
    }

    @Test
    public void fighterAndHeroRunTheirQuestStepAndFinishWhenItMovesOn() throws Exception {
        onMap(74);
        // Taking menu 1 of npc 0 with quest 20 gives the player that quest, confirmed through
        // taskId before the task starts.
        World.selectNpcMenu(0, 1, 20);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(Char.getInstance().taskId == 20);
            }
        });
        assertTrue(start(5) instanceof Fighter);
        runLong(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(BattleState.task == null);
            }
        });
        // When Fighter stops by itself, the quest is still 20 and its mode has become 1.
        assertEquals(20, Char.getInstance().taskId);
        assertEquals(1, Char.getInstance().quest.mode);
        onMap(33);
        World.selectNpcMenu(0, 1, 17);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(Char.getInstance().taskId == 17);
            }
        });
        assertTrue(start(6) instanceof Hero);
        runLong(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(BattleState.task == null);
            }
        });
        assertEquals("Child", Char.getInstance().partner.label);
        assertEquals(1, Char.getInstance().quest.mode);
    }

    @Test
    public void pkTasksHitTheOtherCharacterAtTheSpotAndAutoPkStopsAtItsLimit() throws Exception {
        onMap(69);
        WorldTest.Peer prey = new WorldTest.Peer("Prey");
        try {
            // no spot is set: the task takes the built-in one, map 70 at 1500, 528, where the
            // other character stands by with its PK flag down
            BattleState.pkMap = -1;
            // Prey is placed on map 70 in the PK zone, where the built-in spot is.
            Emulator.server.moveHero("Prey", 70, BattleState.pkZone);
            java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(body);
            // Prey steps to x 1520, y 528, 20 px from the spot. The test waits until the server
            // has recorded that x.
            out.writeShort(1520);
            out.writeShort(528);
            prey.frame(ActionSender.MOVE, body.toByteArray());
            CombatTest.runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    synchronized (Emulator.server.accounts) {
                        return Boolean.valueOf(Emulator.server.heroes.get("Prey").x == 1520);
                    }
                }
            });
            // Prey's full hp is taken now so the later reading proves it was hit.
            final int full = Emulator.server.heroHp("Prey");
            // the task walks onto the spot, raising the PK flag on the way
            assertTrue(start(8) instanceof AutoPkTask);
            // each PK hit adds negative experience; past 15% of the level's experience it stops
            runLong(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(BattleState.task == null);
                }
            });
            Char me = Char.getInstance();
            assertEquals(70, GameState.currentMapId);
            assertEquals(1500, me.posX);
            assertEquals(528, me.posY);
            // Integer percentage of the level's experience; for example, with 1000 needed, 160
            // negative gives 16, which passes, but 150 gives exactly 15, which does not.
            assertTrue(me.negativeExp * 100 / World.levelExpTable[me.level] > 15);
            final int hit = Emulator.server.heroHp("Prey");
            assertTrue(hit < full);
            // the other character raises its flag on the map, and the player's client sees it
            prey.frame(ActionSender.PK_FLAG, new byte[] { 3 });
            final int id = prey.id;
            CombatTest.runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(World.getChar(id).actionType == 3);
                }
            });
            // AutoAttack2 strikes flagged characters, with the player's own flag raised by '#'
            World.getInstance().show();
            Emulator.key('#');
            assertTrue(start(7) instanceof AutoAttack2);
            runLong(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(Emulator.server.heroHp("Prey") < hit);
                }
            });
        } finally {
            prey.socket.close();
        }
    }

    @Test
    public void theNearestLiveMobInRangeIsChosenAndPotionsWaitForTheirThreshold() {
        // The mob list is swapped for a hand-built one and restored in finally. Types 251 and 252
        // get a GameAsset with two one-byte layers before mobs of those types are built.
        SyncVector saved = World.mobs;
        int a = 251, b = 252;
        for (int type = a; type <= b; type++) {
            ActorController.entityTypes[type] = new GameAsset();
            ActorController.entityTypes[type].layers = new byte[][] { new byte[1], new byte[1] };
        }
        try {
            World.mobs = new SyncVector();
            // Mob 1 is type a at x 500, mob 2 is type a at x 200 with hp 0 (dead), mob 3 is type b
            // at x 250, and mob 4 is type a at x 300, all at y 0.
            World.mobs.addElement(mob(1, a, 500, 100));
            World.mobs.addElement(mob(2, a, 200, 0));
            World.mobs.addElement(mob(3, b, 250, 100));
            World.mobs.addElement(mob(4, a, 300, 100));
            BattleState.range = 150;
            // the dead one at 200 is passed over; the type and the range narrow the choice
            assertEquals(3, BaseTask.findNearest(100, 0).id);
            // Only type a counts. Mob 4 at distance 200 is accepted with a limit of 200, so the
            // limit is inclusive; with 150, no type a mob qualifies. A limit of -1 drops the
            // distance check, so mob 4 at distance 200 is chosen even though BattleState.range is
            // 150.
            assertEquals(4, BaseTask.nearest(100, a, 200).id);
            assertNull(BaseTask.nearest(100, a, 150));
            assertEquals(4, BaseTask.nearest(100, a, -1).id);
        } finally {
            World.mobs = saved;
            BattleState.range = 400;
        }
        Char player = Char.getInstance();
        int hp = player.hp;
        // At exactly the threshold no recovery is needed; one hp below, it is, so the rule is
        // strictly below.
        player.hp = player.maxHp * Char.hpThresholdPercent / 100;
        new AutoAttack().updateStatus();
        assertFalse(player.needsRecovery);
        player.hp--;
        new AutoAttack().updateStatus();
        assertTrue(player.needsRecovery);
        player.hp = hp;
    }

    @Test
    public void bossPkWaitsAsAMemberAndAsLeaderAnnouncesClearsTheBossMapsAndComesBack() throws Exception {
        // a member of another's party waits at the meeting spot (map 38, zone 21)
        WorldTest.Peer boss = new WorldTest.Peer("Chief");
        try {
            // Chief invites the player, and BattleState.leaderName naming Chief shows the party
            // took effect.
            boss.invite(Char.getInstance().id);
            CombatTest.runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf("Chief".equals(BattleState.leaderName));
                }
            });
            onMap(37);
            BossPkTask member = (BossPkTask) start(14);
            runLong(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(GameState.currentMapId == 38 && GameState.zoneId == 21);
                }
            });
            // Twenty more frames at the meeting spot must leave the same task running, still in
            // state 1.
            Emulator.frames(20);
            assertSame(member, BattleState.task);
            assertEquals(1, member.state);
            // The task is stopped before Chief's socket closes. The wait below for leaderName to
            // clear makes the second run start outside any party, so the player leads.
            BattleState.stop();
        } finally {
            boss.socket.close();
        }
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(BattleState.leaderName == null);
            }
        });
        // alone, the player leads: each boss map is announced, entered through its gate and
        // cleared, the end is announced and it comes back here
        final int kills = Emulator.server.kills;
        assertTrue(start(14) instanceof BossPkTask);
        runLong(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(BattleState.task == null);
            }
        });
        assertEquals(38, GameState.currentMapId);
        // The leader run must end back on map 38 with exactly two more kills on the server. The
        // three chat lines must also all appear in the first tab.
        assertEquals(kills + 2, Emulator.server.kills);
        ChatTest.waitForLine(Messages.firstTabTexts[0], "c0pkms 43 42");
        ChatTest.waitForLine(Messages.firstTabTexts[0], "c0pkms 41 40");
        ChatTest.waitForLine(Messages.firstTabTexts[0], "c0pkes");
    }

    @Test
    public void anUnsetPkSpotIsTakenWhereThePlayerStandsAndASetOneIsWalkedTo() {
        Char me = Char.getInstance();
        // Player x, PK map and zone are saved so the finally block can put them back.
        int x = me.posX;
        short map = BattleState.pkMap;
        int zone = BattleState.pkZone;
        AutoWait wait = new AutoWait();
        try {
            // no map: the default spot
            BattleState.pkMap = -1;
            // With no map set, reset fills in the built-in spot.
            wait.reset();
            assertEquals(70, BattleState.pkMap);
            assertEquals(1500, BattleState.pkX);
            // on the spot's map and zone with no spot: it is saved where the player stands
            BattleState.pkMap = (short) GameState.currentMapId;
            BattleState.pkZone = GameState.zoneId;
            wait.reset();
            // After reset on the spot's own map and zone, pkX of -1 means no spot, so update saves
            // the player's position.
            BattleState.pkX = -1;
            wait.update();
            assertEquals(x, BattleState.pkX);
            assertEquals(me.posY, BattleState.pkY);
            // a saved spot elsewhere: the player goes there
            BattleState.pkX = x + 30;
            wait.update();
            assertEquals(x + 30, me.posX);
        } finally {
            BattleState.pkMap = map;
            BattleState.pkZone = zone;
            // pkX and pkY are set back to the built-in 1500, 528, and the camera is scrolled back
            // to the saved x.
            BattleState.pkX = 1500;
            BattleState.pkY = 528;
            Char.scrollCamera(x, me.posY);
        }
    }

    static ActorController mob(int code, int type, int x, int hp) {
        // Builds a mob with the given code, type, hp and x at y 0; the remaining constructor
        // values are fixed for every test mob.
        return new ActorController((short) code, false, false, false, false, false, type, 1, hp, 0, 100, (short) x, (short) 0, (byte) 2, (byte) 0, true, true);
    }
}
