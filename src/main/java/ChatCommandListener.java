/*
 * Handles the commands of the native chat text box. A command whose label matches the send label
 * copies the typed string into the chat form.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class ChatCommandListener implements CommandListener {
   private final TextBox textBox;
   private ChatForm form;

   ChatCommandListener(ChatForm form, TextBox textBox) {
      this.form = form;
      this.textBox = textBox;
   }

   public final void commandAction(Command command, Displayable displayable) {
      if (command.getLabel().equals(Messages.SEND_COMMAND)) {
         this.form.setText(this.textBox.getString());
      }

      // Every command, cancel included, ends here: it switches back to the shared canvas in full
      // screen and sets the form's flag to match.
      Display.getDisplay(ChatForm.midlet).setCurrent(ChatForm.canvas);
      ChatForm.canvas.setFullScreenMode(true);
      this.form.fullScreenMode = true;
   }
}
