import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The one sender of client messages: each method writes its arguments into a message and sends
 * it through the session. The message numbers are this client's own; the stand-in server in
 * stubs/ uses the same.
 */
public final class ActionSender {
    public static final byte LOGIN = 1;

    private static ActionSender instance;

    public static ActionSender getInstance() {
        if (instance == null) {
            instance = new ActionSender();
        }
        return instance;
    }

    public static ActionSender getSender() {
        return getInstance();
    }

    public final void login(String user, String pass, String version) {
        StreamPair m = new StreamPair(LOGIN);
        try {
            DataOutputStream out = m.getOutput();
            out.writeUTF(user);
            out.writeUTF(pass);
            out.writeUTF(version);
        } catch (IOException e) {
            return;
        }
        AppContext.send(AppContext.getInstance(), m);
    }
}
