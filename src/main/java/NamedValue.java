/**
 * Pairs a text label with a one-byte kind, both set by the constructor.
 */
public final class NamedValue
{
  public String label;

  public byte kind;

  public NamedValue(String label, byte kind)
  {
    this.label = label;
    this.kind = kind;
  }
}
