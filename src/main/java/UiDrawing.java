/*
 * Draws interface pieces onto a ScaledGraphics: bars tiled from World.barImage with a text label,
 * soft-key labels along the screen bottom, bevelled panels and frames, centered string lists,
 * plain fills and a bottom separator rule. Every drawing method is static and keeps nothing
 * between calls; they share only the constants table and the public color and height fields.
 * Game.decoratedUi switches drawSoftKeys, drawFrame, drawPanel and drawBottomRule between a plain
 * look and one using frame or soft-key images. drawStringList builds on drawPanel, and the two bar
 * methods differ only in that drawArrowedBar clips its text.
 */
import javax.microedition.lcdui.Image;

public final class UiDrawing {
  /**
   * Literal table read by index throughout the class; it must be filled before any method or
   * static field assignment reads it.
   */
  private static int[] constants;
  public static int panelColor;
  /**
   * Height of the strip drawn by drawBottomRule, 24 after class load, measured up from
   * Game.screenHeight.
   */
  public static int separatorHeight;
  public static int shadowColor;
  public static int highlightColor;
  public static int fillColor;
  public static int textColor;

  static {
    // Must run before the assignments below, which read constants[30] to constants[35]; moving it
    // after them would fail at class load with the table still null.
    initConstants();

    // Copied once at class load. Callers may reassign these fields, and drawPanel, fillRect,
    // fillPanelRect and drawBottomRule read them at call time.
    panelColor = constants[30];
    fillColor = constants[31];
    shadowColor = constants[32];
    highlightColor = constants[33];
    textColor = constants[34];
    separatorHeight = constants[35];
  }

  public UiDrawing() {
    // The table built here is never read.
    int[] values = new int[constants[0]];
    values[constants[1]] = constants[2];
    values[constants[3]] = constants[4];
    values[constants[5]] = constants[6];
    values[constants[7]] = constants[8];
    values[constants[9]] = constants[10];
    values[constants[11]] = constants[12];
    values[constants[13]] = constants[14];
  }
  
  /**
   * Draws a bar of 29-wide, 27-high pieces from World.barImage, then the text at textX, textY with
   * no clip. The third argument to drawScaledRegion picks the piece: 81, 135 and 108 for the piece
   * at x, the piece at x + width - 29 and the filler when highlight is set, otherwise 0, 54 and
   * 27.
   */
  public static void drawArrowedBarText(ScaledGraphics g, boolean highlight, int x, int y, int width, int textX, int textY, String text) {
	    g.setColor(constants[1]);
	    if (isNonZero(highlight ? 1 : 0)) {
	      g.drawScaledRegion(World.barImage, constants[1], constants[20], constants[21], constants[22], constants[1], x, y, constants[1]);
	      g.drawScaledRegion(World.barImage, constants[1], constants[23], constants[21], constants[22], constants[1], x + width - constants[21], y, constants[1]);
	      g.drawScaledRegion(World.barImage, constants[1], constants[24], constants[21], constants[22], constants[1], x + width - constants[25], y, constants[1]);
	      // Filler tiles start at x + 29 in steps of 29 and the count truncates: width 150 gives
	      // (150 - 58) / 29 = 3 tiles ending at x + 116, and the filler at x + 92 closes the gap
	      // to the piece at x + 121. Any width below 87 gives a count of 0 or less, so only the
	      // three fixed pieces appear.
	      for (int i = constants[1]; isLess(i, (width - constants[25]) / constants[21]); i++) {
	        g.drawScaledRegion(World.barImage, constants[1], constants[24], constants[21], constants[22], constants[1], x + constants[21] + i * constants[21], y, constants[1]);
	      }
	    } else {
	      g.drawScaledRegion(World.barImage, constants[1], constants[1], constants[21], constants[22], constants[1], x, y, constants[1]);
	      g.drawScaledRegion(World.barImage, constants[1], constants[26], constants[21], constants[22], constants[1], x + width - constants[21], y, constants[1]);
	      g.drawScaledRegion(World.barImage, constants[1], constants[22], constants[21], constants[22], constants[1], x + width - constants[25], y, constants[1]);
	      for (int j = constants[1]; isLess(j, (width - constants[25]) / constants[21]); j++) {
	        g.drawScaledRegion(World.barImage, constants[1], constants[22], constants[21], constants[22], constants[1], x + constants[21] + j * constants[21], y, constants[1]);
	      }
	    }
	    // Color 0, set at the start, is still current here since no setColor follows the bar
	    // drawing.
	    Fonts.regular.drawString(g, text, textX, textY, constants[1]);
  }

public static void drawArrowedBar(ScaledGraphics g, boolean highlight, int x, int y, int width, int height, int textX, int textY, String text){
	g.setColor(constants[1]);

    if (isNonZero(highlight ? 1 : 0)) {
      g.drawScaledRegion(World.barImage, constants[1], constants[20], constants[21], constants[22], constants[1], x, y, constants[1]);
      g.drawScaledRegion(World.barImage, constants[1], constants[23], constants[21], constants[22], constants[1], x + width - constants[21], y, constants[1]);
      g.drawScaledRegion(World.barImage, constants[1], constants[24], constants[21], constants[22], constants[1], x + width - constants[25], y, constants[1]);
      for (int i = constants[1]; isLess(i, (width - constants[25]) / constants[21]); i++) {
        g.drawScaledRegion(World.barImage, constants[1], constants[24], constants[21], constants[22], constants[1], x + constants[21] + i * constants[21], y, constants[1]);
      }
    } else {
      g.drawScaledRegion(World.barImage, constants[1], constants[1], constants[21], constants[22], constants[1], x, y, constants[1]);
      g.drawScaledRegion(World.barImage, constants[1], constants[26], constants[21], constants[22], constants[1], x + width - constants[21], y, constants[1]);
      g.drawScaledRegion(World.barImage, constants[1], constants[22], constants[21], constants[22], constants[1], x + width - constants[25], y, constants[1]);
      for (int i = constants[1]; isLess(i, (width - constants[25]) / constants[21]); i++) {
        g.drawScaledRegion(World.barImage, constants[1], constants[22], constants[21], constants[22], constants[1], x + constants[21] + i * constants[21], y, constants[1]);
      }
    }

    // Insets the text clip by 3 left and 1 top and shrinks it by 4 each way, so x 10, y 20, width
    // 100, height 30 gives 13, 21, 96 by 26. Nothing here restores the clip afterwards.
    g.setScaledClip(x + constants[7], y + constants[3], width - constants[9], height - constants[9]);
    Fonts.regular.drawString(g, text, textX, textY, constants[1]);
}

/**
 * Null keys are skipped. Labels sit at y = screenHeight - cellHeight + 5 with the regular font, or
 * + 7 with the decorated font when decoratedUi is set; in decorated mode a label measuring 0 wide
 * also skips its key.
 */
public static void drawSoftKeys(ScaledGraphics g, UiElement leftKey, UiElement middleKey, UiElement rightKey) {
    Fonts fontToUse = isNonZero(Game.decoratedUi ? 1 : 0) ? Fonts.decorated : Fonts.regular;
    int verticalOffset = isNonZero(Game.decoratedUi ? 1 : 0) ? constants[7] : constants[3];

    if (isZero(Game.decoratedUi ? 1 : 0)) {
      if (isNotNull(leftKey)) {
        fontToUse.drawString(g, leftKey.label, constants[11], Game.screenHeight - GameScreen.cellHeight + constants[9] + verticalOffset, constants[1]);
      }
      if (isNotNull(middleKey)) {
        fontToUse.drawString(g, middleKey.label, Game.centerX, Game.screenHeight - GameScreen.cellHeight + constants[9] + verticalOffset, constants[5]);
      }
      if (isNotNull(rightKey)) {
        // Only the plain path reads rightKey.icon; when set, the icon replaces the label at
        // screenWidth - 5, screenHeight - 11.
        if (isNotNull(rightKey.icon)) {
          g.drawScaledImage(rightKey.icon, Game.screenWidth - constants[11], Game.screenHeight - constants[15], constants[16]);
        } else {
          fontToUse.drawString(g, rightKey.label, Game.screenWidth - constants[11], Game.screenHeight - GameScreen.cellHeight + constants[9] + verticalOffset, constants[3]);
        }
      }
    } else {
      if (isNotNull(leftKey) && isPositive(fontToUse.stringWidth(leftKey.label))) {
        // A key with positive x and y draws itself through paint and gets no background or label
        // here; otherwise the background goes at x 1 and the label at x 35.
        if (isPositive(leftKey.x) && isPositive(leftKey.y)) {
          leftKey.paint(g);
        } else {
          // GameScreen.pointerSlot 0, 1 and 2 mark the left, middle and right key as active.
          if (isZero(GameScreen.pointerSlot)) {
            g.drawScaledImage(World.softKeyActiveImage, constants[3], Game.screenHeight - GameScreen.cellHeight + constants[3], constants[1]);
          } else {
            g.drawScaledImage(World.softKeyImage, constants[3], Game.screenHeight - GameScreen.cellHeight + constants[3], constants[1]);
          }
          fontToUse.drawString(g, leftKey.label, constants[17], Game.screenHeight - GameScreen.cellHeight + constants[9] + verticalOffset, constants[5]);
        }
      }

      if (isNotNull(middleKey) && isPositive(fontToUse.stringWidth(middleKey.label))) {
        if (isPositive(middleKey.x) && isPositive(middleKey.y)) {
          middleKey.paint(g);
        } else {
          // Background starts at centerX - 35 and the label at centerX; pointerSlot 1 selects the
          // active image.
          if (isEqual(GameScreen.pointerSlot, constants[3])) {
            g.drawScaledImage(World.softKeyActiveImage, Game.centerX - constants[17], Game.screenHeight - GameScreen.cellHeight + constants[3], constants[1]);
          } else {
            g.drawScaledImage(World.softKeyImage, Game.centerX - constants[17], Game.screenHeight - GameScreen.cellHeight + constants[3], constants[1]);
          }
          fontToUse.drawString(g, middleKey.label, Game.centerX, Game.screenHeight - GameScreen.cellHeight + constants[9] + verticalOffset, constants[5]);
        }
      }

      if (isNotNull(rightKey) && isPositive(fontToUse.stringWidth(rightKey.label))) {
        if (isPositive(rightKey.x) && isPositive(rightKey.y)) {
          rightKey.paint(g);
        } else {
          // Background starts at screenWidth - 71 and the label at screenWidth - 35; pointerSlot 2
          // selects the active image.
          if (isEqual(GameScreen.pointerSlot, constants[5])) {
            g.drawScaledImage(World.softKeyActiveImage, Game.screenWidth - constants[18], Game.screenHeight - GameScreen.cellHeight + constants[3], constants[1]);
          } else {
            g.drawScaledImage(World.softKeyImage, Game.screenWidth - constants[18], Game.screenHeight - GameScreen.cellHeight + constants[3], constants[1]);
          }
          fontToUse.drawString(g, rightKey.label, Game.screenWidth - constants[17], Game.screenHeight - GameScreen.cellHeight + constants[9] + verticalOffset, constants[5]);
        }
      }
    }
  }
  
  /**
   * Outlines three nested rectangles without filling: color 0 at x - 2, y - 2 sized width + 3 by
   * height + 3, then constants[28] one pixel in, then constants[29] at x, y sized width - 1 by
   * height - 1. drawPanel repeats this border, so edits must be mirrored there.
   */
  public static void drawFrame(int x, int y, int width, int height, ScaledGraphics g) {
	    g.setColor(constants[1]);
	    g.drawScaledRect(x - constants[5], y - constants[5], width + constants[7], height + constants[7]);
	    g.setColor(constants[28]);
	    g.drawScaledRect(x - constants[3], y - constants[3], width + constants[3], height + constants[3]);
	    g.setColor(constants[29]);
	    g.drawScaledRect(x, y, width - constants[3], height - constants[3]);

	    // Decorated mode puts frameImages[0] at all four corners, whole at x - 4, y - 3 and as a
	    // frameCornerWidth by frameCornerHeight region with sixth argument 2, 1 and 3 at the
	    // others, which sit at x + width + 4 or y + height + 3; frameImages[1] goes at x + width /
	    // 2, y - 4.
	    if (isNonZero(Game.decoratedUi ? 1 : 0)) {
	      g.drawScaledImage(Game.frameImages[constants[1]], x - constants[9], y - constants[7], constants[27]);
	      g.drawScaledRegion(Game.frameImages[constants[1]], constants[1], constants[1], Game.frameCornerWidth, Game.frameCornerHeight, constants[5], x + width + constants[9],
	          y - constants[7], LookupTables.slotC);
	      g.drawScaledRegion(Game.frameImages[constants[1]], constants[1], constants[1], Game.frameCornerWidth, Game.frameCornerHeight, constants[3], x - constants[9],
	          y + height + constants[7], LookupTables.slotE);
	      g.drawScaledRegion(Game.frameImages[constants[1]], constants[1], constants[1], Game.frameCornerWidth, Game.frameCornerHeight, constants[7], x + width + constants[9],
	          y + height + constants[7], LookupTables.slotF);
	      g.drawScaledImage(Game.frameImages[constants[3]], x + width / constants[5], y - constants[9], LookupTables.slotA);
	    }
	}
  
  /**
   * One line per item at x + width / 2, the first at y + 20 minus font height, each next one font
   * height lower: y 100 and font height 12 give 108, 120, 132. The height parameter only sizes the
   * panel, so extra lines still draw; a null items array throws NullPointerException at
   * items.length.
   */
  public static void drawStringList(ScaledGraphics g, int x, int y, int width, int height, String[] items, Image icon) {
	    drawPanel(x, y, width, height, g);
	    int centerX = x + width / constants[5];
	    int lineY = y + constants[27] - Fonts.regular.getHeight();

	    for (int i = constants[1]; isLess(i, items.length); i++) {
	      Fonts.regular.drawString(g, items[i], centerX, lineY, constants[5]);
	      lineY += Fonts.regular.getHeight();
	    }
  }
	 

  /**
   * The fill comes first so the outlines drawn after it stay on top.
   */
  public static void drawPanel(int x, int y, int width, int height, ScaledGraphics g) {
    g.setColor(panelColor);
    g.fillScaledRect(x, y, width, height);

    g.setColor(constants[1]);
    g.drawScaledRect(x - constants[5], y - constants[5], width + constants[7], height + constants[7]);

    g.setColor(constants[28]);
    g.drawScaledRect(x - constants[3], y - constants[3], width + constants[3], height + constants[3]);

    g.setColor(constants[29]);
    g.drawScaledRect(x, y, width - constants[3], height - constants[3]);

    if (isNonZero(Game.decoratedUi ? 1 : 0)) {
      g.drawScaledImage(Game.frameImages[constants[1]], x - constants[9], y - constants[7], constants[27]);
      g.drawScaledRegion(Game.frameImages[constants[1]], constants[1], constants[1], Game.frameCornerWidth, Game.frameCornerHeight, constants[5],
          x + width + constants[9], y - constants[7], LookupTables.slotC);
      g.drawScaledRegion(Game.frameImages[constants[1]], constants[1], constants[1], Game.frameCornerWidth, Game.frameCornerHeight, constants[3],
          x - constants[9], y + height + constants[7], LookupTables.slotE);
      g.drawScaledRegion(Game.frameImages[constants[1]], constants[1], constants[1], Game.frameCornerWidth, Game.frameCornerHeight, constants[7],
          x + width + constants[9], y + height + constants[7], LookupTables.slotF);
      g.drawScaledImage(Game.frameImages[constants[3]], x + width / constants[5], y - constants[9], LookupTables.slotA);
    }
  }
  
  /**
   * No outline or decoration is drawn, and Game.decoratedUi is not consulted.
   */
  public static void fillRect(int x, int y, int w, int h, ScaledGraphics g) {
	    g.setColor(fillColor);
	    g.fillScaledRect(x, y, w, h);
  }
  
  /**
   * Fills the whole rectangle with panelColor; nothing is outlined.
   */
  public static void fillPanelRect(int x, int y, int w, int h, ScaledGraphics g) {
	    g.setColor(panelColor);
	    g.fillScaledRect(x, y, w, h);
  }
  
  /**
   * Without decoratedUi, fills color 0 from screenHeight - separatorHeight for separatorHeight + 1
   * rows, then a 1-high line of constants[19] one row lower; screenHeight 320 and separatorHeight
   * 24 put the strip at 296 and the line at 297.
   */
  public static void drawBottomRule(ScaledGraphics g) {
	    if (isZero(Game.decoratedUi ? 1 : 0)) {
	      g.setColor(constants[1]);
	      g.fillScaledRect(constants[1], Game.screenHeight - separatorHeight, Game.screenWidth, separatorHeight + constants[3]);
	      g.setColor(constants[19]);
	      g.fillScaledRect(constants[1], Game.screenHeight - (separatorHeight - constants[3]), Game.screenWidth, constants[3]);
	    }
  }
  
  private static boolean isZero(int v) {
	    return v == 0;
	  }

  private static boolean isNotNull(Object o) {
	    return o != null;
	  }

  private static boolean isNonZero(int v) {
	    return v != 0;
	  }

  private static boolean isPositive(int v) {
	    return v > 0;
	  }

  private static boolean isLess(int a, int b) {
	    return a < b;
	  }
  
  private static boolean isEqual(int a, int b) {
	    return a == b;
	  }
      
    
/**
 * Indices 1, 3, 5, 7, 9, 11 and 13 hold 0 to 6 and serve at once as offsets, anchors, pointerSlot
 * values and indices into this table, so editing one changes every place that reads it.
 */
private static void initConstants() {
	    constants = new int[36];
	    constants[ 0] = 7;
	    constants[ 1] = 0;
	    constants[ 2] = 15970400;
	    constants[ 3] = 1;
	    constants[ 4] = -844109861;
	    constants[ 5] = 2;
	    constants[ 6] = 2250052;
	    constants[ 7] = 3;
	    constants[ 8] = 16374659;
	    constants[ 9] = 4;
	    constants[10] = 15906669;
	    constants[11] = 5;
	    constants[12] = 12931125;
	    constants[13] = 6;
	    constants[14] = 3108954;
	    constants[15] = 11;
	    constants[16] = 10;
	    constants[17] = 35;
	    constants[18] = 71;
	    constants[19] = 8947848;
	    constants[20] = 81;
	    constants[21] = 29;
	    constants[22] = 27;
	    constants[23] = 135;
	    constants[24] = 108;
	    constants[25] = 58;
	    constants[26] = 54;
	    constants[27] = 20;
	    constants[28] = 13948116;
	    constants[29] = 5720393;
	    constants[30] = 6562304;
	    constants[31] = 9581056;
	    constants[32] = 3937280;
	    constants[33] = 15224576;
	    constants[34] = 16777215;
	    constants[35] = 24;
	  }

}
