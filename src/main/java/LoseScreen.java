public final class LoseScreen extends BaseTask {
	// shared between instances: isPaused marks the lose step as entered, isReady marks it as finished
	private static boolean isReady = false;
	/**
	 * Neither flag set means the step has not started. isPaused alone means map 110 was reached.
	 * Both set means map 160 was reached.
	 */
	private static boolean isPaused = false;
	public boolean sentRequest;
	public boolean canRetry;
	private int pendingCode;
	private long retryTime;
	private long lastActionTime = 0;
	private long lastMessageTime;

	public final void update() {
		if (isDead()) {
			// Dying is expected only on map 160; anywhere else the character revives at once.
			if (GameState.currentMapId != 160) {
				revive(true);
				return;
			}

			// In fast mode a pending retry clears both shared flags, saves and closes the overlay
			// instead of continuing.
			if (Config.fastMode && canRetry) {
				canRetry = false;
				isPaused = false;
				isReady = false;
				Game.session.saveFlag = true;
				Game.session.saveTime = System.currentTimeMillis();
				AppContext.getInstance().save();
				Game.overlay.close();
				return;
			}

		} else {
			if (System.currentTimeMillis() - lastMessageTime >= 30000) {
				BattleState.showMessage("chao e. a dung day tu chieu");
				lastMessageTime = System.currentTimeMillis();
			}
			BattleState.hud.refresh();
			if (!isPaused && !isReady) {
				if (GameState.currentMapId == 110) {
					isPaused = true;
					isReady = false;
					retryTime = System.currentTimeMillis();
				} else if (GameState.currentMapId == Config.readyMap && GameState.zoneId == Config.readyZone) {

					if (!sentRequest) {
						World.selectNpcMenu(5, 1, 0);
						if (DeviceCheck.isReady()) {
							sentRequest = true;
							BaseTask.waitFor(1000);
						}
					}

					if (pendingCode > 0) {
						ActionSender.getSender().sendCode(pendingCode);
						// Set to -1 after sending so each code goes out once; reset() also starts
						// it at -1.
						pendingCode = -1;
					}

				} else {
					if (GameState.currentMapId != 160 && GameState.currentMapId != 129
							&& GameState.currentMapId != 149) {
						moveTo(Constants.ARENA_MAP, Constants.ARENA_ZONE, -1, -1);
					} else {
						BaseTask.waitFor(1000);
						BaseTask.finish();
					}
					return;
				}
			} else if (isPaused && !isReady) {
				if (GameState.currentMapId == 160) {
					isPaused = true;
					isReady = true;

				} else if (GameState.currentMapId == 110) {
					Char friendChar = World.findChar(0);

					if (Char.getInstance().posX == friendChar.posX
							&& Char.getInstance().posY == friendChar.posY) {
						if (System.currentTimeMillis() - lastActionTime >= 2000) {
							World.talkToNpc(0);
							World.selectNpcMenu(0, 1, 0);
							ActionSender.getSender().sendMessage((short) 11212, "1000");
							Game.refresh();
							BaseTask.waitFor(3000);
							lastActionTime = System.currentTimeMillis();
						}
					} else {
						Char.scrollCamera(friendChar.posX, friendChar.posY);
						BaseTask.waitFor(1000);
						lastActionTime = System.currentTimeMillis();
					}
				} else {
					// Stuck outside maps 110 and 160 for over 30 s since reaching 110, the step
					// starts over.
					long elapsed = System.currentTimeMillis() - retryTime;
					if (elapsed > 30000) {
						isPaused = false;
						isReady = false;
					}
				}
			} else if (isPaused && isReady) {
				// Leaving map 160 ends the round, so both flags clear for the next pass.
				if (GameState.currentMapId != 160) {
					isPaused = false;
					isReady = false;
					BaseTask.waitFor(1000);
				}
			}
		}
	}

	public final void reset() {
		super.reset();
		isPaused = false;
		isReady = false;
		pendingCode = -1;
		canRetry = false;
		sentRequest = false;
		lastMessageTime = System.currentTimeMillis();
	}

	public final String toString() {
		return "Lôi lose";
	}
}
