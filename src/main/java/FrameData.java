/**
 * Mutable record of an image index, duration, x/y offsets and flags.
 */
public final class FrameData {

    public int imageIndex;
    public int duration;
    public int offsetX;
    public int offsetY;
    public int flags;
}
