/**
 * All fields start at zero; nothing here checks their ranges.
 */
public final class SlotInfo {
  public short count;

  public byte level;

  public byte kind;


}
