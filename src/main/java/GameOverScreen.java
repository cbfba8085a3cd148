public final class GameOverScreen extends BaseTask {
	public final void update() {
		if (isDead() && Char.debugMode) {
			revive(true);
		} else {
			moveTo(Constants.HOME_X, Constants.HOME_Y, -1, -1);
		}
	}

	public final void reset() {
		super.reset();
		targetMapId = GameState.currentState;
		subMode = GameState.zoneId;
	}

	public final String toString() {
		return "Bị Cừu Sát !";
	}
}
