/**
 * Keeps an ordered list of SkillEffect objects and drives them each frame. tick updates them and
 * prunes finished ones, and the two render methods paint the bottom and top layers at a camera
 * offset. Both render passes compute the same vertical shift, so an effect drawn in both layers
 * stays aligned. The list is shared mutable state, and every loop skips null entries.
 */
public class LayerGroup {
   public SyncVector objects = new SyncVector();
   private static int[] constants;

   static {
      initConstants();
   }

   private static boolean less(int paramA, int paramB) {
      return paramA < paramB;
   }

   private static boolean isNonZero(int paramA) {
      return paramA != 0;
   }

   public final void renderBottomLayers(ScaledGraphics g, int camX, int camY, int stride) {
      for(int i = constants[0]; less(i, this.objects.size()); ++i) {
         SkillEffect effect = (SkillEffect)this.objects.elementAt(i);
         if(isNotNull(effect)) {
            int drawY = camY;
            if(isNonZero(effect.enabled?1:0)) {
               // Enabled effects are pushed down by the stride plus a fixed constants[1] offset;
               // disabled ones draw at camY unchanged.
               drawY = camY + stride + constants[1];
            }

            // paintBottom receives the adjusted y but the untouched camX.
            effect.paintBottom(g, camX, drawY);
         }
      }

   }

   private static boolean equalsInt(int paramA, int paramB) {
      return paramA == paramB;
   }

   private static boolean isZero(int paramA) {
      return paramA == 0;
   }

   public final void renderTopLayers(ScaledGraphics g, int camX, int camY, int stride) {
      for(int i = constants[0]; less(i, this.objects.size()); ++i) {
         SkillEffect effect = (SkillEffect)this.objects.elementAt(i);
         if(isNotNull(effect)) {
            int drawY = camY;
            if(isNonZero(effect.enabled?1:0)) {
               drawY = camY + stride + constants[1];
            }

            // Uses the same shift as renderBottomLayers, so an effect's top layer lines up with
            // its bottom layer.
            effect.paintTop(g, camX, drawY);
         }
      }

   }

   private static boolean isNotNull(Object paramA) {
      return paramA != null;
   }

   private static void initConstants() {
      constants = new int[4];
      constants[0] = (0xc6 ^ 0xa4) & ~(0x21 ^ 0x43);
      constants[1] = 0x7f ^ 0x7b;
      constants[2] = 0x2d ^ 0x23;
      constants[3] = " ".length();
   }

   /**
    * Effects flagged finished after update are dropped. The whole group is cleared for phase 0 with
    * actorState equal to constants[2], or for phase constants[3] with actorState 0.
    */
   public final void tick(byte phase, int actorState) {
      for(int i = constants[0]; less(i, this.objects.size()); ++i) {
         SkillEffect effect = (SkillEffect)this.objects.elementAt(i);
         if(isNotNull(effect)) {
            effect.update();
            if(isNonZero(effect.finished?1:0)) {
               this.objects.removeElement(effect);
               // Removal shifts later elements down by one, so the index steps back to visit the
               // element that moved into slot i.
               --i;
            }
         }
      }

      // These clears run after the update loop, so every effect still gets this tick's update
      // before the whole list is dropped.
      if(isZero(phase) && equalsInt(actorState, constants[2])) {
         this.objects.removeAllElements();
      }

      if(equalsInt(phase, constants[3]) && isZero(actorState)) {
         this.objects.removeAllElements();
      }

   }
}
