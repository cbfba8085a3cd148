/** Touch direction pointer, plus the message banner drawn at the top of
 *  the screen. */
public final class TargetPointer {
	
	/**
	 * Anchor of the drag, set from the first touch in the control area and reset to (50,
	 * screenHeight - 50) on release.
	 */
	private int startX, startY;
	/**
	 * Position of the pointer knob, kept at radius from the anchor unless the pointer itself is
	 * inside the square around the anchor.
	 */
	private int targetX, targetY;
	private int radius;
	/**
	 * True once the current touch has fixed the anchor, so later calls during the same touch keep
	 * it.
	 */
	private boolean anchored;
	private int angle, distance;
	private int dx, dy, curX, curY, distSq;
	/**
	 * Last clamped target that landed inside the square, reused when a new one lands outside it or
	 * when distance is 0.
	 */
	private int lastX, lastY;
	
	private static String text;
	private static String subtitle;
	/**
	 * Frame count given to setText; while it is above 4990, draw hides a centered message.
	 */
	public static int displayTime;
	public static boolean centered;
	
	/** True while a message has been set for display. */
	static boolean active;
	
	private static int[] constants;
	private static void initConstants() {
		constants = new int[26];
		constants[0] = 28;
		constants[1] = 0;
		constants[2] = 2 | 1;
		constants[3] = 2;
		constants[4] = 1;
		constants[5] = 4;
		constants[6] = 6;
		constants[7] = 100;
		constants[8] = 360;
		constants[9] = 340;
		constants[10] = 90;
		constants[11] = 290;
		constants[12] = 250;
		constants[13] = 200;
		constants[14] = 50;
		constants[15] = 5000;
		constants[16] = 4990;
		constants[17] = 64;
		constants[18] = 10;
		constants[19] = 128;
		constants[20] = 40;
		constants[21] = 30;
		constants[22] = 5;
		constants[23] = 23;
		constants[24] = 18;
		constants[25] = 32;
	}
	
	/**
	 * Shows label centered for 5000 frames; centered is set after setText, because setText leaves
	 * it unchanged.
	 */
	public static void showText(String label) {
		setText(label, null, constants[15]);
		centered = constants[4] != 0;
	}
	
	/**
	 * Clears only heldKeys 1, 2, 3, 4 and 6; edgeDirs entries set in update stay as they are.
	 */
	private static void resetFlags() {
		// Game.pressed entries set by update are not cleared here.
		Game.heldKeys[constants[4]] = constants[1] != 0;
		Game.heldKeys[constants[3]] = constants[1] != 0;
		Game.heldKeys[constants[2]] = constants[1] != 0;
		Game.heldKeys[constants[5]] = constants[1] != 0;
		Game.heldKeys[constants[6]] = constants[1] != 0;
	}
	
	public final void update() {
		// Runs only while the pointer is down and touchHeld is false; otherwise the else branch
		// releases the control.
		if (nonZero(Game.pointerDown ? 1 : 0) && isZero(Game.touchHeld ? 1 : 0)) {
			curX = Game.touchX;
			curY = Game.touchY;
			// The control area is the left half of the screen minus 100, in the lower half. A
			// touch outside it changes nothing, so held keys stay as they were.
			if (lessOrEqual(curX, (Game.screenWidth >> constants[4]) - constants[7]) && 
					greaterOrEqual(curY, (Game.screenHeight >> constants[4]))) {
				// The first call of a touch puts both the anchor and the target at the touch
				// point.
				if (isZero(anchored ? 1 : 0)) {
					targetX = curX;
					startX = targetX;
					targetY = curY;
					startY = targetY;
				}
				anchored = constants[4] != 0;
				// The drag vector runs from the anchor to the current pointer, not to the touch
				// point.
				dx = Game.pointerX - startX;
				dy = Game.pointerY - startY;
				distSq = dx * dx + dy * dy;
				distance = TrigTables.sqrt(distSq);
				if (!lessOrEqual(
						Math.abs(dx), constants[5])
						|| greaterThan(Math.abs(dy), constants[5])) {
					/* Direction of the drag. */
					angle = TrigTables.atan2(dx, dy);
					/* Unless the area check passes, the target is placed at
					 * the pointer radius in the drag direction. */
					if (isZero(Game.isPointerIn(startX - radius, 
							startY - radius, radius << constants[4], 
							radius << constants[4]) ? 1 : 0)) {
						// Scales the drag to length radius. With radius 28, dx 60, dy 80 and
						// distance 100, integer division puts the target 16 right and 22 down from
						// the anchor.
						if (nonZero(distance)) {
							targetY = dy * radius / distance;
							targetX = dx * radius / distance;
							targetX = targetX + startX;
							targetY = targetY + startY;
							/* Keep the previous target when the point falls
							 * outside the square around the start point. */
							if (isZero(TrigTables.isPointInRect(targetX, targetY,
									startX - radius, startY - radius,
									radius << constants[4], radius << constants[4])
									? 1 : 0)) {
								targetX = lastX;
								targetY = lastY;
							} else {
								lastX = targetX;
								lastY = targetY;
							}
						} else {
							// A zero distance would divide by zero, so the last accepted target is
							// reused.
							targetX = lastX;
							targetY = lastY;
						}
					} else {
						// Inside the square, the knob follows the pointer exactly.
						targetX = Game.pointerX;
						targetY = Game.pointerY;
					}
				} else {
					// When the drag is 4 or less on both axes, returning before resetFlags keeps
					// whatever keys the last call held.
					return;
				}
				// Clearing first leaves at most one of the five direction keys held after this
				// call.
				resetFlags();
				if (isZero(isPathClear() ? 1 : 0)) {
					resetFlags();
					return;
				}
				/* Map the drag angle to a direction flag. */
				if ((lessOrEqual(angle, constants[8])
						&& !lessOrEqual(angle, constants[9]))
							|| (greaterOrEqual(angle, constants[1]) && 
								lessOrEqual(angle, constants[10]))) {
					// The angle bands select keys as follows: above 340 up to 360, or 0 to 90,
					// gives key 6; 290 to 340 gives key 3; 250 to 290 gives key 2; 200 to 250
					// gives key 1; 90 to 200 gives key 4. Lower bounds are exclusive except 0, and
					// angles outside 0 to 360 select none. Each branch zeroes World.pathFlag and
					// sets the key in both heldKeys and pressed.
					World.pathFlag = constants[1];
					Game.heldKeys[constants[6]] = constants[4] != 0;
					Game.pressed[constants[6]] = constants[4] != 0;
				} else if (greaterThan(angle, constants[11])
						&& lessOrEqual(angle, constants[9])) {
					World.pathFlag = constants[1];
					Game.heldKeys[constants[2]] = constants[4] != 0;
					Game.pressed[constants[2]] = constants[4] != 0;
				} else if (greaterThan(angle, constants[12])
						&& lessOrEqual(angle, constants[11])) {
					World.pathFlag = constants[1];
					Game.heldKeys[constants[3]] = constants[4] != 0;
					Game.pressed[constants[3]] = constants[4] != 0;
				} else if (greaterThan(angle, constants[13]) && 
						lessOrEqual(angle, constants[12])) {
					World.pathFlag = constants[1];
					Game.heldKeys[constants[4]] = constants[4] != 0;
					Game.pressed[constants[4]] = constants[4] != 0;
				} else if (greaterThan(angle, constants[10]) 
						&& lessOrEqual(angle, constants[13])) {
					World.pathFlag = constants[1];
					Game.heldKeys[constants[5]] = constants[4] != 0;
					Game.pressed[constants[5]] = constants[4] != 0;
				}
			}
		} else {
			// When released, or while touchHeld is set, the anchor returns to its rest point 50
			// from the left and bottom edges and all five direction keys clear.
			targetX = constants[14];
			startX = targetX;
			targetY = Game.screenHeight - constants[14];
			startY = targetY;
			anchored = constants[1] != 0;
			resetFlags();
		}
	}
	
	/** False when one of the last trail steps moved on both axes. */
	private static boolean isPathClear() {
		// Skipped when the character's state is 3, which counts as clear. Entries 2 with 1 and 1
		// with 0 of the trail are compared, and a step of more than 2 on both axes fails.
		if (notEqual(Char.getInstance().state, constants[2])) {
			for (int i = constants[3]; isPositive(i); i--) {
				try {
					if (!lessOrEqual(
							TrigTables.abs(
									Game.trail[i].x - 
									Game.trail[i - constants[4]].x), 
									constants[3])) {
						if (greaterThan(
								TrigTables.abs(
										Game.trail[i].y - 
										Game.trail[i - constants[4]].y), 
										constants[3])) {
							return constants[1] != 0;
						}
					}
				} catch (Exception e) {
					// Any exception, such as a trail shorter than 3 or a null entry, counts as
					// clear.
					e.printStackTrace();
					return constants[4] != 0;
				}
			}
		}
		return constants[4] != 0;
	}
		
	public static void reset() {
		// Hides the banner and clears its text, subtitle, time and centering.
		text = "";
		subtitle = null;
		centered = constants[1] != 0;
		displayTime = constants[1];
		active = constants[1] != 0;
	}
	
	public TargetPointer() {
		// Radius 28 bounds the knob's offset from the anchor and is half the side of the square
		// checked in update.
		radius = constants[0];
		anchored = constants[1] != 0;
	}
	
	public static void setText(String text, String subtitle, int frames) {
		// A null text is ignored, leaving the current banner unchanged; centered is never touched
		// here.
		if (notNull(text)) {
			active = constants[4] != 0;
			TargetPointer.text = text;
			TargetPointer.subtitle = subtitle;
			displayTime = frames;
		}
	}	
	
	public static void showDefault() {
		// Works like showText but with the Messages.noTarget text.
		setText(Messages.noTarget, null, constants[15]);	
		centered = constants[4] != 0;
	}
	
	public static void draw(ScaledGraphics g) {
		String message = text;
		// When set, GameState.overrideText replaces the stored text but not the subtitle.
		if (notNull(GameState.overrideText)) {
			message = GameState.overrideText;
		}
		// Drawn only while active and World.ready is false. A centered message set to 5000 frames
		// stays hidden until displayTime is 4990 or below.
		if (nonZero(active ? 1 : 0) 
				&& (!nonZero(centered ? 1 : 0) || 
						lessOrEqual(displayTime, constants[16]))
							&& isZero(World.ready ? 1 : 0)) {
			// A 128 by 40 panel at y 10, centered on centerX.
			UiDrawing.drawPanel(Game.centerX - constants[17], constants[18], 
					constants[19], constants[20], g);
			// Centered messages get a caption placed from half the message's bold width and are
			// drawn 5 right of centerX at y 23. Other messages are drawn at centerX, moved up to y
			// 18 when a subtitle goes below them at y 32.
			if (nonZero(centered ? 1 : 0)) {
				Game.drawCaption(Game.centerX - (Fonts.boldFont.stringWidth(message) 
						/ constants[3]) - constants[18], constants[21], g);
				Fonts.boldFont.drawString(g, message, 
						Game.centerX + constants[22], constants[23], constants[3]);
			} else {
				if (notNull(subtitle)) {
					Fonts.boldFont.drawString(g, message, 
							Game.centerX, constants[24], constants[3]);
					Fonts.defaultFont.drawString(g, subtitle, 
							Game.centerX, constants[25], constants[3]);
				} else {
					Fonts.boldFont.drawString(g, message, 
							Game.centerX, constants[23], constants[3]);
				}
			}
		}
	}
	
	private static boolean nonZero(int x) {return x != 0;}
	private static boolean lessOrEqual(int x, int y) {return x <= y;}
	private static boolean notEqual(int x, int y) {return x != y;}
	private static boolean isZero(int x) {return x == 0;}
	private static boolean greaterOrEqual(int x, int y) {return x >= y;}
	private static boolean greaterThan(int x, int y) {return x > y;}
	private static boolean notNull(Object x) {return x != null;}
	private static boolean isPositive(int x) {return x > 0;}
	
	static {initConstants();}
}
