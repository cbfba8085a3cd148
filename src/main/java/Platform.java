/**
 * The saved login, used again by the automatic relogin.
 */
public final class Platform {
    /**
     * These start empty rather than null, so they can be read before any login.
     */
    public static String username = "";
    public static String password = "";

    public static boolean isConnected() {
        return AppContext.getInstance().isOnline();
    }
}
