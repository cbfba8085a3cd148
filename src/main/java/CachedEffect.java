/*
 * Effect cache entry holding the decoded image and the last load-attempt time in seconds.
 */
import javax.microedition.lcdui.Image;

public final class CachedEffect
{
  public Image image;

  public long loadedAt;
}
