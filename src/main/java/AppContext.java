import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

/**
 * The network session: the socket and its streams, the stream key with its two rolling indexes,
 * the deferred-message queue and the traffic counters. ConnectTask, PacketReader and QueueWorker
 * are its workers.
 */
public final class AppContext {
    private static AppContext instance;
    public static AppContext session;

    // The chosen server.
    public static String host;
    public static int port;
    public static String serverName;
    // "host:port" of the game server from the MIDlet property Game-Server, read once at start;
    // while set, the server list and the game connection go there instead of the built-in
    // addresses.
    public static String serverSetting;
    public static boolean autoLogin;
    // Set when a connect attempt was abandoned (the watchdog fired); the failure path then stays
    // silent.
    public static boolean connectAbandoned;

    public SocketConnection socket;
    public DataInputStream input;
    private DataOutputStream output;
    public Thread readerThread;
    public boolean connecting;
    public boolean active;
    public volatile boolean running;
    public boolean draining;
    public boolean encrypted;
    public byte[] streamKey;
    private int readIndex;
    private int writeIndex;
    public long connectStartedAt;
    public int bytesReceived;
    public int bytesSent;
    public String sizeText = "0.0Kb";
    public BytesCodec codec = new BytesCodec();
    private SyncVector queue = new SyncVector();

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
            session = instance;
        }
        return instance;
    }

    public static void pause(long ms) throws InterruptedException {
        Thread.sleep(ms);
    }

    public final void connect(String host, int port) {
        // The last session's reader ends first (disconnect closed its stream), so it can neither
        // read the new stream nor report the new session's end as its own.
        if (readerThread != null && readerThread != Thread.currentThread()) {
            try {
                // Waits at most 2 s; after that the connect goes ahead even if the old reader is
                // still running.
                readerThread.join(2000L);
            } catch (InterruptedException e) {
                // connect anyway
            }
        }
        AppContext.host = host;
        AppContext.port = port;
        running = true;
        draining = true;
        encrypted = false;
        // Both key indexes restart at 0, so the new session's key applies from its first byte in
        // each direction.
        readIndex = 0;
        writeIndex = 0;
        new Thread(new ConnectTask(this)).start();
    }

    /**
     * Keeps the save marker in the record store before a save-and-close.
     */
    public final void save() {
        ItemRecord.writeString("saveTime", String.valueOf(Game.session.saveTime));
    }

    public final void disconnect() {
        running = false;
        connecting = false;
        active = false;
        encrypted = false;
        closeStreams(this);
    }

    public final boolean isOnline() {
        // Needs both a socket and the active flag.
        return socket != null && active;
    }

    public final boolean isRunning() {
        return running;
    }

    public static void setOutputStream(AppContext c, DataOutputStream out) {
        c.output = out;
    }

    public static Runnable createReader(AppContext c) {
        return new QueueWorker(c);
    }

    /**
     * Frames a message as PacketReader reads one: the type byte, a 16-bit length and the body,
     * each byte XORed with the rolling key once the key is set. Messages sent while a connect is
     * in progress wait for its key exchange, at most ten seconds.
     */
    public static void send(AppContext c, StreamPair message) {
        // The wait is 200 × 50 ms. Messages of type -27 skip it, as does a stopped session. After
        // the wait the message goes out anyway, unencrypted if the key is still unset.
        for (int i = 0; i < 200 && message.type != -27 && c.running && !c.encrypted; i++) {
            try {
                pause(50L);
            } catch (InterruptedException e) {
                break;
            }
        }
        byte[] body = message.getOutputBytes();
        byte[] frame = new byte[body.length + 3];
        frame[0] = message.type;
        // The length is 16 bits, high byte first: a 300-byte body gives 0x01 then 0x2C.
        frame[1] = (byte) (body.length >> 8);
        frame[2] = (byte) body.length;
        System.arraycopy(body, 0, frame, 3, body.length);
        // The lock keeps frames from different threads from interleaving, and keeps writeIndex in
        // step with the bytes actually written.
        synchronized (c) {
            // With no output stream the message is dropped without notice.
            if (c.output == null) {
                return;
            }
            try {
                if (c.encrypted) {
                    // The type and length bytes are XORed too. writeIndex wraps at the key's end:
                    // with a 4-byte key, the fifth byte uses key[0] again.
                    for (int i = 0; i < frame.length; i++) {
                        frame[i] ^= c.streamKey[c.writeIndex];
                        c.writeIndex = (c.writeIndex + 1) % c.streamKey.length;
                    }
                }
                c.output.write(frame);
                c.output.flush();
                c.bytesSent += frame.length;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static byte decrypt(AppContext c, byte b) {
        // Each call uses up one key byte. It must run exactly once per received byte, in order, or
        // every later byte decodes wrong.
        byte plain = (byte) (b ^ c.streamKey[c.readIndex]);
        c.readIndex = (c.readIndex + 1) % c.streamKey.length;
        return plain;
    }

    /**
     * Closes the streams and the socket.
     */
    public static void closeStreams(AppContext c) {
        try {
            if (c.input != null) {
                c.input.close();
            }
            if (c.output != null) {
                c.output.close();
            }
            if (c.socket != null) {
                c.socket.close();
            }
        } catch (Exception e) {
            // already closed
        }
        // The fields are nulled even when a close throws, so isOnline turns false and send drops
        // later messages.
        c.input = null;
        c.output = null;
        c.socket = null;
    }

    public static void setQueue(AppContext c, SyncVector q) {
        c.queue = q;
    }

    public static SyncVector getQueue(AppContext c) {
        return c.queue;
    }

    public static void dispatch(AppContext c, StreamPair message) throws java.io.IOException {
        c.codec.handle(message);
    }
}
