/**
 * Holds two SyncVector references; the constructor ends up keeping exactly the vectors passed in.
 */
public final class VectorPair
{
  public SyncVector first;
  public SyncVector second;

  public VectorPair(SyncVector first, SyncVector second)
  {
    this.first = new SyncVector();
    this.second = new SyncVector();
    this.first = first;
    this.second = second;
  }
}
