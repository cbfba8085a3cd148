/**
 * Shared resource state of the boot screens.
 */
public final class Resources {
    // Background choice 0..8 of the boot screens.
    public static byte backgroundIndex;
}
