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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameServer implements Runnable {
    // Message numbers, the same as the client's ActionSender and BytesCodec.
    static final byte KEY = -27;
    static final byte LOGIN = 1;
    static final byte SELECT_CHARACTER = 2;
    static final byte CREATE_CHARACTER = 3;
    static final byte CHARACTER_LIST = 10;
    static final byte SERVER_MESSAGE = 11;
    static final byte ENTER_MAP = 12;
    // Body and legs part ids by creation row, as the client's creation screen shows them.
    static final int[] BODY_PARTS = { 9, 0 };
    static final int[] LEG_PARTS = { 10, 1 };

    final ServerSocket listener;
    final Map<String, Account> accounts = new HashMap<String, Account>();
    final Map<String, Hero> heroes = new HashMap<String, Hero>();
    final Random random = new Random();

    static final class Account {
        String password;
        final List<Hero> heroes = new ArrayList<Hero>();
    }

    /** A character: its creation choices, level and where it stands. */
    static final class Hero {
        String name;
        int row;
        int part;
        int level = 1;
        int map = 1;
        int zone;
        int x = 120;
        int y = 160;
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
            in = new DataInputStream(new java.io.BufferedInputStream(socket.getInputStream()));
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
            s.in.mark(1);
            if (s.in.read() == 'G') {
                serveList(s);
                return;
            }
            s.in.reset();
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

    /**
     * An HTTP request on the same port: the server list, entries "name:host:port:level" joined
     * by ",", naming this server.
     */
    void serveList(Session s) throws IOException {
        String line;
        while ((line = readLine(s.in)).length() > 0) {
            // skip the request line and headers
        }
        byte[] body = ("Local:127.0.0.1:" + getPort() + ":0").getBytes("UTF-8");
        s.out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes("UTF-8"));
        s.out.write(body);
        s.out.flush();
    }

    static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    void sendList(Session s) throws IOException {
        Body b = new Body();
        b.out.writeByte(s.account.heroes.size());
        for (Hero h : s.account.heroes) {
            b.out.writeUTF(h.name);
            b.out.writeShort(h.level);
            b.out.writeUTF("");
            b.out.writeShort(h.part);
            b.out.writeShort(BODY_PARTS[h.row]);
            b.out.writeShort(LEG_PARTS[h.row]);
            b.out.writeShort(0);
            b.out.writeByte(h.part);
        }
        s.send(CHARACTER_LIST, b.bytes());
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
                sendList(s);
            }
            break;
        }
        case CREATE_CHARACTER: {
            String name = in.readUTF().trim();
            int row = in.readByte();
            int part = in.readShort();
            synchronized (accounts) {
                if (s.account == null) {
                    return;
                }
                if (name.length() == 0) {
                    s.message("The name is empty.");
                } else if (heroes.containsKey(name)) {
                    s.message("The name " + name + " is taken.");
                } else if (s.account.heroes.size() >= 3 || row < 0 || row >= BODY_PARTS.length) {
                    s.message("No character can be created here.");
                } else {
                    Hero h = new Hero();
                    h.name = name;
                    h.row = row;
                    h.part = part;
                    heroes.put(name, h);
                    s.account.heroes.add(h);
                    sendList(s);
                }
            }
            break;
        }
        case SELECT_CHARACTER: {
            String name = in.readUTF();
            synchronized (accounts) {
                Hero h = heroes.get(name);
                if (s.account == null || h == null || !s.account.heroes.contains(h)) {
                    s.message("No such character.");
                    return;
                }
                Body b = new Body();
                b.out.writeUTF(h.name);
                b.out.writeShort(h.map);
                b.out.writeByte(h.zone);
                b.out.writeShort(h.x);
                b.out.writeShort(h.y);
                s.send(ENTER_MAP, b.bytes());
            }
            break;
        }
        default:
            break;
        }
    }
}
