import javax.microedition.lcdui.Image;

/**
 * Draws images by id from a cache keyed by String.valueOf(id).
 */
public final class Renderer2 {
    public static SynchronizedHashtable imageCache = new SynchronizedHashtable();

    public static boolean isLoaded(int id) {
        // Keys are strings, so the id must be turned into a string the same way when storing and
        // when looking up.
        TimedImage entry = (TimedImage) imageCache.get(String.valueOf(id));
        return entry != null && entry.image != null;
    }

    /**
     * Draws image id with a Sprite.TRANS_* transform and an anchor; nothing is drawn until the
     * image is in the cache.
     */
    public static void drawImage(ScaledGraphics g, int id, int x, int y, int transform, int anchor) {
        TimedImage entry = (TimedImage) imageCache.get(String.valueOf(id));
        if (entry == null || entry.image == null) {
            return;
        }
        Image image = entry.image;
        // Only entries that already have an image get their access time stamped.
        entry.lastAccess = System.currentTimeMillis();
        // Positions are in logical units and are multiplied by scale, so x 10 at scale 2 lands at
        // 20.
        g.graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x * ScaledGraphics.scale, y * ScaledGraphics.scale, anchor);
    }
}
