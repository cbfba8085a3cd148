public final class AutoAttack2 extends BaseTask {
	public final String toString() {
		return "Auto đánh pk";
	}

	private static long lastScanTime;
	private long lastChatTime;

	public final void reset() {
		super.reset();

		// fall back to the default spot when no position was saved
		if (BattleState.pkMap == -1 || BattleState.pkX == -1
				|| BattleState.pkY == -1) {
			BattleState.pkMap = (short) constants[1];
			BattleState.pkX = constants[2];
			BattleState.pkY = constants[3];
		}

		targetMapId = BattleState.pkMap;
		homeZone = BattleState.pkZone;
		targetName = GameState.getMapName(BattleState.pkMap);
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

	private static boolean isLess(int n, int m) {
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

	protected final void update() {
		if (isNonZero(BaseTask.isDead() ? 1 : 0)) {
			BaseTask.revive(constants[4] != 0);
			BaseTask.waitFor(1500L);
			return;
		}

		if (!isEqual(targetMapId, GameState.currentMapId)
				|| !isEqual(homeZone, GameState.zoneId)) {
			moveTo(targetMapId, homeZone, targetX, targetY);
			return;
		}

		if (!isEqual(Char.getInstance().posX, BattleState.pkX)
				|| notEqual(Char.getInstance().posY,
						BattleState.pkY)) {
			if (notEqual(BattleState.pkX, constants[0])
					&& notEqual(BattleState.pkY, constants[0])) {
				Char.scrollCamera(BattleState.pkX, BattleState.pkY);
			} else {
				BattleState.pkX = Char.getInstance().posX;
				BattleState.pkY = Char.getInstance().posY;
			}

			BaseTask.waitFor(500L);
			return;
		}

		if (isNonNegative(compareLong(
				System.currentTimeMillis() - lastScanTime, 300L))) {
			SyncVector enemies = new SyncVector();
			Char actor;
			for (int i = constants[5]; isLess(i, World.chars.size()); ++i) {
				if (isPositive((actor = (Char) World.chars.elementAt(i)).hp)
						&& isEqual(actor.actionType, constants[6])
						&& isAtMost(Math.abs(Char.getInstance().posX
								- actor.posX), constants[7])
						&& isAtMost(Math.abs(Char.getInstance().posY
								- actor.posY), constants[7])
						&& isLess(enemies.size(), selectedSkill.maxTargets)) {
					enemies.addElement(actor);
					if (isPositive(actor.hp)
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

		BattleState.hud.refresh();

		if (isNonNegative(compareLong(System.currentTimeMillis()
				- lastChatTime, 30000L))) {
			BattleState.showMessage("chao e. a dung day tu chieu");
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
