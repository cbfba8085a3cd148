public final class GameOverScreen extends BaseTask {
	public final void update() {
		// In debug mode a dead character revives where it fell instead of travelling home.
		if (isDead() && Char.debugMode) {
			revive(true);
		} else {
			moveTo(Constants.HOME_MAP, Constants.HOME_ZONE, -1, -1);
		}
	}

	public final void reset() {
		super.reset();
		targetMapId = GameState.currentMapId;
		homeZone = GameState.zoneId;
	}

	public final String toString() {
		return "Bị Cừu Sát !";
	}
}
