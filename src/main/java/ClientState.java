/**
 * The client's caches, reset after a mode change.
 */
public final class ClientState {
    // Cleared after the reset.
    public static boolean cacheDirty;

    /**
     * Drops the cached images; they come back from the record store or the server when next
     * drawn.
     */
    public static void reset() {
        // Only the image cache is cleared here; cacheDirty is not touched.
        Renderer2.imageCache.clear();
    }
}
