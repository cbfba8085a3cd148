public final class CacheEntry {
  private static int[] constants;
  public short kindCode;

  public Char memberChar;

  public String name;
  public int offset;
  public int priority;
  public int charId;
  public boolean pinned;

  static {
    initConstants();
  }

    /**
     * classId 0 to 6 selects kindCode 647, 1182, 1181, 643, 645, 676 or 1119. Any other classId leaves 0.
     * charId stays 0 and memberChar stays null here.
     */
    public CacheEntry(byte classId, int entryPriority, String positionName, int positionY) {
    switch (classId) {
      case 0: {
        kindCode = (short)constants[0];
        break;
      }
      case 1: {
        kindCode = (short)constants[1];
        break;
      }
      case 2: {
        kindCode = (short)constants[2];
        break;
      }
      case 3: {
        kindCode = (short)constants[3];
        break;
      }
      case 4: {
        kindCode = (short)constants[4];
        break;
      }
      case 5: {
        kindCode = (short)constants[5];
        break;
      }
      case 6: {
        kindCode = (short)constants[6];
        break;
      }
    }
    name = positionName;
    priority = entryPriority;
    offset = positionY;
  }

  private static boolean isLess(int a, int b) {
	    return a < b;
	  }

  /**
   * Re-resolves memberChar for each cached entry except the one matching the player's id, which keeps the Char
   * instance set at construction.
   */
  public static void refreshMembers() {
	    for (int i = constants[7]; isLess(i, World.partyMembers.size()); i++) {
	      CacheEntry cacheEntry = (CacheEntry) World.partyMembers.elementAt(i);
	      if (isNotEqual(cacheEntry.charId, Char.getInstance().id)) {
	        cacheEntry.memberChar = World.getChar(cacheEntry.charId);
	      }
	    }
  }

  private static void initConstants() {
	    constants = new int[8];
	    constants[ 0] = 647;
	    constants[ 1] = 1182;
	    constants[ 2] = 1181;
	    constants[ 3] = 643;
	    constants[ 4] = 645;
	    constants[ 5] = 676;
	    constants[ 6] = 1119;
	    constants[ 7] = 0;
	  }
  

private static boolean isNotEqual(int a, int b) {
    return a != b;
  }

private static boolean isEqual(int a, int b) {
    return a == b;
  }

/**
 * Clears only the first entry with this charId, so duplicates keep their memberChar.
 */
public static void clearMember(int pageId) {
    for (int i = constants[7]; isLess(i, World.partyMembers.size()); i++) {
      CacheEntry cacheEntry = (CacheEntry) World.partyMembers.elementAt(i);
      if (isEqual(cacheEntry.charId, pageId)) {
        cacheEntry.memberChar = null;
        return;
      }
    }
  }
  
  public CacheEntry(int pageId, byte classId, String name, boolean pinned) {

    this.charId = pageId;
    this.pinned = pinned;
    switch (classId) {
      case 0: {
        kindCode = (short)constants[0];
        break;
      }
      case 1: {
        kindCode = (short)constants[1];
        break;
      }
      case 2: {
        kindCode = (short)constants[2];
        break;
      }
      case 3: {
        kindCode = (short)constants[3];
        break;
      }
      case 4: {
        kindCode = (short)constants[4];
        break;
      }
      case 5: {
        kindCode = (short)constants[5];
        break;
      }
      case 6: {
        kindCode = (short)constants[6];
        break;
      }
    }
    this.name = name;

    // The entry for the player's id points at the Char instance itself instead of a World lookup. offset
    // and priority stay 0 in this constructor.
    if (isEqual(pageId, Char.getInstance().id)) {
      memberChar = Char.getInstance();
      return;
    }

    memberChar = World.getChar(pageId);

  }

}
