/**
 * Hops zones until a live, active mob shows up. Before each zone request it needs
 * World.findChar(13) to return someone. If that character is more than 22 units away on either
 * axis, the camera scrolls to it first. It then asks for the zone change, starts loading and
 * pauses, then scans World.mobs for a mob with partAnimated set, positive hp and nonzero state.
 */
public final class AutoTask implements Runnable {

	private static int[] kC;
	
	AutoTask() {
		super();
	}
	
	@Override
	public final void run() {
		// Step through zones 15..29 and stop as soon as a matching controller is present
		for (int i = kC[0]; isLess(i, kC[1]); ++i) {
			if (notEquals(GameState.zoneId, i)) {
				Char c = World.findChar(kC[2]);
				if (isNotNull(c)) {
					// The check reads as dx > 22 or dy > 22, written as a negated <= on x and a
					// plain > on y.
					if (!isLessOrEqual(Math.abs(c.posX - Char.getInstance().posX), kC[3])
							|| isGreater(Math.abs(c.posY - Char.getInstance().posY), kC[3])) {
						Char.scrollCamera(c.posX, c.posY);
					}
					ActionSender.getInstance().changeZone(i, kC[4]);
					GameState.startLoading();
					try {
						// The 100 ms pause lies between the zone request and the mob scan; an
						// interrupt only cuts it short.
						Thread.sleep(100L);
					} catch (InterruptedException ex) {
						// go on with the scan below
					}
				}
			}
			// This scan runs for every zone index, including the current one, so a match there
			// stops the hopping at once.
			for (int j = kC[5]; isLess(j, World.mobs.size()); ++j) {
				ActorController mob = (ActorController) World.mobs.elementAt(j);
				if (isNonZero(mob.partAnimated ? 1 : 0) && isPositive(mob.hp) && isNonZero(mob.state)) {
					return;
				}
			}
		}
	}

	static {
		initTable();
	}
	private static boolean isNotNull(Object o) {
		return o != null;
	}
	private static boolean isLess(int i, int j) {
		return i < j;
	}
	private static boolean isNonZero(int i) {
		return i != 0;
	}
	private static boolean isPositive(int i) {
		return i > 0;
	}
	private static boolean isLessOrEqual(int i, int j) {
		return i <= j;
	}
	private static boolean isGreater(int i, int j) {
		return i > j;
	}
	private static boolean notEquals (int i, int j) {
        return i != j;
    }
	private static void initTable() {
		kC = new int[6];
		kC[0] = 15;
		kC[1] = 30;
		kC[2] = 13;
		kC[3] = 22;
		kC[4] = -1;
		kC[5] = 0;
	}
}
