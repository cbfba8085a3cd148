/**
 * drawProgress draws each effect's frame using columns.
 */
public final class Template {
    public String label;

    public byte kind;

    public int rows;

    public TimedEffect[] sprites;

    public int frameCount;

    public int columns;

    public String[] names;
}
