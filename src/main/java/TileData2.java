/**
 * Plain holder; every array field starts null until something assigns it.
 */
public final class TileData2{
    public byte[] indexBytes;
    public byte[] paletteBytes;
    public byte[] pixels;
    public short[] shortTable;

    public short[] shorts;
    
    public TileData2() {
    }
}
