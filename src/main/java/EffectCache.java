/*
 * Resolves effect images by short id through effectCache, keyed by the id's decimal string.
 * getEffect returns the cached entry while it has an image. Otherwise it decodes the stored
 * record, then tries a bundled PNG, then asks the server; the last two steps run at most once per
 * 10 seconds. putEffectImage fills the same entry from raw bytes, and an empty array only restamps
 * the time so that the next retry waits.
 */
import javax.microedition.lcdui.Image;

public final class EffectCache
{
  public static SynchronizedHashtable definitionCache;

  public static SynchronizedHashtable effectCache;

  private static int[] constants;

  private static void initConstants()
  {
    constants = new int[1];
    constants[0] = (0x94 ^ 0xb3) & ~(0xe4 ^ 0xc3);
  }

  private static boolean isNonNegative(int value)
  {
    return value >= 0;
  }

  private static boolean isNull(Object o)
  {
    return o == null;
  }

  private static boolean isNotNull(Object o)
  {
    return o != null;
  }

  private static boolean isPositive(int value)
  {
    return value > 0;
  }

  private static int compareLong(long value, long other)
  {
    return value < other ? -1 : value == other ? 0 : 1;
  }

  private static boolean isNonZero(int val)
  {
    return val != 0;
  }

  static
  {
    initConstants();
    effectCache = new SynchronizedHashtable();
    definitionCache = new SynchronizedHashtable();
  }

  /**
   * Returns the entry for id, creating and registering it on first use, so repeated calls share
   * one object. Any exception yields null.
   */
  public static CachedEffect getEffect(short id)
  {
    try
    {
      CachedEffect cachedEffect;
      // Cache hit only when an entry exists and already has an image; a missing entry or a null
      // image falls through to loading.
      if (isNotNull(cachedEffect = (CachedEffect)effectCache.get(String.valueOf(id)))
          && (!isNotNull(cachedEffect) || !isNull(cachedEffect.image)))
      {        
        System.currentTimeMillis();
      }
      else
      {
        if (isNull(cachedEffect))
        {
          cachedEffect = new CachedEffect();
          effectCache.put(String.valueOf(id), cachedEffect);
        }
        
        // The stored record is decoded on every miss, before the throttle check, so a record saved
        // meanwhile is picked up at once.
        cachedEffect.image = BytesCodec.decodeImage(ItemRecord.readRecord("effect " + id));

        // fall back to bundled image or server request at most every 10 seconds
        if (isNull(cachedEffect.image)
          && isPositive(compareLong(System.currentTimeMillis() / 1000L - cachedEffect.loadedAt, 10L)))
        {
          cachedEffect.loadedAt = (int)(System.currentTimeMillis() / 1000L);

          // Bundled images exist only under non-negative ids, since a short id can be negative.
          if (isNonNegative(id))
          {
            cachedEffect.image = Game.loadImage("/eff_auto/" + id + ".png");
          }

          if (isNull(cachedEffect.image)
            && isNonZero(AppContext.getInstance().isOnline() ? 1 : 0))
          {
            ActionSender.getInstance().requestEffect(id);
            // Restamps after the request so the throttle counts from the moment of asking.
            cachedEffect.loadedAt = (int)(System.currentTimeMillis() / 1000L);
          }

          System.currentTimeMillis();
        }
      }

      return cachedEffect;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public static void putEffectImage(short id, byte[] data)
  {
    try
    {
      CachedEffect cachedEffect;

      // Reuses the existing entry so holders of it from getEffect see the new image.
      if (isNull(cachedEffect = (CachedEffect)effectCache.get(String.valueOf(id))))
      {
        cachedEffect = new CachedEffect();
      }

      effectCache.put(String.valueOf(id), cachedEffect);

      if (isPositive(data.length))
      {
        cachedEffect.image = Image.createImage(data, constants[0], data.length);
      }
      else
      {
        // An empty payload leaves the image unchanged and restamps loadedAt, which delays
        // getEffect's next fallback by over 10 seconds.
        cachedEffect.loadedAt = (int)(System.currentTimeMillis() / 1000L);
      }

      System.currentTimeMillis();
    }
    catch (Exception e)
    {
    }
  }
}
