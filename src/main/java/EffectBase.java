/**
 * Base for effects that are stepped with tick and drawn with render. Four shared static SyncVector
 * lists are created once at class load. AutoEffect.spawn adds to activeEffects, and AutoEffect's
 * tick removes from it.
 */
public abstract class EffectBase
{
    public static SyncVector activeEffects;
    public static SyncVector cachedEffects;
    public static SyncVector pendingEffects;
    public static SyncVector sharedEffects;
    
    static {
        EffectBase.activeEffects = new SyncVector();
        EffectBase.cachedEffects = new SyncVector();
        EffectBase.pendingEffects = new SyncVector();
        EffectBase.sharedEffects = new SyncVector();
    }
    
    public abstract void tick();
    
    public abstract void render(final ScaledGraphics g);
}
