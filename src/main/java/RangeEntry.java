/**
 * Mutable holder for one range with a code, a priority, a byte type widened to int, a name, a
 * description and start and end indices, all stored unchecked as passed.
 */
public final class RangeEntry {

    public int code;
    public int priority;
    public int type;
    public String name;
    public String description;
    public int startIndex;
    public int endIndex;

    public RangeEntry(byte type, int code, int priority, String name, String description, int startIndex, int endIndex) {
        this.code = code;
        this.priority = priority;
        this.type = type;
        this.name = name;
        this.description = description;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
