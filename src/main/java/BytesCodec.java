import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The handler of the messages that the server sends, and the decoder of the images it sends as
 * bytes. The message numbers are this client's own; the stand-in server in stubs/ uses the same.
 */
public final class BytesCodec {
    public static final byte CHARACTER_LIST = 10;
    public static final byte SERVER_MESSAGE = 11;
    public static final byte ENTER_MAP = 12;
    public static final byte CHAR_ENTER = 13;
    public static final byte CHAR_MOVE = 14;
    public static final byte CHAR_LEAVE = 15;
    public static final byte SKILLS = 16;
    public static final byte STATS = 17;
    public static final byte MOB_HP = 18;
    public static final byte MOB_ATTACK = 19;
    public static final byte MOB_SPAWN = 20;
    public static final byte ITEM_DROP = 21;
    public static final byte BUFF = 22;
    public static final byte CHAR_HP = 23;
    public static final byte EFFECT_DATA = 24;
    public static final byte AUTO_EFFECT = 25;
    public static final byte CHAT = 26;
    public static final byte NPC_TALK = 27;
    public static final byte BAG = 28;
    public static final byte ITEMS = 29;
    public static final byte UPGRADE_RESULT = 30;
    public static final byte PARTY = 31;
    public static final byte ITEM_GONE = 32;
    public static final byte ITEM_IMAGE = 33;
    public static final byte QUEST = 34;
    public static final byte PARTNER = 35;
    public static final byte BOSSES = 36;
    public static final byte CHAR_PK = 37;

    /**
     * Applies one received message to the game; runs on the reader thread.
     */
    public final void handle(StreamPair m) throws IOException {
        // a message read just before the session ended (Back, leaving the server) changes nothing
        if (!AppContext.getInstance().isRunning()) {
            return;
        }
        DataInputStream in = m.getInput();
        switch (m.type) {
        case CHARACTER_LIST: {
            // Up to three cards: name, level, description, the four part ids and the variant.
            MenuScreen menu = MenuScreen.getInstance();
            // The card arrays always hold three entries, so count must be 0 to 3. Unfilled cards
            // keep null names and zero ids.
            int count = in.readByte();
            menu.names = new String[3];
            menu.levels = new int[3];
            menu.descriptions = new String[3];
            menu.firstSlots = new int[3];
            menu.secondSlots = new int[3];
            menu.thirdSlots = new int[3];
            menu.fourthSlots = new int[3];
            menu.variantIndices = new byte[3];
            // a fresh list: show() clears this again when a card is filled
            menu.noEntries = true;
            for (int i = 0; i < count; i++) {
                menu.names[i] = in.readUTF();
                menu.levels[i] = in.readShort();
                menu.descriptions[i] = in.readUTF();
                menu.firstSlots[i] = in.readShort();
                menu.secondSlots[i] = in.readShort();
                menu.thirdSlots[i] = in.readShort();
                menu.fourthSlots[i] = in.readShort();
                menu.variantIndices[i] = in.readByte();
            }
            Game.dismiss();
            menu.show();
            break;
        }
        case ENTER_MAP: {
            // the map and zone change last, once the map that they name is in place
            Char player = Char.getInstance();
            player.label = in.readUTF();
            int map = in.readShort();
            int zone = in.readByte();
            int x = in.readShort();
            int y = in.readShort();
            player.id = in.readInt();
            // readMap reads the rest of this message. The new position is applied only after the
            // new map is in place.
            readMap(in);
            // the party's members are new characters on this map
            CacheEntry.refreshMembers();
            player.posX = x;
            player.posY = y;
            // A fall left over from the old map would otherwise carry on at the new spot.
            player.fallSpeed = 0;
            World.updateCamera();
            // Set only after the map, the position and the camera, so code that reads the map id
            // finds the new tiles and lists already there.
            GameState.currentMapId = map;
            GameState.zoneId = zone;
            Game.pendingConfirm = false;
            Game.dismiss();
            World.getInstance().show();
            break;
        }
        case SERVER_MESSAGE:
            showMessage(in.readUTF());
            break;
        case CHAR_ENTER:
            World.chars.addElement(readChar(in));
            CacheEntry.refreshMembers();
            break;
        case CHAR_MOVE: {
            Char c = World.getChar(in.readInt());
            // For a character not on this map, the new x and y are left unread.
            if (c != null) {
                int x = in.readShort();
                // Faces left only when the new x is smaller. From 100 to 80 gives -1; from 100 to
                // 100 gives +1.
                c.direction = x < c.posX ? -1 : 1;
                c.posX = x;
                c.posY = in.readShort();
            }
            break;
        }
        case SKILLS:
            readSkills(in);
            break;
        case STATS: {
            Char player = Char.getInstance();
            player.hp = in.readInt();
            player.maxHp = in.readInt();
            player.mp = in.readInt();
            player.maxMp = in.readInt();
            player.level = in.readByte();
            player.exp = in.readLong();
            player.negativeExp = in.readLong();
            player.pkLevel = in.readByte();
            player.classInfo.id = in.readByte();
            break;
        }
        case MOB_HP: {
            // the hit mob is hurt, or dies flying back from its attacker
            ActorController mob = findMob(in.readShort());
            // Every field is read before the null check, so the reads stay in order even when the
            // mob is unknown.
            int hp = in.readInt();
            int damage = in.readInt();
            Char attacker = findChar(in.readInt());
            short effectId = in.readShort();
            if (mob != null) {
                // the frame thread runs the mob under the same lock (World.update)
                synchronized (mob) {
                    // the skill's effect plays once on the mob
                    mob.objects.addElement(new SkillEffect(effectId, 0L, 0, false));
                    mob.hp = hp;
                    mob.target = attacker;
                    // Zero or less HP kills the mob; any positive HP only starts its cooldown.
                    if (hp <= 0) {
                        mob.die();
                    } else {
                        mob.startCooldown();
                    }
                }
                // The damage number rises from the mob's top (posY minus its height) and is added
                // outside the mob's lock.
                World.addDamage(mob.posX, mob.posY - mob.height, damage);
            }
            break;
        }
        case MOB_ATTACK: {
            // the mob strikes the character with the damage the server reports
            ActorController mob = findMob(in.readShort());
            Char target = findChar(in.readInt());
            int damage = in.readInt();
            short effectId = in.readShort();
            if (mob != null && target != null) {
                // effect 0 is the mob type's own strike (a blow or its missile); another id ends the
                // strike in that attack effect on the target (kind 1: an AutoEffect)
                synchronized (mob) {
                    mob.setEffect(effectId, (byte) 0, (byte) 1);
                    mob.damage = damage;
                    mob.setCurrentTarget(target);
                }
            }
            break;
        }
        case MOB_SPAWN:
            World.mobs.addElement(readMob(in));
            break;
        case ITEM_DROP:
            World.groundItems.addElement(readItem(in));
            break;
        case BUFF: {
            // The index must be a template id from the last skills message; readSkills stores each
            // template at its own id.
            EffectTemplate template = EffectSlot.slotTemplates[in.readByte()];
            int seconds = in.readInt();
            SyncVector buffs = Char.getInstance().buffs;
            // Walking backwards keeps removals from skipping the element after a removed one.
            // Every earlier slot of this template goes, so at most one remains.
            for (int i = buffs.size() - 1; i >= 0; i--) {
                if (((EffectSlot) buffs.elementAt(i)).template == template) {
                    buffs.removeElementAt(i);
                }
            }
            // Zero or negative seconds only clears the buff. Otherwise the start is in whole
            // seconds and the length in ms: 30 s becomes 30000.
            if (seconds > 0) {
                buffs.addElement(new EffectSlot((byte) template.id, (int) (System.currentTimeMillis() / 1000L), seconds * 1000, (short) 0));
            }
            break;
        }
        case EFFECT_DATA: {
            // a skill effect's definition and sheet, which SkillEffect and EffectCache asked for
            short id = in.readShort();
            EffectData data = (EffectData) EffectCache.definitionCache.get(String.valueOf(id));
            // An existing entry is reused, so anything already holding it sees the new bytes.
            if (data == null) {
                data = new EffectData();
                EffectCache.definitionCache.put(String.valueOf(id), data);
            }
            data.data = readBytes(in);
            EffectCache.putEffectImage(id, readBytes(in));
            break;
        }
        case AUTO_EFFECT: {
            // an AutoEffect's image (kind 0) or layout (kind 1)
            byte kind = in.readByte();
            short id = in.readShort();
            if (kind == 0) {
                AutoEffect.storeEffectImage(id, readBytes(in));
            } else {
                AutoEffect.storeEffectBundle(id, readBytes(in));
            }
            break;
        }
        case CHAR_HP: {
            Char c = findChar(in.readInt());
            int hp = in.readInt();
            int damage = in.readInt();
            if (c != null) {
                c.hp = hp;
                c.showDamage(damage, 0, false, 0);
            }
            break;
        }
        case CHAT: {
            // a line for the public tab ("") or for the private tab of the other character
            String tab = in.readUTF();
            String from = in.readUTF();
            String text = in.readUTF();
            // An empty tab name stands for the public tab.
            TabManager.getInstance().appendEntry(tab.length() == 0 ? Messages.firstTabTexts[0] : tab, from, text);
            // The ticker repeats the line only while the chat screen is hidden.
            if (!ChatScreen.visible) {
                World.showMessage(from + ": " + text);
            }
            break;
        }
        case NPC_TALK: {
            TileInfo info = AnimatedTile.templates[in.readByte()];
            String text = in.readUTF();
            // Every NPC of that template gets the bubble, not just the first.
            for (int i = 0; i < World.npcs.size(); i++) {
                AnimatedTile npc = (AnimatedTile) World.npcs.elementAt(i);
                if (npc.template == info) {
                    SpeechBubble.show(text, npc);
                }
            }
            break;
        }
        case BAG: {
            // the whole bag: each item's slot, count, upgrade level and options
            Char player = Char.getInstance();
            player.money = in.readInt();
            player.gems = in.readInt();
            // The first byte is the bag size, the second the number of items. Each item lands at
            // its own slot, which must be below the size. Slots not sent stay null and count as
            // free.
            Post[] boxes = new Post[in.readByte()];
            // Counts in this protocol are signed bytes, so a list holds 0 to 127 entries; a larger
            // count reads negative and the loop runs none.
            for (int i = in.readByte(); i > 0; i--) {
                Post post = new Post();
                post.slot = in.readByte();
                post.item = ItemRegistry.getItem(in.readShort());
                post.count = in.readShort();
                post.upgradeLevel = in.readByte();
                post.options = new SyncVector();
                for (int k = in.readByte(); k > 0; k--) {
                    post.options.addElement(new BookPosition(in.readByte(), in.readInt()));
                }
                boxes[post.slot] = post;
            }
            player.bagBoxes = boxes;
            break;
        }
        case ITEMS: {
            BookInfo[] infos = new BookInfo[in.readByte()];
            for (int i = 0; i < infos.length; i++) {
                infos[i] = new BookInfo();
                infos[i].name = in.readUTF();
                infos[i].code = in.readByte();
                infos[i].mode = in.readByte();
            }
            World.bookInfos = infos;
            // All seven tables share one length, sent once.
            int[][] tables = new int[7][in.readByte()];
            for (int t = 0; t < 7; t++) {
                for (int i = 0; i < tables[t].length; i++) {
                    tables[t][i] = in.readInt();
                }
            }
            // The tables arrive in this order: even gem and money costs, category one's gem and
            // money costs, odd gem and money costs, then frame delays.
            World.evenGemCosts = tables[0];
            World.evenMoneyCosts = tables[1];
            World.categoryOneGemCosts = tables[2];
            World.categoryOneMoneyCosts = tables[3];
            World.oddGemCosts = tables[4];
            World.oddMoneyCosts = tables[5];
            World.frameDelays = tables[6];
            for (int i = in.readShort(); i > 0; i--) {
                // Java evaluates arguments left to right, so the wire order must match the ItemDef
                // constructor's parameter order.
                ItemRegistry.register(new ItemDef(in.readShort(), in.readByte(), in.readByte(), in.readUTF(), in.readUTF(), in.readByte(), in.readShort(), in.readShort(), in.readBoolean()));
            }
            long[] exp = new long[in.readByte()];
            for (int i = 0; i < exp.length; i++) {
                exp[i] = in.readLong();
            }
            World.levelExpTable = exp;
            break;
        }
        case UPGRADE_RESULT:
            // The first byte is skipped. The pending item slot is cleared whatever the result.
            in.readByte();
            World.pendingItems[0] = null;
            showMessage(in.readUTF());
            break;
        case PARTY: {
            SyncVector party = new SyncVector();
            for (int i = in.readByte(); i > 0; i--) {
                int id = in.readInt();
                byte classId = in.readByte();
                party.addElement(new CacheEntry(id, classId, in.readUTF(), false));
            }
            World.partyMembers = party;
            // The first member listed is taken as the leader. An empty party clears the leader.
            BattleState.leaderName = party.isEmpty() ? null : ((CacheEntry) party.elementAt(0)).name;
            break;
        }
        case ITEM_GONE: {
            short id = in.readShort();
            Char taker = findChar(in.readInt());
            // Walking backwards lets every ground item with that id be removed without skipping
            // one.
            for (int i = World.groundItems.size() - 1; i >= 0; i--) {
                Sprite item = (Sprite) World.groundItems.elementAt(i);
                if (item.id == id) {
                    World.groundItems.removeElementAt(i);
                    if (taker != null) {
                        // the pick-up sparkle flies into the taker
                        World.particles.addElement(new Particle(item.x, item.y, taker));
                    }
                }
            }
            break;
        }
        case ITEM_IMAGE: {
            String id = String.valueOf(in.readShort());
            byte[] data = readBytes(in);
            // The record is written before decoding, so it is kept even when the bytes are no
            // image. In that case the cache holds an entry whose image is null.
            ItemRecord.writeRecord(id, data);
            TimedImage image = new TimedImage();
            image.image = decodeImage(data);
            Renderer2.imageCache.put(id, image);
            break;
        }
        case QUEST: {
            // the player's quest (0 none), its step, how many steps it has, where its giver stands
            // and how many quests the player has handed in
            Char player = Char.getInstance();
            player.taskId = in.readShort();
            Char.QuestInfo quest = new Char.QuestInfo();
            quest.mode = in.readByte();
            // Only the size of the step list is sent; the entries stay null.
            quest.steps = new Object[in.readByte()];
            quest.map = in.readShort();
            quest.npc = in.readByte();
            player.questProgress = in.readShort();
            // The quest record is read either way so the message stays in step, then dropped when
            // the quest id is 0.
            player.quest = player.taskId == 0 ? null : quest;
            break;
        }
        case BOSSES:
            // the boss maps and the maps beside them, for the boss PK task
            BattleState.bossMaps.removeAllElements();
            BattleState.bossGates.removeAllElements();
            for (int i = in.readByte(); i > 0; i--) {
                BattleState.bossMaps.addElement(new Integer(in.readShort()));
                BattleState.bossGates.addElement(new Integer(in.readShort()));
            }
            break;
        case PARTNER:
            // the character the player escorts
            Char.getInstance().partner = World.getChar(in.readInt());
            break;
        case CHAR_LEAVE: {
            Char c = World.getChar(in.readInt());
            if (c != null) {
                World.chars.removeElement(c);
                // Leaving the map also clears the character from the party entries.
                CacheEntry.clearMember(c.id);
            }
            break;
        }
        case CHAR_PK: {
            // another character raised or dropped its PK flag
            Char c = World.getChar(in.readInt());
            if (c != null) {
                c.actionType = in.readByte();
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * The map that the player enters: its tiles, exits and zones, the mob types and mobs, the
     * NPCs, the other characters, the ground items and the decorations. The lists are built whole
     * and then put in place, so the frame loop never sees half a map.
     */
    private static void readMap(DataInputStream in) throws IOException {
        int columns = in.readShort();
        int rows = in.readShort();
        // One signed byte per tile, columns times rows of them. For example, 100 by 20 is 2000
        // bytes.
        int[] tiles = new int[columns * rows];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = in.readByte();
        }
        int[][] exits = new int[in.readByte()][];
        for (int i = 0; i < exits.length; i++) {
            // Each exit is five shorts, read in this order.
            exits[i] = new int[] { in.readShort(), in.readShort(), in.readShort(), in.readShort(), in.readShort() };
        }
        GameState.zoneCount = in.readByte();
        // the players in each zone
        int[] ranks = new int[GameState.zoneCount];
        for (int i = 0; i < ranks.length; i++) {
            ranks[i] = in.readByte();
        }
        if (ActorController.entityTypes == null) {
            // Created once and kept across maps, so types met on earlier maps keep their data.
            ActorController.entityTypes = new GameAsset[256];
        }
        for (int i = in.readByte(); i > 0; i--) {
            // Masking maps the byte to 0..255, the range of the 256-slot table.
            int type = in.readByte() & 255;
            if (ActorController.entityTypes[type] == null) {
                // the type's frame data is missing, so its two frame rows hold one blank frame each
                ActorController.entityTypes[type] = new GameAsset();
                ActorController.entityTypes[type].layers = new byte[][] { new byte[1], new byte[1] };
            }
            // A type already known keeps its frame data; only its name and attack kind are
            // replaced.
            ActorController.entityTypes[type].name = in.readUTF();
            // the type's attack kind (139: a homing missile)
            ActorController.entityTypes[type].attackKind = in.readShort();
        }
        SyncVector mobs = new SyncVector();
        for (int i = in.readByte(); i > 0; i--) {
            mobs.addElement(readMob(in));
        }
        if (AnimatedTile.templates == null) {
            AnimatedTile.templates = new TileInfo[128];
        }
        SyncVector npcs = new SyncVector();
        for (int i = in.readByte(); i > 0; i--) {
            // A signed byte into the 128-slot table, so template indices run 0 to 127.
            int index = in.readByte();
            TileInfo info = new TileInfo();
            info.kind = in.readByte();
            info.text = in.readUTF();
            info.leftPartIndex = in.readByte();
            info.rightPartIndex = in.readByte();
            info.middlePartIndex = in.readByte();
            AnimatedTile.templates[index] = info;
            // x is read before y, in argument order.
            npcs.addElement(new AnimatedTile(0, in.readShort(), in.readShort(), index));
        }
        SyncVector chars = new SyncVector();
        for (int i = in.readByte(); i > 0; i--) {
            chars.addElement(readChar(in));
        }
        SyncVector items = new SyncVector();
        for (int i = in.readByte(); i > 0; i--) {
            items.addElement(readItem(in));
        }
        // the decorations: image id, then the column and row of the tile they stand on
        SyncVector decorations = new SyncVector();
        for (int i = in.readByte(); i > 0; i--) {
            short imageId = in.readShort();
            // The column is read before the row, in argument order.
            SpriteDraw decoration = new SpriteDraw(in.readByte(), in.readByte());
            decoration.imageId = imageId;
            decorations.addElement(decoration);
        }
        // From here on the new map replaces the old one field by field; nothing above touched the
        // live map except zoneCount and the type table.
        TileMap.columns = columns;
        TileMap.rows = rows;
        TileMap.tiles = tiles;
        GameState.maxX = columns * TileMap.TILE_SIZE;
        GameState.exits = exits;
        World.leftEdge = 0;
        World.rightEdge = columns;
        World.bottomEdge = rows;
        World.mobs = mobs;
        // the old map's mob is no target here, nor its NPC's talk open
        Char.getInstance().target = null;
        SpeechBubble.current = null;
        World.npcs = npcs;
        World.chars = chars;
        World.groundItems = items;
        World.getInstance().zonePlayerCounts = ranks;
        World.decorations = decorations;
    }

    private static ActorController readMob(DataInputStream in) throws IOException {
        short code = in.readShort();
        // Masking keeps the type in 0..255, matching entityTypes.
        int type = in.readByte() & 255;
        int level = in.readByte();
        int hp = in.readInt();
        int maxHp = in.readInt();
        // A part-animated mob (its art is missing), standing idle (state 2) where it spawned; it
        // leaves the map when it dies (removeOnDeath), and the server sends it again when it comes back.
        return new ActorController(code, false, false, false, false, false, type, level, hp, 0, maxHp, in.readShort(), in.readShort(), (byte) 2, (byte) 0, true, true);
    }

    private static Sprite readItem(DataInputStream in) throws IOException {
        short id = in.readShort();
        // The ground item's id comes first, then its template id and name.
        ItemDef def = new ItemDef(in.readShort(), (byte) 0, (byte) 0, in.readUTF(), "", (byte) 0, (short) 0, (short) 0, false);
        // a template the item list already gave is kept
        if (ItemRegistry.getItem(def.itemId) == null) {
            ItemRegistry.register(def);
        }
        return new Sprite(id, def.itemId, in.readShort(), in.readShort());
    }

    /**
     * The player's skills with their cooldowns and target ranges, and the buff templates.
     */
    private static void readSkills(DataInputStream in) throws IOException {
        SyncVector skills = new SyncVector();
        for (int i = in.readByte(); i > 0; i--) {
            TimedEffect skill = new TimedEffect();
            skill.template = new Template();
            skill.template.skillId = in.readShort();
            skill.template.label = in.readUTF();
            skill.template.kind = in.readByte();
            skill.duration = in.readInt();
            skill.rangeX = in.readShort();
            skill.rangeY = in.readShort();
            skill.maxTargets = in.readByte();
            skill.template.effectId = in.readByte();
            // the buff's length comes with the buff itself
            in.readInt();
            skills.addElement(skill);
        }
        EffectTemplate[] templates = new EffectTemplate[in.readByte()];
        for (int i = 0; i < templates.length; i++) {
            EffectTemplate template = new EffectTemplate();
            template.id = in.readByte();
            template.name = in.readUTF();
            template.kind = in.readByte();
            // Each template lands at its own id, so the ids sent must cover 0 to count - 1.
            templates[template.id] = template;
        }
        EffectSlot.slotTemplates = templates;
        Char.getInstance().skills = skills;
        // a new skill list (a new session or class) starts on the first skill with the PK flag down
        // and no buffs, as the server does
        World.getInstance().skillIndex = 0;
        Char.getInstance().actionType = 0;
        Char.getInstance().buffs.removeAllElements();
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        // The length is an unsigned 16-bit value, 0 to 65535. A raw short of -1 becomes 65535.
        byte[] data = new byte[in.readShort() & 0xFFFF];
        // Reads exactly that many bytes or throws EOFException, so a short stream never yields a
        // part-filled array.
        in.readFully(data);
        return data;
    }

    private static ActorController findMob(short code) {
        SyncVector mobs = World.mobs;
        for (int i = 0; i < mobs.size(); i++) {
            // The first mob with that code wins.
            if (((ActorController) mobs.elementAt(i)).id == code) {
                return (ActorController) mobs.elementAt(i);
            }
        }
        return null;
    }

    /**
     * The player or another character on the map by id.
     */
    private static Char findChar(int id) {
        // The player's own id resolves to the player object, whatever the map list holds.
        return id == Char.getInstance().id ? Char.getInstance() : World.getChar(id);
    }

    private static Char readChar(DataInputStream in) throws IOException {
        Char c = new Char();
        c.id = in.readInt();
        c.label = in.readUTF();
        c.posX = in.readShort();
        c.posY = in.readShort();
        c.hp = in.readInt();
        c.actionType = in.readByte();
        return c;
    }

    /**
     * The connection was lost after it was up.
     */
    public final void onConnectionLost() {
        // The session is closed and the title shown before any automatic login starts.
        backToTitle(Messages.connectionLost);
        if (AppContext.autoLogin) {
            // The login runs on its own thread, so this handler returns at once.
            new Thread(new ServerLoginTask(AppContext.getInstance())).start();
        }
    }

    /**
     * The connection failed at once.
     */
    public final void onConnectFailed() {
        backToTitle(Messages.connectionFailed);
    }

    /**
     * The connect watchdog gave up.
     */
    public final void onConnectTimeout() {
        backToTitle(Messages.connectionFailed);
    }

    /**
     * The connect attempt failed after its retry pause.
     */
    public static void onRetryFailed() {
        backToTitle(Messages.connectionFailed);
    }

    public static Image decodeImage(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // Any decode failure, such as an unsupported format, gives null instead of an
            // exception.
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    private static void backToTitle(String text) {
        // Disconnect first, so no further message is applied once the title is up.
        AppContext.getInstance().disconnect();
        Game.titleScreen.show();
        showMessage(text);
    }

    /**
     * In the game a notice on the ticker; elsewhere a message box with one button that closes it.
     */
    static void showMessage(String text) {
        // Outside the game view, the box takes the place of any dialog shown now.
        if (Game.currentScreen instanceof World) {
            World.showMessage(text);
            return;
        }
        MessageBox box = new MessageBox();
        box.setText(text, null, new UiElement(Messages.CLOSE_LABEL, Game.mainListener, 8882, null), null);
        Game.activeDialog = box;
    }
}
