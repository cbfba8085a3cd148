/**
 * Plain holder pairing a name and a count with an array of templates.
 */
public final class NamedGroup {
    public Template[] items;
    public String name;
    public int count;
}
