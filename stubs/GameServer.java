/*
 * A plain stand-in for the game's server, for running and testing the client on this machine.
 * It is not the real server: it speaks the client's framing (type byte, 16-bit length, body;
 * -27 exchanges the stream key, after which every byte is XORed with the rolling key) and answers
 * each message from its own small state, kept while it runs.
 *
 * Start: java stubs/GameServer.java [port]   (listens on 127.0.0.1, default port 19128)
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GameServer implements Runnable {
    // Message numbers, the same as the client's ActionSender and BytesCodec.
    static final byte KEY = -27;
    static final byte LOGIN = 1;
    static final byte SERVER_MESSAGE = 11;

    final ServerSocket listener;
    final Map<String, Account> accounts = new HashMap<String, Account>();
    final Random random = new Random();

    static final class Account {
        String password;
    }

    public GameServer(int port) throws IOException {
        listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 19128);
        System.out.println("stand-in game server on 127.0.0.1:" + server.getPort());
        server.run();
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    public void start() {
        Thread t = new Thread(this);
        t.setDaemon(true);
        t.start();
    }

    public void close() throws IOException {
        listener.close();
    }

    public void run() {
        while (!listener.isClosed()) {
            try {
                final Socket socket = listener.accept();
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        serve(socket);
                    }
                });
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client connection: its key and the two rolling indexes. */
    final class Session {
        final DataInputStream in;
        final DataOutputStream out;
        byte[] key;
        int readIndex;
        int writeIndex;
        Account account;

        Session(Socket socket) throws IOException {
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
        }

        byte read() throws IOException {
            byte b = in.readByte();
            if (key == null) {
                return b;
            }
            b ^= key[readIndex];
            readIndex = (readIndex + 1) % key.length;
            return b;
        }

        void send(byte type, byte[] body) throws IOException {
            byte[] frame = new byte[body.length + 3];
            frame[0] = type;
            frame[1] = (byte) (body.length >> 8);
            frame[2] = (byte) body.length;
            System.arraycopy(body, 0, frame, 3, body.length);
            if (key != null) {
                for (int i = 0; i < frame.length; i++) {
                    frame[i] ^= key[writeIndex];
                    writeIndex = (writeIndex + 1) % key.length;
                }
            }
            synchronized (out) {
                out.write(frame);
                out.flush();
            }
        }

        void message(String text) throws IOException {
            Body b = new Body();
            b.out.writeUTF(text);
            send(SERVER_MESSAGE, b.bytes());
        }
    }

    /** A message body being written. */
    static final class Body {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(buffer);

        byte[] bytes() {
            return buffer.toByteArray();
        }
    }

    void serve(Socket socket) {
        try {
            Session s = new Session(socket);
            while (true) {
                byte type = s.read();
                int length = (s.read() & 255) << 8 | s.read() & 255;
                byte[] body = new byte[length];
                for (int i = 0; i < length; i++) {
                    body[i] = s.read();
                }
                handle(s, type, new DataInputStream(new ByteArrayInputStream(body)));
            }
        } catch (IOException e) {
            // the client left
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    void handle(Session s, byte type, DataInputStream in) throws IOException {
        switch (type) {
        case KEY: {
            // A fresh key; the client chains it (each byte XORed with the one before), so both
            // sides use the chained form.
            byte[] raw = new byte[8 + random.nextInt(8)];
            random.nextBytes(raw);
            Body b = new Body();
            b.out.writeByte(raw.length);
            b.out.write(raw);
            s.send(KEY, b.bytes());
            byte[] chained = raw.clone();
            for (int i = 0; i < chained.length - 1; i++) {
                chained[i + 1] ^= chained[i];
            }
            s.key = chained;
            break;
        }
        case LOGIN: {
            String user = in.readUTF();
            String password = in.readUTF();
            in.readUTF();
            synchronized (accounts) {
                Account account = accounts.get(user);
                if (account == null) {
                    // a plain sign-in stand-in: any new account is accepted
                    account = new Account();
                    account.password = password;
                    accounts.put(user, account);
                }
                if (!account.password.equals(password)) {
                    s.message("Wrong password for " + user + ".");
                    return;
                }
                s.account = account;
                s.message("Welcome, " + user + ".");
            }
            break;
        }
        default:
            break;
        }
    }
}
