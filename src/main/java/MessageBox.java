/**
 * Bottom-of-screen dialog that shows word-wrapped text in a panel, with up to three action
 * elements laid out beneath it. setText wraps the text to the panel width and places the actions.
 * render draws the panel, an optional caption and the lines, then the inherited actions. update
 * counts down an optional auto-dismiss before delegating to the parent. show puts up the wait text
 * and registers the box as Game.activeDialog.
 */
public final class MessageBox extends ActorGroup {
    private static int[] constants7;

    static {
        initConstants();
    }

    private int textHeight;
    private String[] lines;
    public boolean showCaption;
    public int dismissCountdown;
    /**
     * Horizontal inset on each side; the constructor replaces it with constants7[2] on screens no
     * wider than constants7[1].
     */
    private int margin = constants7[0];

    public MessageBox() {
        if (isLessOrEqual(Game.screenWidth, constants7[1])) {
            margin = constants7[2];
        }
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    public final void setText(String text, UiElement left, UiElement center, UiElement right) {
        // Wrap width is the screen width minus both margins (margin shifted left by 1) and a
        // further fixed amount; on a 240-pixel screen with margin 10 that is 220 minus
        // constants7[4].
        lines = Fonts.font.wrapLines(text, Game.screenWidth - ((margin << constants7[3]) + constants7[4]));
        super.leftAction = left;
        super.middleAction = center;
        super.rightAction = right;

        // With a middle action, all three are placed around the screen center, with the middle one
        // offset by constants7[6]. Without one, left and right use other offsets. Every action
        // sits constants7[7] above the bottom edge.
        if (isNotNull(center)) {
            super.middleAction.x = Game.screenWidth / constants7[5] - constants7[6];
            super.middleAction.y = Game.screenHeight - constants7[7];

            if (isNotNull(left)) {
                super.leftAction.x = Game.screenWidth / constants7[5] - constants7[8];
                super.leftAction.y = Game.screenHeight - constants7[7];
            }

            if (isNotNull(right)) {
                super.rightAction.x = Game.screenWidth / constants7[5] + constants7[9];
                super.rightAction.y = Game.screenHeight - constants7[7];
            }
        } else {
            if (isNotNull(left)) {
                super.leftAction.x = Game.screenWidth / constants7[5] - constants7[10];
                super.leftAction.y = Game.screenHeight - constants7[7];
            }

            if (isNotNull(right)) {
                super.rightAction.x = Game.screenWidth / constants7[5] + constants7[2];
                super.rightAction.y = Game.screenHeight - constants7[7];
            }
        }

        showCaption = (constants7[11] != 0);
        // Default height for short texts; only texts with at least constants7[12] lines get line
        // count times font height plus padding.
        textHeight = constants7[10];

        if (isGreaterOrEqual(lines.length, constants7[12])) {
            textHeight = lines.length * Fonts.font.getHeight() + constants7[13];
        }
    }

    public final void show() {
        // Replaces any earlier text and clears all three actions.
        setText(Messages.waitText, null, null, null);
        Game.activeDialog = this;
    }

    public final void update() {
        // Only positive countdowns tick, one step per update, and dismissal fires on the update
        // that brings the count to 1. A countdown of 5 therefore dismisses on the fourth update,
        // after which it is set to constants7[11].
        if (isPositive(dismissCountdown)) {
            dismissCountdown -= constants7[3];

            if (isEqual(dismissCountdown, constants7[3])) {
                Game.dismiss();
                dismissCountdown = constants7[11];
            }
        }
        super.update();
    }

    public final void render(ScaledGraphics g) {
        // The panel's bottom edge sits constants7[14] above the screen's lower edge.
        int top = Game.screenHeight - textHeight - constants7[14];

        UiDrawing.drawPanel(margin, top, Game.screenWidth - (margin << constants7[3]), textHeight, g);
        // Centers the lines vertically in the panel, then moves up 2; with textHeight 60 and three
        // 14-pixel lines the text starts 7 below top.
        int textY = top + (textHeight - lines.length * Fonts.font.getHeight()) / constants7[5] - constants7[5];

        // A caption pushes the text down 8 pixels and is drawn at screen center above the first
        // line.
        if (isNonZero(showCaption ? 1 : 0)) {
            textY += 0x8;
            Game.drawCaption(Game.centerX, textY - constants7[15], g);
        }

        for (int i = constants7[11]; isLess(i, lines.length); i++) {
            Fonts.font.drawString(g, lines[i], Game.centerX, textY, constants7[5]);
            textY += Fonts.font.getHeight();
        }
        // Actions are drawn last, on top of the panel and text.
        super.render(g);
    }

    /**
     * Fills the 16-entry table; entries 3 and 5 come from string lengths and are 1 and 2.
     */
    private static void initConstants() {
        constants7 = new int[16];
        constants7[0] = 2 + 34 - -47 + 62 ^ 45 + 12 - 32 + 118;
        constants7[1] = (0xb2 ^ 0xc7) + (0xa2 ^ 0x8a) - (0xb9 ^ 0xa0) + (0x3d ^ 0x11);
        constants7[2] = 0xa9 ^ 0xa3;
        constants7[3] = " ".length();
        constants7[4] = 0x6a ^ 0x21 ^ (0x34 ^ 0x57);
        constants7[5] = "  ".length();
        constants7[6] = 0x12 ^ 0x31;
        constants7[7] = 23 + 159 - 29 + 24 ^ 141 + 163 - 283 + 150;
        constants7[8] = 0x78 ^ 0x16 ^ (0x50 ^ 0x4d);
        constants7[9] = 0x11 ^ 0x3c;
        constants7[10] = 0x80 ^ 0x85 ^ (0xe7 ^ 0xb2);
        constants7[11] = (94 + 150 - 93 + 20 ^ 95 + 101 - 123 + 100) & (0xd5 ^ 0xb2 ^ (0x73 ^ 0x12) ^ -" ".length());
        constants7[12] = 1 ^ 4;
        constants7[13] = 0x77 ^ 0x79 ^ (0x76 ^ 0x6c);
        constants7[14] = 124 + 111 - 191 + 93 ^ 164 + 91 - 113 + 33;
        constants7[15] = 0xed ^ 0xb1 ^ (5 ^ 0x55);
    }
}
