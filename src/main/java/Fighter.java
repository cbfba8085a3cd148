public final class Fighter extends BaseTask {
	public Fighter() {
		super.reset();
	}

	public final String toString() {
		return "Đánh Heo";
	}

	private static int[] constants;

	static {
		initConstants();
	}

	private static boolean isEqual(int n, int m) {
		return n == m;
	}

	private static boolean isAtLeast(int n, int m) {
		return n >= m;
	}

	private static boolean isNonPositive(int n) {
		return n <= 0;
	}

	private static boolean isLess(int n, int m) {
		return n < m;
	}

	protected final void update() {
		Char player;
		if (isNonPositive((player = Char.getInstance()).hp)) {
			BaseTask.revive(constants[0] != 0);
			return;
		}

		if (isEqual(player.taskId, constants[1])
				&& isLess(player.quest.mode, player.quest.steps.length
						- constants[0])) {
			if (!isEqual(GameState.currentMapId, constants[2])) {
				moveTo(constants[2], constants[13], constants[4], constants[4]);
				return;
			}

			huntTarget(constants[3], constants[4]);
			pickUpItem(constants[5]);

			if (isLess(Char.getInstance().mp, Char.getInstance().maxMp
					/ constants[6])
					&& Char.getInstance().useBagItem(constants[7])) {
			}

			if (isLess(Char.getInstance().hp, Char.getInstance().maxHp
					* constants[8] / constants[9])) {
				int nowSeconds = (int) (System.currentTimeMillis() / 1000L);
				boolean hasActiveEffect = false;

				for (int i = constants[10]; isLess(i,
						Char.getInstance().buffs.size()); ++i) {
					EffectSlot slot;
					if ((slot = (EffectSlot) Char.getInstance().buffs
							.elementAt(i)).template.kind == constants[11]
							&& isAtLeast(slot.durationSeconds - (nowSeconds - slot.startSecond), constants[6])) {
						hasActiveEffect = true;
						break;
					}
				}

				if (!hasActiveEffect) {
					Char.getInstance().useBagItem(constants[12]);
				}

				return;
			}

		} else {
			BattleState.stop();
		}
	}

	private static void initConstants() {
		constants = new int[14];
		constants[0] = 1;
		constants[1] = 20;
		constants[2] = 74;
		constants[3] = 69;
		constants[4] = -1;
		constants[5] = 221;
		constants[6] = 2;
		constants[7] = 17;
		constants[8] = 3;
		constants[9] = 4;
		constants[10] = 0;
		constants[11] = 21;
		constants[12] = 16;
		constants[13] = -2;
	}
}
