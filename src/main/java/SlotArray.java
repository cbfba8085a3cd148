/**
 * Holds an array of slots whose size depends on the given type.
 */
public final class SlotArray {
	private static int[] constants;
	
  public SlotInfo[] slots;

  static {
    initConstants();
  }

    /**
     * Type 0 gives 8 slots, 1 gives 18, 2 gives 10 and 3 gives 2; any other type leaves slots
     * null. Every element starts null until a caller stores a SlotInfo.
     */
    public SlotArray(int type) {
    if (isZero(type)) {
      slots = new SlotInfo[constants[0]];
    }
    if (isEqual(type, constants[1])) {
      slots = new SlotInfo[constants[2]];
    }
    if (isEqual(type, constants[3])) {
      slots = new SlotInfo[constants[4]];
    }
    if (isEqual(type, constants[5])) {
      slots = new SlotInfo[constants[3]];
    }
  }
  
  private static boolean isZero(int v) {
	    return v == 0;
	  }
  
  private static boolean isEqual(int a, int b) {
	    return a == b;
	  }
  

/**
 * constants[3] serves both as the type value 2 and as the slot count for type 3.
 */
private static void initConstants() {
	    constants = new int[6];
	    constants[ 0] = 8;
	    constants[ 1] = 1;
	    constants[ 2] = 18;
	    constants[ 3] = 2;
	    constants[ 4] = 10;
	    constants[ 5] = 3;
	  }
  
}
