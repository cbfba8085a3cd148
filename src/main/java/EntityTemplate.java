/**
 * Holds a placed entity's grid position, label, level, solid flag and a kind code. The constructor
 * maps an incoming kind from 0 to 6 onto a value from the static constants table, which the class
 * initializer fills once.
 */
public final class EntityTemplate {
   public int level;
   private static int[] constants;
   public String label;
   public int kind;
   public int x;
   public int value;
   public boolean solid;
   public int y;

   static {
      initConstants();
   }

   public EntityTemplate(int kind, int x, int y, String label, int level, boolean solid) {
      // A kind outside 0 to 6 leaves this.kind at its default of 0, and the raw argument is not
      // stored anywhere.
      switch(kind) {
      case 0:
         this.kind = constants[0];
         break;
      case 1:
         this.kind = constants[1];
         break;
      case 2:
         this.kind = constants[2];
         break;
      case 3:
         this.kind = constants[3];
         break;
      case 4:
         this.kind = constants[4];
         break;
      case 5:
         this.kind = constants[5];
         break;
      case 6:
         this.kind = constants[6];
         break;
      default:
         break;
      }

      this.x = x;
      this.y = y;
      this.label = label;
      this.level = level;
      this.solid = solid;
   }

   private static void initConstants() {
      // The static block runs before any constructor, so every mapped kind can read this array.
      constants = new int[7];
      constants[0] = -(~12628 & 15733) & (~8528 & 12279);
      constants[1] = ~288 & 1470;
      constants[2] = -(~16606 & 29183) & (~0 & 13757);
      constants[3] = -(~11296 & 15657) & (~16416 & 21419);
      constants[4] = ~31016 & 31661;
      constants[5] = -(~17288 & 28634) & (~4104 & 16125);
      constants[6] = -(~18136 & 20441) & (~16544 & 19967);
   }
}
