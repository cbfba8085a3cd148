/**
 * Mobs taken off the map, kept for reuse.
 */
public final class ActorPool {
    public static final int CAPACITY = 32;
    public static SyncVector free = new SyncVector();

    /**
     * Keeps a removed mob for reuse, up to CAPACITY of them; its effects are dropped.
     */
    public static void release(ActorController mob) {
        // A null mob, one already pooled, or any mob once the pool holds 32 is ignored, so no mob
        // is kept twice.
        if (mob == null || free.contains(mob) || free.size() >= CAPACITY) {
            return;
        }
        mob.objects.removeAllElements();
        free.addElement(mob);
    }
}
