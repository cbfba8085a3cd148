/**
 * Shows a timed text bubble above a Char and pages through multi-line text one page at a time.
 * show splits the text on newlines, and create wraps one page to the bubble width, attaches the
 * bubble to its owner and adds it to activeEffects. tick follows the owner, counts down timeLeft
 * and scrollOffset, and removes the bubble once it expires or the owner's speechBubble no longer
 * points to it. render draws a filled and an outlined rounded box, an image and the wrapped lines,
 * all offset by liftHeight and scrollOffset. For several pages, the static current holds the page
 * on screen, and handleEvent replaces it with a new bubble for the next page until the last one.
 */
public final class SpeechBubble extends EffectBase implements Drawable {

    private String[] lines;
    private int timeLeft;
    /**
     * Starts at constants[0]; create may narrow it for short text or replace it when the screen
     * width matches constants[7].
     */
    private int width = SpeechBubble.constants[0];
    /**
     * Drops by one per tick but stops at 1, not zero; render adds it to every y coordinate, so the
     * drawn bubble shifts by a shrinking amount.
     */
    private int scrollOffset;
    private Char owner;
    private int baseX;
    private int baseY;
    /**
     * Set only in tick, so it is 0 when render runs before the first tick.
     */
    private int liftHeight;
    /**
     * Created once per multi-page text in show and handed on to each following page's bubble.
     */
    public UiElement nextPageCommand;
    private String[] allLines;
    /**
     * Index into allLines of the page this bubble shows.
     */
    private int pageIndex;
    /**
     * Set only for multi-page text; a single-page show leaves it unchanged.
     */
    public static SpeechBubble current;

    private static int[] constants;

    static {
        initConstants();
    }

    private static boolean isZero(int n) {
        return n == constants[1];
    }

    private static boolean isPositive(int n) {
        return n > constants[1];
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isEqualInt(int a, int b) {
        return a == b;
    }

    private static boolean isSameObject(Object a, Object b) {
        return a == b;
    }

    public static void show(String text, Char owner) {
        // A text with no newline yields one part, which takes the single-page branch.
        String[] parts = TrigTables.split(text, "\n", constants[1]);
        if (isEqualInt(parts.length, constants[2])) {
            create(parts[constants[1]], constants[3], owner);
        } else {
            // Multi-page text: keep the pages and a command to advance through them
            current = create(parts[constants[1]], constants[3], owner);
            current.pageIndex = constants[1];
            current.allLines = parts;
            // The command is built with constants[4], the same value handleEvent checks as the
            // event type, and with current as its target.
            current.nextPageCommand = new UiElement(Messages.nextLabel, current, constants[4], null);
        }
    }

    /**
     * owner must be non-null here. The bubble replaces owner.speechBubble, which makes any earlier
     * bubble on that owner remove itself on its next tick.
     */
    public static SpeechBubble create(String text, int duration, Char owner) {
        SpeechBubble bubble = new SpeechBubble();
        // Text shorter than constants[5] characters gets the narrower constants[6] width; the
        // screen-width check below can still override it.
        if (isLessThan(text.length(), constants[5])) {
            bubble.width = constants[6];
        }
        if (isEqualInt(Game.screenWidth, constants[7])) {
            bubble.width = constants[7];
        }
        // Wraps to the bubble width minus a margin of constants[5].
        bubble.lines = Fonts.wrapFont.wrapLines(text, bubble.width - constants[5]);
        bubble.timeLeft = duration;
        bubble.owner = owner;
        // The owner's position is copied here so render has a position before tick first runs.
        bubble.baseX = owner.posX;
        bubble.baseY = owner.posY;
        owner.speechBubble = bubble;
        bubble.scrollOffset = constants[8];
        activeEffects.addElement(bubble);
        return bubble;
    }

    public void handleEvent(int type, Object data) {
        if (isEqualInt(type, constants[4])) {
            // Reads the static current, not this, so the event advances whichever page is on
            // screen. With three pages the index goes 0 to 1 to 2, then 3 is not below 3 and
            // paging ends.
            int nextPage = current.pageIndex;
            nextPage += constants[2];
            if (!isAtLeast(nextPage, current.allLines.length)) {
                // The next page gets only the time left on the current page, and create re-points
                // owner.speechBubble, so the old page removes itself on its next tick.
                SpeechBubble nextBubble = create(current.allLines[nextPage], current.timeLeft, current.owner);
                nextBubble.pageIndex = nextPage;
                nextBubble.allLines = current.allLines;
                nextBubble.nextPageCommand = current.nextPageCommand;
                current = nextBubble;
            } else {
                // Clearing the owner's bubble makes the last page remove itself on its next tick.
                current.owner.speechBubble = null;
                current = null;
            }
        }
    }

    public void tick() {
        if (isNotNull(owner)) {
            baseX = owner.posX;
            baseY = owner.posY;
            liftHeight = owner.height + constants[5];
        }

        // Once timeLeft reaches zero it stays there, so the removal check below holds on every
        // later tick.
        if (isPositive(timeLeft)) {
            timeLeft -= constants[2];
        }

        if (isGreaterThan(scrollOffset, constants[2])) {
            scrollOffset -= constants[2];
        }

        // The bubble is removed when another bubble took over the owner, when the owner's
        // speechBubble was cleared, or when time ran out. Without an owner only the timeout applies,
        // and a negative duration never reaches zero.
        if ((isNotNull(owner) && isNotNull(owner.speechBubble) && !isSameObject(owner.speechBubble, this))
                || (isNotNull(owner) && !isNotNull(owner.speechBubble))
                || isZero(timeLeft)) {
            // Removing from both lists also covers a bubble that is still pending.
            pendingEffects.removeElement(this);
            activeEffects.removeElement(this);
        }
    }

    public void render(ScaledGraphics gfx) {
        int centerX = baseX;
        int topY = baseY;

        gfx.setColor(constants[9]);
        // The top edge moves up by one row of constants[12] per wrapped line, so the box grows
        // upward from the owner. Its height is (lines + 1) rows plus 1; two lines give three rows
        // plus 1.
        gfx.fillScaledRoundRect(
                centerX - width / constants[10] - constants[2],
                topY - liftHeight - constants[11] + scrollOffset - lines.length * constants[12] - constants[5],
                width + constants[10],
                (lines.length + constants[2]) * constants[12] + constants[2], constants[12], constants[12]);

        gfx.setColor(constants[1]);
        // The outline is one pixel narrower and one shorter than the fill, and it starts at the
        // same corner.
        gfx.drawScaledRoundRect(
                centerX - width / constants[10] - constants[2],
                topY - liftHeight - constants[11] + scrollOffset - lines.length * constants[12] - constants[5],
                width + constants[2],
                (lines.length + constants[2]) * constants[12], constants[12], constants[12]);

        // Draws image constants[13] 3 pixels left of centerX and 2 below the scroll-adjusted base,
        // outside the box.
        Renderer2.drawImage(gfx, constants[13],
                centerX - constants[14],
                topY - liftHeight - constants[11] + scrollOffset + constants[10],
                constants[1], constants[15]);

        for (int i = constants[1]; isLessThan(i, lines.length); i++) {
            // Line i sits at i rows minus lines.length rows above the base, so the last line ends
            // one row above it.
            Fonts.bubbleFont.drawString(gfx, lines[i],
                    centerX,
                    topY - liftHeight - constants[11] + scrollOffset + i * constants[12] - lines.length * constants[12] - constants[16],
                    constants[10]);
        }
    }

    // Values: 100, 0, 1, 1000, 8000, 10, 64, 128, 7, 0xFFFFFF, 2, 15, 12, 941, 3, 17, 4
    private static void initConstants() {
        // Runs from the static initializer, before any instance exists, because the width field
        // initializer and every helper read this array.
        constants = new int[17];
        constants[0] = 0x52 ^ 0x78 ^ (0x72 ^ 0x3C);
        constants[1] = (137 + 141 - 257 + 207 ^ 85 + 5 - -55 + 34) & (0x54 ^ 0x10 ^ (0xD ^ 0x1E) ^ -" ".length());
        constants[2] = " ".length();
        constants[3] = -(0x94 ^ 0x8C) & (~0x7800 & 0x7BFF);
        constants[4] = -(42 + 42 - -4 + 94) & (~0xA & 0x1FFF);
        constants[5] = 139 + 141 - 111 + 34 ^ 154 + 151 - 245 + 133;
        constants[6] = 239 + 222 - 267 + 50 ^ 47 + 94 - 61 + 100;
        constants[7] = 45 + 64 - 92 + 111;
        constants[8] = 0x9D ^ 0x9A;
        constants[9] = -" ".length() & (~0 & 16777215);
        constants[10] = "  ".length();
        constants[11] = 167 + 148 - 217 + 85 ^ 12 + 49 - -32 + 91;
        constants[12] = 0x52 ^ 0x5E;
        constants[13] = ~0x440 & 0x7ED;
        constants[14] = "   ".length();
        constants[15] = 0xA8 ^ 0xB9;
        constants[16] = 0x13 ^ 0x29 ^ (0 ^ 0x3E);
    }
}
