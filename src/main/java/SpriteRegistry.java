/**
 * Keeps TimedEffect objects in one shared static table, looked up by the Short-wrapped id that
 * their shortKey was registered under.
 */
public final class SpriteRegistry {
    private static SynchronizedHashtable cache;

    public static TimedEffect getSprite(short id) {
        return (TimedEffect)cache.get(new Short(id));
    }

    public static void registerSprite(TimedEffect sprite) {
        cache.put(new Short(sprite.shortKey), sprite);
    }

    static  {
        cache = new SynchronizedHashtable();
    }

}
