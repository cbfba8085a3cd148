/**
 * Plain holder of a depth, a row and a column, with no behaviour.
 */
public final class GridPosition
{
    public int depth;
    public int row;
    public int column;
}
