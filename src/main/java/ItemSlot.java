/**
 * Holds an item name and its x, y position; visible starts false because kC[0] is 0.
 */
public final class ItemSlot {

	public short x;
	public short y;
	public String name;
	public boolean visible;

	private static int[] kC; 
	public ItemSlot(String itemName, short posX, short posY) {
		super();
		visible = kC[0] != 0;
		x = posX;
		y = posY;
		name = itemName;
	}

	static {
		initTable();
	}
	private static void initTable() {
		kC = new int[1];
		kC[0] = 0;
	}
}
