import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The mob's rules: state moves between idle, chase/attack, hurt and death, the death knock-back,
 * and the HP-bar colour. Mobs are made with the 17-argument constructor, as the mob message would.
 */
public class ActorControllerTest {
    // A plain mob type below the special types 168-210.
    private static final int TYPE = 50;
    /**
     * The state numbers that ActorController uses.
     */
    private static final int DEAD = 0, DYING = 1, IDLE = 2, ATTACK = 3, WALK = 5, HURT = 7;

    @BeforeClass
    public static void device() throws Exception {
        Emulator.start();
    }

    @Before
    public void map() {
        // A fresh type table for each test, so one test's asset cannot leak into the next.
        ActorController.entityTypes = new GameAsset[256];
        GameAsset asset = new GameAsset();
        asset.images = new Image[0];
        ActorController.entityTypes[TYPE] = asset;
        // The static map and battle state are reset so results do not depend on the order tests
        // run in.
        World.leftEdge = 0;
        World.rightEdge = 100;
        World.bottomEdge = 100;
        BattleState.paused = false;
    }

    /** A part-animated mob (autoFlush), so no body image is needed to run its frames. */
    private static ActorController mob(int code, int hp, int state) {
        return new ActorController((short) code, false, false, false, false, false, TYPE, 1, hp, 0, 100,
                (short) 240, (short) 240, (byte) state, (byte) 0, true, false);
    }

    private static Char attacker(int direction) {
        Char c = new Char();
        c.direction = direction;
        return c;
    }

    @Test
    public void mobWithoutHpStartsDyingOnItsNextFrame() {
        ActorController m = mob(0, 0, IDLE);
        m.update();
        assertEquals(DYING, m.state);
    }

    @Test
    public void targetingPutsAnIdleMobIntoTheAttackState() {
        ActorController m = mob(0, 50, IDLE);
        m.setCurrentTarget(attacker(1));
        assertEquals(ATTACK, m.state);
    }

    @Test
    public void hitSendsALiveMobIntoTheHurtStateOnly() {
        ActorController alive = mob(0, 50, IDLE);
        alive.startCooldown();
        assertEquals(HURT, alive.state);

        ActorController dead = mob(0, 0, IDLE);
        dead.startCooldown();
        assertEquals(IDLE, dead.state);
    }

    @Test
    public void hurtLastsFourFramesThenTheMobWalksOn() {
        ActorController m = mob(0, 50, IDLE);
        m.startCooldown();
        for (int i = 0; i < 3; i++) {
            m.update();
            assertEquals(HURT, m.state);
        }
        m.update();
        assertEquals(WALK, m.state);
        // The hurt state leaves HP unchanged.
        assertEquals(50, m.hp);
    }

    @Test
    public void hurtEndingWithNoHpAndNoAttackerStartsTheDeathFlight() {
        // code -1 keeps the frame's HP test from forcing the death state before the hurt countdown.
        ActorController m = mob(-1, 50, IDLE);
        m.startCooldown();
        m.die();
        for (int i = 0; i < 4; i++) {
            m.update();
        }
        assertEquals(DYING, m.state);
    }

    @Test
    public void killWithoutAttackerDropsHpAndKeepsTheState() {
        ActorController m = mob(0, 50, IDLE);
        m.die();
        assertEquals(0, m.hp);
        assertEquals(IDLE, m.state);
    }

    @Test
    public void killByAnAttackerKnocksTheMobBackAndUp() {
        ActorController m = mob(0, 50, IDLE);
        m.target = attacker(1);
        m.die();
        assertEquals(0, m.hp);
        assertEquals(DYING, m.state);
        // delay = -direction << 2 = -4 sideways; limit starts at -5 and grows by one per frame.
        m.update();
        assertEquals(240 - 4, m.posX);
        assertEquals(240 - 4, m.posY);
        m.update();
        assertEquals(240 - 8, m.posX);
        // The limit grows before it is applied: -4 on the first frame, then -3.
        assertEquals(240 - 4 - 3, m.posY);
    }

    @Test
    public void everyEffectOnTheMobRunsInTheFrameAnEarlierOneEnds() {
        // a one-step sequence (one frame, one empty segment): each effect ends on its first update
        EffectData data = new EffectData();
        data.data = new byte[] { 1, 0, 0, 0, 1, 1, 0, 1, 0, 1, 0, 0 };
        // Cached under the id as a string, so both effects with id 900 find this definition.
        EffectCache.definitionCache.put("900", data);
        ActorController m = mob(0, 50, IDLE);
        m.objects.addElement(new SkillEffect((short) 900, 0L, 0, false));
        m.objects.addElement(new SkillEffect((short) 900, 0L, 0, false));
        m.update();
        // Both effects end in the same update, not one per frame.
        assertEquals(0, m.objects.size());
    }

    @Test
    public void hpBarColourFollowsTheTier() {
        int[] tiers = { 0, 1, 2, 3, 4 };
        // Tiers 0, 1 and 4 all expect red.
        int[] colours = { 0xFF0000, 0xFF0000, 0x0080FF, 0x719563, 0xFF0000 };
        for (int i = 0; i < tiers.length; i++) {
            ActorController m = new ActorController((short) 0, false, false, false, false, false, TYPE, tiers[i], 50, 0,
                    100, (short) 240, (short) 240, (byte) IDLE, (byte) 0, true, false);
            assertEquals("tier " + tiers[i], colours[i], m.getLevelColor());
        }
    }
}
