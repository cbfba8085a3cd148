/**
 * Binds a template, looked up by index in the static slotTemplates table, to a start second, a
 * duration and a lifetime. slotTemplates must be filled and templateIndex must be in range before
 * any construction. The given milliseconds are divided by constants[0], with integer truncation,
 * into durationSeconds.
 */
public final class EffectSlot
{
    public int startSecond;
    public int durationSeconds;
    public short lifetime;
    public EffectTemplate template;
    public static EffectTemplate[] slotTemplates;
    private static int[] constants;
    
    static {
        initConstants();
    }
    
    private static void initConstants() {
        (EffectSlot.constants = new int[1])[0] = (-(~0x2b98 & 0x7f9d) & (~0x810 & 0x5ffc));
    }
    
    public EffectSlot(final byte templateIndex, final int startSecond, final int durationMillis, final short lifetime) {
        this.template = EffectSlot.slotTemplates[templateIndex];
        this.startSecond = startSecond;
        this.durationSeconds = durationMillis / EffectSlot.constants[0];
        this.lifetime = lifetime;
    }
}
