/**
 * Plain holder of three byte arrays and two short arrays.
 */
public final class TileData2{
    public byte[] layers;
    public byte[] rectIndexes;
    public byte[] flips;
    public short[] partY;

    public short[] partX;
    
    public TileData2() {
    }
}
