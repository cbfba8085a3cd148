/**
 * Runs one automatic fighting loop per update call. reset saves the current map, zone and position
 * as a home spot, which update compares against to decide whether to hunt or travel back, so reset
 * must run first.
 */
public final class AutoAttack extends BaseTask {

	private static int[] kC;
	
	public final String toString() {
		return "Tự đánh";
	}

	public final void reset() {
		super.reset();
		targetMapId = GameState.currentMapId;
		homeZone = GameState.zoneId;
		targetX = Char.getInstance().posX;
		targetY = Char.getInstance().posY;
	}

	public final void update() {
		updateStatus();
		// While dead, nothing else runs this tick; revive is called only when Char.debugMode is
		// set, with true because kC[0] is 1.
		if (isNonZero(isDead() ? 1 : 0)) {
			if (isNonZero(Char.debugMode ? 1 : 0)) {
				revive(kC[0] != 0);
			}
		} else {
			pickUpItems();
			if (isZero(pickingUp ? 1 : 0) && isNonZero(Char.getInstance().needsRecovery ? 1 : 0)) {
				recover();
			} else if (isEqual(targetMapId, GameState.currentMapId) && (!isZero(ignoreZone ? 1 : 0) || isEqual(homeZone, GameState.zoneId))) {
				selectTarget(kC[1]);
				huntTarget(kC[1], kC[1]);
			} else if (isNonZero(Char.debugMode ? 1 : 0)) {
				moveTo(targetMapId, homeZone, targetX, targetY);
			}
		}
	}

	protected final ActorController chooseTarget (Char c, int type, int targetId, Char target, boolean mode) {
		// Either way the nearest actor to c is returned; an active battle with enemies only adds a
		// focus call first.
		if (isNonZero(BattleState.active ? 1 : 0)) {
			if (isPositive(BattleState.enemies.size())) {	
				focus(targetId, mode);
				return BaseTask.findNearest(c.posX, c.posY);
			}
		}
		return BaseTask.findNearest(c.posX, c.posY);
	}
	
	private static boolean isNonZero(int i) {
		return i != 0;
	}
	private static boolean isEqual(int i, int j) {
		return i == j;
	}
	private static boolean isZero(int i) {
		return i == 0;
	}
	private static boolean isPositive(int i) {
		return i > 0;
	}
	private static void initTable() {
		kC = new int[2];
		kC[0] = 1;
		kC[1] = -1;
	}

	static {
		initTable();
	}
}
