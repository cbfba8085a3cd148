/*
 * Draws one image from Resources.images at a grid position. The constructor turns a column and row
 * into pixels on 24-pixel cells, with x = column*24 + 12 and y = row*24 + 27, so column 2, row 1
 * lands at (60, 51). imageId, the lookup key, is assigned separately and defaults to 0.
 */
import javax.microedition.lcdui.Image;

public final class SpriteDraw
{
    public int imageId;
    private int x;
    private int y;
    private static int[] constants;
    
    /**
     * The key is imageId written in decimal, so imageId 7 looks up "7".
     */
    private Object lookupImage() {
        Object image;
        if (isNotNull(image = Resources.images.get(String.valueOf(this.imageId)))) {
            return image;
        }
        return null;
    }
    
    /**
     * Skipped while Game.hideImages is set or when no image is stored under imageId as a
     * decimal string.
     */
    public final void draw(final ScaledGraphics scaledGraphics) {
        if (isZero(Game.hideImages ? 1 : 0) && isNotNull(this.lookupImage())) {
            scaledGraphics.drawScaledImage((Image)this.lookupImage(), this.x, this.y, SpriteDraw.constants[3]);
        }
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    public SpriteDraw(final int column, final int row) {
        super();
        this.x = column * SpriteDraw.constants[0] + SpriteDraw.constants[1];
        this.y = row * SpriteDraw.constants[0] + SpriteDraw.constants[0] + SpriteDraw.constants[2];
    }
    
    private static void initTable() {
        SpriteDraw.constants = new int[4];
        SpriteDraw.constants[0] = 24;
        SpriteDraw.constants[1] = 12;
        SpriteDraw.constants[2] = 3;
        SpriteDraw.constants[3] = 33;
    }
    
    static {
        initTable();
    }
}
