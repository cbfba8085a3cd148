import java.util.Hashtable;

/**
 * Shared resource state of the boot screens, and the map images by id.
 */
public final class Resources {
    // The map images, keyed by String.valueOf(id); their art is missing, so none is stored.
    public static Hashtable images = new Hashtable();
    // Background choice 0..8 of the boot screens.
    public static byte backgroundIndex;
}
