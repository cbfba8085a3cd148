/*
 * Cuts a sheet image into equal tiles stacked vertically and draws one chosen tile through
 * ScaledGraphics. The constructor precomputes each tile's y offset, and drawTile looks the offset
 * up by index.
 */
import javax.microedition.lcdui.Image;

public final class TiledStrip {
	private int tileCount;
	private int imageHeight;
	private static int[] constants;
	/**
	 * tileOffsets[i] = i * tileSize, the top row of tile i.
	 */
	private int[] tileOffsets;
	private int tileSize;
	private int originY;
	private Image sheet;

	static {
		initConstants();
	}

	public final void drawTile(int index, int x, int y, int w, int h, ScaledGraphics g) {
		// Indexes outside 0..tileCount-1 draw nothing.
		if (isNonNegative(index) && isLess(index, tileCount)) {
			g.drawScaledRegion(sheet, constants[0], tileOffsets[index], originY, tileSize, w, x, y, h);
		}
	}

	private static void initConstants() {
		constants = new int[1];
		constants[0] = (0x42 ^ 0x11) & ~(0x66 ^ 0x35);
	}

	private static boolean isNonNegative(int value) {
		return value >= 0;
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	public TiledStrip(Image sheet, int originY, int tileSize) {
		this.sheet = sheet;
		this.originY = originY;
		this.tileSize = tileSize;
		imageHeight = sheet.getHeight();
		// tiles are stacked vertically in the sheet
		tileCount = imageHeight / tileSize;
		tileOffsets = new int[tileCount];
		int tile = constants[0];
		while (isLess(tile, tileCount)) {
			tileOffsets[tile] = tile * tileSize;
			tile++;
		}
	}
}
