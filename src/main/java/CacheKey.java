/**
 * Builds a display label from an ItemInfo name by replacing "#" with a time value, computing it on
 * the first call and caching it afterwards.
 */
public final class CacheKey {

    private String cachedLabel;
    public ItemInfo info;
    public int timeMillis;
    private static int[] constants;

    static {
        initConstants();
    }

    public final String getLabel() {
        if (isNull(cachedLabel)) {
            // Indexes other than the three held in constants get the raw millisecond count, while
            // those three get seconds, so a timeMillis of 1500 becomes "1.5".
            if ((isNotEqual(info.index, CacheKey.constants[0])
                            && isNotEqual(info.index, CacheKey.constants[1]))
                            && isNotEqual(info.index, CacheKey.constants[2])) {
                cachedLabel = StringUtils.replace(info.name, "#", String.valueOf(timeMillis));
            } else {
                // these kinds show the value in seconds
                float seconds = (timeMillis / 1000.0F);
                cachedLabel = StringUtils.replace(info.name, "#", String.valueOf(seconds));
            }
        }
        // Once set, the label is not rebuilt if info or timeMillis change later.
        return cachedLabel;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    private static void initConstants() {
        CacheKey.constants = new int[3];
        CacheKey.constants[0] = 62;
        CacheKey.constants[1] = 64;
        CacheKey.constants[2] = 70;
    }

}
