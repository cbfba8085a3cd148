/**
 * Runs the chat input bar as one lazily created instance, whose form is drawn only while input is
 * active. start and setText open the bar and store pendingText. The send button passes the typed
 * text and pendingText to the current ChatSender, at most once per second, then clears the form.
 * The back button deletes one character per press and, once the text is empty, closes the bar and
 * cancels the sender.
 */
public final class ChatController implements Drawable {
   private long lastSendTime = 0L;
   /**
    * Both buttons sit on the bottom row, one pixel below the top of the last cell, and report taps
    * to handleEvent as ids 8000 and 8001.
    */
   public UiElement sendButton = new UiElement(Messages.SEND_LABEL, this, 8000, null, 1, Game.screenHeight - GameScreen.cellHeight + 1);
   public UiElement backButton = new UiElement(Messages.CLOSE_LABEL, this, 8001, null, Game.screenWidth - 53, Game.screenHeight - GameScreen.cellHeight + 1);
   public UiElement menuButton = null;
   ChatSender sender;
   public boolean inputActive = false;
   public String pendingText;
   public ChatForm chatForm;
   private static ChatController instance;

   public static ChatController getInstance() {
      if (instance == null) {
         instance = new ChatController();
      }

      return instance;
   }

   /**
    * Needs GameCanvas.instance to exist before the first getInstance call, since the bar width is
    * the scaled screen width minus 32.
    */
   protected ChatController() {
      this.chatForm = new ChatForm();
      this.chatForm.title = "chat";
      this.chatForm.height = 16;
      this.chatForm.width = GameCanvas.instance.getScaledWidth() - 32;
      this.chatForm.y = GameScreen.lineHeight + 2;
      this.chatForm.sendEnabled = true;
      this.chatForm.setMaxLength(100);
   }

   public final void paint(ScaledGraphics g) {
      if (this.inputActive) {
         this.chatForm.render(g);
      }
   }

   /**
    * Whether or not the sender is accepted, the form text and pendingText are replaced.
    */
   public final void start(int mode, ChatSender sender, String text) {
      this.backButton.label = Messages.BACK_LABEL;
      this.pendingText = text;
      this.chatForm.setInputMode(mode);
      // The bar takes the sender only while it is free (its old text empty) and no screen is open.
      if (this.chatForm.getText().equals("") && Game.activeDialog == null) {
         this.sender = sender;
         this.inputActive = true;
      }

      this.chatForm.text = text;
   }

   /**
    * Unlike start, this keeps the current sender, and it shows the form only while Game.chatOpen
    * is set.
    */
   public final void setText(String text) {
      this.backButton.label = Messages.BACK_LABEL;
      this.pendingText = text;
      if (Game.activeDialog == null) {
         this.inputActive = true;
         if (Game.chatOpen) {
            this.chatForm.show();
         }
      }

      this.chatForm.text = text;
   }

   public final void handleEvent(int commandId, Object data) {
      switch(commandId) {
      case 8000:
         if (this.sender != null) {
            long now;
            // ignore repeated sends within one second
            if ((now = System.currentTimeMillis()) - this.lastSendTime < 1000L) {
               return;
            }

            this.lastSendTime = now;
            this.sender.send(this.chatForm.getText(), this.pendingText);
            this.chatForm.setText("");
            this.backButton.label = Messages.BACK_LABEL;
            return;
         }
         // Without a sender, send does nothing.
         break;
      case 8001:
         // Acts as backspace: with "ab", the first press leaves "a", and the second empties the
         // text, closes the bar and cancels the sender.
         this.chatForm.deleteLastChar();
         if (this.chatForm.getText().equals("")) {
            this.inputActive = false;
            if (this.sender != null) {
               this.sender.cancel();
            }
         }
         break;
      default:
         break;
      }

   }
}
