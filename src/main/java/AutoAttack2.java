public final class AutoAttack2 extends BaseTask {
	public final String toString() {
		return "Auto đánh pk";
	}

	private static long lastScanTime;
	private long lastChatTime;

	public final void reset() {
		super.initTask();

		// fall back to the default spot when no position was saved
		if (BattleState.savedMapId == -1 || BattleState.savedX == -1
				|| BattleState.savedY == -1) {
			BattleState.savedMapId = (short) constants[1];
			BattleState.savedX = constants[2];
			BattleState.savedY = constants[3];
		}

		targetMapId = BattleState.savedMapId;
		targetZoneId = BattleState.savedZoneId;
		targetName = GameState.getMapName(BattleState.savedMapId);
	}

	private static int[] constants;

	static {
		initConstants();
	}

	private static boolean notEqual(int a, int b) {
		return a != b;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isPositive(int n) {
		return n > 0;
	}

	private static boolean isEqual(int n, int m) {
		return n == m;
	}

	private static boolean isAtMostLess(int n, int m) {
		return n < m;
	}

	private static boolean isAtMost(int n, int m) {
		return n <= m;
	}

	private static boolean isNonNegative(int n) {
		return n >= 0;
	}

	private static int compareLong(long a, long b) {
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	protected final void act() {
		if (isNonZero(BaseTask.isBlocked() ? 1 : 0)) {
			BaseTask.setBlocked(constants[4] != 0);
			BaseTask.waitFor(1500L);
			return;
		}

		if (!isEqual(targetMapId, GameState.mapId)
				|| !isEqual(targetZoneId, GameState.zoneId)) {
			switchTo(targetMapId, targetZoneId, targetX, targetY);
			return;
		}

		if (!isEqual(Char.getInstance().posX, BattleState.savedX)
				|| notEqual(Char.getInstance().posY,
						BattleState.savedY)) {
			if (notEqual(BattleState.savedX, constants[0])
					&& notEqual(BattleState.savedY, constants[0])) {
				Char.scrollCamera(BattleState.savedX, BattleState.savedY);
			} else {
				BattleState.savedX = Char.getInstance().posX;
				BattleState.savedY = Char.getInstance().posY;
			}

			BaseTask.waitFor(500L);
			return;
		}

		if (isNonNegative(compareLong(
				System.currentTimeMillis() - lastScanTime, 300L))) {
			SyncVector enemies = new SyncVector();
			Char actor;
			for (int i = constants[5]; isAtMostLess(i, World.chars.size()); ++i) {
				if (isPositive((actor = (Char) World.chars.elementAt(i)).barHeight)
						&& isEqual(actor.actionType, constants[6])
						&& isAtMost(Math.abs(Char.getInstance().posX
								- actor.posX), constants[7])
						&& isAtMost(Math.abs(Char.getInstance().posY
								- actor.posY), constants[7])
						&& isAtMost(enemies.size(), activeSkill.maxTargets)) {
					enemies.addElement(actor);
					if (isPositive(actor.barHeight)
							&& isEqual(actor.actionType, constants[6])
							&& isAtMost(Math.abs(Char.getInstance().posX
									- actor.posX), constants[7])) {
						ActionSender.getInstance().sendAttack(new SyncVector(), enemies,
								constants[8]);
						lastScanTime = System.currentTimeMillis();
					}
				}
			}
		}

		BattleState.controller.update();

		if (isNonNegative(compareLong(System.currentTimeMillis()
				- lastChatTime, 30000L))) {
			BattleState.sendChat("chao e. a dung day tu chieu");
			lastChatTime = System.currentTimeMillis();
		}
	}

	private static void initConstants() {
		constants = new int[9];
		constants[0] = -1;
		constants[1] = 70;
		constants[2] = 1500;
		constants[3] = 528;
		constants[4] = 1;
		constants[5] = 0;
		constants[6] = 3;
		constants[7] = 50;
		constants[8] = 2;
	}
}
