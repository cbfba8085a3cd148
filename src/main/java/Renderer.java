import javax.microedition.lcdui.Graphics;

/**
 * Holds no state; subclasses must implement every hook.
 */
public abstract class Renderer
{
  protected abstract void layout(int width, int height);

  protected abstract void handleAction(int action);

  protected abstract void setState(int state);

  protected abstract void handlePointer(int x, int y);

  protected abstract void reset();

  protected abstract void paint(Graphics g);

  protected abstract void setPosition(int x, int y);
}
