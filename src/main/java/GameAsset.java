/*
 * Holds one loaded asset: its name, animation rectangles, movement and attack values, images, and
 * tile rows and layers.
 */
import javax.microedition.lcdui.Image;

public final class GameAsset {
	public String name;
	public int frameCount;
	public Rect[] animations;

	public byte leashRange;
	public byte type= (byte) constants[0], moveType, moveSpeed;
	public short  attackKind;
	public byte[] frameSequence;

	public Image[] images;
	public byte[][] tileData = new byte[constants[1]][];
	public byte[] rowOffsets = new byte[constants[1]];
	public byte[][] layers;
	public TileData2[] parts;
	private static int[] constants;

	public byte[] bytes;

	/**
	 * This runs from the static block before any instance exists. As a result, each new asset gets
	 * four tileData slots and four rowOffsets, and its type starts at 0.
	 */
	private static void initConstants() {
		constants = new int[2];
		constants[0] = 0;
		constants[1] = "1100".length();
	}

	static {
		initConstants();
	}

}
