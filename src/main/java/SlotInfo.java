/**
 * Plain holder for an image id and two signed byte offsets.
 */
public final class SlotInfo {
  public short imageId;

  public byte offsetX;

  public byte offsetY;


}
