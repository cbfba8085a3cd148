/**
 * Records a position and tests it against the World clip rectangle. The constructor stores the
 * position and scans World.mobs, keeping in a static field shared by all cursors the last mob
 * whose typeId equals constants[4]. isOnScreen checks the bounds and then that mob's state. Every
 * result comes from comparing a constant with zero, so the static block must fill constants first.
 */
public final class PageCursor {
   public int state = constants[0];
   public int x;
   public int y;
   /**
    * The last constructor to find a match overwrites this for every instance. If no mob matches,
    * it keeps whatever value it already had.
    */
   public static ActorController entry;
   public byte flag;
   public int count;
   private static int[] constants;

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   // True when both indices lie inside the world's bounds and the tracked entry is not in state 8.
   public final boolean isOnScreen() {
      // The bounds are inclusive, so a coordinate equal to an edge passes. The upper y limit is
      // extended by constants[1] beyond clipHeight.
      if (isLess(this.x, World.clipX)) {
         return constants[0] != 0;
      } else if (isGreater(this.x, World.clipX + World.clipWidth)) {
         return constants[0] != 0;
      } else if (isLess(this.y, World.clipY)) {
         return constants[0] != 0;
      } else if (isGreater(this.y, World.clipY + World.clipHeight + constants[1])) {
         return constants[0] != 0;
      } else {
         // When entry is null, the state test is skipped and only the bounds decide the result.
         if (isNonNull(entry) && !isNotEqual(entry.state, constants[2])) {
            return constants[0] != 0;
         } else {
            return constants[3] != 0;
         }
      }
   }

   private static boolean isNonNull(Object value) {
      return value != null;
   }

   private static boolean isGreater(int left, int right) {
      return left > right;
   }

   public PageCursor(int startIndex, int endIndex) {
      this.flag = (byte)constants[0];
      this.x = startIndex;
      this.y = endIndex;
      int index = constants[0];

      while(isLess(index, World.mobs.size())) {
         ActorController actor = (ActorController)World.mobs.elementAt(index);
         if (isEqual(actor.typeId, constants[4])) {
            entry = actor;
         }

         ++index;
         if (" ".length() >= "   ".length()) {
            throw null;
         }
      }

   }

   private static boolean isNotEqual(int left, int right) {
      return left != right;
   }

   private static void initConstants() {
      constants = new int[5];
      constants[0] = (148 + 139 - 169 + 68 ^ 43 + 120 - 22 + 3) & (66 ^ 5 ^ (226 ^ 143) ^ -" ".length());
      constants[1] = 111 + 105 - 172 + 120 ^ 121 + 171 - 279 + 173;
      constants[2] = 149 ^ 141 ^ (35 ^ 51);
      constants[3] = " ".length();
      constants[4] = 179 + 45 - 192 + 170;
   }

   static {
      initConstants();
   }
}
