public final class GameOverScreen extends BaseTask {
	public final void update() {
		if (isTaskActive() && Char.debugMode) {
			setTaskActive(true);
		} else {
			walkTo(Constants.HOME_X, Constants.HOME_Y, -1, -1);
		}
	}

	public final void init() {
		super.init();
		prevState = GameState.state;
		prevSubState = GameState.subState;
	}

	public final String toString() {
		return "Bị Cừu Sát !";
	}
}
