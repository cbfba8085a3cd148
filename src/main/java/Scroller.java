/**
 * Turns pointer input into one-axis scrolling and cell selection for a list or grid viewport, with
 * drag, fling, edge spring-back, tap and long-press selection. configure sets the geometry and
 * scroll limits. step handles one frame of pointer input read from Game and returns a
 * ScrollResult. update advances fling momentum and eases the drawn offset by one frame. applyView
 * clips and translates the graphics so content can be drawn in content coordinates.
 * targetX/targetY hold the clamped goal, while scrollX/scrollY hold the drawn offset, which may
 * overshoot during a drag. All of these methods share these fields, and instance is a public
 * static slot for one scroller.
 */
public final class Scroller {
    public static Scroller instance;
    public int originX;
    public int originY;
    public int scrollX;
    public int scrollY;
    public int cellSize;
    public int extentX;
    public int extentY;
    private boolean vertical = true;
    /**
     * Largest allowed target on each axis, set by configure and never below zero.
     */
    private int maxScrollX;
    private int maxScrollY;
    /**
     * Sub-pixel easing leftovers, kept in 0..15 by the mask in update.
     */
    private int remainderX;
    private int remainderY;
    private int targetX;
    private int targetY;
    private int pressPos;
    /**
     * Cell picked by hold or tap, or -1 when none; any pointer movement during a press resets it
     * to -1.
     */
    private int index;
    /**
     * True from a press inside the viewport until the release frame; update skips momentum and
     * easing while it is set.
     */
    private boolean active;
    private boolean flingStopped;
    /**
     * Counts frames of the current press; a value above 5 marks it as a hold.
     */
    private int holdFrames;
    private int deltaX;
    private int deltaY;
    /**
     * Fling speed times 100; update moves the target by momentum / 100 each frame, and a new press
     * zeroes it.
     */
    private int momentum;
    private int columns;
    /**
     * Last three pointer positions on the scroll axis, newest at index 0, used for drag deltas and
     * the release speed.
     */
    private int[] history = new int[3];
    private static int[] constants;

    static {
        initConstants();
    }


    /**
     * Momentum and easing run only while no press is active; during a press step moves target and
     * offset directly.
     */
    public final void update() {
        if (isNonZero(this.momentum) && isZero(this.active ? 1 : 0)) {
            if (isNonZero(this.vertical ? 1 : 0)) {
                // Inside the range the drawn offset jumps straight to the new target; at an edge
                // only the clamped target is set and easing glides to it. Example: momentum 1000
                // moves the target 10 pixels this frame.
                this.targetY += this.momentum / 100;
                if (isNegative(this.targetY)) {
                    this.targetY = 0;
                } else if (isGreater(this.targetY, this.maxScrollY)) {
                    this.targetY = this.maxScrollY;
                } else {
                    this.scrollY = this.targetY;
                }
            } else {
                this.targetX += this.momentum / 100;
                if (isNegative(this.targetX)) {
                    this.targetX = 0;
                } else if (isGreater(this.targetX, this.maxScrollX)) {
                    this.targetX = this.maxScrollX;
                } else {
                    this.scrollX = this.targetX;
                }
            }
            // momentum decays each frame until it is too small to move
            this.momentum = this.momentum * 9 / 10;
            // Example: 1000 becomes 900, then 810; once it lies strictly between -100 and 100 it
            // would move less than one pixel, so it is zeroed.
            if (isLess(this.momentum, 100) && isGreater(this.momentum, -100)) {
                this.momentum = 0;
            }
        }
        // ease the drawn position towards the target in 1/16 steps
        if (isNotEqual(this.scrollX, this.targetX) && isZero(this.active ? 1 : 0)) {
            // Each frame adds a quarter of the remaining gap, scaled by 16. Example: target 100,
            // position 0 gives delta 400 and a step of 25. The low four bits are kept in the
            // remainder so fractions are not lost. Moving back from 10 towards 0 gives delta -40, a
            // step of -3 (arithmetic shift) and a leftover of 8.
            this.deltaX = this.targetX - this.scrollX << 2;
            this.remainderX += this.deltaX;
            this.scrollX += this.remainderX >> 4;
            this.remainderX &= 15;
        }
        // Same easing for the vertical axis, with its own remainder.
        if (isNotEqual(this.scrollY, this.targetY) && isZero(this.active ? 1 : 0)) {
            this.deltaY = this.targetY - this.scrollY << 2;
            this.remainderY += this.deltaY;
            this.scrollY += this.remainderY >> 4;
            this.remainderY &= 15;
        }
    }

    /**
     * The vertical branch returns on its own; the horizontal branch falls through to the shared
     * release code below it, which reads the pointer's X.
     */
    public final ScrollResult step() {
        int left;
        int top;
        int width;
        int height;
        if (isNonZero(this.vertical ? 1 : 0)) {
            left = this.originX;
            top = this.originY;
            width = this.extentX;
            height = this.extentY;
            if (isNonZero(Game.pointerDown ? 1 : 0)) {
                // A new press counts only when it starts inside the viewport rectangle.
                if (isZero(this.active ? 1 : 0) && isNonZero(Game.isPointerIn(left, top, width, height) ? 1 : 0)) {
                    // Filling the whole history with the press point makes the first drag delta
                    // and the release speed start from zero.
                    int i = 0;
                    while (isLess(i, this.history.length)) {
                        this.history[i] = Game.pointerY;
                        ++i;
                    }
                    // pressPos keeps the press point for the hold and tap tests.
                    this.pressPos = Game.pointerY;
                    this.active = true;
                    this.index = -1;
                    int hadMomentum;
                    if (isNonZero(this.momentum)) {
                        hadMomentum = 1;
                    } else {
                        hadMomentum = 0;
                    }
                    // A press that lands during a fling only stops it. flingStopped blocks hold and tap
                    // selection for the rest of this press.
                    this.flingStopped = (hadMomentum & 1) != 0;
                    this.momentum = 0;
                } else if (isNonZero(this.active ? 1 : 0)) {
                    ++this.holdFrames;
                    // Hold: more than 5 frames with the pointer exactly on the press point picks
                    // the cell under it. Setting pressPos to -1000 stops the same press from matching
                    // again.
                    if (isGreater(this.holdFrames, 5) && isEqual(this.pressPos, Game.pointerY) && isZero(this.flingStopped ? 1 : 0)) {
                        this.pressPos = -1000;
                        if (isGreater(this.columns, 1)) {
                            // Example: targetY 40, pointer Y 130, top 100, cellSize 30 give row 2;
                            // with columns 3, targetX 0, pointer X 75 and left 0, column is 2 and
                            // index 8.
                            int row = (this.targetY + Game.pointerY - top) / this.cellSize;
                            int column = (this.targetX + Game.pointerX - left) / this.cellSize;
                            this.index = row * this.columns + column;
                        } else {
                            this.index = (this.targetY + Game.pointerY - top) / this.cellSize;
                        }
                    }
                    int delta;
                    // Any movement since the last frame cancels a hold selection, so a held item
                    // is dropped as soon as the pointer slides.
                    if (isNonZero(delta = Game.pointerY - this.history[0]) && isNotEqual(this.index, -1)) {
                        this.index = -1;
                    }
                    // Shift the history one slot older before storing the newest position.
                    int j = this.history.length - 1;
                    while (isPositive(j)) {
                        this.history[j] = this.history[j - 1];
                        --j;
                    }
                    this.history[0] = Game.pointerY;
                    // The target follows the pointer clamped to the range, while scrollY follows
                    // it unclamped so the view can be pulled past an edge.
                    this.targetY -= delta;
                    if (isNegative(this.targetY)) {
                        this.targetY = 0;
                    }
                    if (isGreater(this.targetY, this.maxScrollY)) {
                        this.targetY = this.maxScrollY;
                    }
                    // dragging past either edge moves at half speed
                    if (!isNonNegative(this.scrollY) || isGreater(this.scrollY, this.maxScrollY)) {
                        delta /= 2;
                    }
                    this.scrollY -= delta;
                }
            }
            int selected = 0;
            // When Game.scrollRequested is set during an active press, the press ends here with a
            // tap, a hold confirmation or a fling.
            if (isNonZero(Game.scrollRequested ? 1 : 0) && isNonZero(this.active ? 1 : 0)) {
                int moved = Game.pointerY - this.history[0];
                Game.scrollRequested = false;
                // Tap: under 20 pixels both in the last frame and from the press point. The
                // position is frozen (a view past an edge springs back) and the cell under the
                // pointer is selected.
                if (isLess(TrigTables.abs(moved), 20) && isLess(TrigTables.abs(Game.pointerY - this.pressPos), 20) && isZero(this.flingStopped ? 1 : 0)) {
                    this.momentum = 0;
                    this.targetY = this.scrollY;
                    this.pressPos = -1000;
                    if (isGreater(this.columns, 1)) {
                        int row = (this.targetY + Game.pointerY - top) / this.cellSize;
                        int column = (this.targetX + Game.pointerX - left) / this.cellSize;
                        this.index = row * this.columns + column;
                    } else {
                        this.index = (this.targetY + Game.pointerY - top) / this.cellSize;
                    }
                    this.targetY = isNegative(this.targetY) ? 0 : isGreater(this.targetY, this.maxScrollY) ? this.maxScrollY : this.targetY;
                    this.holdFrames = 0;
                    selected = 1;
                }
                else if (isNotEqual(this.index, -1) && isGreater(this.holdFrames, 5)) {
                    this.holdFrames = 0;
                    selected = 1;
                }
                else if (isEqual(this.index, -1) && isZero(this.flingStopped ? 1 : 0)) {
                    if (isNegative(this.scrollY)) {
                        this.targetY = 0;
                    } else if (isGreater(this.scrollY, this.maxScrollY)) {
                        this.targetY = this.maxScrollY;
                    } else {
                        // release speed over the last frames decides the fling
                        int velocity;
                        // The three differences sum to pointerY minus history[2], the motion over
                        // the last frames. Values from -10 to 10 give no fling, and larger values
                        // are capped at 10; a flick of 15 pixels upward gives momentum 1000 and
                        // moves the target 10 pixels forward on the next update.
                        if (isGreater(velocity = Game.pointerY - this.history[0] + (this.history[0] - this.history[1]) + (this.history[1] - this.history[2]), 10)) {
                            velocity = 10;
                        } else if (isLess(velocity, -10)) {
                            velocity = -10;
                        } else {
                            velocity = 0;
                        }
                        this.momentum = -velocity * 100;
                    }
                }
                // The press ends here whatever the outcome, so the next frame with the pointer
                // down must start a new press.
                this.active = false;
                this.holdFrames = 0;
                Game.scrollRequested = false;
            }
            // selected is true only on the release frame that made or confirmed a choice; index
            // keeps its value until the next press.
            final ScrollResult scrollResult = new ScrollResult();
            scrollResult.index = this.index;
            scrollResult.selected = (selected & 1) != 0;
            scrollResult.pressing = this.active;
            return scrollResult;
        }
        else {
            // Horizontal mode mirrors the vertical press and drag code on X, but always picks a
            // single index and ignores columns.
            left = this.originX;
            top = this.originY;
            width = this.extentX;
            height = this.extentY;
            if (isNonZero(Game.pointerDown ? 1 : 0)) {
                if (isZero(this.active ? 1 : 0) && isNonZero(Game.isPointerIn(left, top, width, height) ? 1 : 0)) {
                    int i = 0;
                    while (isLess(i, this.history.length)) {
                        this.history[i] = Game.pointerX;
                        ++i;
                    }
                    this.pressPos = Game.pointerX;
                    this.active = true;
                    this.index = -1;
                    int hadMomentum;
                    if (isNonZero(this.momentum)) {
                        hadMomentum = 1;
                    } else {
                        hadMomentum = 0;
                    }
                    this.flingStopped = (hadMomentum & 1) != 0;
                    this.momentum = 0;
                } else if (isNonZero(this.active ? 1 : 0)) {
                    ++this.holdFrames;
                    if (isGreater(this.holdFrames, 5) && isEqual(this.pressPos, Game.pointerX) && isZero(this.flingStopped ? 1 : 0)) {
                        this.pressPos = -1000;
                        this.index = (this.targetX + Game.pointerX - left) / this.cellSize;
                    }
                    int delta;
                    if (isNonZero(delta = Game.pointerX - this.history[0]) && isNotEqual(this.index, -1)) {
                        this.index = -1;
                    }
                    int j = this.history.length - 1;
                    while (isPositive(j)) {
                        this.history[j] = this.history[j - 1];
                        --j;
                    }
                    this.history[0] = Game.pointerX;
                    this.targetX -= delta;
                    if (isNegative(this.targetX)) {
                        this.targetX = 0;
                    }
                    if (isGreater(this.targetX, this.maxScrollX)) {
                        this.targetX = this.maxScrollX;
                    }
                    // dragging past either edge moves at half speed
                    if (!isNonNegative(this.scrollX) || isGreater(this.scrollX, this.maxScrollX)) {
                        delta /= 2;
                    }
                    this.scrollX -= delta;
                }
            }
        }
        int selected = 0;
        if (isNonZero(Game.scrollRequested ? 1 : 0) && isNonZero(this.active ? 1 : 0)) {
            // Release code for the horizontal branch only; the vertical branch has already
            // returned.
            int moved = Game.pointerX - this.history[0];
            Game.scrollRequested = false;
            if (isLess(TrigTables.abs(moved), 20) && isLess(TrigTables.abs(Game.pointerX - this.pressPos), 20) && isZero(this.flingStopped ? 1 : 0)) {
                this.momentum = 0;
                this.targetX = this.scrollX;
                this.pressPos = -1000;
                // Example: targetX 50, pointer X 95, left 10, cellSize 40 give (50 + 85) / 40 = 3.
                this.index = (this.targetX + Game.pointerX - left) / this.cellSize;
                this.targetX = isNegative(this.targetX) ? 0 : isGreater(this.targetX, this.maxScrollX) ? this.maxScrollX : this.targetX;
                this.holdFrames = 0;
                selected = 1;
            }
            else if (isNotEqual(this.index, -1) && isGreater(this.holdFrames, 5)) {
                this.holdFrames = 0;
                selected = 1;
            }
            else if (isEqual(this.index, -1) && isZero(this.flingStopped ? 1 : 0)) {
                if (isNegative(this.scrollX)) {
                    this.targetX = 0;
                } else if (isGreater(this.scrollX, this.maxScrollX)) {
                    this.targetX = this.maxScrollX;
                } else {
                    // release speed over the last frames decides the fling
                    int velocity;
                    if (isGreater(velocity = Game.pointerX - this.history[0] + (this.history[0] - this.history[1]) + (this.history[1] - this.history[2]), 10)) {
                        velocity = 10;
                    } else if (isLess(velocity, -10)) {
                        velocity = -10;
                    } else {
                        velocity = 0;
                    }
                    this.momentum = -velocity * 100;
                }
            }
            this.active = false;
            this.holdFrames = 0;
            Game.scrollRequested = false;
        }
        final ScrollResult scrollResult = new ScrollResult();
        scrollResult.index = this.index;
        scrollResult.selected = (selected & 1) != 0;
        scrollResult.pressing = this.active;
        return scrollResult;
    }

    /**
     * Clips to the viewport, one pixel shorter in height, then cancels any existing translation
     * and shifts by the negative scroll offset, so content drawn at content coordinates lands
     * scrolled inside the clip.
     */
    public final void applyView(ScaledGraphics gfx) {
        gfx.setScaledClip(this.originX, this.originY, this.extentX, this.extentY - 1);
        gfx.translate(-gfx.getTranslatedX(), -gfx.getTranslatedY());
        gfx.translate(-this.scrollX, -this.scrollY);
    }

    /**
     * Same as applyView(gfx) but with a caller-given clip rectangle; the scroll offset still comes
     * from this scroller.
     */
    public final void applyView(ScaledGraphics gfx, final int x, final int y, final int w, final int h) {
        gfx.setScaledClip(x, y, w, h - 1);
        gfx.translate(-gfx.getTranslatedX(), -gfx.getTranslatedY());
        gfx.translate(-this.scrollX, -this.scrollY);
    }

    /**
     * Recomputes the scroll limit for the chosen axis only; the other axis keeps its earlier
     * limit. Example: 10 cells of 30 in a 200-high viewport give maxScrollY 100, and content that
     * fits gives 0. The current target and offset are not moved.
     */
    public final void configure(final int count, final int cellSize, final int originX, final int originY, final int extentX, final int extentY, final boolean vertical, final int columns) {
        this.originX = originX;
        this.originY = originY;
        this.cellSize = cellSize;
        this.extentX = extentX;
        this.extentY = extentY;
        this.vertical = vertical;
        this.columns = columns;
        if (isNonZero(vertical ? 1 : 0)) {
            this.maxScrollY = count * cellSize - extentY;
        } else {
            this.maxScrollX = count * cellSize - extentX;
        }
        if (isNegative(this.maxScrollY)) {
            this.maxScrollY = 0;
        }
        if (isNegative(this.maxScrollX)) {
            this.maxScrollX = 0;
        }
    }

    /**
     * Aims the target so the cell starting at position sits centred in the viewport, clamped to
     * the range; update then eases there. Example: position 300, extent 200, cellSize 30 give 300
     * - 85 = 215, then the clamp.
     */
    public final void setTarget(final int position) {
        if (isNonZero(this.vertical ? 1 : 0)) {
            this.targetY = position - (this.extentY - this.cellSize) / 2;
            if (isNegative(this.targetY)) {
                this.targetY = 0;
            }
            if (isGreater(this.targetY, this.maxScrollY)) {
                this.targetY = this.maxScrollY;
            }
        } else {
            this.targetX = position - (this.extentX - this.cellSize) / 2;
            if (isNegative(this.targetX)) {
                this.targetX = 0;
            }
            if (isGreater(this.targetX, this.maxScrollX)) {
                this.targetX = this.maxScrollX;
            }
        }
    }

    /**
     * Zeroes offsets, motion, limits and extents, so zero limits pin the target to 0 until
     * configure runs again; press state, index, history, origin, cellSize and columns keep their
     * values.
     */
    public final void reset() {
        this.targetX = 0;
        this.targetY = 0;
        this.scrollX = 0;
        this.scrollY = 0;
        this.deltaX = 0;
        this.deltaY = 0;
        this.remainderX = 0;
        this.remainderY = 0;
        this.momentum = 0;
        this.maxScrollX = 0;
        this.maxScrollY = 0;
        this.extentX = 0;
        this.extentY = 0;
    }

    private static void initConstants() {
        (Scroller.constants = new int[15])[0] = "   ".length();
        Scroller.constants[1] = " ".length();
        Scroller.constants[2] = (0x14 ^ 0x59) & ~(0x3F ^ 0x72);
        Scroller.constants[3] = -" ".length();
        Scroller.constants[4] = 0x5E ^ 0x35 ^ (0x43 ^ 0x2D);
        Scroller.constants[5] = -(-(~0x945 & 0x5D57) & (~6 & 0x57FF));
        Scroller.constants[6] = "  ".length();
        Scroller.constants[7] = 1 ^ 0x15;
        Scroller.constants[8] = 0x3F ^ 0x35;
        Scroller.constants[9] = -(0x74 ^ 0x1D ^ (0x2B ^ 0x48));
        Scroller.constants[10] = 170 + 163 - 118 + 5 ^ 60 + 124 - 81 + 81;
        Scroller.constants[11] = 0x93 ^ 0x9A;
        Scroller.constants[12] = -(166 + 13 - 35 + 63 ^ 42 + 95 - 85 + 119);
        Scroller.constants[13] = 0x55 ^ 0x14 ^ (0x1C ^ 0x59);
        Scroller.constants[14] = 0x16 ^ 0x7C ^ (0x7A ^ 0x1F);
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    /**
     * step negates this to detect an offset dragged below zero.
     */
    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    /**
     * Loop test for the history shift, so slot 0 is never read from slot -1 and is filled
     * separately.
     */
    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
}
