/*
 * Base class whose subclasses receive key and pointer press, release and drag events, run one
 * frame of logic and paint onto a Graphics.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Renderer
{
  protected abstract void handlePointerDrag(int x, int y);

  protected abstract void handleKeyRelease(int key);

  protected abstract void handleKeyPress(int key);

  protected abstract void handlePointerRelease(int x, int y);

  protected abstract void runFrame();

  protected abstract void paint(Graphics g);

  protected abstract void handlePointerPress(int x, int y);
}
