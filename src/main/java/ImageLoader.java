/**
 * Asks once for the images of each mob type. The requests wait in pending until the network
 * layer sends them.
 */
public final class ImageLoader {
    private static ImageLoader instance;
    // Mob type ids asked for (Integer), oldest first, until they are sent.
    public SyncVector pending = new SyncVector();
    private final SyncVector requested = new SyncVector();

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadType(int typeId) {
        Integer id = new Integer(typeId);
        if (requested.contains(id)) {
            return;
        }
        requested.addElement(id);
        pending.addElement(id);
    }
}
