import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The in-game world against the stand-in: entering the map with its mobs, NPC, items and another
 * client's character, walking by keys and by the joystick, exits and zones, and the notice line.
 */
public class WorldTest {
    static Peer peer;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.start();
        peer = new Peer("Peer");
    }

    /** A second client on the plain (unencrypted) framing, standing in map 1, zone 0. */
    static final class Peer {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        int id;

        Peer(String name) throws IOException {
            socket = new Socket("127.0.0.1", Emulator.server.getPort());
            // Reads that skip other messages end with an exception after 20 seconds instead of
            // hanging.
            socket.setSoTimeout(20000);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            // Plain framing: a type byte, an unsigned 16-bit length, then the body.
            send(ActionSender.LOGIN, name, "pw", "2.1.7");
            read(BytesCodec.CHARACTER_LIST);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream b = new DataOutputStream(body);
            b.writeUTF(name);
            b.writeByte(0);
            b.writeShort(11);
            frame(ActionSender.CREATE_CHARACTER, body.toByteArray());
            read(BytesCodec.CHARACTER_LIST);
            send(ActionSender.SELECT_CHARACTER, name);
            DataInputStream map = read(BytesCodec.ENTER_MAP);
            // These reads skip the ENTER_MAP fields in their order to reach the character id.
            map.readUTF();
            map.readShort();
            map.readByte();
            map.readShort();
            map.readShort();
            id = map.readInt();
        }

        void send(byte type, String... texts) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (String text : texts) {
                new DataOutputStream(body).writeUTF(text);
            }
            frame(type, body.toByteArray());
        }

        /** Invites the character with that id into this one's party. */
        void invite(int charId) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            new DataOutputStream(body).writeInt(charId);
            frame(ActionSender.PARTY_INVITE, body.toByteArray());
        }

        void frame(byte type, byte[] body) throws IOException {
            out.writeByte(type);
            // The length is written as a short, so a body must stay within 65535 bytes, the most
            // that read() accepts.
            out.writeShort(body.length);
            out.write(body);
            out.flush();
        }

        /** The body of the next message of that type; others are skipped. */
        DataInputStream read(byte type) throws IOException {
            while (true) {
                byte t = in.readByte();
                // Skipped messages are read whole so the stream stays aligned on the next header.
                byte[] body = new byte[in.readUnsignedShort()];
                in.readFully(body);
                if (t == type) {
                    return new DataInputStream(new java.io.ByteArrayInputStream(body));
                }
            }
        }
    }

    static void enter(String name) throws Exception {
        // The account name is the character name in lower case.
        LoginFlowTest.login(name.toLowerCase());
        LoginFlowTest.create(name, 0, 0);
        LoginFlowTest.waitForScreen(MenuScreen.getInstance());
        LoginFlowTest.tapCard(0);
        LoginFlowTest.waitForScreen(World.getInstance());
    }

    static void waitFor(final int map, final int zone) throws Exception {
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(GameState.currentMapId == map && GameState.zoneId == zone && World.mobs.size() == 3);
            }
        });
    }

    static void hold(int key, int frames) {
        Emulator.game.handleKeyPress(key);
        Emulator.frames(frames);
        Emulator.game.handleKeyRelease(key);
        // The extra frame lets the release be handled before the caller checks the position.
        Emulator.frames(1);
    }

    @Test
    public void enteringShowsTheMapWithItsMobsNpcItemAndTheOtherClient() throws Exception {
        enter("Walker");
        waitFor(1, 0);
        assertEquals(31, TileMap.columns);
        assertEquals(3, World.mobs.size());
        assertEquals("Npc 1", ((AnimatedTile) World.npcs.elementAt(0)).template.text);
        assertEquals("Item 11", ((Sprite) World.groundItems.elementAt(0)).item.itemName);
        assertEquals("Peer", World.getChar(peer.id).label);
        // the player falls onto the ground rows (11 to 13) and the mobs run their frames
        Emulator.frames(20);
        // Tiles are 24 pixels high, so row 11 is at 264.
        assertEquals(11 * 24, Char.getInstance().posY);
        assertEquals(3, World.mobs.size());
        AppContext.getInstance().disconnect();
    }

    @Test
    public void keysAndJoystickWalkThePeerSeesItAndExitsAndZonesMove() throws Exception {
        enter("Runner");
        waitFor(1, 0);
        Emulator.frames(20);
        Char player = Char.getInstance();
        // held against map 1's left edge, which has no exit, the player stays on the ground
        hold(-3, player.posX / 4 + 10);
        assertEquals(0, player.posX);
        assertEquals(11 * 24, player.posY);
        int x = player.posX;
        hold(-4, 10);
        // 10 frames at 4 pixels a frame is 40 pixels.
        assertEquals(x + 40, player.posX);
        // the peer sees the moves, the last one where the player stopped
        DataInputStream move;
        do {
            move = peer.read(BytesCodec.CHAR_MOVE);
        } while (move.readInt() != player.id || move.readShort() != x + 40);
        hold(-3, 5);
        // 5 frames back is 20 pixels, and the player now faces left.
        assertEquals(x + 20, player.posX);
        assertEquals(-1, player.direction);

        // a drag straight right from the lower-left corner steers right
        Emulator.game.handlePointerPress(10, 280);
        Emulator.frames(1);
        Emulator.game.handlePointerDrag(40, 280);
        Emulator.frames(5);
        Emulator.game.handlePointerRelease(40, 280);
        Emulator.frames(2);
        assertTrue(player.posX > x + 20);
        assertEquals(1, player.direction);

        // the right edge of map 1 leads to map 2, entered on its left side
        hold(-4, (GameState.maxX - 24 - player.posX + 3) / 4);
        waitFor(2, 0);
        assertEquals(72, player.posX);
        // The peer stays on map 1, so it is not on map 2.
        assertNull(World.getChar(peer.id));

        Emulator.key(-7);
        waitFor(2, 1);
        AppContext.getInstance().disconnect();
    }

    /** The text on the ticker after one more frame, or null. */
    static String ticker() throws Exception {
        Emulator.frames(1);
        // "current" is a private static field, read by reflection.
        java.lang.reflect.Field current = MessageQueue.class.getDeclaredField("current");
        current.setAccessible(true);
        Message message = (Message) current.get(null);
        return message == null ? null : message.text;
    }

    /** The width by which the ticker class scrolls its shown text out. */
    static int textWidth(Class<?> ticker) throws Exception {
        java.lang.reflect.Field width = ticker.getDeclaredField("textWidth");
        width.setAccessible(true);
        return width.getInt(null);
    }

    @Test
    public void aServerNoticeGoesToTheTickerInTheGameAndOneWithTheSameStartIsAddedToIt() throws Exception {
        enter("Reader");
        waitFor(1, 0);
        // earlier notices (the welcome) scroll away first
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Boolean.valueOf(ticker() == null);
            }
        });
        assertFalse(MessageQueue.isShowing());
        Emulator.server.notice("A notice for everyone here");
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Boolean.valueOf("A notice for everyone here".equals(ticker()));
            }
        });
        assertTrue(MessageQueue.isShowing());
        // the added part scrolls out with the rest
        Emulator.server.notice("A notice for you too");
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The common start "A notice for " is dropped from the second notice and the rest
                // is added after a comma.
                return Boolean.valueOf(BagTest.noticed("A notice for everyone here, you too"));
            }
        });
        assertEquals(Fonts.defaultFont.stringWidth("A notice for everyone here, you too"), textWidth(MessageQueue.class));
        // and so on the other ticker
        MessageTicker.enqueue("Picked up: apple", 20, Fonts.defaultFont);
        // One update in between shows the first text before the second is queued.
        MessageTicker.update();
        MessageTicker.enqueue("Picked up: pear", 20, Fonts.defaultFont);
        assertEquals(Fonts.defaultFont.stringWidth("Picked up: apple, pear"), textWidth(MessageTicker.class));
        assertNull(Game.activeDialog);
        assertSame(World.getInstance(), Game.currentScreen);
        AppContext.getInstance().disconnect();
    }

    @Test
    public void theCameraStopsAtTheMapEdges() {
        TileMap.rows = 14;
        GameState.maxX = 720;
        Char player = Char.getInstance();
        Char.scrollCamera(10, 300);
        assertEquals(0, World.clipX);
        // 14 rows of 24 pixels make the map 336 high, and the camera stops with its bottom on that
        // edge.
        assertEquals(336 - Game.screenHeight, World.clipY);
        Char.scrollCamera(715, 20);
        // Near the right edge the camera stops at maxX less the screen width.
        assertEquals(720 - Game.screenWidth, World.clipX);
        assertEquals(0, World.clipY);
        Char.scrollCamera(400, 168);
        assertEquals(400 - Game.screenWidth / 2, World.clipX);
        assertEquals(player.posY - Game.screenHeight / 2, World.clipY);
    }

    /** Distances (the tasks' following) and the joystick's square root are whole units. */
    @Test
    public void distancesAndSquareRootsAreExact() {
        assertEquals(1, TrigTables.distance(0, 0, 1, 0));
        // A 3-4-5 triangle gives a whole distance, so the result is exact.
        assertEquals(5, TrigTables.distance(0, 0, 3, 4));
        assertEquals(1, TrigTables.sqrt(1));
        assertEquals(4, TrigTables.sqrt(16));
    }
}
