/**
 * Per-actor state (position, cached size, animation counters, status flags) plus the paintMob
 * routine that draws the actor's body, health bar, label and status effects.
 */
public final class ActorController extends LayerGroup {
    public short facing;
    private static int[] constants6;
    public static Char animSet;
    public int state;
    private static PageCursor cacheRef;
    private boolean active3;
    private boolean hidden;
    private short depth;
    public boolean active;
    public int bufferSize;
    public int posX;
    private int step;
    private Char effect;
    public boolean fleeing;
    public int typeId;
    private ItemSlot animation;
    public static GameAsset[] entityTypes;
    public boolean active2;
    public boolean closed;
    public int posY;
    public boolean climbing;
    public boolean autoFlush;
    private int animFrame;
    public int height;
    private byte animPhase;
    private long deadline;
    public int actionType;
    /**
     * The initializer reads the static constants6 table, so that table must be filled before the
     * first instance is constructed, or construction fails.
     */
    public int baseValue = constants6[0];
    public short flagBits;
    private int sequenceIndex;
    private byte priority;
    public int halfWidth;
    public boolean disabled;

    /**
     * Draws in a fixed order: the under-layer, the body, the over-layer, the target bar or label,
     * then the status effects. A failure while drawing the body is caught, so the bar and effects
     * below it are still drawn.
     */
    public final void paintMob(ScaledGraphics graphics) {
        // Nothing is drawn at all unless isDone() passes the isTrue test.
        if (isTrue(isDone() ? 1 : 0)) {
            // drawY starts from posY and may get a bob offset added. The stored position is never
            // changed here.
            int drawY = posY;
            if (!isEqual(typeId, constants6[114]) || !isEqual(typeId, constants6[115]) || !isEqual(typeId, constants6[116]) || isNotEqual(typeId, constants6[117])) {
                animPhase += constants6[0];
                // animPhase wraps to constants6[1] once it reaches cellTable.length -
                // constants6[0], so the index stays inside cellTable. It is a byte, so cellTable
                // must stay within byte range.
                if (isAtLeast(animPhase, Char.cellTable.length - constants6[0])) {
                    animPhase = (byte) constants6[1];
                }
            }
            // A negative phase adds no offset, so the actor is drawn at posY.
            if (isNonNegative(animPhase)) {
                drawY += Char.cellTable[animPhase];
            }
            GameAsset asset = entityTypes[typeId];
            // A zero halfWidth or height means "not measured yet". Each is filled from the first
            // image only once, but a sprite whose measured size is zero is measured again on every
            // paint.
            if (isZero6(autoFlush ? 1 : 0)) {
                if (isZero6(this.halfWidth)) {
                    this.halfWidth = ScaledGraphics.getScaledWidth(asset.images[constants6[1]]);
                }
                if (isZero6(height)) {
                    height = ScaledGraphics.getScaledHeight(asset.images[constants6[1]]);
                    "".length();
                    if (-"  ".length() > 0) {
                        return;
                    }
                }
            } else {
                this.halfWidth = constants6[63];
                height = constants6[63];
            }
            // paintUnder runs before the try block, so an exception inside the body drawing does
            // not undo it. paintOver, at the end of the try, is skipped when that happens.
            paintUnder(graphics, posX, drawY, constants6[1]);
            outerBlock:
            {
                try {
                    int layerBase;
                    // The body faces one way when baseValue is positive and the other way
                    // otherwise. The same test selects the mirrored part placement below.
                    if (isPositive(baseValue)) {
                        layerBase = constants6[1];
                        "".length();
                        if (null != null) {
                            return;
                        }
                    } else {
                        layerBase = constants6[2];
                    }
                    int layer = layerBase;
                    // Any typeId other than constants6[118] is reset to transform constants6[1],
                    // so only that type keeps the facing chosen above.
                    if (isNotEqual(typeId, constants6[118])) {
                        layer = constants6[1];
                    }
                    // The part-based and whole-image paths run when state equals constants6[0] or
                    // the typeId test holds. Every other state falls to the timed fade in the else
                    // branch.
                    if (isEqual(typeId, constants6[14]) && !isNotEqual(typeId, constants6[15]) || !isNotEqual(this.state, constants6[0])) {
                        if (isTrue(autoFlush ? 1 : 0)) {
                            if (isNotNull(getAsset().animation)) {
                                // Types below constants6[113] draw every part of the current
                                // frame, with no per-part visibility byte and no source clipping.
                                if (isLessThan(typeId, constants6[113])) {
                                    TileData2 tileData = getAsset().animation[animFrame];
                                    int index = constants6[1];
                                    while (isLessThan(index, tileData.shorts.length)) {
                                        GameAsset asset1 = getAsset();
                                        byte paletteByte = tileData.paletteBytes[index];
                                        Rect rect = asset1.animations[paletteByte];
                                        // When not facing positive, each part's x offset is
                                        // subtracted from posX instead of added, with transform
                                        // constants6[2] and anchor constants6[47], so the frame
                                        // mirrors around posX.
                                        if (isPositive(baseValue)) {
                                            graphics.drawRegion(getAsset().images[constants6[1]], rect.x, rect.y, rect.width, rect.height, constants6[1], posX + tileData.shorts[index], drawY + tileData.shortTable[index] - constants6[0], constants6[52]);
                                            "".length();
                                            if (-("   ".length() ^ (0x2b ^ 0x2d)) >= 0) {
                                                return;
                                            }
                                        } else {
                                            graphics.drawRegion(getAsset().images[constants6[1]], rect.x, rect.y, rect.width, rect.height, constants6[2], posX - tileData.shorts[index], drawY + tileData.shortTable[index] - constants6[0], constants6[47]);
                                        }
                                        index++;
                                        "".length();
                                        if ("  ".length() == 0) {
                                            return;
                                        }
                                    }
                                } else {
                                    // graphicsCopy and self are plain aliases. Changing one
                                    // changes the other.
                                    ScaledGraphics graphicsCopy = graphics;
                                    ActorController self = this;
                                    innerBlock:
                                    {
                                        try {
                                            // Advance through the frame sequence every other tick while in state 13
                                            if (isZero6(GameCanvas.gameTick % constants6[2]) && isEqual(self.state, constants6[13])) {
                                                self.sequenceIndex += constants6[0];
                                                // sequenceIndex wraps to constants6[1] once it
                                                // reaches frameSequence.length - constants6[0].
                                                // animFrame changes only when the sequence advances,
                                                // so in other states the last frame chosen stays on
                                                // screen.
                                                if (isAtLeast(self.sequenceIndex, self.getAsset().frameSequence.length - constants6[0])) {
                                                    self.sequenceIndex = constants6[1];
                                                }
                                                self.animFrame = self.getAsset().frameSequence[self.sequenceIndex];
                                            }
                                            TileData2 tileData = self.getAsset().animation[self.animFrame];
                                            int index = constants6[1];
                                            while (isLessThan(index, tileData.shorts.length)) {
                                                // A part is drawn only when its indexBytes entry
                                                // passes isTrue. The index still advances for
                                                // skipped parts, so all per-part arrays must share
                                                // the length of shorts.
                                                if (isTrue(tileData.indexBytes[index])) {
                                                    GameAsset asset1 = self.getAsset();
                                                    byte paletteByte = tileData.paletteBytes[index];
                                                    Rect rect;
                                                    int srcX = (rect = asset1.animations[paletteByte]).x;
                                                    int srcY = rect.y;
                                                    int srcW = rect.width;
                                                    int srcH = rect.height;
                                                    int offX = tileData.shorts[index];
                                                    short offY = tileData.shortTable[index];
                                                    // Clip the source region to the sprite sheet bounds
                                                    if (isAtLeast(srcX, self.getAsset().images[constants6[1]].getWidth())) {
                                                        srcX = constants6[1];
                                                    }
                                                    if (isAtLeast(srcY, self.getAsset().images[constants6[1]].getHeight())) {
                                                        srcY = constants6[1];
                                                    }
                                                    // Example: a 64-pixel-wide sheet with srcX 50 and
                                                    // srcW 30 gives srcW = 64 - 50 = 14. The test is "at
                                                    // least", so a region ending exactly on the edge is
                                                    // recomputed to the same width.
                                                    if (isAtLeast(srcX + srcW, self.getAsset().images[constants6[1]].getWidth())) {
                                                        srcW = self.getAsset().images[constants6[1]].getWidth() - srcX;
                                                    }
                                                    if (isAtLeast(srcY + srcH, self.getAsset().images[constants6[1]].getHeight())) {
                                                        srcH = self.getAsset().images[constants6[1]].getHeight() - srcY;
                                                    }
                                                    int flipCode;
                                                    // Each part carries its own flip in pixels: any
                                                    // value other than constants6[0] selects transform
                                                    // constants6[2].
                                                    if (isNotEqual(tileData.pixels[index], constants6[0])) {
                                                        flipCode = constants6[2];
                                                        "".length();
                                                        if (null != null) {
                                                            return;
                                                        }
                                                    } else {
                                                        flipCode = constants6[1];
                                                    }
                                                    int flip = flipCode;
                                                    // For actors whose baseValue is not constants6[0],
                                                    // each part's flip is inverted. offX is shifted by
                                                    // srcW so the mirrored part keeps its edge where the
                                                    // unmirrored one had it.
                                                    if (isNotEqual(self.baseValue, constants6[0])) {
                                                        if (isNotEqual(flip, constants6[2])) {
                                                            flip = constants6[1];
                                                            offX += srcW;
                                                            "".length();
                                                            if ("  ".length() < -" ".length()) {
                                                                return;
                                                            }
                                                        } else {
                                                            flip = constants6[2];
                                                            offX = -(offX + srcW);
                                                        }
                                                    }
                                                    // Parts on this path are placed from self.posY, not
                                                    // drawY, so the bob offset from cellTable is not
                                                    // applied here.
                                                    graphicsCopy.drawRegion(self.getAsset().images[constants6[1]], srcX, srcY, srcW, srcH, flip, self.posX + offX, self.posY + offY, constants6[1]);
                                                }
                                                index++;
                                                "".length();
                                                if ("   ".length() != "   ".length()) {
                                                    return;
                                                }
                                            }
                                        } catch (Exception e) {
                                            Exception error = e;
                                            e.printStackTrace();
                                            System.err.println(new StringBuffer("Err paintTopMobNew:").append(typeId).toString());
                                            break innerBlock;
                                        }
                                        "".length();
                                        if (((0xd ^ 0x77 ^ 87 + 26 - 6 + 20) & (0x78 ^ 0x4d ^ (0x55 ^ 0x65) ^ -" ".length())) >= (0xdc ^ 0xb3 ^ (0xff ^ 0x94))) {
                                            return;
                                        }
                                    }
                                    paintDecorations(graphics);
                                    "".length();
                                    if ((8 ^ 2 ^ (0x91 ^ 0x9f)) < "  ".length()) {
                                        return;
                                    }
                                }
                            }
                        } else {
                            if (isNotEqual(typeId, constants6[4])) {
                                int stateCopy = this.state;
                                int unusedIndex = constants6[9];
                            }
                            // Without autoFlush, the whole image for animFrame is drawn unclipped
                            // at its scaled size. animFrame must therefore index asset.images.
                            graphics.drawRegion(asset.images[animFrame], constants6[1], constants6[1], ScaledGraphics.getScaledWidth(asset.images[animFrame]), ScaledGraphics.getScaledHeight(asset.images[animFrame]), layer, posX, drawY, LookupTables.slotD);
                        }
                    } else {
                        long currentTimeMillis;
                        // Timed fade keyed on the time since deadline. Under 400 ms the full
                        // height is drawn. Under 800 ms the height is constants6[13] /
                        // constants6[18] of full. Under 1200 ms it is height / constants6[13].
                        // After that no body is drawn, though the effect below keeps cycling.
                        if (isNegative(compareLong((currentTimeMillis = System.currentTimeMillis()) - deadline, 400L))) {
                            graphics.drawRegion(asset.images[animFrame], constants6[1], constants6[1], ScaledGraphics.getScaledWidth(asset.images[animFrame]), ScaledGraphics.getScaledHeight(asset.images[animFrame]), layer, posX, drawY, LookupTables.slotD);
                            "".length();
                            if (null != null) {
                                return;
                            }
                        } else if (isNegative(compareLong(currentTimeMillis - deadline, 800L))) {
                            // The height is multiplied before dividing so integer division does
                            // not round the fraction down to zero first.
                            graphics.drawRegion(asset.images[animFrame], constants6[1], constants6[1], ScaledGraphics.getScaledWidth(asset.images[animFrame]), constants6[13] * ScaledGraphics.getScaledHeight(asset.images[animFrame]) / constants6[18], layer, posX, drawY, LookupTables.slotD);
                            "".length();
                            if (" ".length() >= "   ".length()) {
                                return;
                            }
                        } else if (isNegative(compareLong(currentTimeMillis - deadline, 1200L))) {
                            graphics.drawRegion(asset.images[animFrame], constants6[1], constants6[1], ScaledGraphics.getScaledWidth(asset.images[animFrame]), ScaledGraphics.getScaledHeight(asset.images[animFrame]) / constants6[13], layer, posX, drawY, LookupTables.slotD);
                        }
                        // The overlay effect is picked from gameTick % constants6[9]. Phases below
                        // constants6[2], constants6[45] and constants6[44] map to the three
                        // effects in turn, and later phases draw none.
                        if (isLessThan(GameCanvas.gameTick % constants6[9], constants6[2])) {
                            Renderer2.drawEffect(graphics, constants6[119], posX, drawY, constants6[1], LookupTables.slotD);
                            "".length();
                            if (((5 ^ 0x42) & ~(0xed ^ 0xaa)) != 0) {
                                return;
                            }
                        } else if (isLessThan(GameCanvas.gameTick % constants6[9], constants6[45])) {
                            Renderer2.drawEffect(graphics, constants6[120], posX, drawY, constants6[1], LookupTables.slotD);
                            "".length();
                            if ((0x52 ^ 0x56) == " ".length()) {
                                return;
                            }
                        } else {
                            if (isLessThan(GameCanvas.gameTick % constants6[9], constants6[44])) {
                                Renderer2.drawEffect(graphics, constants6[121], posX, drawY, constants6[1], LookupTables.slotD);
                            }
                            "".length();
                            if (" ".length() > " ".length()) {
                                return;
                            }
                        }
                    }
                    paintOver(graphics, posX, drawY, constants6[1]);
                } catch (Exception e) {
                    Exception error = e;
                    e.printStackTrace();
                    break outerBlock;
                }
                "".length();
                if (" ".length() == 0) {
                    return;
                }
            }
            // topY starts at drawY and may be lifted below so the bar and label clear taller
            // sprites.
            int topY = drawY;
            int tier;
            // Health bar and status label when this actor is the current target
            healthBar:
            {
                // The bar appears only while this actor is the target returned by
                // Char.getInstance() and its state equals constants6[0]. Other actors get only the
                // label and effects.
                if (isNotNull(Char.getInstance().target) && isTrue(Char.getInstance().target.equals(this) ? 1 : 0) && isEqual(this.state, constants6[0])) {
                    if (isTrue(autoFlush ? 1 : 0)) {
                        // tier is the larger of bufferSize and actionType, so pct is at most 100
                        // for non-negative values. Example: actionType 30 with bufferSize 120
                        // gives pct 25. actionType 150 with bufferSize 120 raises tier to 150,
                        // giving pct 100.
                        if (isLessThan(tier = bufferSize, actionType)) {
                            tier = actionType;
                        }
                        // The product is taken in long arithmetic, so actionType * 100 cannot
                        // overflow int for large values.
                        int pct = (int) (actionType * 100L / tier);
                        int barWidth = this.halfWidth;
                        int barOffset = constants6[45];
                        if (!isEqual(flagBits, constants6[0]) || !isEqual(flagBits, constants6[2]) || !isEqual(flagBits, constants6[13]) || isTrue(autoFlush ? 1 : 0)) {
                            barOffset = constants6[44];
                            // A widened bar grows by barWidth / constants6[2] and uses the taller
                            // height constants6[44] instead of constants6[45].
                            barWidth += barWidth / constants6[2];
                        }
                        barWidth += 2;
                        int fillW;
                        // The fill width never drops below constants6[2], so a nearly empty bar
                        // still shows some colour.
                        if (isLessThan(fillW = barWidth * pct / constants6[10], constants6[2])) {
                            fillW = constants6[2];
                        }
                        if (!isEqual(typeId, constants6[73]) || isNotEqual(typeId, constants6[79])) {
                            topY = drawY - constants6[52];
                        }
                        if (isEqual(typeId, constants6[57]) && isEqual(typeId, constants6[85])) {
                            // Background, then value fill, then outline. The outline comes last so
                            // it stays on top of the fill.
                            graphics.setColor(constants6[122]);
                            graphics.fillRect(posX - barWidth / constants6[2] - constants6[0], topY - height - constants6[54], barWidth, barOffset);
                            graphics.setColor(getHealthBarColor());
                            graphics.fillRect(posX - barWidth / constants6[2] - constants6[0], topY - height - constants6[54], fillW, barOffset);
                            graphics.setColor(constants6[1]);
                            graphics.drawRect(posX - barWidth / constants6[2] - constants6[0], topY - height - constants6[54], barWidth, barOffset);
                            "".length();
                            if ((0x44 ^ 0x40) == 0) {
                                return;
                            }
                        } else {
                            // Actors that don't take the rectangle path show the effect
                            // constants6[123] above the head instead of a bar.
                            Renderer2.drawEffect(graphics, constants6[123], posX, topY - height, constants6[1], constants6[124]);
                            "".length();
                            if ("  ".length() < 0) {
                                return;
                            }
                        }
                    } else {
                        if (isLessThan(tier = bufferSize, actionType)) {
                            tier = actionType;
                        }
                        int pct = (int) (actionType * 100L / tier);
                        int barWidth = this.halfWidth;
                        // On this path, types from constants6[56] up start from halfWidth /
                        // constants6[2] before any widening.
                        if (isAtLeast(typeId, constants6[56])) {
                            barWidth = this.halfWidth / constants6[2];
                        }
                        int barOffset = constants6[45];
                        if (!isEqual(flagBits, constants6[0]) || !isEqual(flagBits, constants6[2]) || !isEqual(flagBits, constants6[13]) || isTrue(autoFlush ? 1 : 0)) {
                            barOffset = constants6[44];
                            barWidth += barWidth / constants6[2];
                        }
                        barWidth += 2;
                        int fillW;
                        if (isLessThan(fillW = barWidth * pct / constants6[10], constants6[2])) {
                            fillW = constants6[2];
                        }
                        if (!isEqual(typeId, constants6[73]) || isNotEqual(typeId, constants6[79])) {
                            topY = drawY - constants6[52];
                        }
                        if (isEqual(typeId, constants6[57]) && isEqual(typeId, constants6[85])) {
                            graphics.setColor(constants6[122]);
                            graphics.fillRect(posX - barWidth / constants6[2] - constants6[0], topY - height - constants6[54], barWidth, barOffset);
                            graphics.setColor(getHealthBarColor());
                            graphics.fillRect(posX - barWidth / constants6[2] - constants6[0], topY - height - constants6[54], fillW, barOffset);
                            graphics.setColor(constants6[1]);
                            graphics.drawRect(posX - barWidth / constants6[2] - constants6[0], topY - height - constants6[54], barWidth, barOffset);
                            "".length();
                            if (((0xde ^ 0xc6) & ~(0x7b ^ 0x63)) != 0) {
                                return;
                            }
                        } else {
                            Renderer2.drawEffect(graphics, constants6[123], posX, topY - height, constants6[1], constants6[124]);
                        }
                    }
                    // flagBits indexes Messages.flagLabels directly, so every positive value used
                    // must have an entry there.
                    if (isPositive(flagBits)) {
                        if (isNotEqual(flagBits, constants6[0])) {
                            // While the bar is shown, the label sits higher (constants6[125] above
                            // the head), so the two do not overlap.
                            Fonts.mainFont.drawString(graphics, Messages.flagLabels[flagBits], posX, topY - height - constants6[125], constants6[2], Fonts.textColor);
                            "".length();
                            if (((57 + 169 - 92 + 52 ^ 59 + 71 - -5 + 25) & (0xef ^ 0xc5 ^ (0x56 ^ 0x66) ^ -" ".length())) == "   ".length()) {
                                return;
                            }
                        } else if (isNotEqual(flagBits, constants6[2])) {
                            Fonts.mainFont.drawString(graphics, Messages.flagLabels[flagBits], posX, topY - height - constants6[125], constants6[2], Fonts.textColor);
                            "".length();
                            if ("   ".length() < 0) {
                                return;
                            }
                        } else if (isNotEqual(flagBits, constants6[13])) {
                            Fonts.altFont.drawString(graphics, Messages.flagLabels[flagBits], posX, topY - height - constants6[125], constants6[2], Fonts.textColor);
                        }
                        // The closed marker's vertical offset depends on whether a label and bar
                        // were drawn: constants6[127], constants6[53], constants6[128] or
                        // constants6[18].
                        if (isTrue(closed ? 1 : 0)) {
                            Renderer2.drawEffect(graphics, constants6[126], posX, topY - height - constants6[127], constants6[1], constants6[124]);
                            "".length();
                            if (" ".length() != " ".length()) {
                                return;
                            }
                            break healthBar;
                        }
                    } else if (isTrue(closed ? 1 : 0)) {
                        Renderer2.drawEffect(graphics, constants6[126], posX, topY - height - constants6[53], constants6[1], constants6[124]);
                    }
                    "".length();
                    if (" ".length() <= -" ".length()) {
                        return;
                    }
                } else if (isPositive(flagBits)) {
                    if (isNotEqual(flagBits, constants6[0])) {
                        // Without the target bar, labels sit constants6[52] above the head.
                        Fonts.mainFont.drawString(graphics, Messages.flagLabels[flagBits], posX, drawY - height - constants6[52], constants6[2], Fonts.textColor);
                        "".length();
                        if ((0x61 ^ 0x65) < ((0xcd ^ 0x90) & ~(0xd5 ^ 0x88))) {
                            return;
                        }
                    } else if (isNotEqual(flagBits, constants6[2])) {
                        Fonts.mainFont.drawString(graphics, Messages.flagLabels[flagBits], posX, drawY - height - constants6[52], constants6[2], Fonts.textColor);
                        "".length();
                        if (-" ".length() > (0x24 ^ 0x7c ^ (0x63 ^ 0x3f))) {
                            return;
                        }
                    } else if (isNotEqual(flagBits, constants6[13])) {
                        Fonts.altFont.drawString(graphics, Messages.flagLabels[flagBits], posX, drawY - height - constants6[52], constants6[2], Fonts.textColor);
                    }
                    if (isTrue(closed ? 1 : 0)) {
                        Renderer2.drawEffect(graphics, constants6[126], posX, drawY - height - constants6[128], constants6[1], constants6[124]);
                        "".length();
                        if ("  ".length() < 0) {
                            return;
                        }
                    }
                } else if (isTrue(closed ? 1 : 0)) {
                    Renderer2.drawEffect(graphics, constants6[126], posX, drawY - height - constants6[18], constants6[1], constants6[124]);
                }
            }
            // The active effect alternates between two frames on the parity test gameTick %
            // constants6[2], drawn at half height.
            if (isTrue(this.active ? 1 : 0)) {
                if (isZero6(GameCanvas.gameTick % constants6[2])) {
                    Renderer2.drawEffect(graphics, constants6[129], posX, drawY - height / constants6[2], constants6[1], constants6[13]);
                    "".length();
                    if (" ".length() <= -" ".length()) {
                        return;
                    }
                } else {
                    Renderer2.drawEffect(graphics, constants6[130], posX, drawY - height / constants6[2], constants6[1], constants6[13]);
                }
            }
            // The disabled effect is anchored at drawY itself, not above the head.
            if (isTrue(disabled ? 1 : 0)) {
                Renderer2.drawEffect(graphics, constants6[131], posX, drawY, constants6[1], constants6[124]);
            }
            if (isTrue(fleeing ? 1 : 0)) {
                if (isTrue(tier = GameCanvas.gameTick % constants6[44]) && isEqual(tier, constants6[0])) {
                    if (isEqual(tier, constants6[2]) && isEqual(tier, constants6[13])) {
                        if (!isEqual(tier, constants6[45]) || isNotEqual(tier, constants6[18])) {
                            Renderer2.drawEffect(graphics, constants6[132], posX, drawY - height - constants6[18], constants6[1], constants6[13]);
                            "".length();
                            if ("  ".length() < " ".length()) {
                                return;
                            }
                        }
                    } else {
                        Renderer2.drawEffect(graphics, constants6[133], posX, drawY - height - constants6[18], constants6[1], constants6[13]);
                        "".length();
                        if ((8 ^ 0x58 ^ (0xf9 ^ 0xad)) == 0) {
                            return;
                        }
                    }
                } else {
                    Renderer2.drawEffect(graphics, constants6[134], posX, drawY - height - constants6[18], constants6[1], constants6[13]);
                }
            }
            // The climbing effect steps through one of four effects and one of four positions by
            // gameTick % constants6[49]. Every branch that draws returns from paintMob, so
            // anything added after this block would be skipped on those ticks.
            if (isTrue(climbing ? 1 : 0)) {
                if (isZero6(tier = GameCanvas.gameTick % constants6[49])) {
                    Renderer2.drawEffect(graphics, constants6[135], posX - this.halfWidth / constants6[2], drawY - height + height / constants6[45], constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[0])) {
                    Renderer2.drawEffect(graphics, constants6[136], posX - this.halfWidth / constants6[2], drawY - height + height / constants6[45], constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[2])) {
                    Renderer2.drawEffect(graphics, constants6[137], posX - this.halfWidth / constants6[2], drawY - height + height / constants6[45], constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[13])) {
                    Renderer2.drawEffect(graphics, constants6[138], posX - this.halfWidth / constants6[2], drawY - height + height / constants6[45], constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[45])) {
                    Renderer2.drawEffect(graphics, constants6[135], posX + this.halfWidth / constants6[2], drawY - height, constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[18])) {
                    Renderer2.drawEffect(graphics, constants6[136], posX + this.halfWidth / constants6[2], drawY - height, constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[44])) {
                    Renderer2.drawEffect(graphics, constants6[137], posX + this.halfWidth / constants6[2], drawY - height, constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[46])) {
                    Renderer2.drawEffect(graphics, constants6[138], posX + this.halfWidth / constants6[2], drawY - height, constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[9])) {
                    Renderer2.drawEffect(graphics, constants6[135], posX - this.halfWidth / constants6[2], drawY, constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[17])) {
                    Renderer2.drawEffect(graphics, constants6[136], posX - this.halfWidth / constants6[2], drawY, constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[43])) {
                    Renderer2.drawEffect(graphics, constants6[137], posX - this.halfWidth / constants6[2], drawY, constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[139])) {
                    Renderer2.drawEffect(graphics, constants6[138], posX - this.halfWidth / constants6[2], drawY, constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[54])) {
                    Renderer2.drawEffect(graphics, constants6[135], posX + this.halfWidth / constants6[2], drawY - height / constants6[45], constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[111])) {
                    Renderer2.drawEffect(graphics, constants6[136], posX + this.halfWidth / constants6[2], drawY - height / constants6[45], constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[140])) {
                    Renderer2.drawEffect(graphics, constants6[137], posX + this.halfWidth / constants6[2], drawY - height / constants6[45], constants6[1], constants6[13]);
                    return;
                }
                if (isNotEqual(tier, constants6[53])) {
                    Renderer2.drawEffect(graphics, constants6[138], posX + this.halfWidth / constants6[2], drawY - height / constants6[45], constants6[1], constants6[13]);
                }
            }
        }
    }
}
