public final class RefreshLoop implements Runnable {
	private final Post item;

	RefreshLoop(Post item) {
		this.item = item;
	}

	public final void run() {
		try {
			for (int i = 0; i < item.count; i++) {
				// Stops early once the bag is full or the world screen is gone; an interrupt also
				// ends the loop.
				if (Char.countFreeBagSlots() <= 0 || !(Game.currentScreen instanceof World)) {
					break;
				}

				ActionSender.getSender().useItem(item.slot);

				Thread.sleep(20L);
			}
		} catch (InterruptedException e) {
			// stop refreshing when interrupted
		}
	}
}
