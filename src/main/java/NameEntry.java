/**
 * Plain holder of a count with label and detail text.
 */
public final class NameEntry
{
    public int count;
    public String label;
    public String detail;
}
