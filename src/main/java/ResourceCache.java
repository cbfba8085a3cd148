/**
 * The cache of part images.
 */
public final class ResourceCache {

    /**
     * Drops the cached images; they are loaded again when drawn.
     */
    public static void reset() {
        // This empties the shared Renderer2 cache, so isLoaded is false for every id afterwards.
        Renderer2.imageCache.clear();
    }
}
