/**
 * drawProgress draws each effect's frame using columns.
 */
public final class Template {
    public String label;

    // The skill's id (sent when it is selected) and the id of the buff it gives, -1 none.
    public int skillId;

    public int effectId = -1;

    public byte kind;

    public int rows;

    public TimedEffect[] sprites;

    public int frameCount;

    public int iconId;

    public String[] names;
}
