/**
 * Pairs a name whose "#" CacheKey replaces with a time, and an index.
 */
public final class ItemInfo {
    public String name;

    public int index;
}
