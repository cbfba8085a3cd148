import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The one sender of client messages: each method writes its arguments into a message and sends
 * it through the session. The message numbers are this client's own; the stand-in server in
 * stubs/ uses the same.
 */
public final class ActionSender {
    /**
     * Each constant is the type byte that opens the frame; the server must use the same numbers,
     * so changing one changes the wire format.
     */
    public static final byte LOGIN = 1;
    public static final byte SELECT_CHARACTER = 2;
    public static final byte CREATE_CHARACTER = 3;
    public static final byte REQUEST_EFFECT = 4;
    public static final byte REQUEST_AUTO_EFFECT = 5;
    public static final byte REQUEST_MOB_IMAGES = 6;
    public static final byte MOVE = 7;
    public static final byte CHANGE_ZONE = 8;
    public static final byte CHAT = 9;
    public static final byte TALK = 10;
    public static final byte USE_ITEM = 11;
    public static final byte PICK_UP = 12;
    public static final byte UPGRADE = 13;
    public static final byte PARTY_INVITE = 14;
    public static final byte REQUEST_ITEM_IMAGE = 15;
    public static final byte REVIVE = 16;
    public static final byte NPC_MENU = 17;
    public static final byte CODE = 18;
    public static final byte DIALOG_ANSWER = 19;
    public static final byte SELECT_SKILL = 20;
    public static final byte ATTACK = 21;
    public static final byte CAST_SELF = 22;
    public static final byte PK_FLAG = 23;
    public static final byte CLOSE_MENU = 24;
    public static final byte SELECT_ITEM = 25;
    public static final byte ITEM_ACTION = 26;
    public static final byte TARGET_NAME = 27;
    public static final byte TARGET_ITEM = 28;
    public static final byte BUY = 29;
    public static final byte MENU_COMMAND = 30;
    public static final byte UPDATE = 31;

    private static ActionSender instance;

    /**
     * Synchronized so that two threads asking at once still get the same single sender.
     */
    public static synchronized ActionSender getInstance() {
        if (instance == null) {
            instance = new ActionSender();
        }
        return instance;
    }

    public static ActionSender getSender() {
        return getInstance();
    }

    /**
     * Every message goes through the one session, so the connect wait and stream key of AppContext
     * apply to all of them.
     */
    private static void send(StreamPair m) {
        AppContext.send(AppContext.getInstance(), m);
    }

    public final void login(String user, String pass, String version) {
        // Sent as three UTF strings in this order, each led by the 2-byte length that writeUTF
        // writes.
        sendTexts(LOGIN, new String[] { user, pass, version });
    }

    public final void selectCharacter(String name) {
        sendTexts(SELECT_CHARACTER, new String[] { name });
    }

    public final void createCharacter(String name, int row, int partId) {
        StreamPair m = new StreamPair(CREATE_CHARACTER);
        DataOutputStream out = m.getOutput();
        try {
            out.writeUTF(name);
            out.writeByte(row);
            out.writeShort(partId);
        } catch (IOException e) {
            // On a write failure the message is dropped and nothing is sent; every method here
            // does the same.
            return;
        }
        send(m);
    }

    /**
     * Asks for the data and sheet of a skill effect.
     */
    public final void requestEffect(short id) {
        sendBytes(REQUEST_EFFECT, new int[] { id }, 2);
    }

    /**
     * Asks for an auto-effect image (kind 0) or layout (kind 1).
     */
    public final void requestEffect(byte kind, short id) {
        StreamPair m = new StreamPair(REQUEST_AUTO_EFFECT);
        DataOutputStream out = m.getOutput();
        try {
            out.writeByte(kind);
            out.writeShort(id);
        } catch (IOException e) {
            return;
        }
        send(m);
    }

    /**
     * Asks for the images of a mob type.
     */
    public final void requestMobImages(short typeId) {
        sendBytes(REQUEST_MOB_IMAGES, new int[] { typeId }, 2);
    }

    /**
     * Sends the player's position.
     */
    public final void sendPosition() {
        // x then y, each as a 16-bit short.
        sendBytes(MOVE, new int[] { Char.getInstance().posX, Char.getInstance().posY }, 2);
    }

    /**
     * Moves to another zone of the map; itemSlot is the bag slot of an item used for it, -1 none.
     */
    public final void changeZone(int zone, int itemSlot) {
        // Both go as single bytes, so itemSlot -1 goes on the wire as 0xFF.
        sendBytes(CHANGE_ZONE, new int[] { zone, itemSlot }, 1);
    }

    public final void selectSkill(int skillId) {
        sendBytes(SELECT_SKILL, new int[] { skillId }, 2);
    }

    /**
     * Attacks with the selected skill: kind 1 the mobs (ActorController), kind 2 the characters
     * (Char).
     */
    public final void sendAttack(Vector mobs, Vector chars, int kind) {
        // Any kind other than 1 sends the character list.
        Vector targets = kind == 1 ? mobs : chars;
        StreamPair m = new StreamPair(ATTACK);
        DataOutputStream out = m.getOutput();
        try {
            out.writeByte(kind);
            // One count byte, then that many ids: mob ids as 2-byte shorts, character ids as
            // 4-byte ints.
            out.writeByte(targets.size());
            for (int i = 0; i < targets.size(); i++) {
                if (kind == 1) {
                    out.writeShort(((ActorController) targets.elementAt(i)).id);
                } else {
                    out.writeInt(((Char) targets.elementAt(i)).id);
                }
            }
        } catch (IOException e) {
            return;
        }
        send(m);
    }

    public final void castOnSelf() {
        send(new StreamPair(CAST_SELF));
    }

    /**
     * PK mode: 0 off, 3 on.
     */
    public final void setPkFlag(int flag) {
        sendBytes(PK_FLAG, new int[] { flag }, 1);
    }

    /**
     * A chat line to everyone on the map.
     */
    public final void sendText(String text) {
        sendText(text, "");
    }

    /**
     * A chat line to the named character, or to the map when target is "".
     */
    public final void sendText(String text, String target) {
        // The target goes before the text; an empty target reaches the whole map.
        sendTexts(CHAT, new String[] { target, text });
    }

    /**
     * Asks an NPC, by its template index, to talk.
     */
    public final void talk(int npc) {
        sendBytes(TALK, new int[] { npc }, 1);
    }

    /**
     * Uses the item in a bag slot (Post.slot).
     */
    public final void useItem(int bagSlot) {
        sendBytes(USE_ITEM, new int[] { bagSlot }, 1);
    }

    /**
     * Picks up a ground item (Sprite.type).
     */
    public final void pickUp(int groundItemId) {
        sendBytes(PICK_UP, new int[] { groundItemId }, 2);
    }

    public final void inviteToParty(int charId) {
        sendBytes(PARTY_INVITE, new int[] { charId }, 4);
    }

    /**
     * Casts the selected skill on a player by id (a revive).
     */
    public final void sendAttack(int charId) {
        StreamPair m = new StreamPair(ATTACK);
        try {
            // Same layout as sendAttack with kind 2 and one character: kind byte 2, count byte 1,
            // then the 4-byte id.
            m.getOutput().writeByte(2);
            m.getOutput().writeByte(1);
            m.getOutput().writeInt(charId);
        } catch (IOException e) {
            return;
        }
        send(m);
    }

    public final void sendCode(int code) {
        sendBytes(CODE, new int[] { code }, 4);
    }

    /**
     * Answers a server text dialog.
     */
    public final void sendMessage(short dialogId, String text) {
        StreamPair m = new StreamPair(DIALOG_ANSWER);
        try {
            m.getOutput().writeShort(dialogId);
            m.getOutput().writeUTF(text);
        } catch (IOException e) {
            return;
        }
        send(m);
    }

    /**
     * Opens an NPC's menu and picks an entry of it.
     */
    public final void selectMenu(int npc, int menu, int sub) {
        sendBytes(NPC_MENU, new int[] { npc, menu, sub }, 1);
    }

    /**
     * Brings the dead player back to life in town.
     */
    public final void revive() {
        send(new StreamPair(REVIVE));
    }

    /**
     * Closes the server menu or dialog that is open.
     */
    public final void closeMenu() {
        send(new StreamPair(CLOSE_MENU));
    }

    public final void selectItem(short id) {
        sendBytes(SELECT_ITEM, new int[] { id }, 2);
    }

    /**
     * An item action on bag slots (the quest sends one slot twice).
     */
    public final void itemAction(int slot, int slot2) {
        sendBytes(ITEM_ACTION, new int[] { slot, slot2 }, 1);
    }

    /**
     * Targets a character by name.
     */
    public final void sendTarget(String name) {
        sendTexts(TARGET_NAME, new String[] { name });
    }

    /**
     * Targets an item by its id.
     */
    public final void sendTarget(int id) {
        sendBytes(TARGET_ITEM, new int[] { id }, 2);
    }

    /**
     * Buys or refills n units of a kind.
     */
    public final void buy(int kind, byte mode, int n) {
        // All three go as single bytes, so each keeps only its low 8 bits.
        sendBytes(BUY, new int[] { kind, mode, n }, 1);
    }

    /**
     * A command of the open menu.
     */
    public final void menuCommand(byte cmd, byte arg) {
        sendBytes(MENU_COMMAND, new int[] { cmd, arg }, 1);
    }

    /**
     * The periodic update.
     */
    public final void sendUpdate() {
        send(new StreamPair(UPDATE));
    }

    public final void requestItemImage(short id) {
        sendBytes(REQUEST_ITEM_IMAGE, new int[] { id }, 2);
    }

    /**
     * Upgrades the target with the materials (null entries are left out).
     */
    public final void sendUpgrade(Post target, Post[] materials) {
        // Variant 0 is the upgrade; sendSkillBatch uses 1 or 2.
        sendBatch(0, target, materials);
    }

    public final void sendSkillBatch(Post target, Post[] materials, boolean flag) {
        sendBatch(flag ? 2 : 1, target, materials);
    }

    /**
     * One byte each: variant, target slot, material count, then the non-null material slots in
     * array order. For example, materials {a, null, b} give 5 bytes: variant, target, 2, a, b.
     */
    private void sendBatch(int variant, Post target, Post[] materials) {
        int count = 0;
        // Counted first so the array is sized exactly and the count field matches the slots that
        // follow it.
        for (int i = 0; i < materials.length; i++) {
            if (materials[i] != null) {
                count++;
            }
        }
        int[] fields = new int[3 + count];
        fields[0] = variant;
        fields[1] = target.slot;
        fields[2] = count;
        for (int i = 0, k = 3; i < materials.length; i++) {
            if (materials[i] != null) {
                fields[k++] = materials[i].slot;
            }
        }
        sendBytes(UPGRADE, fields, 1);
    }

    /**
     * A message of fields all written in the same size: 1 byte, 2 short or 4 int.
     */
    private void sendBytes(byte type, int[] fields, int size) {
        StreamPair m = new StreamPair(type);
        DataOutputStream out = m.getOutput();
        try {
            // Any size other than 1 or 2 writes 4-byte ints; writeByte and writeShort keep only
            // the low 8 or 16 bits of each value.
            for (int i = 0; i < fields.length; i++) {
                if (size == 1) {
                    out.writeByte(fields[i]);
                } else if (size == 2) {
                    out.writeShort(fields[i]);
                } else {
                    out.writeInt(fields[i]);
                }
            }
        } catch (IOException e) {
            return;
        }
        send(m);
    }

    /**
     * A message of texts, each written as UTF.
     */
    private void sendTexts(byte type, String[] texts) {
        StreamPair m = new StreamPair(type);
        try {
            for (int i = 0; i < texts.length; i++) {
                m.getOutput().writeUTF(texts[i]);
            }
        } catch (IOException e) {
            return;
        }
        send(m);
    }
}
