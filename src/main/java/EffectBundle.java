/**
 * createdTime starts AutoEffect's ten-minute cache eviction, and lastAccessTime paces re-requests.
 */
public final class EffectBundle
{
    public short[] sequence;
    public Rect[] tileRects;
    public TileData2[] frameGroups;
    public long lastAccessTime;
    public long createdTime;
    
    public EffectBundle() {
        this.lastAccessTime = 0L;
        this.createdTime = System.currentTimeMillis();
    }
}
