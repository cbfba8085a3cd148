// Character selection menu. Renders a horizontal row of cards, each with a name, attributes and
// a preview built out of its part sprites.

public final class MenuScreen extends GameScreen implements Drawable {

    /**
     * Card width, height and spacing in pixels, plus the row's top-left corner; all are fixed once
     * by the constructor from the screen size.
     */
    private int tabletW;
    private int tabletH;
    private int tabletGap;
    private int startX;
    private int startY;
    /**
     * Parallel per-card arrays: paint, show and selectItem index them by card number 0 to 2, and a
     * null name marks an empty slot.
     */
    public String[] names;
    public int[] levels;
    public String[] descriptions;
    public int[] firstSlots;
    public int[] secondSlots;
    public int[] thirdSlots;
    public int[] fourthSlots;
    public byte[] variantIndices;
    /**
     * Ranges over -1 to 2, where -1 means no card is selected and disables activation.
     */
    public  int selectedIndex;
    /**
     * Counts down in update; selectItem runs on the call that brings it to zero.
     */
    private int activateDelay;
    /**
     * Static, so the name chosen last stays readable after this screen is left.
     */
    public  static String selectedName = "";
    private UiElement confirmButton;

    private static MenuScreen instance = null;
    public boolean noEntries = true;

    /**
     * Event 1000 comes from the confirm and middle buttons and 1001 from the back button, all
     * built in the constructor; 1000 is ignored while no card is selected.
     */
    public void handleEvent(int what, Object arg) {
        switch (what) {
            case 1001:
                AppContext.getInstance().disconnect();
                Game.titleScreen.show();
                break;
            case 1000:
                if (selectedIndex >= 0) {
                    selectItem();
                }
                break;
        }
    }

    /**
     * All three card frames are drawn even when names has fewer filled entries; previews and text
     * come after, and super.paint runs last so base screen content lands on top.
     */
    public void paint(ScaledGraphics g) {
        Game.drawBackground(g);

        // draw the frame for each card; the selected one is drawn with fillRect

        for (int i = 0; i < 3; i++) {
            if (selectedIndex == i) {
                UiDrawing.fillRect(startX + i * (tabletW + tabletGap), startY, tabletW, tabletH, g);
            } else {
                UiDrawing.fillPanelRect(startX + i * (tabletW + tabletGap), startY, tabletW, tabletH, g);
            }
            // Card i starts at startX + i * (tabletW + tabletGap); with 48 and 7 the third card
            // starts 110 pixels right of startX.
            UiDrawing.drawFrame(startX + i * (tabletW + tabletGap), startY, tabletW, tabletH, g);
        }

        for (int i = 0; i < 3; i++) {
            // An empty slot keeps only its frame, with no preview or text.
            if (names[i] == null) {
                continue;
            }

            // The four part indices pick this card's sprite sets from World.slotArrays.
            SlotArray firstPart = World.slotArrays[firstSlots[i]];
            SlotArray secondPart = World.slotArrays[secondSlots[i]];
            SlotArray thirdPart = World.slotArrays[thirdSlots[i]];
            SlotArray fourthPart = World.slotArrays[fourthSlots[i]];

            // if any first part sprite is missing or not loaded, fall back to the variant's sprite

            if (firstPart.slots != null && firstPart.slots.length >= 8) {
                for (int j = 0; j < firstPart.slots.length; j++) {
                    if (firstPart.slots[j] == null || !Renderer2.isLoaded(firstPart.slots[j].imageId)) {
                        Char.getInstance();
                        firstPart = Char.getSpriteById(variantIndices[i]);
                        break;
                    }
                }
            } else {
                Char.getInstance();
                firstPart = Char.getSpriteById(variantIndices[i]);
            }

            // Horizontal center of card i: for i = 1, width 48 and gap 7 it is startX + 55 + 24 =
            // startX + 79.
            int previewX = startX + i * (tabletW + tabletGap) + tabletW / 2;

            // The two branches differ in preview height (16 below versus 5 above the card center)
            // and in where the text goes.
            if (!Game.touchScreen) {
                int baseY = startY + tabletH / 2 + 16;

                // Parts are drawn fourth, second, third, first, so each later one covers the
                // earlier; Char.offsetTable[0][k] gives the slot index in [0], an x shift added in
                // [1] and a y shift subtracted in [2], on top of the slot's own offsets.
                Renderer2.drawImage(g, fourthPart.slots[Char.offsetTable[0][3][0]].imageId,
                    previewX + Char.offsetTable[0][3][1]
                        + fourthPart.slots[Char.offsetTable[0][3][0]].offsetX,
                    baseY - Char.offsetTable[0][3][2]
                        + fourthPart.slots[Char.offsetTable[0][3][0]].offsetY,
                    0, 0);
                Renderer2.drawImage(g, secondPart.slots[Char.offsetTable[0][1][0]].imageId,
                    previewX + Char.offsetTable[0][1][1]
                        + secondPart.slots[Char.offsetTable[0][1][0]].offsetX,
                    baseY - Char.offsetTable[0][1][2]
                        + secondPart.slots[Char.offsetTable[0][1][0]].offsetY,
                    0, 0);
                Renderer2.drawImage(g, thirdPart.slots[Char.offsetTable[0][2][0]].imageId,
                    previewX + Char.offsetTable[0][2][1]
                        + thirdPart.slots[Char.offsetTable[0][2][0]].offsetX,
                    baseY - Char.offsetTable[0][2][2]
                        + thirdPart.slots[Char.offsetTable[0][2][0]].offsetY,
                    0, 0);
                Renderer2.drawImage(g, firstPart.slots[Char.offsetTable[0][0][0]].imageId,
                    previewX + Char.offsetTable[0][0][1]
                        + firstPart.slots[Char.offsetTable[0][0][0]].offsetX,
                    baseY - Char.offsetTable[0][0][2]
                        + firstPart.slots[Char.offsetTable[0][0][0]].offsetY,
                    0, 0);
            } else {
                // This branch puts the preview higher so name, level and description fit inside
                // the card below it.
                int baseY = startY + tabletH / 2 - 5;

                Renderer2.drawImage(g, fourthPart.slots[Char.offsetTable[0][3][0]].imageId,
                    previewX + Char.offsetTable[0][3][1]
                        + fourthPart.slots[Char.offsetTable[0][3][0]].offsetX,
                    baseY - Char.offsetTable[0][3][2]
                        + fourthPart.slots[Char.offsetTable[0][3][0]].offsetY,
                    0, 0);
                Renderer2.drawImage(g, secondPart.slots[Char.offsetTable[0][1][0]].imageId,
                    previewX + Char.offsetTable[0][1][1]
                        + secondPart.slots[Char.offsetTable[0][1][0]].offsetX,
                    baseY - Char.offsetTable[0][1][2]
                        + secondPart.slots[Char.offsetTable[0][1][0]].offsetY,
                    0, 0);
                Renderer2.drawImage(g, thirdPart.slots[Char.offsetTable[0][2][0]].imageId,
                    previewX + Char.offsetTable[0][2][1]
                        + thirdPart.slots[Char.offsetTable[0][2][0]].offsetX,
                    baseY - Char.offsetTable[0][2][2]
                        + thirdPart.slots[Char.offsetTable[0][2][0]].offsetY,
                    0, 0);
                Renderer2.drawImage(g, firstPart.slots[Char.offsetTable[0][0][0]].imageId,
                    previewX + Char.offsetTable[0][0][1]
                        + firstPart.slots[Char.offsetTable[0][0][0]].offsetX,
                    baseY - Char.offsetTable[0][0][2]
                        + firstPart.slots[Char.offsetTable[0][0][0]].offsetY,
                    0, 0);

                // Name, level and description sit 5, 22 and 34 pixels below the card center, all
                // with anchor 2 and horizontal center previewX.
                Fonts.regular.drawString(g, names[i], previewX, startY + tabletH / 2 + 5, 2);
                Fonts.small.drawString(g,
                    new StringBuffer().append(Messages.attrNames[1]).append(": ")
                        .append(levels[i]).toString(),
                    previewX, startY + tabletH / 2 + 22, 2);

                // only show the flavor text when the screen is wider than 200 pixels

                if (Game.screenWidth > 200) {
                    Fonts.small.drawString(g, descriptions[i], previewX,
                        startY + tabletH / 2 + 34, 2);
                }
                // Skips the header block below, so this branch labels every filled card in place.
                continue;
            }

            // Outside compact mode only the selected card's text is shown, above the row at
            // Game.centerX.
            if (selectedIndex == i) {
                // The three header lines sit 45, 28 and 16 pixels above the row; level and
                // description use Fonts.textColor.
                Fonts.regular.drawString(g,
                    new StringBuffer().append(Messages.attrNames[0]).append(": ").append(names[i]).toString(),
                    Game.centerX, startY - 45, 2);
                Fonts.small.drawString(g,
                    new StringBuffer().append(Messages.attrNames[1]).append(": ").append(levels[i]).toString(),
                    Game.centerX, startY - 28, 2, Fonts.textColor);
                Fonts.small.drawString(g, descriptions[i], Game.centerX, startY - 16, 2, Fonts.textColor);
            }
        }

        super.paint(g);
    }

    /**
     * World.scrollOffset rises by one per call and wraps back to 100 once it passes 3 *
     * screenWidth + 100, e.g. past 820 on a 240-pixel screen.
     */
    public void update() {
        World.scrollOffset = World.scrollOffset + 1;
        if (World.scrollOffset > Game.screenWidth * 3 + 100) {
            World.scrollOffset = 100;
        }
        if (activateDelay > 0) {
            activateDelay--;
            // Activation is dropped if the selection was cleared to -1 while the countdown ran.
            if (activateDelay == 0 && selectedIndex >= 0) {
                selectItem();
            }
        }
    }

    /**
     * The cache reset and System.gc run before super.show; if every name is null, the
     * character-creation screen opens instead of this one.
     */
    public void show() {
        ResourceCache.reset();
        System.gc();
        super.show();
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                noEntries = false;
                break;
            }
        }
        if (noEntries) {
            CreateCharScr.getInstance().show();
        }
    }

    public void processInput() {
        super.processInput();
        // Keys 6 and 4 step right and left, wrapping within 0 to 2; from -1, key 6 gives 0 and key
        // 4 gives 2.
        if (Game.pressed[6]) {
            selectedIndex = selectedIndex + 1;
            if (selectedIndex >= 3) {
                selectedIndex = 0;
            }
        }
        if (Game.pressed[4]) {
            selectedIndex = selectedIndex - 1;
            if (selectedIndex < 0) {
                selectedIndex = 2;
            }
        }
        if (Game.pointerPressed && Game.isPointerIn(startX, startY, 3 * (tabletW + tabletGap), tabletH)) {
            // Integer division by the card pitch picks the card, e.g. startX 10, pitch 55 and
            // pointerX 70 give 60 / 55 = 1; the clamp covers the last pixels, since the hit area
            // also includes the gap after the third card.
            int hit = (Game.pointerX - startX) / (tabletW + tabletGap);
            if (hit > 2) {
                hit = 2;
            }
            if (hit < 0) {
                hit = 0;
            }
            selectedIndex = hit;
        }

        // Inside the row this schedules activation five update calls later; outside it clears the
        // selection.
        if (Game.scrollRequested) {
            if (Game.isPointerIn(startX, startY, 3 * (tabletW + tabletGap), tabletH)) {
                activateDelay = 5;
            } else {
                selectedIndex = -1;
            }
        }
        // Keys and pointer are cleared every call, so one press moves the selection only once.
        Game.resetKeys();
        Game.resetPointer();
    }

    /**
     * Callers ensure selectedIndex is at least 0; a filled card stores its name, shows the wait
     * box, sets Game.pendingConfirm and sends the name, while an empty one opens character
     * creation.
     */
    private void selectItem() {
        if (names[selectedIndex] != null) {
            selectedName = names[selectedIndex];
            Game.showWaitBox(Messages.enteringGameText);
            Game.pendingConfirm = true;
            ActionSender.getInstance().selectCharacter(names[selectedIndex]);
        } else {
            CreateCharScr.getInstance().show();
        }
    }

    public MenuScreen() {
        tabletW = 48;
        tabletH = 85;
        if (Game.screenWidth < 160) {
            tabletW = 32;
        }
        tabletGap = 7;
        // The shift binds after the subtraction: a 176-pixel screen gives (176 - 144) >> 1 = 16,
        // minus 5 = 11; the gaps are not part of the centering.
        startX = (Game.screenWidth - 3 * tabletW >> 1) - 5;
        startY = Game.centerY - (tabletH >> 1) + 10;
        // Touch screens wider than 200 pixels use larger 74 by 110 cards; below 320 the gap
        // shrinks to 6, so width 240 gives startX (240 - 222) >> 1 = 9, minus 6 = 3.
        if (Game.touchScreen && Game.screenWidth > 200) {
            tabletW = 74;
            tabletGap = 25;
            tabletH = 110;
            startX = (Game.screenWidth - 3 * tabletW >> 1) - 20;
            startY = Game.centerY - (tabletH >> 1);
            if (Game.screenWidth < 320) {
                tabletGap = 6;
                startX = (Game.screenWidth - 3 * tabletW >> 1) - 6;
            }
        }
        super.leftAction = null;
        confirmButton = new UiElement(Messages.createLabel, this, 1000, null);
        super.middleAction = new UiElement("", this, 1000, null);
        super.rightAction = new UiElement(Messages.backLabel, this, 1001, null);
        super.leftAction = confirmButton;
        // On touch screens only the back button stays, with cards picked by pointer instead.
        if (Game.touchScreen) {
            super.middleAction = null;
            super.leftAction = null;
        }
        if (Game.touchScreen && Game.screenWidth >= 320) {
            // Places the back button 88 pixels right of center and 26 pixels above the bottom
            // edge.
            super.rightAction.x = Game.screenWidth / 2 + 88;
            super.rightAction.y = Game.screenHeight - 26;
        }
    }

    /**
     * Builds the screen lazily; synchronized so concurrent first calls share one instance, and its
     * layout reflects the screen size at that first call.
     */
    public static synchronized MenuScreen getInstance() {
        if (instance == null) {
            instance = new MenuScreen();
        }
        return instance;
    }
}
