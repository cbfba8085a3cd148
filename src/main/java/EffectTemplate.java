/**
 * A buff definition: its id, name and kind (21 = HP regeneration).
 */
public final class EffectTemplate {
    public int id;
    public String name;
    /**
     * 21 is HP regeneration; other values are other buff kinds.
     */
    public int kind;
}
