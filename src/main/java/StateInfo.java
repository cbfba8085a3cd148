/**
 * A character's state record. A mob compares animationFrames.frameIndexes with 72 to pick its
 * knock-back drift.
 */
public final class StateInfo {
    /**
     * Created with the record, so a new StateInfo starts with a non-null Frames.
     */
    public Frames animationFrames = new Frames();

    public static final class Frames {
        public int frameIndexes;
    }
}
