/**
 * Fields start at 0; nothing keeps width or height non-negative.
 */
public final class Rect
{
  public int x;
  public int y;
  public int width;
  public int height;
  
  public Rect() {
  }
}
