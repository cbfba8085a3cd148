/*
 * Sends a zone change for the stored zone. When character 13 exists and is not in state 15, the
 * camera may scroll to it first. Otherwise the run continues only in modes 99, 103 or 134 to 137,
 * and only if slot 37, or failing that slot 35, is found. After sending, it advances
 * ModeController and pauses for 100 ms.
 */
import static java.lang.Math.abs;

public final class ScrollAdjuster implements Runnable {

  private final int zone;

  ScrollAdjuster(int zone) {

    this.zone = zone;
  }

  @Override
  public void run() {

    Char character = World.findChar(13);

    // Stays -1 on the character branch, so changeZone receives -1.
    int slotNumber = -1;

    if (notNull(character) && notEquals(character.state, 15)) {

      // Move the camera when either axis differs by more than 22.
      if (!lessOrEqual(abs(character.posX - Char.getInstance().posX), 22)
        || greaterThan(abs(character.posY - Char.getInstance().posY), 22)) {

        Char.scrollCamera(character.posX, character.posY);

      }

    } else {

      // Any other mode ends the run without sending or advancing.
      if (notEquals(ModeController.mode, 99)
          && notEquals(ModeController.mode, 103)
          && notEquals(ModeController.mode, 134)
          && notEquals(ModeController.mode, 135)
          && notEquals(ModeController.mode, 136)
          && notEquals(ModeController.mode, 137)) {

        return;

      }

      slotNumber = Char.findSlotIndex(37);

      // A negative index means not found.
      if (isNegative(slotNumber)) {

        slotNumber = Char.findSlotIndex(35);

        if (isNegative(slotNumber)) {

          return;

        }

      }

    }

    ActionSender.getInstance().changeZone(zone, slotNumber);

    ModeController.advance();

    // An interrupt is printed and swallowed, which leaves the thread's interrupt flag cleared.
    try {

      Thread.sleep(100);

    } catch (InterruptedException e) {

      e.printStackTrace();

    }

  }

  private static boolean notNull(Object value) {

    return value != null;

  }

  private static boolean notEquals(int first, int second) {

    return first != second;

  }

  private static boolean lessOrEqual(int first, int second) {

    return first <= second;

  }

  private static boolean greaterThan(int first, int second) {

    return first > second;

  }

  private static boolean isNegative(int value) {

    return value < 0;

  }

}
