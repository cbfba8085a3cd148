/**
 * Switches ModeController to the stored slot, printing any exception and continuing, then requests
 * garbage collection, clears World when Config is loaded, and resets ClientState and its cache
 * flag.
 */
public final class MemoryCleaner implements Runnable {

  private final int slot;

  MemoryCleaner(int slot) {

    this.slot = slot;

  }

  @Override
  public void run() {

    try {

      ModeController.setMode(slot);

    } catch (Exception e) {

      e.printStackTrace();

    }

    System.gc();

    if (Config.getInstance().loaded) {

      World.getInstance().clear();

    }

    ClientState.reset();

    ClientState.cacheDirty = false;

  }

}
