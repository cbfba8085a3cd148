/**
 * Holds one chat entry: sender name, text, a kind byte, a priority, a screen position, creation
 * time, an owner vector, and flags and count values.
 */
public final class ChatMessage {
   public String name = "";
   public String text;
   public byte kind;
   public int priority = -1;
   public short posX;
   public short posY;
   public long timestamp;
   public SyncVector owner;
   public int flags;
   public int count;

   /**
    * Every field except timestamp is taken from the arguments, replacing the defaults set earlier;
    * timestamp records construction time in milliseconds.
    */
   public ChatMessage(String name, byte kind, short posY, short posX, int priority, String text, SyncVector owner, int flags, int count) {
      this.text = "";
      this.owner = new SyncVector();
      this.flags = -1;
      this.count = -1;
      this.name = name;
      this.posY = posY;
      this.posX = posX;
      this.priority = priority;
      this.text = text;
      this.owner = owner;
      this.flags = flags;
      this.count = count;
      this.timestamp = System.currentTimeMillis();
      this.kind = kind;
   }
}
