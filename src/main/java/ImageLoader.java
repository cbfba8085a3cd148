/**
 * Asks the server once for the images of each mob type.
 */
public final class ImageLoader {
    private static ImageLoader instance;
    // Mob type ids asked for (Integer).
    private final SyncVector requested = new SyncVector();

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadType(int typeId) {
        Integer id = new Integer(typeId);
        // The id is recorded before the request is sent, so each type is asked for once per run
        // even if no reply comes.
        if (requested.contains(id)) {
            return;
        }
        requested.addElement(id);
        ActionSender.getInstance().requestMobImages((short) typeId);
    }
}
