import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A Graphics wrapper that multiplies all coordinates and sizes by a scale factor.
 */
public final class ScaledGraphics {
	public Graphics graphics;
	/**
	 * Shared by all instances. Every draw multiplies by it and the getters divide by it, so it
	 * must be non-zero.
	 */
	public static int scale;
	private static int[] constants;
	
	/**
	 * Wraps a Graphics context for scaled drawing.
	 * @param g The underlying Graphics context to scale
	 */
	public ScaledGraphics(Graphics g) {
		this.graphics = g;
	}
	
	/**
	 * Leaves graphics null; it must be assigned before any drawing call.
	 */
	public ScaledGraphics() {}
	
	/** Draws a rounded rectangle at scaled coordinates. */
	public final void drawScaledRoundRect(int x, int y, int w, int h, int arcW,
			int arcH) {
		graphics.drawRoundRect(x * scale, y * scale, w * scale, h * scale,
				arcW * scale, arcH * scale);
	}
	
	/** Draws a rectangle at scaled coordinates. */
	public final void drawScaledRect(int x, int y, int w, int h) {
		graphics.drawRect(x * scale, y * scale, w * scale, h * scale);
	}
	
	/** Fills a rounded rectangle at scaled coordinates. */
	public final void fillScaledRoundRect(int x, int y, int w, int h, int arcW,
			int arcH) {
		graphics.fillRoundRect(x * scale, y * scale, w * scale, h * scale,
				arcW * scale, arcH * scale);
	}
	
	/** Fills a rectangle at scaled coordinates. */
	public final void fillScaledRect(int x, int y, int w, int h) {
		graphics.fillRect(x * scale, y * scale, w * scale, h * scale);
	}
	
	/** Draws a clipped region from an image at scaled coordinates. */
	public final void drawScaledRegion(Image src, int xSrc, int ySrc, int w,
			int h, int transform, int xDest, int yDest, int anchor) {
		// The source region and destination are scaled; transform and anchor pass through
		// unchanged.
		graphics.drawRegion(src, xSrc * scale, ySrc * scale, w * scale,
				h * scale, transform, xDest * scale, yDest * scale, anchor);
	}
	
	/** Sets the clip rectangle at scaled coordinates. */
	public final void setScaledClip(int x, int y, int w, int h) {
		graphics.setClip(x * scale, y * scale, w * scale, h * scale);
	}
	
	/** Translates the coordinate origin by the given offsets, scaled. */
	public final void translate(int dx, int dy) {
		// The underlying Graphics accumulates the translation in device units, scale times the
		// given offsets.
		graphics.translate(dx * scale, dy * scale);
	}
	
	/** Returns the current X translation divided by the scale factor. */
	public final int getTranslatedX() {
		// Integer division truncates toward zero; for example, a device translation of 7 at scale
		// 2 reads back as 3.
		return graphics.getTranslateX() / scale;
	}
	
	/** Returns the current Y translation divided by the scale factor. */
	public final int getTranslatedY() {
		return graphics.getTranslateY() / scale;
	}
	
	/**
	 * Returns the scaled width of an image (actual width / scale factor).
	 */
	public static int getScaledWidth(Image image) {
		return image.getWidth() / scale;
	}
	
	/**
	 * Returns the scaled height of an image (actual height / scale factor).
	 */
	public static int getScaledHeight(Image image) {
		return image.getHeight() / scale;
	}
	
	/** Draws a line at scaled coordinates. */
	public final void drawScaledLine(int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1 * scale, y1 * scale, x2 * scale, y2 * scale);
	}
	
	/** Draws an image at scaled coordinates. */
	public final void drawScaledImage(Image image, int x, int y, int anchor) {
		// Only the position is scaled; the image is drawn at its own pixel size.
		graphics.drawImage(image, x * scale, y * scale, anchor);
	}
	
	/** Sets the drawing color. */
	public final void setColor(int color) {
		graphics.setColor(color);
	}
	
	/**
	 * Draws a full arc (an ellipse outline) at scaled coordinates.
	 * @param x The x coordinate of the bounding box
	 * @param y The y coordinate of the bounding box
	 * @param w The width of the arc
	 * @param h The height of the arc
	 */
	public final void drawScaledArc(int x, int y, int w, int h) {
		graphics.drawArc(x * scale, y * scale, w * scale, h * scale,
				constants[0], constants[1]);
	}
	
	static {
		initScaleConstants();
		// constants[2] is " ".length(), so the default scale is 1 and drawing is unscaled until it
		// is changed.
		scale = constants[2];
	}
	
	/**
	 * Initializes the constants array with the arc angles and the scale factor.
	 */
	private static void initScaleConstants() {
		constants = new int[3];
		constants[0] = (4 ^ 0x62 ^ (0x96 ^ 0xbb)) & (111 + 185 - 150 + 109 ^ 64 + 43 - 66 + 139 ^ -" ".length());
		constants[1] = ~0x3416 & 0x357e;
		constants[2] = " ".length();
	}
}
