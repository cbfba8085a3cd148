/**
 * Draws a label that is either plain or counts down, optionally beside an item icon. Mode 1 gives
 * an absolute deadline that updateExpired and draw compare with the clock; mode 0 stores the
 * duration as given. Slot -1 draws text only; other slots fetch the icon through
 * Renderer2.imageCache and request it from the server when missing.
 */
public final class CooldownLabel {

	public short itemId;
	public short slot;
	public String label;
	public boolean expired;
	/**
	 * Epoch milliseconds when mode is nonzero, but the raw duration when mode is 0.
	 */
	long expiresAt;
	private byte mode;
	
	private static int[] kC;
	
	public CooldownLabel(short itemId_, short slot_, long duration, String label_, byte mode_) {
		super();
		label = label_;
		itemId = itemId_;
		slot = slot_;
		mode = mode_;
		// Example: duration 90 at time T gives T + 90000; in mode 0 the next line overwrites it
		// with 90.
		expiresAt = System.currentTimeMillis() + duration * 1000;
		if (isZero(mode))
			expiresAt = duration;
	}

	public final void updateExpired() {
		// Only mode 1 can expire; the test is now - expiresAt >= 0, so expired turns true at the
		// exact deadline.
		if (isEqual(mode, kC[1])) {
			if (isNonNegative(compareMillis(System.currentTimeMillis() - expiresAt, 0L))) {
				expired = kC[1] != 0;
			}
		}
	}
	
	public final void draw(ScaledGraphics g, int x, int y) {
		if (isEqual(slot, -kC[1])) {
			if (isNotEqual(mode, kC[1])) {
				Fonts.shadow.drawString(g, label, x + kC[1], y + kC[1], kC[1]);
				Fonts.normal.drawString(g, label, x, y, kC[1]);
			} else {
				// Whole seconds left, truncated: 1999 ms gives 1, and under 1000 ms gives 0, so
				// nothing is drawn.
				int time = (int) ((expiresAt - System.currentTimeMillis()) / 1000);
				if ( isPositive(time)) {
					Fonts.shadow.drawString(g, label + " : " + formatTime(time), x - kC[2], y + kC[1], kC[1]);
					Fonts.normal.drawString(g, label + " : " + formatTime(time), x - kC[3], y, kC[1]);
				}
			}
		} else {
			// The entry is cached even when decoding fails, so later calls take the retry branch
			// instead of reading the record again.
			TimedImage cached = (TimedImage) Renderer2.imageCache.get(String.valueOf(itemId));
			if (isNull(cached)) {
				cached = new TimedImage();
				Renderer2.imageCache.put(String.valueOf(itemId), cached);
				cached.image = BytesCodec.decodeImage(ItemRecord.readRecord(String.valueOf(itemId)));
				if (isNull(cached.image)) {
					cached.lastAccess = System.currentTimeMillis();
					ActionSender.getInstance().requestItemImage(itemId);
					return ;
				}
			} else if (isNull(cached.image)) {
				// ask the server again at most once a minute
				if (isPositive(compareTimes(System.currentTimeMillis() - cached.lastAccess, 60000L))) {
					cached.lastAccess = System.currentTimeMillis();
					ActionSender.getInstance().requestItemImage(itemId);
				}
			}
			if (isNotNull(cached) && isNotNull(cached.image)) {
				// The icon sits left of x by the text width plus twice the image width, lowered by
				// a quarter of its scaled height; the text starts at the icon's scaled right edge.
				if (isZero(mode)) {
					int width = Fonts.shadow.stringWidth(label + " : ");
					g.drawScaledImage(cached.image, x - width - (cached.image.getWidth() << kC[1]), y
							+ ScaledGraphics.getScaledHeight(cached.image) / kC[3], kC[4]);
					Fonts.shadow.drawString(g, label, x - width - (cached.image.getWidth() << kC[1]) + kC[1]
							+ ScaledGraphics.getScaledWidth(cached.image), y + kC[1]
							+ ScaledGraphics.getScaledHeight(cached.image) / kC[3], kC[4]);
					Fonts.normal.drawString(g, label, x - width - (cached.image.getWidth() << kC[1])
							+ ScaledGraphics.getScaledWidth(cached.image), y
							+ ScaledGraphics.getScaledHeight(cached.image) / kC[3], kC[4]);
				} else if (isEqual(mode, kC[1])) {
					// Mode 1 measures the formatted time instead of the label and draws only " : "
					// plus the time.
					int time = (int) ((expiresAt - System.currentTimeMillis()) / 1000);
					int width = Fonts.shadow.stringWidth(formatTime(time) + ":");
					g.drawScaledImage(cached.image, x - width - (cached.image.getWidth() << kC[1]), y
							+ ScaledGraphics.getScaledHeight(cached.image) / kC[3], kC[4]);
					Fonts.shadow.drawString(g, " : " + formatTime(time), x - width - (cached.image.getWidth() << kC[1]) + kC[1]
							+ ScaledGraphics.getScaledWidth(cached.image), y + kC[1]
							+ ScaledGraphics.getScaledHeight(cached.image) / kC[3], kC[4]);
					Fonts.normal.drawString(g, " : " + formatTime(time), x - width - (cached.image.getWidth() << kC[1])
							+ ScaledGraphics.getScaledWidth(cached.image), y
							+ ScaledGraphics.getScaledHeight(cached.image) / kC[3], kC[4]);
				}
			}
		}
	}
	
	private static boolean isZero(int i) {
		return i == 0;
	}

	private static boolean isEqual(int i, int j) {
		return i == j;
	}

	private static boolean isNotEqual(int i, int j) {
		return i != j;
	}

	private static boolean isPositive(int i) {
		return i > 0;
	}

	private static boolean isNonNegative(int i) {
		return i >= 0;
	}

	static {
		initTable();
	}
	private static void initTable() {
		kC = new int[6];
		kC[0] = -1;
		kC[1] = 1;
		kC[2] = 5;
		kC[3] = 4;
		kC[4] = 0;
		kC[5] = 60;
	}
	
	private static int compareMillis (long currentTime, long expires) {
        return currentTime < expires ? -1 : currentTime == expires ? 0 : 1;
    }
	private static int compareTimes (long currentTime, long expires) {
        return currentTime < expires ? -1 : currentTime == expires ? 0 : 1;
    }
	/**
	 * Examples: 3725 gives 1:2 (seconds dropped, no padding), 125 gives 2:5, 45 gives 45, and -5
	 * gives 0:-5.
	 */
	private static String formatTime(int seconds) {
		int sec = seconds % 60;
		int min = seconds / 60;
		int hour = min / 60;
		if (isPositive(hour)) {
			return hour + ":" + (min % 60);
		} else {
			if (isPositive(min % 60))
				return (min % 60) + ":" + sec;
			else if (isNegative(sec))
				return "0:" + sec;
			else
				return String.valueOf(sec);
		}
	}
	private static boolean isNull(Object o) {
		return o == null;
	}
	private static boolean isNotNull(Object o) {
		return o != null;
	}
	private static boolean isNegative(int i) {
		return i < 0;
	}
}
