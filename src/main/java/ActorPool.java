/**
 * Mobs taken off the map, kept for reuse.
 */
public final class ActorPool {
    public static final int CAPACITY = 32;
    public static SyncVector free = new SyncVector();

    /**
     * Keeps a removed mob for reuse, up to CAPACITY of them; its effects are dropped.
     */
    public static void release(ActorController a) {
        if (a == null || free.contains(a) || free.size() >= CAPACITY) {
            return;
        }
        a.objects.removeAllElements();
        free.addElement(a);
    }
}
