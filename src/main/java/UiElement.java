/*
 * Defines a tappable button: a rectangle with a label or icon that paints itself and, when tapped,
 * sends its command id and data to its own listener or to the world's dispatch. fireIfReady checks
 * placement and the tap, then fires. isTapped also sets focused, which paint reads to pick the
 * highlighted image.
 */
import javax.microedition.lcdui.Image;

public final class UiElement {
   public int x = 0;
   public int y = 0;
   public int width;
   public int height;
   public boolean focused;
   public String label;
   public Image icon;
   public int commandId;
   public Drawable listener;
   public Object data;
   public String[] lines;

   /**
    * An element at x or y 0, the default when no position is given, never fires from here, though
    * fire can still be called directly.
    */
   public final void fireIfReady() {
      if (this.x > 0 && this.y > 0 && this.isTapped()) {
         this.fire();
         // Clearing the press stops elements checked later in the same pass from showing focus
         // from this tap.
         Game.pointerPressed = false;
         this.focused = false;
      }
   }

   public final boolean isTapped() {
      this.focused = false;
      // The hit box grows 3 pixels on each side: at (10,10) with width 40 and height 20, the box
      // checked starts at (7,7) and spans 46 by 26.
      if (Game.isPointerIn(this.x - 3, this.y - 3, this.width + 6, this.height + 6)) {
         if (Game.pointerPressed) {
            this.focused = true;
         }

         // Focus follows the press alone, but a tap counts only when the pointer is held and an
         // action is pending.
         if (Game.pointerHeld && Game.actionPending) {
            return true;
         }
      }

      return false;
   }

   public final void fire() {
      // A command id of 0 or below makes the element inert; the label-and-position constructor
      // sets 0, so it gives a display-only label.
      if (this.commandId > 0) {
         if (this.listener != null) {
            this.listener.handleEvent(this.commandId, this.data);
            return;
         }

         World.getInstance().dispatchEvent(this.commandId, this.data);
      }
   }

   public UiElement(String label, Drawable listener, int commandId, Object data, int x, int y) {
      this.width = GameScreen.cellWidth;
      this.height = GameScreen.cellHeight;
      this.focused = false;
      this.label = label;
      this.commandId = commandId;
      this.listener = listener;
      this.data = data;
      this.x = x;
      this.y = y;
      this.width = GameScreen.cellWidth;
      this.height = GameScreen.cellHeight;
   }

   public UiElement(String label, Drawable listener, int commandId, Object data) {
      this.width = GameScreen.cellWidth;
      this.height = GameScreen.cellHeight;
      this.focused = false;
      this.label = label;
      this.commandId = commandId;
      this.listener = listener;
      this.data = data;
   }

   public UiElement(String label, int commandId) {
      this.width = GameScreen.cellWidth;
      this.height = GameScreen.cellHeight;
      this.focused = false;
      this.label = label;
      this.commandId = commandId;
   }

   public UiElement(String label, int commandId, Object data) {
      this.width = GameScreen.cellWidth;
      this.height = GameScreen.cellHeight;
      this.focused = false;
      this.label = label;
      this.commandId = commandId;
      this.data = data;
   }

   public UiElement(String label, int x, int y) {
      this.width = GameScreen.cellWidth;
      this.height = GameScreen.cellHeight;
      this.focused = false;
      this.label = label;
      this.commandId = 0;
      this.x = x;
      this.y = y;
   }

   public final void paint(ScaledGraphics g) {
      // With an icon set, only the icon is drawn, shifted by half its scaled size, and the label
      // is skipped.
      if (this.icon != null) {
         g.drawScaledImage(this.icon, this.x + ScaledGraphics.getScaledWidth(this.icon) / 2, this.y + ScaledGraphics.getScaledHeight(this.icon) / 2, 3);
         return;
      }

      // An empty label gets no background image, though drawString below still runs.
      if (!this.label.equals("")) {
         if (!this.focused) {
            g.drawScaledImage(World.normalIcon, this.x, this.y, 0);
         } else {
            g.drawScaledImage(World.selectedIcon, this.x, this.y, 0);
         }
      }

      // The label text starts 36 pixels right of and 6 pixels below the element's corner.
      Fonts.defaultFont.drawString(g, this.label, this.x + 36, this.y + 6, 2);
   }
}
