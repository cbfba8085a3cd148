/*
 * Fights on the shared Emulator against the local GameServer. fighter enters the world under a
 * fresh name and waits for the skill list and stats, and select cycles the skill index. runUntil
 * advances one frame per poll, so shots, cooldowns and effects keep moving while a condition is
 * awaited. STRIKE, BLAST and GUARD address skills by their position in the player's skill list.
 * Each network test disconnects at its end so the next fighter can log in, while the last test
 * builds mobs by hand and checks target choice without a server.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Fighting against the stand-in: skills and their cooldowns, killing a mob that fights back,
 * its drop and respawn, a buff's time, and PK on another client's character.
 */
public class CombatTest {
    /**
     * Positions of the three skills in the player's skill vector, as compared with skillIndex.
     */
    static final int STRIKE = 0, BLAST = 1, GUARD = 2;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.start();
    }

    static Char player() {
        return Char.getInstance();
    }

    /** Enters the game and waits for the skills, standing on the ground. */
    static void fighter(String name) throws Exception {
        // the last session's skills and stats must not pass for the new one's
        player().skills = new SyncVector();
        // The wait below needs three skills and a positive maxHp, which only the new session's
        // data can now satisfy.
        player().maxHp = 0;
        WorldTest.enter(name);
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(player().skills.size() == 3 && player().maxHp > 0);
            }
        });
        Emulator.frames(20);
    }

    static void select(int skill) {
        // Each '0' press moves skillIndex on by one, with one frame per press; the loop keeps
        // pressing until the wanted index comes up.
        while (World.getInstance().skillIndex != skill) {
            Emulator.key('0');
        }
    }

    static TimedEffect skill(int index) {
        return (TimedEffect) player().skills.elementAt(index);
    }

    /** Frames until the condition holds (at most 20 s). */
    static void runUntil(final Callable<Boolean> condition) throws Exception {
        // Each poll first runs one frame, so the game advances about every 50 ms for up to 400
        // polls. The closing assert in waitFor runs one more frame.
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                Emulator.frames(1);
                return condition.call();
            }
        });
    }

    @Test
    public void strikingAMobUntilItDiesLeavesADropAndItComesBackWhileItHitsBack() throws Exception {
        fighter("Slayer");
        select(STRIKE);
        final ActorController mob = (ActorController) World.mobs.elementAt(0);
        // The id is kept to recognise the same mob after it respawns as a new object.
        final short code = mob.id;
        Char.scrollCamera(mob.posX - 30, player().posY);
        final int items = World.groundItems.size();
        final int fullHp = player().hp;
        int hp = mob.hp;
        // Each pass waits out the cooldown, fires once and waits for the HP to drop. The mob's HP
        // therefore falls with every hit until it leaves World.mobs or reaches zero.
        while (World.mobs.contains(mob) && mob.hp > 0) {
            runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(!skill(STRIKE).isCoolingDown());
                }
            });
            final int before = mob.hp;
            Char.scrollCamera(mob.posX - 30, mob.posY);
            Emulator.key(-5);
            // A fired strike shows as a SpriteMover shot on the player.
            assertTrue(player().shot instanceof SpriteMover);
            runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(mob.hp < before);
                }
            });
            assertTrue(mob.hp < hp);
            hp = mob.hp;
        }
        // the mob that was hit struck back, and the player's HP is what the server reports; the
        // last shot lands
        assertTrue(player().hp < fullHp);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Death removes the mob, adds exactly one ground item and ends the player's shot.
                return Boolean.valueOf(!World.mobs.contains(mob) && World.groundItems.size() == items + 1 && player().shot == null);
            }
        });
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < World.mobs.size(); i++) {
                    ActorController back = (ActorController) World.mobs.elementAt(i);
                    // The respawn is a new ActorController with the same id at full HP.
                    if (back.id == code && back.hp == back.maxHp) {
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }
        });
        AppContext.getInstance().disconnect();
    }

    @Test
    public void aSkillCoolingDownSendsNothingAndWorksAgainAfterwards() throws Exception {
        fighter("Waiter");
        select(BLAST);
        ActorController mob = (ActorController) World.mobs.elementAt(0);
        Char.scrollCamera(mob.posX - 30, player().posY);
        Emulator.key(-5);
        // The first press starts the cooldown, and bytesSent then shows whether the second press
        // sent anything.
        assertTrue(skill(BLAST).isCoolingDown());
        int sent = AppContext.getInstance().bytesSent;
        Emulator.key(-5);
        assertEquals(sent, AppContext.getInstance().bytesSent);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(!skill(BLAST).isCoolingDown());
            }
        });
        sent = AppContext.getInstance().bytesSent;
        Emulator.key(-5);
        // Once the cooldown is over, the same press sends again.
        assertTrue(AppContext.getInstance().bytesSent > sent);
        AppContext.getInstance().disconnect();
    }

    @Test
    public void aBuffShowsItsTimeLeftAndGoesWhenItRunsOut() throws Exception {
        fighter("Guardian");
        select(GUARD);
        Emulator.key(-5);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(player().buffs.size() == 1);
            }
        });
        EffectSlot buff = (EffectSlot) player().buffs.elementAt(0);
        assertEquals("Guard", buff.template.name);
        // The time left, in the units buffTimeLeft returns, must lie in (8, 10] just after the
        // buff arrives.
        assertTrue(World.buffTimeLeft(buff) > 8 && World.buffTimeLeft(buff) <= 10);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(player().buffs.size() == 0);
            }
        });
        AppContext.getInstance().disconnect();
    }

    @Test
    public void withThePkFlagUpTheOtherCharacterIsHit() throws Exception {
        WorldTest.Peer target = new WorldTest.Peer("Victim");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream move = new DataOutputStream(body);
        // The MOVE frame body is two shorts, x 120 and y 264 (11 * 24), which places Victim where
        // the camera is put below.
        move.writeShort(120);
        move.writeShort(11 * 24);
        target.frame(ActionSender.MOVE, body.toByteArray());
        fighter("Hunter");
        select(STRIKE);
        Char.scrollCamera(120, 11 * 24);
        final int full = Emulator.server.heroHp("Victim");
        // The first '#' sets actionType to 3, and the second press sets it back to 0.
        Emulator.key('#');
        assertEquals(3, player().actionType);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The strike key is pressed on every polled frame until the server's own record of
                // Victim's HP drops.
                Emulator.key(-5);
                return Boolean.valueOf(Emulator.server.heroHp("Victim") < full);
            }
        });
        Emulator.key('#');
        assertEquals(0, player().actionType);
        AppContext.getInstance().disconnect();
        target.socket.close();
    }

    /** An effect of that class is playing. */
    static boolean playing(Class kind) {
        // Scans EffectBase.activeEffects with isInstance, so subclasses of kind count too.
        for (int i = 0; i < EffectBase.activeEffects.size(); i++) {
            if (kind.isInstance(EffectBase.activeEffects.elementAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void effectsLoadTheirDataFromTheStandInAndPlayToTheEnd() throws Exception {
        fighter("Watcher");
        select(BLAST);
        // between the first two mobs (types 2 and 3): both are hit, joined by a chain of lightning
        final ActorController first = (ActorController) World.mobs.elementAt(0);
        final ActorController second = (ActorController) World.mobs.elementAt(1);
        Char.scrollCamera((first.posX + second.posX) / 2, first.posY);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(!skill(BLAST).isCoolingDown());
            }
        });
        Emulator.key(-5);
        // The chain between the two mobs is already playing as a PathFollower right after the key.
        assertTrue(playing(PathFollower.class));
        // The skill's effect on each mob: its definition and sheet arrive, it plays once and goes.
        // Type 2 strikes back ending in its attack effect, type 3 shoots a homing missile; each
        // plays and ends (an effect without its data never advances, so it would stay).
        final boolean[] seen = new boolean[2];
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The flags stay true once set, since either effect may start and end between two
                // polls.
                seen[0] |= playing(AutoEffect.class);
                seen[1] |= playing(HomingMissile2.class);
                CachedEffect sheet = EffectCache.getEffect((short) 2);
                EffectData data = (EffectData) EffectCache.definitionCache.get("2");
                // The definition is cached under the string key "2" and the sheet under the short
                // id 2. Both mobs' object lists and the global effect list must also be empty.
                return Boolean.valueOf(sheet != null && sheet.image != null && data != null && data.data != null
                        && first.objects.size() == 0 && second.objects.size() == 0 && seen[0] && seen[1] && EffectBase.activeEffects.size() == 0);
            }
        });
        // with its data there, a one-shot of type 2's attack effect (id 3) shows each of its
        // frames once, frame 0 on its first tick, and goes on the tick after the last
        AutoEffect.spawn((short) 3, first.posX, first.posY, (byte) 1, (short) 0, 1);
        // The new effect is taken as the last element of the active list.
        Object strike = EffectBase.activeEffects.elementAt(EffectBase.activeEffects.size() - 1);
        int ticks = 0;
        // Frames are counted until the effect leaves the list, capped at 50 so that a stuck effect
        // still ends the loop.
        while (EffectBase.activeEffects.contains(strike) && ticks < 50) {
            Emulator.frames(1);
            ticks++;
        }
        // For an effect of n strips this is n + 1 ticks: one per frame shown and one more to
        // remove it.
        assertEquals(GameServer.strips(3) + 1, ticks);
        AppContext.getInstance().disconnect();
    }

    @Test
    public void targetsAreTheLiveMobsInRangeNearestFirstUpToTheSkillsCount() {
        // A type table with an image-less type 1 lets the mobs below be built without loading
        // assets.
        ActorController.entityTypes = new GameAsset[256];
        ActorController.entityTypes[1] = new GameAsset();
        ActorController.entityTypes[1].images = new javax.microedition.lcdui.Image[0];
        SyncVector list = new SyncVector();
        // Each row holds x, y and the value passed as the mob's HP. Row 2 has 0, so that mob is
        // dead.
        int[][] mobs = { { 200, 100, 50 }, { 130, 100, 50 }, { 160, 100, 0 }, { 100, 100, 50 }, { 100, 200, 50 }, { 20, 100, 50 } };
        for (int i = 0; i < mobs.length; i++) {
            list.addElement(new ActorController((short) i, false, false, false, false, false, 1, 1, mobs[i][2], 0, 50,
                    (short) mobs[i][0], (short) mobs[i][1], (byte) 2, (byte) 0, true, false));
        }
        Char.scrollCamera(110, 100);
        TimedEffect skill = new TimedEffect();
        skill.rangeX = 100;
        skill.rangeY = 40;
        skill.maxTargets = 2;
        SyncVector found = new SyncVector();
        World.findTargets(list, skill, found);
        // 100 (10 away) and 130 (20 away); 160 is dead, 200 and 20 (90 away) come next, 100/200 is
        // too low
        assertEquals(2, found.size());
        assertSame(list.elementAt(3), found.elementAt(0));
        assertSame(list.elementAt(1), found.elementAt(1));
        skill.maxTargets = 5;
        found.removeAllElements();
        World.findTargets(list, skill, found);
        assertEquals(4, found.size());
        assertSame(list.elementAt(0), found.elementAt(2));
        // 200 and 20 are both 90 away and come in list order, index 0 before index 5.
        assertSame(list.elementAt(5), found.elementAt(3));
        assertFalse(found.contains(list.elementAt(2)));
        assertFalse(found.contains(list.elementAt(4)));
    }
}
