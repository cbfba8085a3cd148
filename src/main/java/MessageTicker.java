/**
 * Single static banner that shows short messages one at a time. enqueue appends to queue or merges
 * into the shown or last queued text. update, called once per frame, moves the shared phase,
 * frames and scrollX state through slide-in, hold, scroll-out, pause and fetch-next. draw paints
 * current at scrollX and paints nothing while current is null.
 */
public final class MessageTicker {
	/**
	 * Screen x of the current text's left edge.
	 */
	private static int scrollX;
	private static SyncVector queue;
	/**
	 * Left x where the slide-in stops: 2 by default and 1 on 128-wide screens.
	 */
	private static int scrollTarget;
	private static Message current;
	/**
	 * Starts at 5, so the first update pulls from the queue.
	 */
	private static int phase;
	private static int frames;
	/**
	 * Cached pixel width of current.text, recomputed whenever that text changes.
	 */
	private static int textWidth;
	/**
	 * Starts at 15. In compact UI it is forced to 20 while active and collapses when the queue
	 * runs dry.
	 */
	public static int bannerHeight;
	private static int[] constants;

	static {
		initConstants();
		queue = new SyncVector();
		phase = constants[6];
		scrollTarget = constants[9];
		bannerHeight = constants[15];
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isAtLeast(int a, int b) {
		return a >= b;
	}

	public static void draw(ScaledGraphics g) {
		int lineY;
		if (isNonZero(Game.showTopBar ? 1 : 0)) {
			// Puts the banner 16 below the top when the top bar is shown.
			lineY = constants[0];
		} else {
			lineY = constants[1];
		}
		int width = Game.screenWidth;
		if (isNotNull(current)) {
			// Clip is opened to the full screen so the background can reach past the banner. It is
			// then narrowed to the banner plus 5, so the scrolling text is cut at the banner's
			// edges.
			g.setScaledClip(constants[1], constants[1], Game.screenWidth, Game.screenHeight);
			if (isZero(Game.compactUi ? 1 : 0)) {
				UiDrawing.drawPanel(constants[2], lineY - constants[3], width + constants[4], bannerHeight + constants[5],
						g);
			} else {
				g.setColor(constants[1]);
				g.fillScaledRect(constants[1], lineY, width, bannerHeight);
			}
			g.setScaledClip(constants[1], lineY, width, bannerHeight + constants[6]);
			current.font.drawString(g, current.text, scrollX, lineY + constants[6], constants[1]);
		}
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	private static boolean isGreater(int a, int b) {
		return a > b;
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	private static void initConstants() {
		constants = new int[16];
		constants[0] = 16;
		constants[1] = (0x76 ^ 0x73) & ~(0xcc ^ 0xb9);
		constants[2] = -6;
		constants[3] = 4;
		constants[4] = 10;
		constants[5] = 8;
		constants[6] = 5;
		constants[7] = 20;
		constants[8] = 3;
		constants[9] = 2;
		constants[10] = 1;
		constants[11] = 160;
		constants[12] = 6;
		constants[13] = 7;
		constants[14] = 128;
		constants[15] = 15;
	}

	/**
	 * Advances the ticker: 0 slides in, 2 holds, 3 scrolls out, 4 pauses, 5 takes the next queued message.
	 */
	public static void update() {
		if (isNonZero(Game.compactUi ? 1 : 0)) {
			bannerHeight = constants[7];
		}
		if (isZero(phase)) {
			// Eases toward scrollTarget by a third of the remaining gap. With width 240 and target
			// 2, the step is (2-240)/3 = -79, giving 161. Once within 3 of the target it snaps to
			// target+2 and enters hold.
			if (isLess((scrollX += (scrollTarget - scrollX) / constants[8]) - scrollTarget,
					constants[8])) {
				scrollX = scrollTarget + constants[9];
				phase = constants[9];
				frames = constants[1];
				return;
			}
		} else if (isEqual(phase, constants[9])) {
			// Holds until frames exceeds the message's holdFrames.
			if (isGreater(frames += constants[10], current.holdFrames)) {
				phase = constants[8];
				frames = constants[1];
				return;
			}
		} else if (isEqual(phase, constants[8])) {
			// Moves 2 per frame while the text's tail is still near the right side, and 6 once the
			// tail passes scrollTarget + screenWidth - 160. With width 240 and target 2 that point
			// is x 82.
			if (isLess(scrollX + textWidth, scrollTarget + Game.screenWidth - constants[11])) {
				scrollX -= constants[12];
			} else {
				scrollX -= constants[9];
			}
			// Text is fully off the left edge, so the ticker pauses for more than 10 frames.
			if (isLess(scrollX + textWidth, scrollTarget)) {
				phase = constants[3];
				frames = constants[1];
				return;
			}
		} else if (isEqual(phase, constants[3])) {
			if (isGreater(frames += constants[10], constants[4])) {
				phase = constants[6];
				frames = constants[1];
				return;
			}
		} else if (isEqual(phase, constants[6])) {
			if (isPositive(queue.size())) {
				Message next = (Message) queue.firstElement();
				queue.removeElementAt(constants[1]);
				// A popped message equal to the one just shown is dropped, and the phase stays at
				// 5 so the next update tries again.
				if (isNotNull(current) && isNonZero(next.text.equals(current.text) ? 1 : 0)) {
					return;
				}
				current = next;
				textWidth = next.font.stringWidth(current.text);
				frames = constants[1];
				phase = constants[1];
				// Each new message starts just off the right edge.
				scrollX = Game.screenWidth;
				return;
			}
			// With nothing queued, current is cleared so draw stops painting.
			current = null;
			if (isNonZero(Game.compactUi ? 1 : 0)) {
				bannerHeight = constants[1];
			}
		}
	}

	/**
	 * Queues a message; duplicates are skipped and messages sharing a prefix are merged.
	 */
	public static void enqueue(String text, int lifetime, Fonts font) {
		int skip;
		// A nonzero skip means nothing is queued. Exact repeats of the current text or of the last
		// queued text are skipped.
		if (!isNotNull(current) || !isNotNull(current.text)
				|| !isNonZero(text.equals(current.text) ? 1 : 0)) {
			if (!isPositive(queue.size())
					|| !isNonZero(text.equals(((Message) queue.lastElement()).text) ? 1 : 0)) {
				int prefixLen;
				// Merging needs at least 8 characters whose first 8 match the other text.
				if (isAtLeast(text.length(), constants[5])) {
					String lastText;
					// Merges into current only while it is sliding in or holding (phase below 3).
					// Otherwise the last queued message is tried.
					if (!isNotNull(current) || !isNotNull(current.text) || !isLess(phase, constants[8])
							|| !isAtLeast(current.text.length(), constants[5])
							|| !isNonZero(text.substring(constants[1], constants[5])
									.equals(current.text.substring(constants[1], constants[5])) ? 1
									: 0)) {
						if (isPositive(queue.size())
								&& isAtLeast((lastText = ((Message) queue.lastElement()).text)
										.length(), constants[5])
								&& isNonZero(text.substring(constants[1], constants[5]).equals(
										lastText.substring(constants[1], constants[5])) ? 1 : 0)) {
							// Scans from index 7 for the first differing character and appends the
							// rest. For example, "Gained 5 gold" plus "Gained 5 wood" differ at
							// index 9, giving "Gained 5 gold, wood".
							prefixLen = constants[13];
							while (isLess(prefixLen, text.length())
									&& isLess(prefixLen, lastText.length())
									&& isEqual(text.charAt(prefixLen), lastText.charAt(prefixLen))) {
								prefixLen++;
							}
							String rest = text.substring(prefixLen, text.length());
							((Message) queue.lastElement()).text = lastText + ", " + rest;
							skip = constants[10];
						} else {
							skip = constants[1];
						}
					} else {
						prefixLen = constants[13];
						while (isLess(prefixLen, text.length())
								&& isLess(prefixLen, current.text.length())
								&& isEqual(text.charAt(prefixLen), current.text.charAt(prefixLen))) {
							prefixLen++;
						}
						String rest = text.substring(prefixLen, text.length());
						Message cur;
						(cur = current).text = cur.text + ", " + rest;
						textWidth = cur.font.stringWidth(cur.text);
						// Returns to hold with frames reset so the longer text is shown in full
						// again.
						phase = constants[9];
						frames = constants[1];
						skip = constants[10];
					}
				} else {
					skip = constants[1];
				}
			} else {
				skip = constants[10];
			}
		} else {
			skip = constants[10];
		}
		if (isZero(skip)) {
			if (isEqual(Game.screenWidth, constants[14])) {
				scrollTarget = constants[10];
			}
			// The oldest entry is dropped when more than 10 are queued, so the queue peaks at 11
			// after the add.
			if (isGreater(queue.size(), constants[4])) {
				queue.removeElementAt(constants[1]);
			}
			queue.addElement(new Message(text, font, lifetime));
		}
	}
}
