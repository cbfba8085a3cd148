/**
 * Moves a sprite owned by a Char toward that Char's target, or its friendTarget when there is no
 * target, and draws it facing that point. Across repeated moveTowardTarget calls it re-reads the
 * aim point, eases posX and posY toward it and counts stepsLeft down, while render reads the same
 * position and target to choose a frame. When neither target exists, the countdown reaches zero or
 * the sprite enters the target's box, it clears the Char's shot, zeroes its own state and
 * refreshes the Char's targets.
 */
public final class SpriteMover {
   public int stepsLeft;
   private Char shooter;
   private int targetX;
   // Angle bounds, in degrees, of each direction sector.
   private static int[] angleBounds = new int[]{0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};
   // Sheet slot drawn for each direction sector.
   private static byte[] angleIndex = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};
   // Draw argument for each direction sector.
   private static int[] angleSteps = new int[]{0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};
   /**
    * Keeps the low four bits of the last scaled step, carried into the next move on this axis.
    */
   private int velX;
   private int targetY;
   public int posX;
   private int velY;
   private int yDelta;
   private int xDelta;
   private LookupTable sheet;
   public int posY;

   public final void render(ScaledGraphics graphics) {
      // The y difference is negated before the angle is taken.
      int angle = TrigTables.atan2(this.targetX - this.posX, -(this.targetY - this.posY));
      int sector = 0;
      int frame;

      while(true) {
         if(isAtLeast(sector, angleBounds.length - 1)) {
            frame = 0;
            break;
         }

         // Both bounds are inclusive, so an angle of 15 matches sector 0 first; an angle of 40
         // falls in sector 2, giving sheet slot 2 and draw argument 0.
         if(!isAtLeast(angle, angleBounds[sector]) || !isAtMost(angle, angleBounds[sector + 1])) {
            ++sector;
            continue;
         }

         // The last sector wraps around to the first one.
         frame = isAtLeast(sector, 16) ? 0 : sector;
         break;
      }

      Renderer2.drawImage(graphics, this.sheet.imageIds[angleIndex[frame]], this.posX, this.posY, angleSteps[frame], 3);
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   private static boolean isAbove(int left, int right) {
      return left > right;
   }

   private static boolean notEqual(int left, int right) {
      return left != right;
   }

   private static boolean isAtMost(int left, int right) {
      return left <= right;
   }

   private static boolean isAtLeast(int left, int right) {
      return left >= right;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   public final void moveTowardTarget() {
      // Both targets may be null, and then the movement is skipped and the sprite finishes
      // straight away.
      if(!isNull(this.shooter.target) || isNotNull(this.shooter.friendTarget)) {
         if(isNotNull(this.shooter.target)) {
            this.targetX = this.shooter.target.posX;
            // The aim point sits a quarter of the target's height above its posY.
            this.targetY = this.shooter.target.posY - this.shooter.target.height / 4;
         } else if(isNotNull(this.shooter.friendTarget)) {
            this.targetX = this.shooter.friendTarget.posX;
            this.targetY = this.shooter.friendTarget.posY - this.shooter.friendTarget.height / 4;
         }

         int dx = this.targetX - this.posX;
         int dy = this.targetY - this.posY;
         // The shift sets how much of the scaled distance is applied per call: a sixteenth by
         // default, an eighth under 60 and a quarter under 30 Manhattan pixels.
         int shift = 4;
         if(isLess(TrigTables.abs(dx) + TrigTables.abs(dy), 30)) {
            shift = 2;
         } else if(isLess(TrigTables.abs(dx) + TrigTables.abs(dy), 60)) {
            shift = 3;
         }

         if(notEqual(this.posX, this.targetX)) {
            // Within four pixels the sprite snaps onto the target instead of easing.
            if(isPositive(dx) && isLess(dx, 5)) {
               this.posX = this.targetX;
            } else if(isNegative(dx) && isAbove(dx, -5)) {
               this.posX = this.targetX;
            } else {
               // Example with dx 45, dy 0 and shift 3: xDelta is 180, posX advances 22 and velX
               // keeps 180 & 15, which is 4.
               this.xDelta = this.targetX - this.posX << 2;
               this.velX += this.xDelta;
               this.posX += this.velX >> shift;
               this.velX &= 15;
            }
         }

         if(notEqual(this.posY, this.targetY)) {
            if(isPositive(dy) && isLess(dy, 5)) {
               this.posY = this.targetY;
            } else if(isNegative(dy) && isAbove(dy, -5)) {
               this.posY = this.targetY;
            } else {
               this.yDelta = this.targetY - this.posY << 2;
               this.velY += this.yDelta;
               this.posY += this.velY >> shift;
               this.velY &= 15;
            }
         }

         int left = 0;
         int top = 0;
         int right = 0;
         int bottom = 0;
         if(isNotNull(this.shooter.target)) {
            // The box is a quarter of the target's size on each side of the aim point; for a
            // friendTarget its hitHalfWidth is used instead of width.
            left = this.targetX - this.shooter.target.width / 4;
            right = this.targetX + this.shooter.target.width / 4;
            top = this.targetY - this.shooter.target.height / 4;
            bottom = this.targetY + this.shooter.target.height / 4;
         } else if(isNotNull(this.shooter.friendTarget)) {
            left = this.targetX - this.shooter.friendTarget.hitHalfWidth / 4;
            right = this.targetX + this.shooter.friendTarget.hitHalfWidth / 4;
            top = this.targetY - this.shooter.friendTarget.height / 4;
            bottom = this.targetY + this.shooter.friendTarget.height / 4;
         }

         // A stepsLeft of zero is never decremented, so the check below then fails and the sprite
         // finishes on this call.
         if(isPositive(this.stepsLeft)) {
            this.stepsLeft -= 1;
         }

         // Keep moving until the cooldown runs out or the target box is reached.
         if(isNonZero(this.stepsLeft) && (!isAtLeast(this.posX, left) || !isAtMost(this.posX, right) || !isAtLeast(this.posY, top) || isAbove(this.posY, bottom))) {
            return;
         }
      }

      // Reached when there is no target, the countdown has ended or the sprite is inside the box.
      this.shooter.shot = null;
      this.velY = 0;
      this.velX = 0;
      this.yDelta = 0;
      this.xDelta = 0;
      this.targetY = 0;
      this.targetX = 0;
      this.posY = 0;
      this.posX = 0;
      this.shooter.updateTargets();
      if(isNonZero(this.shooter.isControlled?1:0)) {
         this.shooter.updateAnimation();
      }
   }

   /**
    * stepsLeft starts at zero, so a mover used without setting it finishes on its first
    * moveTowardTarget call.
    */
   public SpriteMover(Char shooter, LookupTable sheet) {
      this.sheet = null;
      this.stepsLeft = 0;
      this.shooter = shooter;
      this.sheet = sheet;
   }
}
