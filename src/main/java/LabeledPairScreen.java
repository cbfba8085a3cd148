/**
 * Shows a block of wrapped text with two labelled ChatForm input fields and up to three action
 * elements, and sends input to whichever field has focus. setLabels lays out both fields and
 * resets focus; setContent clears the fields, wraps the text and makes this the active dialog.
 * Each update reads key and touch input to move focus between the fields, hands the focused
 * field's delete button to rightAction and re-places the actions. render draws the text, the
 * labels and the fields, then the inherited actions.
 */
public final class LabeledPairScreen extends ActorGroup implements Drawable {
	private int margin;
	/**
	 * Width of the wider of the two labels. Both fields share one x, so both labels start at the
	 * same x.
	 */
	private int labelWidth;
	/**
	 * Zero sends keys and updates to panelOne; any other value sends them to panelTwo.
	 */
	private int focusIndex;
	private String[] wrappedLines;
	/**
	 * Number of lines from splitLines, which render uses to grow the text box upward from the
	 * footer.
	 */
	private int lineCount;
	public ChatForm panelOne;
	public ChatForm panelTwo;
	/**
	 * Layout numbers shared by all instances, filled once by initConstants when the class loads.
	 */
	private static int[] constants3;

	public final void render(ScaledGraphics g) {
		// The box's top is raised by lineCount line heights while its height grows by the same
		// amount, so its bottom edge stays at one fixed place however many lines the text wraps
		// to.
		UiDrawing.drawStringList(g, margin,
				Game.screenHeight - constants3[11] - Layout.footerHeight - lineCount * constants3[12],
				Game.screenWidth - (margin << constants3[8]),
				constants3[13] + lineCount * constants3[12], wrappedLines, null);
		// The label sits labelWidth plus a gap to the left of panelOne.x and is offset down by the
		// same gap.
		Fonts.shared
				.drawString(
						g,
						new StringBuffer().append(panelOne.label).append(": ")
								.toString(), panelOne.x - labelWidth - constants3[14],
						panelOne.y + constants3[14], constants3[2]);
		panelOne.render(g);
		// restore the full-screen clip after the first panel
		g.setScaledClip(constants3[2], constants3[2], Game.screenWidth, Game.screenHeight);
		Fonts.shared
				.drawString(
						g,
						new StringBuffer().append(panelTwo.label).append(": ")
								.toString(),
						panelTwo.x - labelWidth - constants3[14], panelTwo.y
								+ constants3[14], constants3[2]);
		panelTwo.render(g);
		// Runs last, so the inherited actions are painted over the fields.
		super.render(g);
	}

	public final void handleKey(int key) {
		// Only the focused field gets the key; the inherited handler still sees every key.
		if (isZero(focusIndex)) {
			panelOne.handleKey(key);
		} else {
			panelTwo.handleKey(key);
		}
		super.handleKey(key);
	}

	public final void handleEvent(int id, Object data) {
	}

	private static boolean isZero(int i) {
		return i == 0;
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	public LabeledPairScreen() {
		new UiElement("", constants3[0], null);
		panelOne = new ChatForm();
		panelTwo = new ChatForm();
	}

	/**
	 * The wrap width depends on margin, which only setLabels assigns. If this runs before
	 * setLabels, the width uses the field's default of zero.
	 */
	public final void setContent(String content, UiElement source, UiElement background,
			int maxInputOne, int maxInputTwo) {
		panelOne.setText("");
		panelOne.setMaxLength(maxInputOne);
		panelTwo.setText("");
		panelTwo.setMaxLength(maxInputTwo);
		wrappedLines = Fonts.shared.wrapLines(content, Game.screenWidth
				- margin * constants3[10]);
		lineCount = Fonts.shared.splitLines(content, Game.screenWidth - margin
				* constants3[10]).size();
		leftAction = source;
		this.middleAction = background;
		Game.activeDialog = this;
	}

	public final void setLabels(String labelOne, String labelTwo) {
		// Takes the larger of the two measured widths; on a tie the second label's width is used,
		// which is equal anyway.
		labelWidth = greaterThan(Fonts.shared.stringWidth(labelOne),
				Fonts.shared.stringWidth(labelTwo)) ? Fonts.shared.stringWidth(labelOne)
				: Fonts.shared.stringWidth(labelTwo);
		margin = constants3[1];
		focusIndex = constants3[2];
		// Screens no wider than constants3[3] get the narrower margin constants3[4].
		if (lessOrEqual(Game.screenWidth, constants3[3])) {
			margin = constants3[4];
		}
		// Both fields share x and width, so they line up in one column right of the labels; only y
		// and the label differ.
		panelOne.x = margin + labelWidth + constants3[4];
		panelOne.y = Game.screenHeight - constants3[5] * Layout.fieldHeight
				- constants3[6];
		panelOne.width = Game.screenWidth - constants3[5] * margin - labelWidth
				- constants3[7];
		panelOne.height = Layout.fieldHeight + constants3[5];
		// Along with focusIndex set to constants3[2] (the value a touch on panelOne sets) and
		// rightAction set to panelOne's delete button, this makes each setLabels call restart with
		// panelOne selected.
		panelOne.focused = (constants3[8] != 0);
		panelOne.label = labelOne;
		panelTwo.x = margin + labelWidth + constants3[4];
		panelTwo.y = Game.screenHeight - Layout.fieldHeight - constants3[9];
		panelTwo.width = Game.screenWidth - constants3[5] * margin - labelWidth
				- constants3[7];
		panelTwo.height = Layout.fieldHeight + constants3[5];
		panelTwo.label = labelTwo;
		rightAction = panelOne.deleteButton;
	}

	private static boolean greaterThan(int a, int b) {
		return a > b;
	}

	private static boolean lessOrEqual(int a, int b) {
		return a <= b;
	}

	public final void update() {
		// Two pressed-key slots force focus: slot constants3[5] sets the constants3[2] value and
		// slot constants3[15] sets the constants3[8] value. If both are pressed, the second wins.
		if (isNonZero(Game.pressed[constants3[5]] ? 1 : 0)) {
			focusIndex = constants3[2];
		}
		if (isNonZero(Game.pressed[constants3[15]] ? 1 : 0)) {
			focusIndex = constants3[8];
		}
		// Only the focused field is updated, and rightAction follows it so the delete action works
		// on that field.
		if (isZero(focusIndex)) {
			panelOne.focused = (constants3[8] != 0);
			panelTwo.focused = (constants3[2] != 0);
			rightAction = panelOne.deleteButton;
			panelOne.update();
		} else {
			panelOne.focused = (constants3[2] != 0);
			panelTwo.focused = (constants3[8] != 0);
			rightAction = panelTwo.deleteButton;
			panelTwo.update();
		}
		// A new touch inside a field moves focus, but the switch takes effect only on the next
		// update, because the fields were already updated above. If the two rectangles overlap,
		// panelTwo wins.
		if (isNonZero(Game.touchScreen ? 1 : 0)
				&& isNonZero(Game.pointerDown ? 1 : 0)
				&& isNonZero(Game.pointerPressed ? 1 : 0)) {
			if (isNonZero(Game.isPointerIn(panelOne.x,
					panelOne.y, panelOne.width, panelOne.height) ? 1 : 0)) {
				focusIndex = constants3[2];
			}
			if (isNonZero(Game.isPointerIn(panelTwo.x,
					panelTwo.y, panelTwo.width, panelTwo.height) ? 1 : 0)) {
				focusIndex = constants3[8];
			}
		}
		// The actions are re-placed every frame around the screen centre, all on one row
		// constants3[17] above the bottom.
		if (isNotNull(leftAction)) {
			leftAction.x = Game.screenWidth / constants3[5] - constants3[16];
			leftAction.y = Game.screenHeight - constants3[17];
		}
		if (isNotNull(this.middleAction)) {
			this.middleAction.x = Game.screenWidth / constants3[5] - constants3[18];
			this.middleAction.y = Game.screenHeight - constants3[17];
		}
		if (isNotNull(rightAction)) {
			rightAction.x = Game.screenWidth / constants3[5] + constants3[19];
			rightAction.y = Game.screenHeight - constants3[17];
		}
		super.update();
	}

	static {
		// Runs before any constructor, which reads constants3[0].
		initConstants();
	}

	/**
	 * Each entry is a fixed integer expression, worked out once.
	 */
	private static void initConstants() {
		constants3 = new int[20];
		constants3[0] = -(~0x12a4 & 0x1eb6) & (~2 & 0xffb);
		constants3[1] = 108 + 27 - 38 + 53 ^ 133 + 91 - 66 + 32;
		constants3[2] = (0x53 ^ 0x1c ^ (0x38 ^ 0x23)) & (0x5b ^ 0x20 ^ (0x1f ^ 0x30) ^ -" ".length());
		constants3[3] = 41 + 90 - 119 + 164;
		constants3[4] = 0x46 ^ 0x7a ^ (0x30 ^ 0x6);
		constants3[5] = "  ".length();
		constants3[6] = 54 + 133 - 62
				+ 26 ^ 133 + 80 - 192 + 144;
		constants3[7] = 0x93 ^ 0x87;
		constants3[8] = " ".length();
		constants3[9] = 0xaa ^ 0x81;
		constants3[10] = "   ".length();
		constants3[11] = 0xa4 ^ 0x99 ^ 0x69 ^ 1;
		constants3[12] = 8 + 49 - 30 + 104 ^ 138 + 23 - 30 + 11;
		constants3[13] = 0xc6 ^ 0x8f
				^ (0xae ^ 0xb7);
		constants3[14] = 0x1d ^ 0x18;
		constants3[15] = 0xcc ^ 0xc4;
		constants3[16] = 126 + 100 - 203 + 137;
		constants3[17] = 0x40 ^ 0x4f ^ (0xb8 ^ 0xad);
		constants3[18] = 0xf0 ^ 0x9e ^ (0x8c ^ 0xc1);
		constants3[19] = 0x5a ^ 0xf ^ (0x39 ^ 0x34);
	}
}
