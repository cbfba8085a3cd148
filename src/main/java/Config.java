/**
 * Settings of the arena tasks, and whether the settings are loaded.
 */
public final class Config {
    /**
     * Created on the first getInstance() call.
     */
    private static Config instance;
    /**
     * False for a new instance.
     */
    public boolean loaded;

    public static Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    // Save and close in the arena once the match is over.
    public static boolean fastMode;
    // The arena's waiting map and zone.
    public static int readyMap = 2;
    public static int readyZone = 0;
}
