import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The one sender of client messages: each method writes its arguments into a message and sends
 * it through the session. The message numbers are this client's own; the stand-in server in
 * stubs/ uses the same.
 */
public final class ActionSender {
    public static final byte LOGIN = 1;
    public static final byte SELECT_CHARACTER = 2;
    public static final byte CREATE_CHARACTER = 3;
    public static final byte REQUEST_EFFECT = 4;
    public static final byte REQUEST_AUTO_EFFECT = 5;
    public static final byte REQUEST_MOB_IMAGES = 6;
    public static final byte MOVE = 7;
    public static final byte CHANGE_ZONE = 8;

    private static ActionSender instance;

    public static synchronized ActionSender getInstance() {
        if (instance == null) {
            instance = new ActionSender();
        }
        return instance;
    }

    public static ActionSender getSender() {
        return getInstance();
    }

    private static void send(StreamPair m) {
        AppContext.send(AppContext.getInstance(), m);
    }

    public final void login(String user, String pass, String version) {
        StreamPair m = new StreamPair(LOGIN);
        DataOutputStream out = m.getOutput();
        try {
            out.writeUTF(user);
            out.writeUTF(pass);
            out.writeUTF(version);
        } catch (IOException e) {
            return;
        }
        send(m);
    }

    public final void selectCharacter(String name) {
        StreamPair m = new StreamPair(SELECT_CHARACTER);
        try {
            m.getOutput().writeUTF(name);
        } catch (IOException e) {
            return;
        }
        send(m);
    }

    public final void createCharacter(String name, int row, int partId) {
        StreamPair m = new StreamPair(CREATE_CHARACTER);
        DataOutputStream out = m.getOutput();
        try {
            out.writeUTF(name);
            out.writeByte(row);
            out.writeShort(partId);
        } catch (IOException e) {
            return;
        }
        send(m);
    }

    /**
     * Asks for the data and sheet of a skill effect.
     */
    public final void requestEffect(short id) {
        StreamPair m = new StreamPair(REQUEST_EFFECT);
        try {
            m.getOutput().writeShort(id);
        } catch (IOException e) {
            return;
        }
        send(m);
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
        StreamPair m = new StreamPair(REQUEST_MOB_IMAGES);
        try {
            m.getOutput().writeShort(typeId);
        } catch (IOException e) {
            return;
        }
        send(m);
    }

    /**
     * Sends the player's position.
     */
    public final void sendRefresh() {
        StreamPair m = new StreamPair(MOVE);
        DataOutputStream out = m.getOutput();
        try {
            out.writeShort(Char.getInstance().posX);
            out.writeShort(Char.getInstance().posY);
        } catch (IOException e) {
            return;
        }
        send(m);
    }

    /**
     * Moves to another zone of the map; itemSlot is the bag slot of an item used for it, -1 none.
     */
    public final void changeZone(int zone, int itemSlot) {
        StreamPair m = new StreamPair(CHANGE_ZONE);
        DataOutputStream out = m.getOutput();
        try {
            out.writeByte(zone);
            out.writeByte(itemSlot);
        } catch (IOException e) {
            return;
        }
        send(m);
    }
}
