public final class RefreshLoop implements Runnable {
	private final Post item;

	RefreshLoop(Post item) {
		this.item = item;
	}

	public final void run() {
		try {
			for (int i = 0; i < item.rank; i++) {
				if (Char.countActiveParts() <= 0 || !(Game.currentCanvas instanceof World)) {
					break;
				}

				ActionSender.getSender().useItem(item.cycle);

				Thread.sleep(20L);
			}
		} catch (InterruptedException e) {
			// stop refreshing when interrupted
		}
	}
}
