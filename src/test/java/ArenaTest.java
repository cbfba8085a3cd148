/*
 * Drives two arena auto-play tasks from start to finish, each against a second raw client
 * (WorldTest.Peer) that plays the other side over the wire. Class setup starts the emulator and
 * logs in a fighter named Arenist. Each test moves the peer onto map 2 and starts a task by its
 * auto-play index. It then feeds the peer menu choices and dialog answers until both reach map 110
 * and then map 160. After the fight both return to map 2, and the 1000 stake is checked against
 * the player's money.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The arena pair against the stand-in, each task from the auto-play menu with a second client
 * playing the other part: the challenge on map 2, the stakes in the lobby (110), the match (160).
 */
public class ArenaTest {
    @BeforeClass
    public static void enter() throws Exception {
        Emulator.start();
        CombatTest.fighter("Arenist");
    }

    @AfterClass
    public static void leave() {
        AppContext.getInstance().disconnect();
    }

    @After
    public void stop() throws Exception {
        // The running task is stopped and NameList emptied before the five idle frames, so no
        // challenge or listed name leaks into the next test.
        BattleState.stop();
        NameList.clear();
        Emulator.frames(5);
    }

    static void menu(WorldTest.Peer peer, int npc, int menu) throws IOException {
        // The frame body is three bytes: the npc, the menu index and a trailing zero; values above
        // 127 wrap when cast to byte.
        peer.frame(ActionSender.NPC_MENU, new byte[] { (byte) npc, (byte) menu, 0 });
    }

    static void answer(WorldTest.Peer peer, int dialog, String text) throws IOException {
        // Both DataOutputStreams append to the same buffer, so the body is the dialog id as a
        // short followed by the text in UTF form with its 2-byte length prefix; for example,
        // writeShort(11212) then writeUTF("1000").
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        new DataOutputStream(body).writeShort(dialog);
        new DataOutputStream(body).writeUTF(text);
        peer.frame(ActionSender.DIALOG_ANSWER, body.toByteArray());
    }

    /** Reads the peer's messages until it enters that map. */
    static void entered(WorldTest.Peer peer, int map) throws IOException {
        while (true) {
            // Each ENTER_MAP message starts with a UTF string that is read and dropped before the
            // map id. The loop has no limit, so it keeps consuming messages until one names the
            // wanted map.
            DataInputStream in = peer.read(BytesCodec.ENTER_MAP);
            in.readUTF();
            if (in.readShort() == map) {
                return;
            }
        }
    }

    static void onMap(final int map) throws Exception {
        // Unlike AutoPlayTest.onMap, this only polls the player's current map and moves nobody,
        // waiting up to runLong's 1800 frames.
        AutoPlayTest.runLong(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(GameState.currentMapId == map);
            }
        });
    }

    @Test
    public void theWinnerChallengesTheListedNameStakesAndStrikesAfterItsWait() throws Exception {
        WorldTest.Peer loser = new WorldTest.Peer("Idler");
        try {
            Emulator.server.moveHero("Idler", 2, 0);
            // The loser opens menu 1 of npc 5 on map 2, and its name is listed so the winner task
            // has someone to challenge.
            menu(loser, 5, 1);
            NameList.add("Idler");
            // Money is read before the task starts so the final check sees a gain of exactly the
            // 1000 staked below.
            final int money = Char.getInstance().money;
            assertSame(WinScreen.class, AutoPlayTest.start(13).getClass());
            entered(loser, 110);
            menu(loser, 0, 1);
            // Dialog 11212 takes the stake; the same "1000" is the amount the money check expects.
            answer(loser, 11212, "1000");
            onMap(160);
            // a minute later the winner strikes until the other falls; both are sent back
            onMap(2);
            // The winnings may arrive after the return to map 2, so this polls instead of
            // asserting at once.
            CombatTest.runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(Char.getInstance().money == money + 1000);
                }
            });
        } finally {
            loser.socket.close();
        }
    }

    @Test
    public void theLoserWaitsToBeChallengedStakesAndStandsUntilItFalls() throws Exception {
        WorldTest.Peer winner = new WorldTest.Peer("Victor");
        try {
            Emulator.server.moveHero("Victor", 2, 0);
            final int money = Char.getInstance().money;
            // Index 12 of the auto-play list must be a LoseScreen, or this cast fails.
            LoseScreen lose = (LoseScreen) AutoPlayTest.start(12);
            CombatTest.runUntil(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return Boolean.valueOf("You wait for a challenge.".equals(WorldTest.ticker()));
                }
            });
            // The winner opens menu 3 of npc 0 and names the player in dialog 11211, which issues
            // the challenge.
            menu(winner, 0, 3);
            answer(winner, 11211, "Arenist");
            onMap(110);
            answer(winner, 11212, "1000");
            onMap(160);
            // The task started before the challenge must still be the one running inside the
            // arena.
            assertSame(lose, BattleState.task);
            // the loser stands still while the winner strikes it down
            int id = Char.getInstance().id;
            // The attack body is the bytes 2 and 1 followed by the player's id as an int; it is
            // built once and resent on every hit.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            out.writeByte(2);
            out.writeByte(1);
            out.writeInt(id);
            // At most 100 hits, 600 ms apart (about a minute). The loop ends early once the player
            // leaves map 160.
            for (int i = 0; i < 100 && GameState.currentMapId == 160; i++) {
                winner.frame(ActionSender.ATTACK, body.toByteArray());
                Thread.sleep(600);
                Emulator.frames(1);
            }
            onMap(2);
            CombatTest.runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(Char.getInstance().money == money - 1000);
                }
            });
            assertSame(lose, BattleState.task);
            // After being sent back, the loser's hp must be back at its maximum.
            assertEquals(Char.getInstance().maxHp, Char.getInstance().hp);
        } finally {
            winner.socket.close();
        }
    }
}
