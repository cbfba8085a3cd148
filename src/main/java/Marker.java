/**
 * Holds a point whose starting y is kept in startY, with frames starting at 3 and flipped starting
 * false; all fields are public and writable.
 */
public final class Marker {
	public int x;
	public int y;
	public int startY;
	public int frames;
	public boolean flipped;
	private static int[] constants;
	
	public Marker(final int x, final int y) {
		super();
		frames = Marker.constants[0];
		this.x = x;
		this.y = y;
		startY = y;
		flipped = (Marker.constants[1] != 0);
	}
	
	private static void initTable() {
		Marker.constants = new int[2];
		Marker.constants[0] = 3;
		Marker.constants[1] = 0;
	}
	
	static {
		initTable();
	}
}
