/**
 * Holds what one Scroller.step call reports: the picked cell index, whether a choice finished this
 * frame, and whether a press is ongoing.
 */
public final class ScrollResult {
    public int index;
    public boolean selected;
    public boolean pressing;
    private static int[] constants;

    static {
        initConstants();
    }


    public ScrollResult() {
        // step overwrites all three fields before returning the object.
        this.index = ScrollResult.constants[0];
        this.selected = (ScrollResult.constants[1] != 0);
    }

    private static void initConstants() {
        (ScrollResult.constants = new int[2])[0] = -" ".length();
        ScrollResult.constants[1] = (0x8 ^ 0x13) & ~(0x88 ^ 0x93);
    }
}
