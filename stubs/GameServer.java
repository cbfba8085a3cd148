/*
 * A plain stand-in for the game's server, for running and testing the client on this machine.
 * It is not the real server: it speaks the client's framing (type byte, 16-bit length, body;
 * -27 exchanges the stream key, after which every byte is XORed with the rolling key) and answers
 * each message from its own small state, kept while it runs.
 *
 * Besides sign-in and the character list it keeps the characters in game: entering a map (its
 * tiles, exits, zones, mobs, NPC, the other characters and ground items, all computed from the map
 * id), moving, taking exits to the next map, changing zone, and telling the others on the same map
 * and zone who enters, moves and leaves. It relays chat: a public line to everyone on the map and
 * zone, a private line to the named character and back to its sender; a tapped NPC answers with
 * two pages of talk.
 *
 * Each character has hp and mp and the same three skills: two attacks and a buff, cast on self as
 * soon as it is chosen (the chosen attack stays). Attacks
 * hit the mobs there (which hit back, or die, drop an item and come back after five seconds, a
 * minute on maps 150 and up) or, with the PK flag on either side, the other characters there,
 * who see each other's flag go up and down. An
 * NPC's menu 2 makes a character one of the classes 1-6; a healer (6) also revives a dead
 * character it casts on, and blesses the party around it when it chooses its Bless.
 *
 * Each character also has money, gems and a 20-slot bag: it can drink its potions, pick up the
 * ground items near it, raise its sword a level for money, gems and stones, and invite another
 * character in game into its party.
 *
 * An NPC's menu gives one of two quests, 17 (NPC 17 on map 33 hands over a child to escort; two
 * mobs killed near it end the step) and 20 (the pig meat a pig of map 74 drops, picked up), and
 * the task maps 157, 158 and 159 each hold three weak mobs of a type of their own. The boss maps 41
 * and 43 hold a boss alone; NPC 5 of maps 40 and 42 lets a character in. The auto quests 10, 15
 * and 16 go a step on at each talk with their step's NPC on its map; quest 15 is handed in to its
 * giver. Each map tells the players in each of its zones; maps 28 and 44 have NPCs 0 to 13, and
 * the boss of map 44 stands in its zones 20 to 29 only. On map 72 each update from a client trains
 * its character a point of experience.
 *
 * The effect and item art is missing: asked for an effect, it sends a blank sheet and a small
 * animation over it, both computed from the effect id; asked for an item's image, a blank icon.
 *
 * Start: java stubs/GameServer.java [port]   (listens on 127.0.0.1, default port 19128)
 */
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import javax.imageio.ImageIO;

public class GameServer implements Runnable {
    // Message numbers, the same as the client's ActionSender and BytesCodec.
    static final byte KEY = -27;
    static final byte LOGIN = 1;
    static final byte SELECT_CHARACTER = 2;
    static final byte CREATE_CHARACTER = 3;
    static final byte REQUEST_EFFECT = 4;
    static final byte REQUEST_AUTO_EFFECT = 5;
    static final byte MOVE = 7;
    static final byte CHANGE_ZONE = 8;
    static final byte CHAT = 9;
    static final byte TALK = 10;
    static final byte CHARACTER_LIST = 10;
    static final byte SERVER_MESSAGE = 11;
    static final byte ENTER_MAP = 12;
    static final byte CHAR_ENTER = 13;
    static final byte CHAR_MOVE = 14;
    static final byte CHAR_LEAVE = 15;
    static final byte SKILLS = 16;
    static final byte STATS = 17;
    static final byte MOB_HP = 18;
    static final byte MOB_ATTACK = 19;
    static final byte MOB_SPAWN = 20;
    static final byte ITEM_DROP = 21;
    static final byte BUFF = 22;
    static final byte CHAR_HP = 23;
    static final byte EFFECT_DATA = 24;
    static final byte AUTO_EFFECT = 25;
    static final byte CHAT_LINE = 26;
    static final byte NPC_TALK = 27;
    static final byte BAG = 28;
    static final byte ITEMS = 29;
    static final byte UPGRADE_RESULT = 30;
    static final byte PARTY = 31;
    static final byte ITEM_GONE = 32;
    static final byte ITEM_IMAGE = 33;
    static final byte QUEST = 34;
    static final byte PARTNER = 35;
    static final byte BOSSES = 36;
    static final byte CHAR_PK = 37;
    // Client to server.
    static final byte SELECT_SKILL = 20;
    static final byte ATTACK = 21;
    static final byte PK_FLAG = 23;
    static final byte USE_ITEM = 11;
    static final byte PICK_UP = 12;
    static final byte UPGRADE = 13;
    static final byte PARTY_INVITE = 14;
    static final byte REQUEST_ITEM_IMAGE = 15;
    static final byte REVIVE = 16;
    static final byte NPC_MENU = 17;
    static final byte DIALOG_ANSWER = 19;
    static final byte UPDATE = 31;
    // The arena: on map 2 (zone 0) NPC 5's menu 1 puts a character on the waiting list, and a
    // challenge (dialog 11211, a name) there takes it and the challenger to the lobby, map 110.
    // There each stakes money (dialog 11212); once both have, they fight on map 160, where no PK
    // flag is needed. The first to fall loses its stake to the other, is healed, and both go back.
    static final int ARENA = 2;
    static final int ARENA_LOBBY = 110;
    static final int ARENA_FIGHT = 160;
    static final int CHALLENGE = 11211;
    static final int STAKE = 11212;
    // Maps: 24 px tiles, 14 rows (the PK map has more), ids 1..999, 30 zones each.
    static final int TILE = 24;
    static final int ROWS = 14;
    // The PK map is wider and deeper, so that the client's own PK spot (x 1500, y 528) stands on
    // the top of its ground.
    static final int PK_MAP = 70;
    static final int PK_COLUMNS = 70;
    static final int PK_ROWS = 25;
    static final int LAST_MAP = 999;
    static final int ZONES = 30;
    // Effect sheets are blank squares of this size. A mob that does not shoot ends its strike in
    // an attack effect, one of the client's auto-effect slots 1 to 19 by its type; a shooting
    // mob's strike (effect 0) is its missile.
    static final int SHEET = 48;
    static final int MOB_EFFECTS = 20;
    // Mobs come back after RESPAWN ms, on maps from SLOW_MAPS on after SLOW_RESPAWN ms.
    static final int RESPAWN = 5000;
    static final int SLOW_MAPS = 150;
    static final int SLOW_RESPAWN = 60000;
    // Quests: the step count sent with each; 17 escorts a child given by NPC 17 on map 33, kills
    // within ESCORT_RANGE px of it count; 20 wants the pig meat a pig (of map 74) drops.
    static final int QUEST_STEPS = 2;
    static final int ESCORT_QUEST = 17;
    static final int ESCORT_NPC = 17;
    static final int ESCORT_MAP = 33;
    static final int ESCORT_IDS = 1000000;
    static final int ESCORT_RANGE = 200;
    static final int ESCORT_KILLS = 2;
    static final int MEAT_QUEST = 20;
    static final int PIG = 69;
    static final int PIG_MAP = 74;
    // The auto quests, taken like the others: each step's map, NPC (-1 the map's quest talk) and
    // menu; the last step of quest 15 is its giver's, with menu 0. The last step hands a quest in
    // for QUEST_REWARD; the maps of CROWDED_MAPS have NPCs 0..13.
    // The boss of HOP_MAP stands in the zones from HOP_ZONE on, the lower zones are empty; on
    // TRAINING_MAP each update trains a character a point of experience.
    static final Map<Integer, int[][]> AUTO_QUESTS = new HashMap<Integer, int[][]>();
    static final int[] GIVER = null;
    static final int QUEST_REWARD = 500;
    static final int[] CROWDED_MAPS = { 28, 44 };
    static final int CROWD = 14;
    static final int HOP_MAP = 44;
    static final int HOP_ZONE = 20;
    static final int TRAINING_MAP = 72;

    static {
        AUTO_QUESTS.put(10, new int[][] { { 28, 5, 1 }, { 4, 6, 1 }, { 46, 7, 1 } });
        AUTO_QUESTS.put(15, new int[][] { { 8, -1, 1 }, GIVER });
        AUTO_QUESTS.put(16, new int[][] { { 8, -1, 1 }, { 63, 23, 1 }, { 47, 24, 1 } });
    }
    // The boss maps, each with its boss alone, and the maps beside them whose NPC 5 (menu 1)
    // lets a character in; every character is told them on entering the game.
    static final int[] BOSS_MAPS = { 41, 43 };
    static final int[] BOSS_GATES = { 40, 42 };
    static final int BOSS = 45;
    // The task maps and their mob types, one per map.
    static final int TASK_MAP = 157;
    static final int[] TASK_MOBS = { 199, 200, 198 };

    /** Every third mob type shoots homing missiles. */
    static boolean shoots(int type) {
        return type % 3 == 0;
    }
    // Body and legs part ids by creation row, as the client's creation screen shows them.
    static final int[] BODY_PARTS = { 9, 0 };
    static final int[] LEG_PARTS = { 10, 1 };
    // The skills every character has, and the buff templates (id = index).
    static final Skill[] ALL_SKILLS = {
        new Skill(1, "Strike", 1, 500, 60, 40, 1, -1, 0),
        new Skill(2, "Blast", 1, 3000, 120, 60, 3, -1, 0),
        new Skill(3, "Guard", 2, 5000, 0, 0, 0, 0, 10),
    };
    // The healer's own: a revive (kind 4) cast on a dead character by id, and a party buff
    // (kind 2) that acts as soon as it is chosen, on the party within its width.
    static final int HEALER = 6;
    static final Skill[] HEALER_SKILLS = {
        new Skill(4, "Revive", 4, 3000, 0, 0, 1, -1, 0),
        new Skill(5, "Bless", 2, 8000, 200, 100, 0, 1, 10),
    };
    static final String[] BUFF_NAMES = { "Guard", "Bless" };
    static final int[] BUFF_KINDS = { 1, 1 };
    // Items: a bag of 20 slots; item images are blank squares of this size. Ground items are ids
    // 10..14, by map (and mob code for a drop).
    static final int BAG_SIZE = 20;
    static final int ICON = 16;
    // Levels in the experience table.
    static final int EXP_LEVELS = 100;
    static final int HP_POTION = 16;
    static final int MP_POTION = 17;
    static final int STONE = 26;
    static final int PIG_MEAT = 221;
    static final int GROUND_ITEM = 10;
    static final int GROUND_ITEMS = 5;
    static final ItemDef[] ITEM_DEFS = {
        new ItemDef(HP_POTION, 20, "HP potion", "Gives back 50 hp.", true),
        new ItemDef(MP_POTION, 20, "MP potion", "Gives back 30 mp.", true),
        new ItemDef(3, 2, "Sword", "A plain sword.", false),
        new ItemDef(STONE, 26, "Stone", "Raises an item a level.", true),
        new ItemDef(GROUND_ITEM, 21, "Item " + GROUND_ITEM, "Found on the ground.", true),
        new ItemDef(GROUND_ITEM + 1, 21, "Item " + (GROUND_ITEM + 1), "Found on the ground.", true),
        new ItemDef(GROUND_ITEM + 2, 21, "Item " + (GROUND_ITEM + 2), "Found on the ground.", true),
        new ItemDef(GROUND_ITEM + 3, 21, "Item " + (GROUND_ITEM + 3), "Found on the ground.", true),
        new ItemDef(GROUND_ITEM + 4, 21, "Item " + (GROUND_ITEM + 4), "Found on the ground.", true),
        new ItemDef(PIG_MEAT, 21, "Pig meat", "Meat from a pig.", true),
    };
    // Option templates (kind = index): the name with '#' where the value goes, code, mode.
    static final String[] OPTION_NAMES = { "Attack +#", "Critical #%" };
    static final int[] OPTION_CODES = { 0, 99 };
    static final int[] OPTION_MODES = { 0, 9 };
    // Upgrade tables by item level 0..15, named as the client names them: the gems and the money a
    // level costs for the even item categories, category one and the odd ones.
    static final int LEVELS = 16;
    static final int[] EVEN_GEM_COSTS = steps(10);
    static final int[] EVEN_MONEY_COSTS = steps(600);
    static final int[] CATEGORY_ONE_GEM_COSTS = steps(150);
    static final int[] CATEGORY_ONE_MONEY_COSTS = steps(15);
    static final int[] ODD_GEM_COSTS = steps(200);
    static final int[] ODD_MONEY_COSTS = steps(20);
    static final int[] FRAME_DELAYS = new int[LEVELS];
    static {
        for (int i = 0; i < LEVELS; i++) {
            FRAME_DELAYS[i] = 100 - 5 * i;
        }
    }

    /** step * (level + 1) for each level. */
    static int[] steps(int step) {
        int[] table = new int[LEVELS];
        for (int i = 0; i < LEVELS; i++) {
            table[i] = step * (i + 1);
        }
        return table;
    }

    final ServerSocket listener;
    final Map<String, Account> accounts = new HashMap<String, Account>();
    final Map<String, Hero> heroes = new HashMap<String, Hero>();
    // Mobs killed since the start.
    public volatile int kills;
    // The server list's body, when set in place of the entry naming this server.
    volatile String serverList;
    final Random random = new Random();
    // Mobs and ground items by map * ZONES + zone, made when first entered.
    final Map<Integer, Place> places = new HashMap<Integer, Place>();
    final List<Session> inGame = new ArrayList<Session>();
    // Mob respawns and buff ends; its tasks take the accounts lock.
    final Timer timer = new Timer("GameServer timer", true);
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
        // the class, 0 none yet
        int cls;
        // experience, and the negative experience that PK hits add
        long exp;
        long negExp;
        int map = 1;
        int zone;
        int x = 120;
        int y = 160;
        int hp;
        int maxHp;
        int mp;
        int maxMp;
        int money = 2000;
        int gems = 50;
        // the quest taken (0 none), its step and the kills counted for it
        int taskId;
        int questMode;
        // where the quest was taken, and the quests handed in
        int questMap;
        int questNpc;
        int questProgress;
        int questKills;
        // the child escorted for quest 17 (0 none) and where it stands
        int escortId;
        int escortX;
        int escortY;
        // null for an empty slot
        final BagItem[] bag = new BagItem[BAG_SIZE];

        Hero() {
            bag[0] = new BagItem(HP_POTION, 5);
            bag[1] = new BagItem(MP_POTION, 3);
            bag[2] = new BagItem(3, 1);
            bag[2].options.add(new int[] { 0, 10 });
            bag[2].options.add(new int[] { 1, 250 });
            bag[3] = new BagItem(STONE, 6);
        }
    }

    /** What lies in a bag slot; each option is a kind and a value. */
    static final class BagItem {
        final int itemId;
        int count;
        int level;
        final List<int[]> options = new ArrayList<int[]>();

        BagItem(int itemId, int count) {
            this.itemId = itemId;
            this.count = count;
        }
    }

    /** An item template; category 0..9 can be upgraded. */
    static final class ItemDef {
        final int id;
        final int category;
        final String name;
        final String description;
        final boolean stackable;

        ItemDef(int id, int category, String name, String description, boolean stackable) {
            this.id = id;
            this.category = category;
            this.name = name;
            this.description = description;
            this.stackable = stackable;
        }
    }

    /** A skill: kind 1 attack, 2 cast on self; size is the most targets, buff -1 for none. */
    static final class Skill {
        final int id;
        final String name;
        final int kind;
        final int cooldown;
        final int width;
        final int height;
        final int size;
        final int buff;
        final int buffSeconds;

        Skill(int id, String name, int kind, int cooldown, int width, int height, int size, int buff, int buffSeconds) {
            this.id = id;
            this.name = name;
            this.kind = kind;
            this.cooldown = cooldown;
            this.width = width;
            this.height = height;
            this.size = size;
            this.buff = buff;
            this.buffSeconds = buffSeconds;
        }
    }

    /** A mob; mobs do not move here, so x, y is where it spawns. */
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

    /** For the tests: puts a character on a map, as taking the exits would. */
    public void moveHero(String name, int map, int zone) {
        synchronized (accounts) {
            Session s = playing(name);
            if (s != null) {
                try {
                    goTo(s, map, zone, 120, groundY(map));
                } catch (IOException e) {
                    // that client is gone
                }
            }
        }
    }

    /** A test's hook: drops the connection of the client playing the character. */
    public void dropConnection(String name) throws IOException {
        synchronized (accounts) {
            Session s = playing(name);
            if (s != null) {
                s.socket.close();
            }
        }
    }

    /** A test's hook: sets the character's level, as experience would. */
    public void setHeroLevel(String name, int level) throws IOException {
        synchronized (accounts) {
            Session s = playing(name);
            if (s != null) {
                s.hero.level = level;
                s.send(STATS, stats(s.hero));
            }
        }
    }

    /** A test's hook: sets the character's hp, as a hit or a heal would, and tells the map. */
    public void setHeroHp(String name, int hp) throws IOException {
        synchronized (accounts) {
            Session s = playing(name);
            if (s != null) {
                s.hero.hp = hp;
                tellHp(s, 0, s.hero);
            }
        }
    }

    /** The hp of the named character, or -1 if there is none. */
    public int heroHp(String name) {
        synchronized (accounts) {
            Hero h = heroes.get(name);
            return h == null ? -1 : h.hp;
        }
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
        int skill = 1;
        int pk;
        // the sessions of its party, leader first; null for none
        List<Session> party;
        // on the arena's waiting list; the arena opponent and the money staked
        boolean waiting;
        Session opponent;
        int stake;
        // skill id -> when it was last used (ms)
        final Map<Integer, Long> used = new HashMap<Integer, Long>();
        boolean closed;

        final Socket socket;

        Session(Socket socket) throws IOException {
            this.socket = socket;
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
                    s.closed = true;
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
        byte[] body = (serverList != null ? serverList : "Local:127.0.0.1:" + getPort() + ":0").getBytes("UTF-8");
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
                    h.hp = h.maxHp = 100 + 20 * h.level;
                    h.mp = h.maxMp = 50 + 10 * h.level;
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
                sendSkills(s);
                s.send(STATS, stats(h));
                s.send(ITEMS, items());
                s.send(BAG, bag(h));
                s.send(QUEST, quest(h));
                Body bosses = new Body();
                bosses.out.writeByte(BOSS_MAPS.length);
                for (int i = 0; i < BOSS_MAPS.length; i++) {
                    bosses.out.writeShort(BOSS_MAPS[i]);
                    bosses.out.writeShort(BOSS_GATES[i]);
                }
                s.send(BOSSES, bosses.bytes());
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
                h.y = clamp(y, 0, rows(h.map) * TILE - 1);
                Body b = new Body();
                b.out.writeInt(h.id);
                b.out.writeShort(h.x);
                b.out.writeShort(h.y);
                tell(others(s), CHAR_MOVE, b.bytes());
                for (int[] e : exits(h.map)) {
                    if (h.x >= e[0] && h.x < e[0] + e[2] && h.y >= e[1] && h.y < e[1] + e[3]) {
                        // arrive beside the target map's exit back, on the side walked in from
                        int target = e[4];
                        goTo(s, target, h.zone, target < h.map ? columns(target) * TILE - 72 : 72, Math.min(h.y, groundY(target)));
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
        case SELECT_SKILL: {
            int id = in.readShort();
            synchronized (accounts) {
                Skill k = skill(id);
                if (s.hero == null || k == null || !skills(s.hero).contains(k)) {
                    return;
                }
                if (k.kind == 2) {
                    // a buff acts now and leaves the chosen skill as it was: a party buff on the
                    // party within its width too
                    if (use(s, k)) {
                        for (Session o : here(s.hero.map, s.hero.zone)) {
                            if (o == s || k.width > 0 && s.party != null && s.party.contains(o) && Math.abs(o.hero.x - s.hero.x) <= k.width) {
                                buff(o, k);
                            }
                        }
                    }
                } else {
                    s.skill = id;
                }
            }
            break;
        }
        case ATTACK: {
            int kind = in.readByte();
            if (kind != 1 && kind != 2) {
                return;
            }
            int[] targets = new int[in.readUnsignedByte()];
            for (int i = 0; i < targets.length; i++) {
                targets[i] = kind == 1 ? in.readShort() : in.readInt();
            }
            synchronized (accounts) {
                attack(s, kind, targets);
            }
            break;
        }
        case REQUEST_EFFECT: {
            int id = in.readShort();
            if (id < 0) {
                return;
            }
            Body b = new Body();
            b.out.writeShort(id);
            writeBlock(b.out, skillEffectData(id));
            writeBlock(b.out, blankSheet());
            s.send(EFFECT_DATA, b.bytes());
            break;
        }
        case REQUEST_AUTO_EFFECT: {
            int kind = in.readByte();
            int id = in.readShort();
            if (id < 0 || kind != 0 && kind != 1) {
                return;
            }
            Body b = new Body();
            b.out.writeByte(kind);
            b.out.writeShort(id);
            writeBlock(b.out, kind == 0 ? blankSheet() : autoEffectBundle(id));
            s.send(AUTO_EFFECT, b.bytes());
            break;
        }
        case CHAT: {
            String target = in.readUTF();
            String text = in.readUTF();
            synchronized (accounts) {
                if (s.hero == null) {
                    return;
                }
                if (target.length() == 0) {
                    List<Session> to = others(s);
                    to.add(s);
                    tell(to, CHAT_LINE, chatLine("", s.hero.name, text));
                    return;
                }
                Session o = playing(target);
                if (o != null) {
                    tell(Collections.singletonList(o), CHAT_LINE, chatLine(s.hero.name, s.hero.name, text));
                    s.send(CHAT_LINE, chatLine(target, s.hero.name, text));
                    return;
                }
                s.message(target + " is not in the game.");
            }
            break;
        }
        case TALK: {
            int npc = in.readByte();
            if (npc != 0 || s.hero == null) {
                return;
            }
            Body b = new Body();
            b.out.writeByte(npc);
            b.out.writeUTF("Welcome, " + s.hero.name + ".\nThe exits are at the ends of the map.");
            s.send(NPC_TALK, b.bytes());
            break;
        }
        case DIALOG_ANSWER: {
            int dialog = in.readShort();
            String text = in.readUTF();
            synchronized (accounts) {
                if (s.hero != null) {
                    arena(s, dialog, text);
                }
            }
            break;
        }
        case NPC_MENU: {
            int npc = in.readByte();
            int menu = in.readByte();
            int sub = in.readByte();
            synchronized (accounts) {
                npcMenu(s, npc, menu, sub);
            }
            break;
        }
        case REVIVE: {
            // a dead character comes back with full hp in town (map 1, zone 0)
            synchronized (accounts) {
                Hero h = s.hero;
                if (h == null || h.hp > 0) {
                    return;
                }
                h.hp = h.maxHp;
                goTo(s, 1, 0, 120, groundY(1));
                s.send(STATS, stats(h));
            }
            break;
        }
        case PK_FLAG: {
            int flag = in.readByte();
            synchronized (accounts) {
                s.pk = flag;
                if (s.hero != null) {
                    // the others on the map and zone see the flag change
                    Body b = new Body();
                    b.out.writeInt(s.hero.id);
                    b.out.writeByte(flag);
                    tell(others(s), CHAR_PK, b.bytes());
                }
            }
            break;
        }
        case USE_ITEM: {
            int slot = in.readByte();
            synchronized (accounts) {
                useItem(s, slot);
            }
            break;
        }
        case PICK_UP: {
            int groundId = in.readShort();
            synchronized (accounts) {
                pickUp(s, groundId);
            }
            break;
        }
        case UPGRADE: {
            in.readByte(); // the variant: all are handled the same
            int target = in.readByte();
            int[] materials = new int[in.readUnsignedByte()];
            for (int i = 0; i < materials.length; i++) {
                materials[i] = in.readByte();
            }
            synchronized (accounts) {
                upgrade(s, target, materials);
            }
            break;
        }
        case PARTY_INVITE: {
            int id = in.readInt();
            synchronized (accounts) {
                invite(s, id);
            }
            break;
        }
        case REQUEST_ITEM_IMAGE: {
            int id = in.readShort();
            Body b = new Body();
            b.out.writeShort(id);
            writeBlock(b.out, blankPng(ICON));
            s.send(ITEM_IMAGE, b.bytes());
            break;
        }
        case UPDATE:
            synchronized (accounts) {
                if (s.hero != null && s.hero.map == TRAINING_MAP) {
                    s.hero.exp++;
                    s.send(STATS, stats(s.hero));
                }
            }
            break;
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
        return map == PK_MAP ? PK_COLUMNS : 30 + map % 10;
    }

    static int rows(int map) {
        return map == PK_MAP ? PK_ROWS : ROWS;
    }

    static int groundY(int map) {
        return (rows(map) - 3) * TILE;
    }

    /** The map's exits, each x, y, width, height (pixels) and target map. */
    static List<int[]> exits(int map) {
        List<int[]> exits = new ArrayList<int[]>();
        if (map < LAST_MAP) {
            exits.add(new int[] { columns(map) * TILE - TILE, 0, TILE, rows(map) * TILE, map + 1 });
        }
        if (map > 1) {
            exits.add(new int[] { 0, 0, TILE, rows(map) * TILE, map - 1 });
        }
        return exits;
    }

    Place place(int map, int zone) {
        Integer key = map * ZONES + zone;
        Place p = places.get(key);
        if (p == null) {
            p = new Place();
            int boss = map == HOP_MAP ? 0 : Arrays.binarySearch(BOSS_MAPS, map);
            for (int k = 0; k < (map == HOP_MAP && zone < HOP_ZONE ? 0 : boss >= 0 ? 1 : 3); k++) {
                Mob m = new Mob();
                m.code = k;
                m.typeId = 1 + (map + k) % 40;
                m.level = 1 + map % 50;
                m.maxHp = 100 * m.level;
                if (map == PIG_MAP || map == ESCORT_MAP) {
                    // the quest maps are for beginners: level 1 mobs
                    m.typeId = map == PIG_MAP ? PIG : m.typeId;
                    m.level = 1;
                    m.maxHp = 100;
                } else if (boss >= 0) {
                    m.typeId = BOSS;
                    m.level = 1;
                    m.maxHp = 100;
                } else if (map >= TASK_MAP && map < TASK_MAP + TASK_MOBS.length) {
                    m.typeId = TASK_MOBS[map - TASK_MAP];
                    m.level = 0;
                    m.maxHp = 100;
                }
                m.hp = m.maxHp;
                m.x = 240 + 120 * k;
                m.y = groundY(map);
                p.mobs.add(m);
            }
            GroundItem item = new GroundItem();
            item.groundId = 1;
            item.itemId = GROUND_ITEM + map % GROUND_ITEMS;
            item.name = "Item " + item.itemId;
            item.x = 180;
            item.y = groundY(map);
            p.items.add(item);
            places.put(key, p);
        }
        return p;
    }

    /** The session in game playing the named character (names are unique), or null. */
    Session playing(String name) {
        for (Session s : inGame) {
            if (s.hero.name.equals(name)) {
                return s;
            }
        }
        return null;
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

    /** The characters in game on the map and zone. */
    int population(int map, int zone) {
        int n = 0;
        for (Session o : inGame) {
            if (o.hero.map == map && o.hero.zone == zone) {
                n++;
            }
        }
        return n;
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

    /** A chat line for the tab ("" the public one), from a character. */
    static byte[] chatLine(String tab, String from, String text) throws IOException {
        Body b = new Body();
        b.out.writeUTF(tab);
        b.out.writeUTF(from);
        b.out.writeUTF(text);
        return b.bytes();
    }

    static byte[] idBody(Hero h) throws IOException {
        Body b = new Body();
        b.out.writeInt(h.id);
        return b.bytes();
    }

    /** ENTER_MAP and the welcome notice to s, CHAR_ENTER to the others there. */
    void enter(Session s) throws IOException {
        Hero h = s.hero;
        if (h.hp == 0) {
            h.hp = h.maxHp;
        }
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
        out.writeShort(rows(h.map));
        for (int row = 0; row < rows(h.map); row++) {
            for (int col = 0; col < columns; col++) {
                out.writeByte(row >= rows(h.map) - 3 ? 2 : 0);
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
        for (int zone = 0; zone < ZONES; zone++) {
            out.writeByte(population(h.map, zone));
        }
        List<Integer> types = new ArrayList<Integer>();
        for (Mob m : p.mobs) {
            if (!types.contains(m.typeId)) {
                types.add(m.typeId);
            }
        }
        out.writeByte(types.size());
        for (int type : types) {
            // type ids go up to 255: the client reads the byte unsigned, here and for each mob
            out.writeByte(type);
            out.writeUTF("Mob " + type);
            // the type's attack: 139 shoots a homing missile
            out.writeShort(shoots(type) ? 139 : 0);
        }
        // types of all mobs, as a dead one comes back; only the live ones are listed
        List<Mob> live = new ArrayList<Mob>();
        for (Mob m : p.mobs) {
            if (m.hp > 0) {
                live.add(m);
            }
        }
        out.writeByte(live.size());
        for (Mob m : live) {
            out.writeShort(m.code);
            out.writeByte(m.typeId);
            out.writeByte(m.level);
            out.writeInt(m.hp);
            out.writeInt(m.maxHp);
            out.writeShort(m.x);
            out.writeShort(m.y);
        }
        // the NPCs, one or CROWD of them: template i, kind 5, head 0, body 9, legs 10
        int npcs = Arrays.binarySearch(CROWDED_MAPS, h.map) >= 0 ? CROWD : 1;
        out.writeByte(npcs);
        for (int i = 0; i < npcs; i++) {
            out.writeByte(i);
            out.writeByte(5);
            out.writeUTF("Npc " + h.map);
            out.writeByte(0);
            out.writeByte(9);
            out.writeByte(10);
            out.writeShort(96 + i * TILE * 2);
            out.writeShort(groundY(h.map));
        }
        out.writeByte(others.size());
        for (Session o : others) {
            out.writeInt(o.hero.id);
            out.writeUTF(o.hero.name);
            out.writeShort(o.hero.x);
            out.writeShort(o.hero.y);
            out.writeInt(o.hero.hp);
            out.writeByte(o.pk);
        }
        out.writeByte(p.items.size());
        for (GroundItem item : p.items) {
            out.writeShort(item.groundId);
            out.writeShort(item.itemId);
            out.writeUTF(item.name);
            out.writeShort(item.x);
            out.writeShort(item.y);
        }
        // one decoration on the ground by the NPC: image id, column, row (its image is missing,
        // so the client draws nothing there)
        out.writeByte(1);
        out.writeShort(h.map);
        out.writeByte(3);
        out.writeByte(rows(h.map) - 4);
        s.send(ENTER_MAP, b.bytes());
        s.message("Welcome to map " + h.map + ", zone " + h.zone + ".");
        Body e = new Body();
        e.out.writeInt(h.id);
        e.out.writeUTF(h.name);
        e.out.writeShort(h.x);
        e.out.writeShort(h.y);
        e.out.writeInt(h.hp);
        e.out.writeByte(s.pk);
        tell(others, CHAR_ENTER, e.bytes());
    }

    /** Moves s's hero to a map and zone: CHAR_LEAVE to the old place, then enter the new one. */
    void goTo(Session s, int map, int zone, int x, int y) throws IOException {
        Hero h = s.hero;
        tell(others(s), CHAR_LEAVE, idBody(h));
        if (map != ESCORT_MAP) {
            // the child stays behind
            h.escortId = 0;
        }
        h.map = map;
        h.zone = clamp(zone, 0, ZONES - 1);
        h.x = clamp(x, 0, columns(map) * TILE - 1);
        h.y = clamp(y, 0, rows(map) * TILE - 1);
        enter(s);
        s.send(STATS, stats(h));
    }

    /** Takes s out of the game, if in it: CHAR_LEAVE to the others there; out of its party. */
    void leave(Session s) {
        if (s.hero == null) {
            return;
        }
        List<Session> others = others(s);
        inGame.remove(s);
        // a client that comes back has not been given the child
        s.hero.escortId = 0;
        try {
            tell(others, CHAR_LEAVE, idBody(s.hero));
            if (s.party != null) {
                List<Session> party = s.party;
                party.remove(s);
                s.party = null;
                if (party.size() == 1) {
                    // a party of one is dissolved
                    tell(party, PARTY, party(Collections.<Session>emptyList()));
                    party.get(0).party = null;
                } else {
                    tell(party, PARTY, party(party));
                }
            }
        } catch (IOException e) {
            // a byte array does not fail
        }
        s.hero = null;
    }

    /** The sessions in game on a map and zone. */
    List<Session> here(int map, int zone) {
        List<Session> list = new ArrayList<Session>();
        for (Session o : inGame) {
            if (o.hero.map == map && o.hero.zone == zone) {
                list.add(o);
            }
        }
        return list;
    }

    static Skill skill(int id) {
        for (Skill k : ALL_SKILLS) {
            if (k.id == id) {
                return k;
            }
        }
        for (Skill k : HEALER_SKILLS) {
            if (k.id == id) {
                return k;
            }
        }
        return null;
    }

    static List<Skill> skills(Hero h) {
        List<Skill> list = new ArrayList<Skill>(Arrays.asList(ALL_SKILLS));
        if (h.cls == HEALER) {
            list.addAll(Arrays.asList(HEALER_SKILLS));
        }
        return list;
    }

    /**
     * Marks the skill used by s now, unless it is still cooling down. The client times the
     * cooldown from its send, so a use that arrives up to a quarter of the cooldown early counts.
     */
    static boolean use(Session s, Skill skill) {
        long now = System.currentTimeMillis();
        Long last = s.used.get(skill.id);
        if (last != null && now - last < skill.cooldown * 3 / 4) {
            return false;
        }
        s.used.put(skill.id, now);
        return true;
    }

    static byte[] stats(Hero h) throws IOException {
        Body b = new Body();
        b.out.writeInt(h.hp);
        b.out.writeInt(h.maxHp);
        b.out.writeInt(h.mp);
        b.out.writeInt(h.maxMp);
        b.out.writeByte(h.level);
        b.out.writeLong(h.exp);
        b.out.writeLong(h.negExp);
        b.out.writeByte(0); // PK points
        b.out.writeByte(h.cls);
        return b.bytes();
    }

    /** The skill's buff on t, and its end after its time. */
    void buff(final Session t, final Skill skill) throws IOException {
        t.send(BUFF, buff(skill.buff, skill.buffSeconds));
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (accounts) {
                    if (!t.closed) {
                        tell(Collections.singletonList(t), BUFF, buff(skill.buff, 0));
                    }
                }
            }
        }, skill.buffSeconds * 1000L);
    }

    static byte[] buff(int template, int seconds) {
        Body b = new Body();
        try {
            b.out.writeByte(template);
            b.out.writeInt(seconds);
        } catch (IOException e) {
            // a byte array does not fail
        }
        return b.bytes();
    }

    static void sendSkills(Session s) throws IOException {
        Body b = new Body();
        List<Skill> skills = skills(s.hero);
        b.out.writeByte(skills.size());
        for (Skill k : skills) {
            b.out.writeShort(k.id);
            b.out.writeUTF(k.name);
            b.out.writeByte(k.kind);
            b.out.writeInt(k.cooldown);
            b.out.writeShort(k.width);
            b.out.writeShort(k.height);
            b.out.writeByte(k.size);
            b.out.writeByte(k.buff);
            b.out.writeInt(k.buffSeconds);
        }
        b.out.writeByte(BUFF_NAMES.length);
        for (int i = 0; i < BUFF_NAMES.length; i++) {
            b.out.writeByte(i);
            b.out.writeUTF(BUFF_NAMES[i]);
            b.out.writeByte(BUFF_KINDS[i]);
        }
        s.send(SKILLS, b.bytes());
    }

    /**
     * ATTACK with s's selected skill on up to its size targets on the same map and zone: kind 1
     * mob codes, kind 2 character ids (only with the PK flag on). Each target is hit once.
     */
    void attack(Session s, int kind, int[] targets) throws IOException {
        Hero h = s.hero;
        Skill skill = skill(s.skill);
        if (h != null && h.hp > 0 && kind == 2 && h.cls == HEALER && revive(s, targets)) {
            return;
        }
        if (h == null || h.hp == 0 || skill.kind != 1 || !use(s, skill)) {
            return;
        }
        int damage = 10 + 5 * h.level + 5 * skill.id;
        Place p = place(h.map, h.zone);
        List<Session> here = here(h.map, h.zone);
        List<Integer> hit = new ArrayList<Integer>();
        for (int target : targets) {
            if (hit.size() >= skill.size) {
                break;
            }
            if (hit.contains(target)) {
                continue;
            }
            if (kind == 1) {
                Mob m = null;
                for (Mob o : p.mobs) {
                    if (o.code == target && o.hp > 0) {
                        m = o;
                    }
                }
                if (m == null) {
                    continue;
                }
                hit.add(target);
                m.hp = Math.max(0, m.hp - damage);
                Body b = new Body();
                b.out.writeShort(m.code);
                b.out.writeInt(m.hp);
                b.out.writeInt(damage);
                b.out.writeInt(h.id);
                b.out.writeShort(skill.id);
                tell(here, MOB_HP, b.bytes());
                if (m.hp == 0) {
                    kills++;
                    drop(h.map, h.zone, m, here, h);
                    questKill(s, m);
                } else {
                    // the mob hits back
                    int back = 3 + m.level;
                    h.hp = Math.max(0, h.hp - back);
                    Body a = new Body();
                    a.out.writeShort(m.code);
                    a.out.writeInt(h.id);
                    a.out.writeInt(back);
                    a.out.writeShort(shoots(m.typeId) ? 0 : 1 + m.typeId % (MOB_EFFECTS - 1));
                    tell(here, MOB_ATTACK, a.bytes());
                    s.send(STATS, stats(h));
                }
            } else {
                Session t = null;
                for (Session o : here) {
                    if (o != s && o.hero.id == target && o.hero.hp > 0 && (s.pk == 3 || o.pk == 3 || h.map == ARENA_FIGHT)) {
                        t = o;
                    }
                }
                if (t == null) {
                    continue;
                }
                hit.add(target);
                t.hero.hp = Math.max(0, t.hero.hp - damage);
                tellHp(t, damage, h);
                if (h.map == ARENA_FIGHT) {
                    if (t.hero.hp == 0 && t.opponent == s) {
                        endMatch(s, t);
                    }
                    continue;
                }
                // a PK hit costs the attacker experience: it owes negative experience
                h.negExp += 100;
                s.send(STATS, stats(h));
            }
        }
    }

    /** A challenge on the arena's map, or a stake in its lobby. */
    void arena(Session s, int dialog, String text) throws IOException {
        Hero h = s.hero;
        if (dialog == CHALLENGE && h.map == ARENA && h.zone == 0) {
            for (Session o : here(ARENA, 0)) {
                if (o != s && o.waiting && o.hero.name.equals(text)) {
                    s.opponent = o;
                    o.opponent = s;
                    s.stake = 0;
                    o.stake = 0;
                    goTo(s, ARENA_LOBBY, 0, 120, groundY(ARENA_LOBBY));
                    goTo(o, ARENA_LOBBY, 0, 120, groundY(ARENA_LOBBY));
                    return;
                }
            }
            s.message(text + " is not waiting here.");
        } else if (dialog == STAKE && h.map == ARENA_LOBBY && s.opponent != null && s.stake == 0) {
            int stake = 0;
            try {
                stake = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // not a number: no stake
            }
            if (stake <= 0 || stake > h.money) {
                s.message("That stake cannot be paid.");
                return;
            }
            s.stake = stake;
            Session o = s.opponent;
            if (o.stake > 0 && o.hero.map == ARENA_LOBBY) {
                goTo(s, ARENA_FIGHT, 0, 120, groundY(ARENA_FIGHT));
                goTo(o, ARENA_FIGHT, 0, 120, groundY(ARENA_FIGHT));
            }
        }
    }

    /** The loser pays its stake to the winner and is healed; both go back to the arena's map. */
    void endMatch(Session winner, Session loser) throws IOException {
        loser.hero.money -= loser.stake;
        winner.hero.money += loser.stake;
        loser.hero.hp = loser.hero.maxHp;
        winner.opponent = null;
        loser.opponent = null;
        for (Session o : Arrays.asList(winner, loser)) {
            goTo(o, ARENA, 0, 120, groundY(ARENA));
            o.send(STATS, stats(o.hero));
            o.send(BAG, bag(o.hero));
        }
    }

    /** A healer's cast on dead characters there brings them back with half their hp. */
    boolean revive(Session s, int[] targets) throws IOException {
        Skill revive = HEALER_SKILLS[0];
        List<Session> here = here(s.hero.map, s.hero.zone);
        List<Session> dead = new ArrayList<Session>();
        for (Session o : here) {
            for (int target : targets) {
                if (o.hero.id == target && o.hero.hp == 0) {
                    dead.add(o);
                }
            }
        }
        if (dead.isEmpty() || !use(s, revive)) {
            return false;
        }
        for (Session t : dead) {
            t.hero.hp = t.hero.maxHp / 2;
            tellHp(t, 0, s.hero);
        }
        return true;
    }

    /**
     * t's new hp goes to everyone where it stands, with the damage and who dealt it; t gets its
     * stats.
     */
    void tellHp(Session t, int damage, Hero by) throws IOException {
        Body b = new Body();
        b.out.writeInt(t.hero.id);
        b.out.writeInt(t.hero.hp);
        b.out.writeInt(damage);
        b.out.writeInt(by.id);
        tell(here(t.hero.map, t.hero.zone), CHAR_HP, b.bytes());
        tell(Collections.singletonList(t), STATS, stats(t.hero));
    }

    static ItemDef itemDef(int id) {
        for (ItemDef d : ITEM_DEFS) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    /** The option templates, the upgrade tables and the item templates. */
    static byte[] items() throws IOException {
        Body b = new Body();
        DataOutputStream out = b.out;
        out.writeByte(OPTION_NAMES.length);
        for (int i = 0; i < OPTION_NAMES.length; i++) {
            out.writeUTF(OPTION_NAMES[i]);
            out.writeByte(OPTION_CODES[i]);
            out.writeByte(OPTION_MODES[i]);
        }
        out.writeByte(LEVELS);
        for (int[] table : new int[][] { EVEN_GEM_COSTS, EVEN_MONEY_COSTS, CATEGORY_ONE_GEM_COSTS, CATEGORY_ONE_MONEY_COSTS, ODD_GEM_COSTS, ODD_MONEY_COSTS, FRAME_DELAYS }) {
            for (int v : table) {
                out.writeInt(v);
            }
        }
        out.writeShort(ITEM_DEFS.length);
        for (ItemDef d : ITEM_DEFS) {
            out.writeShort(d.id);
            out.writeByte(d.category);
            out.writeByte(0); // slot
            out.writeUTF(d.name);
            out.writeUTF(d.description);
            out.writeByte(0); // rarity
            out.writeShort(10); // value
            out.writeShort(0); // power
            out.writeBoolean(d.stackable);
        }
        // experience needed per level
        out.writeByte(EXP_LEVELS);
        for (int level = 0; level < EXP_LEVELS; level++) {
            out.writeLong(1000L * (level + 1));
        }
        return b.bytes();
    }

    /** The money, the gems and the non-empty bag slots. */
    static byte[] bag(Hero h) throws IOException {
        Body b = new Body();
        DataOutputStream out = b.out;
        out.writeInt(h.money);
        out.writeInt(h.gems);
        out.writeByte(BAG_SIZE);
        int k = 0;
        for (BagItem item : h.bag) {
            if (item != null) {
                k++;
            }
        }
        out.writeByte(k);
        for (int slot = 0; slot < BAG_SIZE; slot++) {
            BagItem item = h.bag[slot];
            if (item == null) {
                continue;
            }
            out.writeByte(slot);
            out.writeShort(item.itemId);
            out.writeShort(item.count);
            out.writeByte(item.level);
            out.writeByte(item.options.size());
            for (int[] o : item.options) {
                out.writeByte(o[0]);
                out.writeInt(o[1]);
            }
        }
        return b.bytes();
    }

    /** The members of a party, leader first; classes are not kept here, so 0. */
    static byte[] party(List<Session> members) throws IOException {
        Body b = new Body();
        b.out.writeByte(members.size());
        for (Session m : members) {
            b.out.writeInt(m.hero.id);
            b.out.writeByte(0);
            b.out.writeUTF(m.hero.name);
        }
        return b.bytes();
    }

    static byte[] upgradeResult(int ok, String text) throws IOException {
        Body b = new Body();
        b.out.writeByte(ok);
        b.out.writeUTF(text);
        return b.bytes();
    }

    /** USE_ITEM: a potion gives back hp or mp and is used up. */
    void useItem(Session s, int slot) throws IOException {
        Hero h = s.hero;
        if (h == null || slot < 0 || slot >= BAG_SIZE || h.bag[slot] == null || h.bag[slot].count <= 0) {
            return;
        }
        BagItem item = h.bag[slot];
        if (item.itemId == HP_POTION) {
            h.hp = Math.min(h.maxHp, h.hp + 50);
        } else if (item.itemId == MP_POTION) {
            h.mp = Math.min(h.maxMp, h.mp + 30);
        } else {
            s.message("That item cannot be used.");
            return;
        }
        if (--item.count == 0) {
            h.bag[slot] = null;
        }
        s.send(STATS, stats(h));
        s.send(BAG, bag(h));
    }

    /**
     * PICK_UP: a ground item within 100 px goes into the bag, if there is room; pig meat ends
     * quest 20's step.
     */
    void pickUp(Session s, int groundId) throws IOException {
        Hero h = s.hero;
        if (h == null) {
            return;
        }
        Place p = place(h.map, h.zone);
        GroundItem item = null;
        for (GroundItem o : p.items) {
            if (o.groundId == groundId) {
                item = o;
            }
        }
        if (item == null) {
            return;
        }
        if (Math.abs(item.x - h.x) > 100) {
            s.message("Too far away.");
            return;
        }
        if (!addToBag(h, item.itemId)) {
            s.message("The bag is full.");
            return;
        }
        p.items.remove(item);
        Body b = new Body();
        b.out.writeShort(item.groundId);
        b.out.writeInt(h.id);
        tell(here(h.map, h.zone), ITEM_GONE, b.bytes());
        s.send(BAG, bag(h));
        if (item.itemId == PIG_MEAT && h.taskId == MEAT_QUEST && h.questMode == 0) {
            h.questMode = 1;
            s.send(QUEST, quest(h));
        }
    }

    /** One of the item onto its stack (if stackable), else into the first empty slot. */
    static boolean addToBag(Hero h, int itemId) {
        ItemDef d = itemDef(itemId);
        if (d == null || d.stackable) {
            for (BagItem o : h.bag) {
                if (o != null && o.itemId == itemId) {
                    o.count++;
                    return true;
                }
            }
        }
        for (int slot = 0; slot < BAG_SIZE; slot++) {
            if (h.bag[slot] == null) {
                h.bag[slot] = new BagItem(itemId, 1);
                return true;
            }
        }
        return false;
    }

    /**
     * UPGRADE: an item of category 0..9 below level 15 goes up a level for the money and gems of
     * its level and level + 1 stones from the given slots; its attack option gains 5.
     */
    void upgrade(Session s, int target, int[] materials) throws IOException {
        Hero h = s.hero;
        if (h == null) {
            return;
        }
        BagItem item = target >= 0 && target < BAG_SIZE ? h.bag[target] : null;
        ItemDef d = item == null ? null : itemDef(item.itemId);
        if (d == null || d.category < 0 || d.category > 9 || item.level >= LEVELS - 1) {
            s.send(UPGRADE_RESULT, upgradeResult(0, "That item cannot be upgraded."));
            return;
        }
        int money = EVEN_MONEY_COSTS[item.level];
        int gems = EVEN_GEM_COSTS[item.level];
        if (h.money < money || h.gems < gems) {
            s.send(UPGRADE_RESULT, upgradeResult(0, "Not enough money."));
            return;
        }
        // the stone slots given, each counted once
        List<Integer> stones = new ArrayList<Integer>();
        int have = 0;
        for (int slot : materials) {
            if (slot >= 0 && slot < BAG_SIZE && !stones.contains(slot) && h.bag[slot] != null && h.bag[slot].itemId == STONE) {
                stones.add(slot);
                have += h.bag[slot].count;
            }
        }
        int need = item.level + 1;
        if (have < need) {
            s.send(UPGRADE_RESULT, upgradeResult(0, "Too few materials."));
            return;
        }
        h.money -= money;
        h.gems -= gems;
        for (int slot : stones) {
            BagItem stone = h.bag[slot];
            int take = Math.min(need, stone.count);
            stone.count -= take;
            need -= take;
            if (stone.count == 0) {
                h.bag[slot] = null;
            }
        }
        item.level++;
        for (int[] o : item.options) {
            if (o[0] == 0) {
                o[1] += 5;
            }
        }
        s.send(UPGRADE_RESULT, upgradeResult(1, d.name + " is now +" + item.level + "."));
        s.send(BAG, bag(h));
    }

    /** The hero's quest, its step and the step count. */
    static byte[] quest(Hero h) throws IOException {
        Body b = new Body();
        b.out.writeShort(h.taskId);
        b.out.writeByte(h.questMode);
        b.out.writeByte(AUTO_QUESTS.containsKey(h.taskId) ? AUTO_QUESTS.get(h.taskId).length : QUEST_STEPS);
        b.out.writeShort(h.questMap);
        b.out.writeByte(h.questNpc);
        b.out.writeShort(h.questProgress);
        return b.bytes();
    }

    /**
     * NPC_MENU: menu 1 of any NPC takes quest sub (17 or 20) from its start; NPC 17's menu 0
     * hands a child to escort to a hero on quest 17 on map 33, told to that client only.
     */
    void npcMenu(Session s, int npc, int menu, int sub) throws IOException {
        Hero h = s.hero;
        if (h == null) {
            return;
        }
        if (questStep(s, npc, menu)) {
            return;
        }
        if (npc == 5 && menu == 1 && h.map == ARENA) {
            s.waiting = true;
            s.message("You wait for a challenge.");
        } else if (npc == 0 && (menu == 3 && h.map == ARENA || menu == 1 && h.map == ARENA_LOBBY)) {
            s.message(menu == 3 ? "Whom do you challenge?" : "How much do you stake?");
        } else if (npc == 5 && menu == 1) {
            // the gate keeper: beside a boss map it lets the character in
            int gate = Arrays.binarySearch(BOSS_GATES, h.map);
            if (gate >= 0) {
                goTo(s, BOSS_MAPS[gate], 0, 120, groundY(BOSS_MAPS[gate]));
            } else {
                s.message("No boss behind this gate.");
            }
        } else if (menu == 2 && sub >= 1 && sub <= HEALER) {
            // the class master
            h.cls = sub;
            s.skill = 1;
            s.pk = 0;
            sendSkills(s);
            s.send(STATS, stats(h));
        } else if (menu == 1 && (sub == ESCORT_QUEST || sub == MEAT_QUEST || AUTO_QUESTS.containsKey(sub))) {
            h.taskId = sub;
            h.questMode = 0;
            h.questMap = h.map;
            h.questNpc = npc;
            h.questKills = 0;
            h.escortId = 0;
            s.send(QUEST, quest(h));
        } else if (npc == ESCORT_NPC && menu == 0 && sub == 0 && h.taskId == ESCORT_QUEST && h.map == ESCORT_MAP && h.escortId == 0) {
            h.escortId = ESCORT_IDS + h.id;
            h.escortX = h.x + 40;
            h.escortY = h.y;
            Body b = new Body();
            b.out.writeInt(h.escortId);
            b.out.writeUTF("Child");
            b.out.writeShort(h.escortX);
            b.out.writeShort(h.escortY);
            b.out.writeInt(100);
            b.out.writeByte(0);
            s.send(CHAR_ENTER, b.bytes());
            Body p = new Body();
            p.out.writeInt(h.escortId);
            s.send(PARTNER, p.bytes());
        }
    }

    /**
     * The talk that an auto quest's step asks for, on its map: the quest goes to its next step, or
     * after the last one is handed in.
     */
    boolean questStep(Session s, int npc, int menu) throws IOException {
        Hero h = s.hero;
        int[][] steps = AUTO_QUESTS.get(h.taskId);
        if (steps == null) {
            return false;
        }
        int[] step = steps[h.questMode] == GIVER ? new int[] { h.questMap, h.questNpc, 0 } : steps[h.questMode];
        if (h.map != step[0] || npc != step[1] || menu != step[2]) {
            return false;
        }
        if (++h.questMode == steps.length) {
            h.taskId = 0;
            h.questMode = 0;
            h.questProgress++;
            h.money += QUEST_REWARD;
            s.send(BAG, bag(h));
            s.message("Quest handed in.");
        }
        s.send(QUEST, quest(h));
        return true;
    }

    /** A mob killed by s's hero near its child counts for quest 17; the second ends the step. */
    void questKill(Session s, Mob m) throws IOException {
        Hero h = s.hero;
        if (h.taskId != ESCORT_QUEST || h.questMode != 0 || h.escortId == 0 || h.map != ESCORT_MAP
                || Math.abs(m.x - h.escortX) > ESCORT_RANGE) {
            return;
        }
        if (++h.questKills >= ESCORT_KILLS) {
            h.questMode = 1;
            s.send(QUEST, quest(h));
        }
    }

    /** PARTY_INVITE: the character in game joins s's party, made with s as leader if need be. */
    void invite(Session s, int id) throws IOException {
        if (s.hero == null) {
            return;
        }
        Session t = null;
        for (Session o : inGame) {
            if (o.hero.id == id) {
                t = o;
            }
        }
        if (t == null) {
            s.message(id + " is not in the game.");
            return;
        }
        if (t == s) {
            return;
        }
        if (t.party != null) {
            s.message(t.hero.name + " is already in a party.");
            return;
        }
        if (s.party == null) {
            s.party = new ArrayList<Session>();
            s.party.add(s);
        }
        s.party.add(t);
        t.party = s.party;
        tell(s.party, PARTY, party(s.party));
    }

    /** A short length, then the bytes. */
    static void writeBlock(DataOutputStream out, byte[] data) throws IOException {
        out.writeShort(data.length);
        out.write(data);
    }

    /** An effect's sheet: a fully transparent SHEET x SHEET PNG. */
    static byte[] blankSheet() throws IOException {
        return blankPng(SHEET);
    }

    /** A fully transparent size x size PNG. */
    static byte[] blankPng(int size) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png", png);
        return png.toByteArray();
    }

    /** The rectangles of an effect: 2 + id % 3 full-height strips that tile the sheet. */
    static int strips(int id) {
        return 2 + id % 3;
    }

    /** The rectangle table: count byte, then per strip a skipped byte and x, y, width, height. */
    static void writeStrips(DataOutputStream out, int n) throws IOException {
        out.writeByte(n);
        for (int i = 0; i < n; i++) {
            out.writeByte(0);
            out.writeByte(i * SHEET / n);
            out.writeByte(0);
            out.writeByte(stripWidth(n, i));
            out.writeByte(SHEET);
        }
    }

    static int stripWidth(int n, int i) {
        return (i + 1) * SHEET / n - i * SHEET / n;
    }

    /** Read by the client's SkillEffect.parseData, for a SkillEffect with useFrames false. */
    static byte[] skillEffectData(int id) throws IOException {
        int n = strips(id);
        Body b = new Body();
        DataOutputStream out = b.out;
        writeStrips(out, n);
        // one segment per strip, one part each: dx, dy centre the strip, 2 px higher each step;
        // strip index; mode 0 (not mirrored); state 0 (drawn by paintTop, in front of the mob)
        out.writeShort(n);
        for (int i = 0; i < n; i++) {
            out.writeByte(1);
            out.writeShort(-stripWidth(n, i) / 2);
            out.writeShort(-SHEET / 2 - 2 * i);
            out.writeByte(i);
            out.writeByte(0);
            out.writeByte(0);
        }
        // the sequence: unsigned byte count, then the segment indexes as shorts
        out.writeByte(n);
        for (int i = 0; i < n; i++) {
            out.writeShort(i);
        }
        out.writeByte(0); // skipped
        // three tables of n segment indexes, table k the sequence turned by k, then their counts
        for (int k = 0; k < 3; k++) {
            out.writeByte(n);
            for (int i = 0; i < n; i++) {
                out.writeByte((i + k) % n);
            }
        }
        for (int k = 0; k < 3; k++) {
            out.writeByte(n);
        }
        return b.bytes();
    }

    /** Read by the client's AutoEffect.parseBundle. */
    static byte[] autoEffectBundle(int id) throws IOException {
        int n = strips(id);
        Body b = new Body();
        DataOutputStream out = b.out;
        writeStrips(out, n);
        // one group per strip, one part each: dx, dy as for a skill effect; strip index
        out.writeShort(n);
        for (int i = 0; i < n; i++) {
            out.writeByte(1);
            out.writeShort(-stripWidth(n, i) / 2);
            out.writeShort(-SHEET / 2 - 2 * i);
            out.writeByte(i);
        }
        // the sequence: short count, then the group indexes
        out.writeShort(n);
        for (int i = 0; i < n; i++) {
            out.writeShort(i);
        }
        return b.bytes();
    }

    /**
     * A mob killed by a hero drops an item where it fell (pig meat from a pig killed for quest
     * 20), told to those there; it comes back in 5 s, on maps from 150 on in 60 s.
     */
    void drop(final int map, final int zone, final Mob m, List<Session> here, Hero killer) throws IOException {
        Place p = place(map, zone);
        GroundItem item = new GroundItem();
        for (GroundItem o : p.items) {
            item.groundId = Math.max(item.groundId, o.groundId);
        }
        item.groundId++;
        item.itemId = GROUND_ITEM + (map + m.code) % GROUND_ITEMS;
        if (m.typeId == PIG && killer.taskId == MEAT_QUEST && killer.questMode == 0) {
            item.itemId = PIG_MEAT;
        }
        item.name = itemDef(item.itemId).name;
        item.x = m.x;
        item.y = m.y;
        p.items.add(item);
        Body b = new Body();
        b.out.writeShort(item.groundId);
        b.out.writeShort(item.itemId);
        b.out.writeUTF(item.name);
        b.out.writeShort(item.x);
        b.out.writeShort(item.y);
        tell(here, ITEM_DROP, b.bytes());
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (accounts) {
                    m.hp = m.maxHp;
                    Body b = new Body();
                    try {
                        b.out.writeShort(m.code);
                        b.out.writeByte(m.typeId);
                        b.out.writeByte(m.level);
                        b.out.writeInt(m.hp);
                        b.out.writeInt(m.maxHp);
                        b.out.writeShort(m.x);
                        b.out.writeShort(m.y);
                    } catch (IOException e) {
                        // a byte array does not fail
                    }
                    tell(here(map, zone), MOB_SPAWN, b.bytes());
                }
            }
        }, map >= SLOW_MAPS ? SLOW_RESPAWN : RESPAWN);
    }
}
