/**
 * Every constructor starts terrain at 0 and mark at -1. x, y and linkIndex default to 0.
 */
public final class TileCell
{
    public int x;
    public int y;
    public byte terrain;
    public short mark;
    /**
     * Set only by the three-argument constructor, from its elevation argument.
     */
    public byte linkIndex;
    private static int[] constants;
    
    static {
        initConstants();
    }
    
    private static void initConstants() {
        (TileCell.constants = new int[2])[0] = ((0x87 ^ 0xc2 ^ (0xa9 ^ 0xc1)) & (118 + 66 - 66 + 13 ^ 161 + 159 - 172 + 26 ^ -" ".length()));
        TileCell.constants[1] = -" ".length();
    }
    
    public TileCell() {
        this.terrain = (byte) TileCell.constants[0];
        this.mark = (short) TileCell.constants[1];
    }
    
    public TileCell(final int x, final int y, final int elevation) {
        this.terrain = (byte) TileCell.constants[0];
        this.mark = (short) TileCell.constants[1];
        this.x = x;
        this.y = y;
        // elevation is narrowed to a byte, so values outside -128 to 127 wrap around.
        this.linkIndex = (byte) elevation;
    }
    
    /**
     * Leaves linkIndex at its default of 0, unlike the three-argument form.
     */
    public TileCell(final int x, final int y) {
        this.terrain = (byte) TileCell.constants[0];
        this.mark = (short) TileCell.constants[1];
        this.x = x;
        this.y = y;
    }
}
