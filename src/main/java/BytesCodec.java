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

    /**
     * Applies one received message to the game; runs on the reader thread.
     */
    public final void handle(StreamPair m) throws IOException {
        DataInputStream in = m.getInput();
        switch (m.type) {
        case CHARACTER_LIST: {
            // Up to three cards: name, level, description, the four part ids and the variant.
            MenuScreen menu = MenuScreen.getInstance();
            int count = in.readByte();
            menu.labels = new String[3];
            menu.values = new int[3];
            menu.descriptions = new String[3];
            menu.firstSlots = new int[3];
            menu.secondSlots = new int[3];
            menu.thirdSlots = new int[3];
            menu.fourthSlots = new int[3];
            menu.variantIndices = new byte[3];
            // a fresh list: show() clears this again when a card is filled
            menu.noEntries = true;
            for (int i = 0; i < count; i++) {
                menu.labels[i] = in.readUTF();
                menu.values[i] = in.readShort();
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
            Char player = Char.getInstance();
            player.label = in.readUTF();
            GameState.currentState = in.readShort();
            GameState.zoneId = in.readByte();
            player.posX = in.readShort();
            player.posY = in.readShort();
            Game.pendingConfirm = false;
            Game.dismiss();
            World.getInstance().show();
            break;
        }
        case SERVER_MESSAGE:
            showMessage(in.readUTF());
            break;
        default:
            break;
        }
    }

    /**
     * The connection was lost after it was up.
     */
    public final void reset() {
        backToTitle(Messages.connectionLost);
    }

    /**
     * The connection failed at once.
     */
    public final void start() {
        backToTitle(Messages.connectionFailed);
    }

    /**
     * The connect watchdog gave up.
     */
    public final void connectionClosed() {
        backToTitle(Messages.connectionFailed);
    }

    /**
     * The connect attempt failed after its retry pause.
     */
    public static void release() {
        backToTitle(Messages.connectionFailed);
    }

    public static Image decodeImage(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    private static void backToTitle(String text) {
        AppContext.getInstance().disconnect();
        Game.titleScreen.show();
        showMessage(text);
    }

    /**
     * Opens a message box with one button that closes it.
     */
    static void showMessage(String text) {
        MessageBox box = new MessageBox();
        box.setText(text, null, new UiElement(Messages.CLOSE_LABEL, Game.mainListener, 8882, null), null);
        Game.activeScreen = box;
    }
}
