/**
 * Two-choice language picker; confirming stores the choice, reloads Lang and calls
 * Game.restart.
 */
public final class LanguageMenu extends GameScreen implements Drawable
{
    /**
     * Top-left corner of the panel, computed in show so that the box sits centered on the screen.
     */
    private int              offsetX;
    private int              offsetY;
    /**
     * Row highlighted in the list: -1 means none, and 0 and 1 are the two language rows.
     */
    private int              selected = LanguageMenu.constants[0];
    private int              boxWidth;
    private int              boxHeight;
    /**
     * Filled by the static initializer, which runs before any instance exists, so the field
     * initializer above can already read it.
     */
    private static int[]   constants;
    
    public final void show() {
        World.viewHeight = Game.screenHeight;
        // In state 2 the background is set to 0. Otherwise the current Resources.backgroundIndex
        // is used, read before it is re-randomized below.
        if (equalsInt(Game.state, LanguageMenu.constants[1])) {
            Game.setBackground(LanguageMenu.constants[2]);
        }
        else {
            Game.setBackground(Resources.backgroundIndex);
        }
        super.show();
        if (isNotNull(World.loadedObject)) {
            World.loadedObject = null;
        }
        // pick a random background index, replacing 5 and 6 with 4
        if (!notEquals(Resources.backgroundIndex = (byte)(System.currentTimeMillis() % 9L), LanguageMenu.constants[3]) || equalsInt(Resources.backgroundIndex, LanguageMenu.constants[4])) {
            Resources.backgroundIndex = (byte)LanguageMenu.constants[5];
        }
        // Enables World and starts the scroll at 100, the same value that update wraps back to.
        World.setEnabled(LanguageMenu.constants[6] != 0);
        World.scrollOffset = LanguageMenu.constants[7];
        this.boxWidth = LanguageMenu.constants[8];
        this.boxHeight = LanguageMenu.constants[9];
        // Boxes default to 170 by 175. A screen exactly 128 wide, or one at most 208 tall, gets a
        // 126 by 160 box instead.
        if (!notEquals(Game.screenWidth, LanguageMenu.constants[10]) || isAtMost(Game.screenHeight, LanguageMenu.constants[11])) {
            this.boxWidth = LanguageMenu.constants[12];
            this.boxHeight = LanguageMenu.constants[13];
        }
        // Centers the box: on a 240 by 320 screen, the 170 by 175 box gives offsetX 120 - 85 = 35
        // and offsetY 160 - 87 = 73.
        this.offsetX = Game.screenWidth / LanguageMenu.constants[1] - this.boxWidth / LanguageMenu.constants[1];
        this.offsetY = Game.screenHeight / LanguageMenu.constants[1] - this.boxHeight / LanguageMenu.constants[1];
        // Screens at most 250 tall raise the box a further 10 pixels.
        if (isAtMost(Game.screenHeight, LanguageMenu.constants[14])) {
            this.offsetY -= LanguageMenu.constants[15];
        }
        // The middle soft key sends event 1000 to this menu's handleEvent, and the right one sends
        // 8885 to Game.mainListener. On touch screens the middle label is empty.
        super.middleAction = new UiElement(isNonZero(Game.touchScreen ? 1 : 0) ? "" : Messages.selectLabel, this, LanguageMenu.constants[16], null);
        super.rightAction = new UiElement(Messages.exitLabel, Game.mainListener, LanguageMenu.constants[17], null);
        // Touch screens start with no row highlighted, while key-driven devices start on row 0.
        this.selected = LanguageMenu.constants[0];
        if (isZero(Game.touchScreen ? 1 : 0)) {
            this.selected = LanguageMenu.constants[2];
        }
        // On touch screens at least 320 wide, the two buttons sit around the center: for 320 by
        // 480 the middle one is at x 125 and the right one at x 248, both at y 454.
        if (isNonZero(Game.touchScreen ? 1 : 0) && isAtLeast(Game.screenWidth, LanguageMenu.constants[18])) {
            super.middleAction.x = Game.screenWidth / LanguageMenu.constants[1] - LanguageMenu.constants[19];
            super.rightAction.x = Game.screenWidth / LanguageMenu.constants[1] + LanguageMenu.constants[20];
            super.middleAction.y = (super.rightAction.y = Game.screenHeight - LanguageMenu.constants[21]);
        }
    }
    
    public final void update() {
        // Each update advances scrollOffset by one and wraps it back to 100 once it passes
        // width*3+100.
        if (isGreater(World.scrollOffset += LanguageMenu.constants[6], Game.screenWidth * LanguageMenu.constants[32] + LanguageMenu.constants[7])) {
            World.scrollOffset = LanguageMenu.constants[7];
        }
        super.update();
    }
    
    /**
     * Only event 1000 is acted on; any other action is ignored.
     */
    public final void handleEvent(final int action, final Object data) {
        switch (action) {
            case 1000: {
                Game.savedScreen = null;
                // Row 0 maps to language 0; any other selection, including -1, maps to language 1.
                final int language = isZero(this.selected) ? LanguageMenu.constants[2] : LanguageMenu.constants[6];
                // The new index is set and stored under "indLanguage" before Messages.load runs.
                // After that, the stores are cleared and the game restarts on the title screen.
                Messages.languageIndex = language;
                ItemRecord.writeByte("indLanguage", language);
                Messages.load();
                ItemRecord.clearAllStores();
                Game.restart();
                Game.titleScreen.show();
                break;
            }
        }
    }
    
    public final void processInput() {
        // Any of keys 2, 4, 6 or 8 flips the selection: 0 becomes 1, while 1 and -1 both become 0.
        if (!isZero(Game.pressed[LanguageMenu.constants[1]] ? 1 : 0) || !isZero(Game.pressed[LanguageMenu.constants[5]] ? 1 : 0) || !isZero(Game.pressed[LanguageMenu.constants[4]] ? 1 : 0) || isNonZero(Game.pressed[LanguageMenu.constants[31]] ? 1 : 0)) {
            this.selected = (isZero(this.selected) ? LanguageMenu.constants[6] : LanguageMenu.constants[2]);
        }
        // A tap inside the 70-pixel band starting 45 below the box top picks a row while the
        // pointer is down, at 35 pixels per row, and confirms at once. For example, a y of offsetY
        // + 80 gives (80 - 45) / 35 = 1. Without pointerDown, the current selection is confirmed
        // instead.
        if (isNonZero(Game.scrollRequested ? 1 : 0) && isNonZero(Game.isPointerIn(this.offsetX + LanguageMenu.constants[15], this.offsetY + LanguageMenu.constants[33], this.boxWidth - LanguageMenu.constants[15], LanguageMenu.constants[34]) ? 1 : 0)) {
            if (isNonZero(Game.pointerDown ? 1 : 0)) {
                this.selected = (Game.pointerY - (this.offsetY + LanguageMenu.constants[33])) / LanguageMenu.constants[19];
            }
            this.handleEvent(LanguageMenu.constants[16], null);
        }
        super.processInput();
        Game.flushInput();
    }
    
    public final void paint(final ScaledGraphics scaledGraphics) {
        // Clears the whole screen to color 0 before the background and panel are drawn on top.
        scaledGraphics.setColor(LanguageMenu.constants[2]);
        scaledGraphics.fillScaledRect(LanguageMenu.constants[2], LanguageMenu.constants[2], Game.screenWidth, Game.screenHeight);
        Game.drawBackground(scaledGraphics);
        UiDrawing.drawPanel(this.offsetX, this.offsetY, this.boxWidth, this.boxHeight, scaledGraphics);
        scaledGraphics.setColor(UiDrawing.shadowColor);
        // The title badge is the title's width plus 22 wide and 24 tall, with corner size 6. It
        // starts 12 left of the centered text and 7 below the box top, and the outline below
        // repeats the same rectangle.
        scaledGraphics.fillScaledRoundRect(Game.centerX - Fonts.titleFont.stringWidth(Messages.languageTitle) / LanguageMenu.constants[1] - LanguageMenu.constants[22], this.offsetY + LanguageMenu.constants[23], Fonts.titleFont.stringWidth(Messages.languageTitle) + LanguageMenu.constants[24], LanguageMenu.constants[25], LanguageMenu.constants[4], LanguageMenu.constants[4]);
        scaledGraphics.setColor(UiDrawing.fillColor);
        scaledGraphics.drawScaledRoundRect(Game.centerX - Fonts.titleFont.stringWidth(Messages.languageTitle) / LanguageMenu.constants[1] - LanguageMenu.constants[22], this.offsetY + LanguageMenu.constants[23], Fonts.titleFont.stringWidth(Messages.languageTitle) + LanguageMenu.constants[24], LanguageMenu.constants[25], LanguageMenu.constants[4], LanguageMenu.constants[4]);
        Fonts.titleFont.drawString(scaledGraphics, Messages.languageTitle, Game.centerX, this.offsetY + LanguageMenu.constants[22], LanguageMenu.constants[1]);
        final String[] names = Messages.languageNames;
        // Rows start 50 below the box top, 35 apart, and each is 28 tall and boxWidth - 20 wide
        // from offsetX + 10. The tap band in processInput starts 5 pixels higher.
        final int listTop = this.offsetY + LanguageMenu.constants[26];
        // Draws every entry of Messages.languageNames, though input only reaches rows 0 and 1.
        for (int i = LanguageMenu.constants[2]; isLess(i, names.length); ++i) {
            scaledGraphics.setColor(UiDrawing.shadowColor);
            scaledGraphics.fillScaledRect(this.offsetX + LanguageMenu.constants[15], listTop + i * LanguageMenu.constants[19], this.boxWidth - LanguageMenu.constants[27], LanguageMenu.constants[28]);
            scaledGraphics.setColor(LanguageMenu.constants[29]);
            scaledGraphics.drawScaledRect(this.offsetX + LanguageMenu.constants[15], listTop + i * LanguageMenu.constants[19], this.boxWidth - LanguageMenu.constants[27], LanguageMenu.constants[28]);
            // The selected row is painted again over its plain fill, using fillColor with outline
            // 0xA8A8A8; a selection of -1 matches no row.
            if (equalsInt(i, this.selected)) {
                scaledGraphics.setColor(UiDrawing.fillColor);
                scaledGraphics.fillScaledRect(this.offsetX + LanguageMenu.constants[15], listTop + i * LanguageMenu.constants[19], this.boxWidth - LanguageMenu.constants[27], LanguageMenu.constants[28]);
                scaledGraphics.setColor(LanguageMenu.constants[30]);
                scaledGraphics.drawScaledRect(this.offsetX + LanguageMenu.constants[15], listTop + i * LanguageMenu.constants[19], this.boxWidth - LanguageMenu.constants[27], LanguageMenu.constants[28]);
            }
            // Each name is drawn at the box's horizontal middle, 8 below its row top.
            Fonts.textFont.drawString(scaledGraphics, names[i], this.offsetX + this.boxWidth / LanguageMenu.constants[1], listTop + i * LanguageMenu.constants[19] + LanguageMenu.constants[31], LanguageMenu.constants[1]);
        }
        super.paint(scaledGraphics);
        // Soft keys are drawn after the parent's paint, so they end up on top.
        UiDrawing.drawSoftKeys(scaledGraphics, super.leftAction, super.middleAction, super.rightAction);
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean notEquals(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean equalsInt(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }
    
    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    /**
     * Entries are shared across methods, so changing one changes every use. For example, index 1
     * (value 2) is both the halving divisor and a key index, and index 2 (value 0) serves as row
     * 0, color 0 and language 0.
     */
    private static void initTable() {
        LanguageMenu.constants = new int[35];
        LanguageMenu.constants[0] = -1;
        LanguageMenu.constants[1] = 2;
        LanguageMenu.constants[2] = 0;
        LanguageMenu.constants[3] = 5;
        LanguageMenu.constants[4] = 6;
        LanguageMenu.constants[5] = 4;
        LanguageMenu.constants[6] = 1;
        LanguageMenu.constants[7] = 100;
        LanguageMenu.constants[8] = 170;
        LanguageMenu.constants[9] = 175;
        LanguageMenu.constants[10] = 128;
        LanguageMenu.constants[11] = 208;
        LanguageMenu.constants[12] = 126;
        LanguageMenu.constants[13] = 160;
        LanguageMenu.constants[14] = 250;
        LanguageMenu.constants[15] = 10;
        LanguageMenu.constants[16] = 1000;
        LanguageMenu.constants[17] = 8885;
        LanguageMenu.constants[18] = 320;
        LanguageMenu.constants[19] = 35;
        LanguageMenu.constants[20] = 88;
        LanguageMenu.constants[21] = 26;
        LanguageMenu.constants[22] = 12;
        LanguageMenu.constants[23] = 7;
        LanguageMenu.constants[24] = 22;
        LanguageMenu.constants[25] = 24;
        LanguageMenu.constants[26] = 50;
        LanguageMenu.constants[27] = 20;
        LanguageMenu.constants[28] = 28;
        LanguageMenu.constants[29] = 0x574949;
        LanguageMenu.constants[30] = 0xA8A8A8;
        LanguageMenu.constants[31] = 8;
        LanguageMenu.constants[32] = 3;
        LanguageMenu.constants[33] = 45;
        LanguageMenu.constants[34] = 70;
    }
    
    static {
        initTable();
    }
}
