/**
 * createdTime starts AutoEffect's ten-minute cache eviction, and lastRequestTime paces re-requests.
 */
public final class EffectBundle
{
    public short[] sequence;
    public Rect[] tileRects;
    public TileData2[] frameGroups;
    public long lastRequestTime;
    public long createdTime;
    
    public EffectBundle() {
        this.lastRequestTime = 0L;
        this.createdTime = System.currentTimeMillis();
    }
}
