/**
 * Skill-effect definition bytes; an entry with no data marks "requested".
 */
public final class EffectData {
    /**
     * Left null by the constructor; null marks a definition still requested.
     */
    public byte[] data;

    public EffectData() {
    }
}
