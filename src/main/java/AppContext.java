/**
 * The network session. Only its online test is written yet; the connection sets active.
 */
public final class AppContext {
    private static AppContext instance;
    // Session live.
    public boolean active;

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public boolean isOnline() {
        return active;
    }
}
