public final class RefreshLoop implements Runnable {
	private final Post game;

	RefreshLoop(Post game) {
		this.game = game;
	}

	public final void run() {
		try {
			for (int i = 0; i < game.rank; i++) {
				if (Char.countActiveParts() <= 0 || !(Game.currentCanvas instanceof World)) {
					break;
				}

				ActionSender.getSender().useItem(game.cycle);

				Thread.sleep(20L);
			}
		} catch (InterruptedException e) {
			// stop refreshing when interrupted
		}
	}
}
