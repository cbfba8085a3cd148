/**
 * Plain holder pairing a key and a value string with an integer size.
 */
public final class NamedEntry {
    public String key;
    public int size;
    public String value;
}
