/**
 * An effect animation: its kind (120 = trail) and its frames.
 */
public final class Path {
    /**
     * 120 marks a trail; no other value is named here.
     */
    public int kind;
    public FrameData[] frames;
}
