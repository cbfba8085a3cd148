/**
 * Holds a moving item marker: an id, the item looked up through ItemRegistry, a current and a
 * start position, and per-step offsets. The first constructor places it at rest with step 1. The
 * second sets x to startX, deltaX to a quarter of startX minus originX and deltaY to 5, and leaves
 * step at 0.
 */
public final class Sprite {

    public int id;
    public int y;
    public TimedImage animation;
    public byte step;
    public int startY;
    public ItemDef item;
    public int x;
    public boolean pickTried = false;
    public int deltaX;
    public long timestamp = 0L;
    public int startX;
    public int deltaY;

    // Moves towards the new position, covering a quarter of the distance per step.
    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        // The arithmetic shift rounds toward negative infinity, so a distance of -5 gives -2.
        deltaX = x - startX >> 2;
        deltaY = y - startY >> 2;
        step = (byte) 2;
    }

    public Sprite(short type, short itemId, int x, int y) {
        this.id = type;
        item = ItemRegistry.getItem(itemId);
        this.x = x;
        startX = x;
        this.y = y;
        startY = y;
        step = (byte) 1;
    }

    public Sprite(short type, short itemId, int originX, int startY, int startX, int y) {
        this.id = type;
        item = ItemRegistry.getItem(itemId);
        this.startX = startX;
        this.startY = startY;
        x = startX;
        this.y = y;
        deltaX = startX - originX >> 2;
        deltaY = 5;
    }
}
