import javax.microedition.lcdui.Image;

/**
 * Image slot stamped with its creation time, starting with no image and zero last access.
 */
public final class TimedImage {
    public Image image;
    public long lastAccess;
    public long createdTime;

    public TimedImage() {
        image = null;
        lastAccess = 0L;
        createdTime = System.currentTimeMillis();
    }
}
