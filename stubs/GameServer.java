/*
 * A plain stand-in for the game's server, for running and testing the client on this machine.
 * It is not the real server: it speaks the client's framing (type byte, 16-bit length, body;
 * -27 exchanges the stream key, after which every byte is XORed with the rolling key) and answers
 * each message from its own small state, kept while it runs.
 *
 * Besides sign-in and the character list it keeps the characters in game: entering a map (its
 * tiles, exits, zones, mobs, NPC, the other characters and ground items, all computed from the map
 * id), moving, taking exits to the next map, changing zone, and telling the others on the same map
 * and zone who enters, moves and leaves.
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
    static final byte MOVE = 7;
    static final byte CHANGE_ZONE = 8;
    static final byte CHARACTER_LIST = 10;
    static final byte SERVER_MESSAGE = 11;
    static final byte ENTER_MAP = 12;
    static final byte CHAR_ENTER = 13;
    static final byte CHAR_MOVE = 14;
    static final byte CHAR_LEAVE = 15;
    // Maps: 24 px tiles, 14 rows, ids 1..999, 30 zones each.
    static final int TILE = 24;
    static final int ROWS = 14;
    static final int LAST_MAP = 999;
    static final int ZONES = 30;
    // Body and legs part ids by creation row, as the client's creation screen shows them.
    static final int[] BODY_PARTS = { 9, 0 };
    static final int[] LEG_PARTS = { 10, 1 };

    final ServerSocket listener;
    final Map<String, Account> accounts = new HashMap<String, Account>();
    final Map<String, Hero> heroes = new HashMap<String, Hero>();
    final Random random = new Random();
    // Mobs and ground items by map * ZONES + zone, made when first entered.
    final Map<Integer, Place> places = new HashMap<Integer, Place>();
    final List<Session> inGame = new ArrayList<Session>();
    int nextHeroId = 1;

    static final class Account {
        String password;
        final List<Hero> heroes = new ArrayList<Hero>();
    }

    /** A character: its creation choices, level and where it stands. */
    static final class Hero {
        int id;
        String name;
        int row;
        int part;
        int level = 1;
        int map = 1;
        int zone;
        int x = 120;
        int y = 160;
    }

    static final class Mob {
        int code;
        int typeId;
        int level;
        int hp;
        int maxHp;
        int x;
        int y;
    }

    static final class GroundItem {
        int groundId;
        int itemId;
        String name;
        int x;
        int y;
    }

    /** What lies on one map in one zone. */
    static final class Place {
        final List<Mob> mobs = new ArrayList<Mob>();
        final List<GroundItem> items = new ArrayList<GroundItem>();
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

    /** Sends text as SERVER_MESSAGE to every session in game. */
    public void notice(String text) {
        Body b = new Body();
        try {
            b.out.writeUTF(text);
        } catch (IOException e) {
            throw new IllegalArgumentException("text too long", e);
        }
        synchronized (accounts) {
            tell(inGame, SERVER_MESSAGE, b.bytes());
        }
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
        Hero hero;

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
            // other sessions' threads send here too, so the key index moves under the same lock
            synchronized (out) {
                if (key != null) {
                    for (int i = 0; i < frame.length; i++) {
                        frame[i] ^= key[writeIndex];
                        writeIndex = (writeIndex + 1) % key.length;
                    }
                }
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
        Session s = null;
        try {
            s = new Session(socket);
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
            if (s != null) {
                synchronized (accounts) {
                    leave(s);
                }
            }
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
            byte[] chained = raw.clone();
            for (int i = 0; i < chained.length - 1; i++) {
                chained[i + 1] ^= chained[i];
            }
            synchronized (s.out) {
                s.send(KEY, b.bytes());
                s.key = chained;
            }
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
                    h.id = nextHeroId++;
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
                for (Session o : inGame) {
                    if (o != s && o.hero == h) {
                        s.message(name + " is already in game.");
                        return;
                    }
                }
                leave(s);
                s.hero = h;
                inGame.add(s);
                enter(s);
            }
            break;
        }
        case MOVE: {
            int x = in.readShort();
            int y = in.readShort();
            synchronized (accounts) {
                Hero h = s.hero;
                if (h == null) {
                    return;
                }
                h.x = clamp(x, 0, columns(h.map) * TILE - 1);
                h.y = clamp(y, 0, ROWS * TILE - 1);
                Body b = new Body();
                b.out.writeInt(h.id);
                b.out.writeShort(h.x);
                b.out.writeShort(h.y);
                tell(others(s), CHAR_MOVE, b.bytes());
                for (int[] e : exits(h.map)) {
                    if (h.x >= e[0] && h.x < e[0] + e[2] && h.y >= e[1] && h.y < e[1] + e[3]) {
                        // arrive beside the target map's exit back, on the side walked in from
                        int target = e[4];
                        goTo(s, target, h.zone, target < h.map ? columns(target) * TILE - 72 : 72, h.y);
                        break;
                    }
                }
            }
            break;
        }
        case CHANGE_ZONE: {
            int zone = in.readByte();
            in.readByte(); // item slot, not used here
            synchronized (accounts) {
                Hero h = s.hero;
                if (h == null) {
                    return;
                }
                if (zone < 0 || zone >= ZONES) {
                    s.message("Zone " + zone + " does not exist.");
                    return;
                }
                goTo(s, h.map, zone, h.x, h.y);
            }
            break;
        }
        default:
            break;
        }
    }

    // The methods below run under the accounts lock. They send under it too, so every client sees
    // enters, moves and leaves in the order they happened.

    static int clamp(int v, int min, int max) {
        return v < min ? min : v > max ? max : v;
    }

    static int columns(int map) {
        return 30 + map % 10;
    }

    static int groundY() {
        return (ROWS - 3) * TILE;
    }

    /** The map's exits, each x, y, width, height (pixels) and target map. */
    static List<int[]> exits(int map) {
        List<int[]> exits = new ArrayList<int[]>();
        if (map < LAST_MAP) {
            exits.add(new int[] { columns(map) * TILE - TILE, 0, TILE, ROWS * TILE, map + 1 });
        }
        if (map > 1) {
            exits.add(new int[] { 0, 0, TILE, ROWS * TILE, map - 1 });
        }
        return exits;
    }

    Place place(int map, int zone) {
        Integer key = map * ZONES + zone;
        Place p = places.get(key);
        if (p == null) {
            p = new Place();
            for (int k = 0; k < 3; k++) {
                Mob m = new Mob();
                m.code = k;
                m.typeId = 1 + (map + k) % 40;
                m.level = 1 + map % 50;
                m.maxHp = 100 * m.level;
                m.hp = m.maxHp;
                m.x = 240 + 120 * k;
                m.y = groundY();
                p.mobs.add(m);
            }
            GroundItem item = new GroundItem();
            item.groundId = 1;
            item.itemId = 10 + map % 5;
            item.name = "Item " + item.itemId;
            item.x = 180;
            item.y = groundY();
            p.items.add(item);
            places.put(key, p);
        }
        return p;
    }

    /** The other sessions in game on the same map and zone as s. */
    List<Session> others(Session s) {
        List<Session> list = new ArrayList<Session>();
        for (Session o : inGame) {
            if (o != s && o.hero.map == s.hero.map && o.hero.zone == s.hero.zone) {
                list.add(o);
            }
        }
        return list;
    }

    /** Sends to each session; one that fails is left to its own thread, which ends it. */
    static void tell(List<Session> to, byte type, byte[] body) {
        for (Session o : to) {
            try {
                o.send(type, body);
            } catch (IOException e) {
                // that client is gone
            }
        }
    }

    static byte[] idBody(Hero h) throws IOException {
        Body b = new Body();
        b.out.writeInt(h.id);
        return b.bytes();
    }

    /** ENTER_MAP and the welcome notice to s, CHAR_ENTER to the others there. */
    void enter(Session s) throws IOException {
        Hero h = s.hero;
        Place p = place(h.map, h.zone);
        List<Session> others = others(s);
        Body b = new Body();
        DataOutputStream out = b.out;
        out.writeUTF(h.name);
        out.writeShort(h.map);
        out.writeByte(h.zone);
        out.writeShort(h.x);
        out.writeShort(h.y);
        out.writeInt(h.id);
        // tiles: 2 = ground, on the bottom three rows
        int columns = columns(h.map);
        out.writeShort(columns);
        out.writeShort(ROWS);
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < columns; col++) {
                out.writeByte(row >= ROWS - 3 ? 2 : 0);
            }
        }
        List<int[]> exits = exits(h.map);
        out.writeByte(exits.size());
        for (int[] e : exits) {
            for (int v : e) {
                out.writeShort(v);
            }
        }
        out.writeByte(ZONES);
        List<Integer> types = new ArrayList<Integer>();
        for (Mob m : p.mobs) {
            if (!types.contains(m.typeId)) {
                types.add(m.typeId);
            }
        }
        out.writeByte(types.size());
        for (int type : types) {
            out.writeByte(type);
            out.writeUTF("Mob " + type);
        }
        out.writeByte(p.mobs.size());
        for (Mob m : p.mobs) {
            out.writeShort(m.code);
            out.writeByte(m.typeId);
            out.writeByte(m.level);
            out.writeInt(m.hp);
            out.writeInt(m.maxHp);
            out.writeShort(m.x);
            out.writeShort(m.y);
        }
        // one NPC: template 0, kind 5, head 0, body 9, legs 10
        out.writeByte(1);
        out.writeByte(0);
        out.writeByte(5);
        out.writeUTF("Npc " + h.map);
        out.writeByte(0);
        out.writeByte(9);
        out.writeByte(10);
        out.writeShort(96);
        out.writeShort(groundY());
        out.writeByte(others.size());
        for (Session o : others) {
            out.writeInt(o.hero.id);
            out.writeUTF(o.hero.name);
            out.writeShort(o.hero.x);
            out.writeShort(o.hero.y);
        }
        out.writeByte(p.items.size());
        for (GroundItem item : p.items) {
            out.writeShort(item.groundId);
            out.writeShort(item.itemId);
            out.writeUTF(item.name);
            out.writeShort(item.x);
            out.writeShort(item.y);
        }
        s.send(ENTER_MAP, b.bytes());
        s.message("Welcome to map " + h.map + ", zone " + h.zone + ".");
        Body e = new Body();
        e.out.writeInt(h.id);
        e.out.writeUTF(h.name);
        e.out.writeShort(h.x);
        e.out.writeShort(h.y);
        tell(others, CHAR_ENTER, e.bytes());
    }

    /** Moves s's hero to a map and zone: CHAR_LEAVE to the old place, then enter the new one. */
    void goTo(Session s, int map, int zone, int x, int y) throws IOException {
        Hero h = s.hero;
        tell(others(s), CHAR_LEAVE, idBody(h));
        h.map = map;
        h.zone = clamp(zone, 0, ZONES - 1);
        h.x = clamp(x, 0, columns(map) * TILE - 1);
        h.y = clamp(y, 0, ROWS * TILE - 1);
        enter(s);
    }

    /** Takes s out of the game, if in it: CHAR_LEAVE to the others there. */
    void leave(Session s) {
        if (s.hero == null) {
            return;
        }
        List<Session> others = others(s);
        inGame.remove(s);
        try {
            tell(others, CHAR_LEAVE, idBody(s.hero));
        } catch (IOException e) {
            // a byte array does not fail
        }
        s.hero = null;
    }
}
