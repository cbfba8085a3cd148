/**
 * Holds the text lines of one chat tab in a SyncVector capped at 50 entries. addText wraps text to
 * width 160, appends each line, keeps the chat view scrolled to the bottom if it already showed
 * this bag's last line, then trims.
 */
public final class ItemBag {
   public SyncVector items = new SyncVector();
   public int tabType;
   public long lastUpdate = 0L;
   public String label;

   // Keeps at most 50 entries, always retaining the first one.
   public final void trimItems() {
      // Removing index 1 rather than 0 drops the oldest line after the first; with 53 entries the
      // loop runs three times.
      while(isAbove(this.items.size(), 50)) {
         this.items.removeElementAt(1);
      }
   }

   public ItemBag() {
   }

   public ItemBag(String label, int level) {
      this.label = label;
      this.tabType = level;
   }

   public final void addText(String text) {
      int scrollToEnd = 0;
      // This must be checked before the new lines are appended, since afterwards bottomLine no
      // longer matches the last index.
      if(isNonZero(ChatScreen.visible?1:0) && isSameRef(TabManager.getInstance().getCurrentTab(), this) && isEqual(ChatScreen.bottomLine, this.items.size() - 1)) {
         scrollToEnd = 1;
      }

      SyncVector lines = Fonts.normal.splitLines(text, 160);

      for(int index = 0; isLess(index, lines.size()); ++index) {
         this.items.addElement(lines.elementAt(index));
      }

      if(isNonZero(scrollToEnd)) {
         ChatScreen.getInstance().scrollToEnd();
      }

      this.trimItems();
   }

   private static boolean isSameRef(Object left, Object right) {
      return left == right;
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   private static boolean isAbove(int left, int right) {
      return left > right;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }
}
