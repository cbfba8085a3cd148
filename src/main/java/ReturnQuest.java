/**
 * A quest step whose performTask does nothing. canPerform becomes true only after questProgress
 * rises above the value read from Char.getInstance() when the object was built.
 */
public final class ReturnQuest extends Quest {

	private static int[] kC;
	
	private int startProgress = Char.getInstance().questProgress;

	@Override
	public final String toString() {
		return "Trả NV";
	}

	@Override
	public final void performTask(Char c, byte first, byte second) {

	}

	@Override
	public final boolean canPerform(Char c) {
		return isGreater(c.questProgress, startProgress) ? (kC[0] != 0) : (kC[1] != 0);
	}

	static {
		initTable();
	}
	private static boolean isGreater(int i, int j) {
		return i > j;
	}
	private static void initTable() {
		kC = new int[2];
		kC[0] = 1;
		kC[1] = 0;
	}
}
