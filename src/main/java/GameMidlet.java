import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: loads the texts, sets up the canvas and the Game hub, starts the frame loop and
 * shows the splash.
 */
public final class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    // Build type; 1 turns off saving downloaded effect images to the record store.
    public static int CLIENT_TYPE;
    // The name of the server logged into.
    public static String serverLogin;

    public GameMidlet() {
        instance = this;
    }

    protected void startApp() {
        // startApp runs again after a pause. The canvas exists by then, so only the display is
        // restored and nothing is built twice.
        if (GameCanvas.instance != null) {
            Display.getDisplay(this).setCurrent(GameCanvas.instance);
            return;
        }
        // A negative result is clamped to 0, which picks the first language.
        Messages.languageIndex = Math.max(0, ItemRecord.readFirstByte("indLanguage"));
        Messages.load();
        AppContext.serverSetting = getAppProperty("Game-Server");
        GameCanvas canvas = GameCanvas.getInstance();
        canvas.setScene(new Game());
        ChatForm.midlet = this;
        ChatForm.canvas = canvas;
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
        TrigTables.initTanTable();
        new TickCounter().show();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // The frame loop is stopped before the connection is dropped.
        GameCanvas.running = false;
        AppContext.getInstance().disconnect();
        notifyDestroyed();
    }
}
