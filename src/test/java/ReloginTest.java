import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Auto-relogin against the stand-in: switched on from the auto-play list, a dropped connection
 * is followed by a new login with the saved account and character.
 */
public class ReloginTest {
    @BeforeClass
    public static void enter() throws Exception {
        Emulator.start();
        CombatTest.fighter("Returner");
    }

    @AfterClass
    public static void leave() {
        // Switched off so later test classes do not log back in after their own disconnects.
        AppContext.autoLogin = false;
        AppContext.getInstance().disconnect();
    }

    @Test
    public void withAutoReloginOnADroppedConnectionEndsBackInTheGameWithTheSameCharacter() throws Exception {
        // the switch is the auto-play list's last entry
        AutoPlayTest.autoList(17);
        Emulator.key(-5);
        assertTrue(AppContext.autoLogin);
        // The overlay is closed so the key presses that follow reach the game.
        Game.overlay.close();
        // in another character's party, which the session's end leaves
        WorldTest.Peer host = new WorldTest.Peer("Host");
        host.invite(Char.getInstance().id);
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf("Host".equals(BattleState.leaderName));
            }
        });
        // a connection that ends within half a second of its start counts as a failed connect
        Thread.sleep(1000);
        Emulator.server.dropConnection("Returner");
        CombatTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The title is reached first; the relogin starts from there.
                return Boolean.valueOf(Game.currentScreen == Game.titleScreen);
            }
        });
        AutoPlayTest.runLong(new Callable<Boolean>() {
            public Boolean call() {
                // Three mobs show the map's content has arrived after the new login.
                return Boolean.valueOf(Game.currentScreen == World.gameScreen && World.mobs.size() == 3);
            }
        });
        assertEquals("Returner", Char.getInstance().label);
        assertTrue(Emulator.server.heroHp("Returner") > 0);
        // The new session starts without the old party or its leader.
        assertTrue(World.partyMembers.isEmpty() && BattleState.leaderName == null);
        host.socket.close();
    }
}
