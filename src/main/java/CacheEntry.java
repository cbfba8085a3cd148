public final class CacheEntry {
  private static int[] constants;
  public short kindCode;

  public Char page;

  public String label;
  public int offset;
  public int priority;
  public int pageId;
  public boolean pinned;

  static {
    initConstants();
  }

    /**
     * classId 0 to 6 selects kindCode 647, 1182, 1181, 643, 645, 676 or 1119. Any other classId leaves 0.
     * pageId stays 0 and page stays null here.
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
    label = positionName;
    priority = entryPriority;
    offset = positionY;
  }

  private static boolean isLess(int a, int b) {
	    return a < b;
	  }

  /**
   * Re-resolves page for each cached entry except the one matching facing2, which keeps the Char
   * instance set at construction.
   */
  public static void refreshPages() {
	    for (int i = constants[7]; isLess(i, World.cacheEntries.size()); i++) {
	      CacheEntry cacheEntry = (CacheEntry) World.cacheEntries.elementAt(i);
	      if (isNotEqual(cacheEntry.pageId, Char.getInstance().facing2)) {
	        cacheEntry.page = World.getChar(cacheEntry.pageId);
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
 * Clears only the first entry with this pageId, so duplicates keep their page.
 */
public static void evictPage(int pageId) {
    for (int i = constants[7]; isLess(i, World.cacheEntries.size()); i++) {
      CacheEntry cacheEntry = (CacheEntry) World.cacheEntries.elementAt(i);
      if (isEqual(cacheEntry.pageId, pageId)) {
        cacheEntry.page = null;
        return;
      }
    }
  }
  
  public CacheEntry(int pageId, byte classId, String name, boolean pinned) {

    this.pageId = pageId;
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
    label = name;

    // The entry for facing2 points at the Char instance itself instead of a World lookup. offset
    // and priority stay 0 in this constructor.
    if (isEqual(pageId, Char.getInstance().facing2)) {
      page = Char.getInstance();
      return;
    }

    page = World.getChar(pageId);

  }

}
