// Background loop that hands queued entries to the owner while it is running.
final class QueueWorker implements Runnable {

    final AppContext owner;

    /**
     * Installs a new SyncVector as the owner's queue, replacing any queue it already had.
     */
    public QueueWorker(AppContext owner) {
        this.owner = owner;
        AppContext.setQueue(owner, new SyncVector());
    }

    /**
     * Runs until owner.running turns false, sleeping 10 ms per pass; entries are only taken while
     * owner.draining is set.
     */
    public void run() {
        while (owner.running) {
            try {
                if (owner.draining) {
                    // Entries leave from the front, so dispatch follows insertion order until the
                    // queue is empty.
                    while (AppContext.getQueue(owner).size() > 0) {
                        World.getInstance();
                        StreamPair entry = (StreamPair) AppContext.getQueue(owner).elementAt(0);
                        AppContext.getQueue(owner).removeElementAt(0);
                        AppContext.dispatch(owner, entry);
                    }
                }
                try {
                    Thread.sleep(10L);
                    continue;
                } catch (InterruptedException interrupted) {
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
