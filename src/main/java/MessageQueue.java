/**
 * Runs a one-line ticker. enqueue adds text to a queue unless tryMerge drops it as a repeat or
 * folds it into the showing or newest queued line. advance moves a state machine one step per
 * call: slide the current message in from the right, hold it, scroll it out to the left, pause,
 * then take the next. draw paints it clipped to a box near the bottom of the screen. All state is
 * static; enqueue and advance are synchronized on the class, while draw and isShowing read it
 * without the lock, and draw rewrites targetX, the point advance slides toward, whenever the
 * overlay is visible.
 */
public final class MessageQueue {

	/**
	 * frames counts calls in the hold and pause states; state is the advance phase and takes the
	 * values 0, 2, 3, 4 or 5.
	 */
	private static int frames, state;
	/**
	 * targetX is the left edge the text slides to and scrolls past; currentX is the text's current
	 * drawing position.
	 */
	private static int targetX, currentX;
	private static int textWidth, height;
	private static Message current;

	private static SyncVector messages;

	private static int[] constants;
	private static void initConstants() {
		constants = new int[21];
		constants[0] = 23;
		constants[1] = 450;
		constants[2] = 130;
		constants[3] = 260;
		constants[4] = 80;
		constants[5] = 160;
		constants[6] = 10;
		constants[7] = 60;
		constants[8] = 2;
		constants[9] = 0;
		constants[10] = 4;
		constants[11] = 8;
		constants[12] = 2 | 1;
		constants[13] = 0 | 1;
		constants[14] = 20;
		constants[15] = 6;
		constants[16] = 5;
		constants[17] = 128;
		constants[18] = 7;
		constants[19] = 48;
		constants[20] = 57;
	}

	/**
	 * False only when waiting in state 5 with nothing queued; every other state counts as showing,
	 * even after current has scrolled away.
	 */
	public static boolean isShowing() {
		return !(equal(state, constants[16]) 
				&& isZero(messages.size())) ? 
						constants[13] != 0 : constants[9] != 0;
	}

	public static synchronized void enqueue(String text) {
		if (isZero(tryMerge(text) ? 1 : 0)) {
			// On a screen 128 wide the slide target drops to 1, until draw moves it again while
			// the overlay is visible.
			if (equal(Game.screenWidth, constants[17])) {
				targetX = constants[13];
			}
			// With more than 10 waiting, the oldest is removed first, so at most 11 are queued
			// after the append.
			if (greaterThan(messages.size(), constants[6])) {
				messages.removeElementAt(constants[9]);
			}
			messages.addElement(new Message(text));
		}
	}

	/**
	 * Works like the one-argument form, but the color argument fills the new message's holdFrames.
	 */
	public static synchronized void enqueue(String text, int color, Fonts font) {
		if (isZero(tryMerge(text) ? 1 : 0)) {
			if (equal(Game.screenWidth, constants[17])) {
				targetX = constants[13];
			}
			if (greaterThan(messages.size(), constants[6])) {
				messages.removeElementAt(constants[9]);
			}
			messages.addElement(new Message(text, font, color));
		}
	}

	/**
	 * Returns true when no new entry is needed: the text exactly repeats the current or last
	 * queued text, or it shares its first 8 characters with one of them and its tail has been
	 * appended there. Texts under 8 characters only match exactly.
	 */
	private static boolean tryMerge(String text) {
		if (notNull(current) && notNull(current.text)
				&& nonZero(text.equals(current.text) ? 1 : 0)) {
			return constants[13] != 0;
		} if (isPositive(messages.size()) && 
				nonZero(text.equals(
						((Message) messages.lastElement()).text) ? 1 : 0)) {
			return constants[13] != 0;
		} else if (lessThan(text.length(), constants[11])) {
			// The length guard also keeps the 8-character substrings below in range.
			return constants[9] != 0;
		} else if (notNull(current) && notNull(current.text) 
				&& lessThan(state, constants[12]) 
				&& greaterOrEqual(current.text.length(), constants[11]) 
				&& nonZero(text
						.substring(constants[9], constants[11])
						.equals(current.text.
								substring(constants[9], constants[11])) ? 1 : 0)) {
			// Folding into the showing message happens only while it slides in or holds (state
			// below 3). The scan starts at index 7 and passes equal non-digit characters, stopping
			// at the first digit or difference. For example, current "Picked up 2 arrows" and text
			// "Picked up 3 arrows" stop at index 10 and give "Picked up 2 arrows, 3 arrows".
			int splitAt = constants[18];
			while (lessThan(splitAt, text.length()) 
					&& lessThan(splitAt, current.text.length()) 
					&& (!greaterOrEqual(text.charAt(splitAt), 
							constants[19]) 
							|| greaterThan(text.charAt(splitAt), 
									constants[20])) 
										&& equal(text.charAt(splitAt), 
												current.text.charAt(splitAt))) {
				++splitAt;
			}
			String tail = text.substring(splitAt, text.length());
			current.text = new StringBuffer().
					append(current.text).
					append(", ").
					append(tail).
					toString();
			// The longer line is remeasured and the hold restarts from zero; a message still
			// sliding in jumps straight to hold at its current x.
			textWidth = current.font.stringWidth(current.text);
			state = constants[8];
			frames = constants[9];
			return constants[13] != 0;
		} else if (isPositive(messages.size())) {
			// Otherwise the same prefix rule folds the text into the newest queued message,
			// whatever state the ticker is in.
			String prev = ((Message) messages.lastElement()).text;
			if (greaterOrEqual(prev.length(), 
					constants[11]) && nonZero(
							text
							.substring(constants[9], constants[11])
							.equals(prev.substring(
									constants[9], constants[11])) ? 1 : 0)) {
				int splitAt = constants[18];
				while (lessThan(splitAt, text.length()) 
						&& lessThan(splitAt, prev.length()) 
						&& (!greaterOrEqual(text.charAt(splitAt), 
								constants[19]) 
								|| greaterThan(text.charAt(splitAt), 
										constants[20])) 
											&& equal(text.charAt(splitAt), 
													prev.charAt(splitAt))) {
					++splitAt;
				}
				String tail = text.substring(splitAt, text.length());
				((Message) messages.lastElement()).text =
						new StringBuffer(prev).append(", ").append(tail).toString();
				return constants[13] != 0;
			} else {
				return constants[9] != 0;
			}
		} else {
			return constants[9] != 0;
		}
	}

	/** States: 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 take the next message. */
	public static synchronized void advance() {
		if (isZero(state)) {
			// Each call closes a third of the gap, using integer division. With targetX 2 and a
			// 240-wide screen, dx = -238/3 = -79, giving 161, then 108, and so on. Once the gap is
			// under 3, x snaps to targetX + 2 and the hold starts.
			int dx = (targetX - currentX) / 
					constants[12];
			currentX += dx;
			if (lessThan(currentX - targetX, constants[12])) {
				currentX = targetX + constants[8];
				state = constants[8];
				frames = constants[9];
				return;
			}
		} else if (equal(state, constants[8])) {
			// Because frames must exceed holdFrames, the hold lasts holdFrames + 1 calls.
			frames += constants[13];
			if (greaterThan(frames, current.holdFrames)) {
				state = constants[12];
				frames = constants[9];
				return;
			}
		} else if (equal(state, constants[12])) {
			// While the text's right end is still beyond 20 short of the visible right edge, it
			// moves 2 per call so its hidden part can be read, then 6 per call.
			if (lessThan(currentX + textWidth, 
					targetX + Game.screenWidth 
					- constants[14])) {
				currentX -= constants[15];
			} else {
				currentX -= constants[8];
			}
			// The text is fully out once its right end passes left of targetX.
			if (lessThan(currentX + textWidth, targetX)) {
				state = constants[10];
				frames = constants[9];	
				return;
			}
		} else if (equal(state, constants[10])) {
			++frames;
			// Pauses 11 calls before the next message is taken.
			if (greaterThan(frames, constants[6])) {
				state = constants[16];
				frames = constants[9];
				return;
			}
		} else if (equal(state, constants[16])) {
			if (isPositive(messages.size())) {
				Message next = (Message) messages.firstElement();
				messages.removeElementAt(constants[9]);
				// A next message equal to the one just shown is discarded and the state stays 5,
				// so the following call tries the next queued one.
				if (notNull(current) && nonZero(next.text.equals(current.text) ? 1 : 0)) {
					return;
				}
				current = next;
				textWidth = current.font.stringWidth(current.text);
				frames = constants[9];
				state = constants[9];
				// The next message starts just off the right edge for its slide-in.
				currentX = Game.screenWidth;
			} else {
				// With nothing queued, clearing current stops draw from painting, and the ticker
				// waits in state 5.
				current = null;
			}
		}
	}

	public static void draw(ScaledGraphics g) {
		// The default box spans the full screen width at targetX, 23 above the bottom edge.
		int x = targetX;
		int y = Game.screenHeight - constants[0];
		int width = Game.screenWidth;
		if (nonZero(Game.overlay.visible ? 1 : 0)) {
			// With the overlay visible the box narrows: x 130 and width screenWidth - 260 on
			// screens at least 450 wide, otherwise x 80 and width screenWidth - 170, and it rises
			// to 60 above the bottom.
			if (greaterOrEqual(
					Game.screenWidth, constants[1])) {
				x = constants[2];
				width = Game.screenWidth - constants[3];
			} else {
				x = constants[4];
				width = Game.screenWidth - constants[5] 
						- constants[6];
			}
			y = Game.screenHeight - constants[7];
			// Writing targetX here makes advance slide and scroll against the overlay box.
			targetX = x + constants[8];
		}
		// The ticker is drawn only with no active screen or one without a middleAction.
		if (notNull(current) && (!notNull(Game.activeDialog) 
				|| isNull(((ActorGroup) Game.activeDialog).middleAction))) {
			// The clip is opened to the full screen first, because the background extends beyond
			// the text box: the panel is 10 wider and 8 taller.
			g.setScaledClip(constants[9], constants[9], 
					Game.screenWidth, Game.screenHeight);
			if (nonZero(Game.overlay.visible ? 1 : 0)) {
				UiDrawing.drawPanel(x, y - constants[10], width + 
						constants[6], height + constants[11], g);
			} else {
				g.setColor(constants[9]);
				g.fillScaledRect(x - constants[8], 
						y, width + constants[8], height);
			}
			// Clipping to the box cuts the text off while it slides in or scrolls out; the text is
			// drawn 3 below the box top.
			g.setScaledClip(x, y, width, height);
			current.font.drawString(g, current.text, currentX, 
					y + constants[12], constants[9]);
		}
	}

	private static boolean lessThan(int x, int y) {return x < y;}
	private static boolean equal(int x, int y) {return x == y;}
	private static boolean greaterThan(int x, int y) {return x > y;}
	private static boolean nonZero(int x) {return x != 0;}
	private static boolean notNull(Object x) {return x != null;}
	private static boolean isNull(Object x) {return x == null;}
	private static boolean isPositive(int x) {return x > 0;}
	private static boolean greaterOrEqual(int x, int y) {return x >= y;}
	private static boolean isZero(int x) {return x == 0;}

	static {
		// Starting idle in state 5 lets the first advance pull from the queue; height 20 is the
		// box height draw uses.
		initConstants();
		messages = new SyncVector();
		state = constants[16];
		targetX = constants[8];
		height = constants[14];
	}
}
