/**
 * Shows a fixed-height block of wrapped text above a single ChatForm input, with up to three
 * action elements. The constructor sets the indent and the input's position and size from the
 * screen size at that moment, and gives the input's delete button to rightAction. setContent
 * clears the input, wraps the text, builds a new leftAction, places the three actions and makes
 * this the active dialog. update and handleKey pass their call to the input and then to the
 * inherited group.
 */
public final class MessageScreen extends ActorGroup {
	private int indent;
	private String[] wrappedLines;
	public ChatForm inputField;
	private static int[] constants4;

	public final void render(ScaledGraphics g) {
		// The drawn width, the screen width minus the shifted indent, is the same as the wrap
		// width in setContent, so the wrapped lines fit the box.
		UiDrawing.drawStringList(g, indent, Game.screenHeight - constants4[11] - Layout.footerHeight,
				Game.screenWidth - (indent << constants4[5]), constants4[12],
				wrappedLines, null);
		inputField.render(g);
		super.render(g);
	}

	public final void handleKey(int key) {
		inputField.handleKey(key);
		super.handleKey(key);
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	public MessageScreen() {
		indent = constants4[0];
		// Screens no wider than constants4[1] use the smaller indent constants4[2].
		if (lessOrEqual(Game.screenWidth, constants4[1])) {
			indent = constants4[2];
		}
		inputField = new ChatForm();
		inputField.x = indent + constants4[2];
		inputField.y = Game.screenHeight - Layout.fieldHeight - constants4[3];
		// x is the indent plus constants4[2]; the width is reduced by constants4[4] copies of that
		// same inset.
		inputField.width = Game.screenWidth - constants4[4]
				* (indent + constants4[2]);
		inputField.height = Layout.fieldHeight + constants4[4];
		inputField.focused = (constants4[5] != 0);
		// Set only here; setContent places rightAction but never replaces it.
		rightAction = inputField.deleteButton;
	}

	public final void update() {
		inputField.update();
		super.update();
	}

	/**
	 * Each call builds a new leftAction. The layers are placed here only, not in update.
	 */
	public final void setContent(String content, UiElement source,
			int maxInput) {
		try {
			inputField.setText("");
			inputField.setMaxLength(maxInput);
			// indent is fixed when the object is built, while screenWidth is read on each call.
			wrappedLines = (Fonts.shared).wrapLines(content, Game.screenWidth
					- (indent << constants4[5]));
			// A new element replaces any earlier leftAction on each call.
			leftAction = new UiElement(Messages.messageButtonLabel,
					Game.mainListener, constants4[6], null);
			this.middleAction = source;
			if (isNotNull(leftAction)) {
				leftAction.x = Game.screenWidth / constants4[4] - constants4[7];
				leftAction.y = Game.screenHeight - constants4[8];
			}
			// middleAction is null when source is null, and is then left unplaced.
			if (isNotNull(this.middleAction)) {
				this.middleAction.x = Game.screenWidth / constants4[4] - constants4[9];
				this.middleAction.y = Game.screenHeight - constants4[8];
			}
			if (isNotNull(rightAction)) {
				rightAction.x = Game.screenWidth / constants4[4] + constants4[10];
				rightAction.y = Game.screenHeight - constants4[8];
			}
			Game.activeDialog = this;
		} catch (Exception e) {
			// Any exception is printed and swallowed, so fields set before it keep their new
			// values and activeDialog may stay unchanged.
			e.printStackTrace();
		}
	}

	private static boolean lessOrEqual(int a, int b) {
		return a <= b;
	}

	/**
	 * Each entry is a fixed integer expression used as an indent, offset or size.
	 */
	private static void initConstants() {
		constants4 = new int[13];
		constants4[0] = 0x8e ^ 0xa6;
		constants4[1] = 3 + 107 - 8 + 72 + (0x30 ^ 0x1a) - (0x64 ^ 0xe) + (0x7d ^ 0x3f);
		constants4[2] = 0xa9 ^ 0xb1 ^ (0x9a ^ 0x88);
		constants4[3] = 0x57 ^ 0x7c;
		constants4[4] = "  ".length();
		constants4[5] = " ".length();
		constants4[6] = -(~0x294 & 0x53de) & (~0x800 & 0x7bfb);
		constants4[7] = 129 + 38 - 19 + 12;
		constants4[8] = 0x70 ^ 0x7d ^ (0x2a ^ 0x3d);
		constants4[9] = 0x8d ^ 0xac ^ "  ".length();
		constants4[10] = 0x35 ^ 0x6d;
		constants4[11] = 0x6d ^ 0x55 ^ 0x9b ^ 0xee;
		constants4[12] = 0x6a ^ 0x5b ^ (0x74 ^ 0);
	}

	static
	{
		// Fills constants4 when the class loads, before the constructor reads it.
		initConstants();
	}
}
