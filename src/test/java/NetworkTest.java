/*
 * Drives the shared client session against local servers: a login that must switch to encryption
 * and send an exact byte count, a hand-made server that splits one message and then drops the
 * link, and a connect to a port with nothing listening. The helper waits for a message box and a
 * stopped session, checks that the title screen is current, then dismisses the box.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The session against the stand-in server: connect, key exchange, encrypted messages both ways,
 * and the paths of a failed and a lost connection.
 */
public class NetworkTest {
    static final AppContext session = AppContext.getInstance();

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.start();
    }

    static void waitForMessageOnTitle() throws Exception {
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions must hold, so the title check runs only after the session has
                // stopped, not as soon as the dialog appears.
                return Boolean.valueOf(Game.activeDialog instanceof MessageBox && !session.isRunning());
            }
        });
        assertSame(Game.titleScreen, Game.currentScreen);
        Game.dismiss();
    }

    @Test
    public void connectsExchangesTheKeyAndTalksEncrypted() throws Exception {
        assertEquals("127.0.0.1:" + Emulator.server.getPort(), AppContext.serverSetting);
        // Cleared so the wait below cannot end on a character list left by an earlier test.
        BattleState.lastPacketType = 0;
        // Baseline, so the check below counts only the frames sent by this test.
        int sent = session.bytesSent;
        session.connect("127.0.0.1", Emulator.server.getPort());
        // The login body is three length-prefixed strings: 2+7, 2+6 and 2+5 bytes.
        ActionSender.getInstance().login("netuser", "secret", "2.1.7");
        assertTrue(session.encrypted);
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(BattleState.lastPacketType == BytesCodec.CHARACTER_LIST);
            }
        });
        assertTrue(session.isOnline());
        // the -27 frame, then the login frame: 3 header bytes each
        assertEquals(3 + 3 + 2 + 7 + 2 + 6 + 2 + 5, session.bytesSent - sent);
        session.disconnect();
        Game.dismiss();
        assertFalse(session.isOnline());
    }

    @Test
    public void aPacketReadInPartsIsCountedOnceAndALostConnectionIsReported() throws Exception {
        final ServerSocket dropping = new ServerSocket(0);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Socket client = dropping.accept();
                    // Consumes the client's 3-byte -27 frame before answering.
                    new DataInputStream(client.getInputStream()).readFully(new byte[3]);
                    // The delay lets the test set its counters before any byte arrives.
                    Thread.sleep(600);
                    OutputStream out = client.getOutputStream();
                    // a SERVER_MESSAGE "lost" before any key, sent in two parts with the extended
                    // header (-32, the type, a 32-bit length), then an empty one
                    out.write(new byte[] { -32, BytesCodec.SERVER_MESSAGE, 0, 0, 0, 6, 0, 4, 'l' });
                    out.flush();
                    Thread.sleep(200);
                    // 'o','s','t' completes the 6-byte body; then a plain 3-byte header with
                    // length 2 and an empty string.
                    out.write(new byte[] { 'o', 's', 't', BytesCodec.SERVER_MESSAGE, 0, 2, 0, 0 });
                    out.flush();
                    Thread.sleep(200);
                    client.close();
                    dropping.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // counted from 0, so the wait below ends once the -27 frame is out, not on an old count
        session.bytesSent = 0;
        session.connect("127.0.0.1", dropping.getLocalPort());
        Emulator.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(session.isOnline() && session.bytesSent > 0);
            }
        });
        // 1002 + the messages (6 + 5, 2 + 5) + the -27 frame (3) = 1023 bytes
        session.bytesReceived = 1002;
        session.bytesSent = 3;
        waitForMessageOnTitle();
        assertFalse(session.isOnline());
        assertEquals(1020, session.bytesReceived);
        // 1023 bytes over 1024 is about 0.999, shown truncated to one decimal.
        assertEquals("0.9Kb", session.sizeText);
    }

    @Test
    public void withNoServerListeningThePlayerIsToldAndReturnedToTheTitle() throws Exception {
        // Binds a free port, then closes it so nothing listens there.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        // Leaves the title screen first, so reaching it again shows that the failed connect
        // returned the player.
        Game.languageScreen.show();
        Game.dismiss();
        session.connect("127.0.0.1", port);
        waitForMessageOnTitle();
        assertFalse(session.isRunning());
    }
}
