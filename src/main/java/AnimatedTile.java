/**
 * A Char subclass whose drawing and overlay come from a TileInfo template picked from the static
 * templates array at construction. paint either hands off to Char, draws one fixed image for kinds
 * 13, 31 and 27, or builds the tile from three parts taken from World.slotArrays and placed by
 * Char.offsetTable. For that built case it then adds an animated overlay and the template text.
 * update picks the overlay sprite from World.sprites from the player's taskId, classInfo.id and
 * quest, but only while overlay is null. clearOverlays nulls it on every element of World.npcs so
 * the next update picks again, and every numeric value comes from constants8, filled by the static
 * initializer.
 */
public final class AnimatedTile extends Char {
    public TileInfo template;

    public final void paint(ScaledGraphics g) {
        // Nothing is drawn when isVisible() is false or state is 15; a nonzero actionType hands
        // drawing to Char instead.
        if (isNonZero(isVisible() ? 1 : 0) && isNotEqual(state, constants8[14])) {
            if (isNonZero(actionType)) {
                super.paint(g);
                return;
            }
        } else {
            return;
        }
        if (isNotNull(template)) {
            // Kinds 13, 31 and 27 each draw one fixed image at posX, posY with anchor 33 and
            // return, so they skip the parts, overlay and text below; the focus marker goes at
            // posY - height - 1.
            if (intsEqual(template.kind, constants8[15])) {
                // The marker shows only when the player's focusedObject is non-null and its equals
                // returns true for this tile; equals is called on focusedObject, not on this.
                if (isNotNull(Char.getInstance().focusedObject)
                        && isNonZero(Char.getInstance().focusedObject.equals(this) ? 1 : 0)) {
                    Renderer2.drawImage(g, constants8[16], posX, posY - height - constants8[3], constants8[0], constants8[17]);
                }
                Renderer2.drawImage(g, constants8[18], posX, posY, constants8[0], constants8[17]);
                // Kind 13 also prints GameInfo.counter with smallFont but measures with mainFont:
                // a mainFont height of 12 puts it at posY - 10 - 2 - 12 = posY - 24.
                Fonts.smallFont.drawString(g, String.valueOf(GameInfo.counter), posX, posY - constants8[7] - constants8[5] - Fonts.mainFont.getHeight(), constants8[5]);
                return;
            }
            if (intsEqual(template.kind, constants8[19])) {
                if (isNotNull(Char.getInstance().focusedObject)
                        && isNonZero(Char.getInstance().focusedObject.equals(this) ? 1 : 0)) {
                    Renderer2.drawImage(g, constants8[16], posX, posY - height - constants8[3], constants8[0], constants8[17]);
                }
                Renderer2.drawImage(g, constants8[20], posX, posY, constants8[0], constants8[17]);
                return;
            }
            if (intsEqual(template.kind, constants8[21])) {
                if (isNotNull(Char.getInstance().focusedObject)
                        && isNonZero(Char.getInstance().focusedObject.equals(this) ? 1 : 0)) {
                    Renderer2.drawImage(g, constants8[16], posX, posY - height - constants8[3], constants8[0], constants8[17]);
                }
                Renderer2.drawImage(g, constants8[22], posX, posY, constants8[0], constants8[17]);
                return;
            }
            // The remaining kinds are built from three parts. offsetTable[animState][p] holds
            // {slot, dx, dy} for part p (0 left, 1 right, 2 middle), e.g. {s, 4, 6} puts the part
            // at posX + 4 + slot.level, posY - 6 + slot.kind.
            SlotArray left = World.slotArrays[template.leftPartIndex];
            // Each part index must be in range for World.slotArrays, and each slot index read from
            // offsetTable must be in range for that array's slots, or the lookup throws.
            SlotArray right = World.slotArrays[template.rightPartIndex];
            SlotArray middle = World.slotArrays[template.middlePartIndex];
            // Direction 1 adds the table dx and the slot offsetX to posX and passes 0, 0; any
            // other direction subtracts both and passes 2, 24. With dx 4 and offsetX 3 the part
            // lands at posX + 7 or posX - 7, while y is computed the same way either way.
            if (intsEqual(direction, constants8[3])) {
                // Parts go left, right, middle, so the middle part is drawn last, over the other
                // two.
                Renderer2.drawImage(g, left.slots[Char.offsetTable[animState][constants8[0]][constants8[0]]].imageId,
                        posX + Char.offsetTable[animState][constants8[0]][constants8[3]] + left.slots[Char.offsetTable[animState][constants8[0]][constants8[0]]].offsetX,
                        posY - Char.offsetTable[animState][constants8[0]][constants8[5]] + left.slots[Char.offsetTable[animState][constants8[0]][constants8[0]]].offsetY,
                        constants8[0], constants8[0]);
                Renderer2.drawImage(g, right.slots[Char.offsetTable[animState][constants8[3]][constants8[0]]].imageId,
                        posX + Char.offsetTable[animState][constants8[3]][constants8[3]] + right.slots[Char.offsetTable[animState][constants8[3]][constants8[0]]].offsetX,
                        posY - Char.offsetTable[animState][constants8[3]][constants8[5]] + right.slots[Char.offsetTable[animState][constants8[3]][constants8[0]]].offsetY,
                        constants8[0], constants8[0]);
                Renderer2.drawImage(g, middle.slots[Char.offsetTable[animState][constants8[5]][constants8[0]]].imageId,
                        posX + Char.offsetTable[animState][constants8[5]][constants8[3]] + middle.slots[Char.offsetTable[animState][constants8[5]][constants8[0]]].offsetX,
                        posY - Char.offsetTable[animState][constants8[5]][constants8[5]] + middle.slots[Char.offsetTable[animState][constants8[5]][constants8[0]]].offsetY,
                        constants8[0], constants8[0]);
            } else {
                // mirrored parts
                Renderer2.drawImage(g, left.slots[Char.offsetTable[animState][constants8[0]][constants8[0]]].imageId,
                        posX - Char.offsetTable[animState][constants8[0]][constants8[3]] - left.slots[Char.offsetTable[animState][constants8[0]][constants8[0]]].offsetX,
                        posY - Char.offsetTable[animState][constants8[0]][constants8[5]] + left.slots[Char.offsetTable[animState][constants8[0]][constants8[0]]].offsetY,
                        constants8[5], constants8[23]);
                Renderer2.drawImage(g, right.slots[Char.offsetTable[animState][constants8[3]][constants8[0]]].imageId,
                        posX - Char.offsetTable[animState][constants8[3]][constants8[3]] - right.slots[Char.offsetTable[animState][constants8[3]][constants8[0]]].offsetX,
                        posY - Char.offsetTable[animState][constants8[3]][constants8[5]] + right.slots[Char.offsetTable[animState][constants8[3]][constants8[0]]].offsetY,
                        constants8[5], constants8[23]);
                Renderer2.drawImage(g, middle.slots[Char.offsetTable[animState][constants8[5]][constants8[0]]].imageId,
                        posX - Char.offsetTable[animState][constants8[5]][constants8[3]] - middle.slots[Char.offsetTable[animState][constants8[5]][constants8[0]]].offsetX,
                        posY - Char.offsetTable[animState][constants8[5]][constants8[5]] + middle.slots[Char.offsetTable[animState][constants8[5]][constants8[0]]].offsetY,
                        constants8[5], constants8[23]);
            }
            // An overlayFrame of -1 or a null overlay means no overlay until update assigns one.
            if (isNotNegative(overlayFrame) && isNotNull(overlay)) {
                if (isZero(actionType)) {
                    // The frame is placed at posX, posY plus its own offsets with anchor 0, 3.
                    // While actionType is nonzero the frame is neither drawn nor advanced, so it
                    // resumes from the same frame.
                    Renderer2.drawImage(g, overlay.frames[overlayFrame].imageIndex, posX + overlay.frames[overlayFrame].offsetX, posY + overlay.frames[overlayFrame].offsetY, constants8[0], constants8[6]);
                    // advance the animation every second tick, wrapping around
                    if (isZero(Game.tickCount % constants8[5])) {
                        overlayFrame += constants8[3];
                        if (isGreaterOrEqual(overlayFrame, overlay.frames.length)) {
                            overlayFrame = constants8[0];
                        }
                    }
                }
            }
            // When the player's focusedObject is this tile, the name sits higher (7 above instead
            // of 3) to make room for the marker sprite.
            if (isNotNull(Char.getInstance().focusedObject)
                    && isNonZero(Char.getInstance().focusedObject.equals(this) ? 1 : 0)) {
                // The text is drawn with nameFont but measured with mainFont: height 20 and a
                // mainFont height of 12 put it at posY - 39, with the marker at posY - 22.
                Fonts.nameFont.drawString(g, template.text, posX, posY - height - Fonts.mainFont.getHeight() - constants8[2], constants8[5], Fonts.textColor);
                Renderer2.drawImage(g, constants8[16], posX, posY - height - constants8[5], constants8[0], constants8[17]);
                return;
            }
            // Unfocused, the same numbers give posY - 20 - 3 - 12 = posY - 35.
            Fonts.nameFont.drawString(g, template.text, posX, posY - height - constants8[6] - Fonts.mainFont.getHeight(), constants8[5], Fonts.textColor);
        }
    }

    /**
     * Runs Char.update every time; the overlay choice is only made while overlay is null.
     */
    public final void update() {
        // Once overlay is set it is kept until clearOverlays clears it, so this block keeps
        // retrying each update until one matches.
        if (isNull(overlay)) {
            // tile kind expected for each ally count
            byte[] expectedKinds = new byte[constants8[2]];
            // Entries are indexed by classInfo.id: ids 1 and 2 map to kind 9, ids 3 and 4 to kind
            // 10, ids 5 and 6 to kind 11.
            expectedKinds[constants8[0]] = (byte) constants8[1];
            expectedKinds[constants8[3]] = (byte) constants8[4];
            expectedKinds[constants8[5]] = (byte) constants8[4];
            expectedKinds[constants8[6]] = (byte) constants8[7];
            expectedKinds[constants8[8]] = (byte) constants8[7];
            expectedKinds[constants8[9]] = (byte) constants8[10];
            expectedKinds[constants8[11]] = (byte) constants8[10];
            // The checks short-circuit, so the array is read only for taskId 9 or 10 and a
            // positive id; an id above 6 passes isPositive and then throws on the index. For
            // example, taskId 10 with id 4 matches a kind-10 tile.
            if (isGreaterOrEqual(Char.getInstance().taskId, constants8[4])
                    && isLessOrEqual(Char.getInstance().taskId, constants8[7])
                    && isPositive(Char.getInstance().classInfo.id)
                    && intsEqual(expectedKinds[Char.getInstance().classInfo.id], template.kind)) {
                // With a task active, only its last step (index + 1 == steps.length) gets effect
                // 62; earlier steps leave overlay null and are checked again next update.
                if (isNotNull(Char.getInstance().quest)) {
                    // With 3 steps, mode 2 picks sprite 62, while modes 0 and 1 leave overlay null
                    // for the next update.
                    if (isNotNull(Char.getInstance().quest)
                            && intsEqual(Char.getInstance().quest.mode + constants8[3], Char.getInstance().quest.steps.length)) {
                        overlay = World.sprites[constants8[12]];
                        overlayFrame = constants8[0];
                    }
                } else {
                    overlay = World.sprites[constants8[13]];
                    overlayFrame = constants8[0];
                }
            } else {
                // Otherwise the overlay follows the selected kind: no task gives effect 57, a task
                // on its last step gives 62, any other step 57, and a different kind leaves overlay
                // null.
                World.refreshSelection();
                byte selectedKind = World.getSelectedKind();
                // With no quest and a different selected kind this test is true but the inner one
                // fails, so overlay stays null; with no quest and the same kind, control falls to
                // the else and gets 57.
                if (!isNull(Char.getInstance().quest)
                        || isNotEqual(selectedKind, template.kind)) {
                    if (isNotNull(Char.getInstance().quest)
                            && intsEqual(selectedKind, template.kind)) {
                        if (intsEqual(Char.getInstance().quest.mode + constants8[3],
                                Char.getInstance().quest.steps.length)) {
                            overlay = World.sprites[constants8[12]];
                        } else {
                            overlay = World.sprites[constants8[13]];
                        }
                        // overlayFrame is reset to 0 only when a sprite is assigned, so the -1 set
                        // by clearOverlays lasts until then.
                        overlayFrame = constants8[0];
                    }
                } else {
                    overlay = World.sprites[constants8[13]];
                    overlayFrame = constants8[0];
                }
            }
        }
        // Char.update runs after the overlay choice on every call, whether or not a sprite was
        // found.
        super.update();
    }

    /**
     * Clears every tile's overlay so the next update chooses it again; overlayFrame -1 hides the
     * overlay until then. Every element of World.npcs must be an AnimatedTile or the cast
     * throws.
     */
    public static void clearOverlays() {
        // size() is read on each pass; the loop only changes fields and never changes the list.
        for (int index = constants8[0]; isLess(index, World.npcs.size()); index++) {
            AnimatedTile tile = (AnimatedTile) World.npcs.elementAt(index);
            tile.overlay = null;
            tile.overlayFrame = constants8[1];
        }
    }

    /**
     * templates must be filled and templateIndex in range before construction; posX, posY and
     * state are fields not declared in this class.
     */
    public AnimatedTile(int state, int posX, int posY, int templateIndex) {
        this.posX = posX;
        this.posY = posY;
        this.state = state;
        template = templates[templateIndex];
    }

    /**
     * Read by index throughout, e.g. index 12 is 62 and index 13 is 57; initConstants8 assigns all
     * 24 entries.
     */
    private static int[] constants8;
    /**
     * Indexed by the constructor's templateIndex; it stays null until assigned, so constructing
     * before then throws NullPointerException.
     */
    public static TileInfo[] templates;

    /**
     * Each helper wraps one comparison or null test and has no side effects.
     */
    private static boolean isNonZero(int value) { return value != 0; }

    private static boolean isNull(Object obj) { return obj == null; }

    private static boolean isNotEqual(int a, int b) { return a != b; }

    private static boolean isZero(int value) { return value == 0; }

    private static boolean isLessOrEqual(int a, int b) { return a <= b; }

    private static boolean isGreaterOrEqual(int a, int b) { return a >= b; }

    private static boolean isLess(int a, int b) { return a < b; }

    private static boolean isPositive(int value) { return value > 0; }

    private static boolean isNotNull(Object obj) { return obj != null; }

    private static boolean isNotNegative(int value) { return value >= 0; }

    private static boolean intsEqual(int a, int b) { return a == b; }

    private static void initConstants8() {
        // Indices 0 to 23 are all assigned below, and paint and update read indices up to 23.
        constants8 = new int[24];
        constants8[0] = 0;
        constants8[1] = -1;
        constants8[2] = 7;
        constants8[3] = 1;
        constants8[4] = 9;
        constants8[5] = 2;
        constants8[6] = 3;
        constants8[7] = 10;
        constants8[8] = 4;
        constants8[9] = 5;
        constants8[10] = 11;
        constants8[11] = 6;
        constants8[12] = 62;
        constants8[13] = 57;
        constants8[14] = 15;
        constants8[15] = 13;
        constants8[16] = 988;
        constants8[17] = 33;
        constants8[18] = 1060;
        constants8[19] = 31;
        constants8[20] = 1291;
        constants8[21] = 27;
        constants8[22] = 1224;
        constants8[23] = 24;
    }

    static {
        // Runs once when the class initializes, so constants8 is filled before any constructor,
        // paint, update or clearOverlays call.
        initConstants8();
    }
}
