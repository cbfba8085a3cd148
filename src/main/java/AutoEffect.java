/*
 * Plays server-supplied animated effects at a point: spawn queues an instance in
 * EffectBase.activeEffects, tick loads or requests its data and advances the frame, and render
 * draws the current frame. Frame-layout bundles and images are shared per effect id through two
 * static Hashtables keyed by the id as a string, and loadedEffects mirrors the bundle table by id.
 * Missing data is requested through ActionSender and arrives through storeEffectBundle and
 * storeEffectImage, and images can also be read back from a local record. The two purge methods
 * evict entries by age, and tick then reloads or re-requests whatever was evicted.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public final class AutoEffect extends EffectBase
{
    /**
     * Indexed directly by effectId, so ids must be below the array length constants[3]. Each tick
     * overwrites the slot from effectCache.
     */
    private static EffectBundle[] loadedEffects;
    private short effectId;
    private int posX;
    private int posY;
    private int frameIndex;
    /**
     * -1 means no time limit. Otherwise this is the wall-clock time after which a finished pass
     * removes the effect.
     */
    private long expiryTime;
    private boolean looping;
    /**
     * Counts the remaining passes of an untimed, non-looping effect. A negative value at spawn
     * sets looping instead.
     */
    private byte remainingLoops;
    private TimedImage effectData;
    /**
     * A positive value draws parts unmirrored at posX + partX. Zero or negative mirrors them
     * around posX.
     */
    private int direction;
    private static Hashtable effectDataCache;
    private static Hashtable effectCache;
    private static int[] constants;
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    static {
        initConstants();
        AutoEffect.loadedEffects = new EffectBundle[AutoEffect.constants[3]];
        AutoEffect.effectDataCache = new Hashtable();
        AutoEffect.effectCache = new Hashtable();
    }
    
    private static void initConstants() {
        (AutoEffect.constants = new int[6])[0] = ((0x23 ^ 0x29) & ~(0x5D ^ 0x53));
        AutoEffect.constants[1] = " ".length();
        AutoEffect.constants[2] = (-(~0x1e3 & 0x6de7) & (~0x1000 & 0x7feb));
        AutoEffect.constants[3] = (107 + 87 - 111 + 61 ^ 81 + 84 - 144 + 111);
        AutoEffect.constants[4] = "  ".length();
        AutoEffect.constants[5] = (0x2f ^ 0x37);
    }
    
    public final void render(final ScaledGraphics scaledGraphics) {
        // Draws nothing until tick has found both the bundle and its image and has moved
        // frameIndex off its starting -1.
        if (isNotNull(this.effectData) && isNotNull(this.effectData.image) && isNotNull(this.currentEffect().sequence) && !isNegative(this.frameIndex)) {
            // The sequence entry for the current frame selects a frame group, and each part of
            // that group names a rectangle in tileRects to cut from the shared image.
            final TileData2 frameGroup = this.currentEffect().frameGroups[this.currentEffect().sequence[this.frameIndex]];
            int i = AutoEffect.constants[0];
            while (isLess(i, frameGroup.partX.length)) {
                final Rect rect = this.currentEffect().tileRects[frameGroup.rectIndexes[i]];
                if (isPositive(this.direction)) {
                    // Each part is drawn one unit above its stored Y offset.
                    scaledGraphics.drawScaledRegion(this.effectData.image, rect.x, rect.y, rect.width, rect.height, AutoEffect.constants[0], this.posX + frameGroup.partX[i], this.posY + frameGroup.partY[i] - AutoEffect.constants[1], AutoEffect.constants[3]);
                }
                else {
                    // The mirrored branch negates the X offset and passes different transform and
                    // anchor values (constants[4] and constants[5]).
                    scaledGraphics.drawScaledRegion(this.effectData.image, rect.x, rect.y, rect.width, rect.height, AutoEffect.constants[4], this.posX - frameGroup.partX[i], this.posY + frameGroup.partY[i] - AutoEffect.constants[1], AutoEffect.constants[5]);
                }
                ++i;
            }
        }
    }
    
    public static void spawn(final short effectId, final int x, final int y, final byte loops, final short durationSeconds, final int direction) {
        final AutoEffect effect;
        (effect = new AutoEffect()).effectId = effectId;
        effect.posX = x;
        effect.posY = y;
        effect.remainingLoops = loops;
        // Example: loops -1 repeats forever, while 0 and 1 both play a single pass, because tick
        // decrements before it tests.
        if (isNegative(effect.remainingLoops)) {
            effect.looping = (AutoEffect.constants[1] != 0);
        }
        else {
            effect.looping = (AutoEffect.constants[0] != 0);
        }
        // When a positive duration is given, the expiry check in tick replaces loop counting
        // entirely.
        if (isPositive(durationSeconds)) {
            effect.expiryTime = System.currentTimeMillis() + durationSeconds * AutoEffect.constants[2];
        }
        else {
            effect.expiryTime = -1L;
        }
        effect.direction = direction;
        EffectBase.activeEffects.addElement(effect);
    }
    
    private EffectBundle currentEffect() {
        return AutoEffect.loadedEffects[this.effectId];
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isNotPositive(final int n) {
        return n <= 0;
    }
    
    public static void purgeExpiredImages() {
        try {
            final Enumeration keys = AutoEffect.effectDataCache.keys();
            while (isNonZero(keys.hasMoreElements() ? 1 : 0)) {
                final String key = (String)keys.nextElement();
                final TimedImage timedImage = (TimedImage)AutoEffect.effectDataCache.get(key);
                // Age is measured from createdTime, which tick refreshes on every tick, so only
                // images unused for over 60 seconds are dropped. The next tick for that id builds
                // a fresh entry and decodes the stored record again.
                if (isPositive(compareAgeMs(System.currentTimeMillis() - timedImage.createdTime, 60000L))) {
                    AutoEffect.effectDataCache.remove(key);
                }
            }
        }
        catch (Exception ex) {}
    }
    
    private static int compareElapsed(final long value, final long other) {
        return (value < other) ? -1 : ((value == other) ? 0 : 1);
    }
    
    public static void storeEffectImage(final short effectId, final byte[] data) {
        TimedImage image;
        // Reuses any TimedImage that tick already holds, so a running effect sees the decoded
        // image without a new lookup.
        if (isNull(image = (TimedImage)AutoEffect.effectDataCache.get(String.valueOf(effectId)))) {
            AutoEffect.effectDataCache.put(String.valueOf(effectId), image = new TimedImage());
        }
        image.image = BytesCodec.decodeImage(data);
        // Unless GameMidlet.CLIENT_TYPE equals 1, the raw bytes are also saved under "effauto
        // <id>", which tick reads before asking the server.
        if (isNotEqual(GameMidlet.CLIENT_TYPE, AutoEffect.constants[1])) {
            ItemRecord.saveRecord(new StringBuffer("effauto ").append(effectId).toString(), data);
        }
    }
    
    private static int compareAgeMs(final long value, final long other) {
        return (value < other) ? -1 : ((value == other) ? 0 : 1);
    }
    
    public static void purgeExpiredEffects() {
        try {
            final Enumeration keys = AutoEffect.effectCache.keys();
            while (isNonZero(keys.hasMoreElements() ? 1 : 0)) {
                final String key = (String)keys.nextElement();
                final EffectBundle effectBundle = (EffectBundle)AutoEffect.effectCache.get(key);
                // createdTime is set when the bundle object is built and is not refreshed, so a
                // bundle is evicted ten minutes after creation even while in use. tick then stores
                // a new placeholder and requests the bundle again.
                if (isPositive(compareCacheAge(System.currentTimeMillis() - effectBundle.createdTime, 600000L))) {
                    AutoEffect.effectCache.remove(key);
                }
            }
        }
        catch (Exception ex) {}
    }
    
    private static int compareCacheAge(final long value, final long other) {
        return (value < other) ? -1 : ((value == other) ? 0 : 1);
    }
    
    private static boolean isNotEqual(final int value, final int other) {
        return value != other;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    public final void tick() {
        try {
            // The slot is refreshed from the cache on every tick, so a bundle replaced by
            // storeEffectBundle or removed by purgeExpiredEffects is picked up at once.
            AutoEffect.loadedEffects[this.effectId] = (EffectBundle) AutoEffect.effectCache.get(String.valueOf(this.effectId));
            if (isNull(AutoEffect.loadedEffects[this.effectId])) {
                // A placeholder with a null sequence marks the request as outstanding.
                // storeEffectBundle relies on this entry, since it reads the cached bundle without
                // a null check.
                AutoEffect.loadedEffects[this.effectId] = new EffectBundle();
                AutoEffect.effectCache.put(String.valueOf(this.effectId), AutoEffect.loadedEffects[this.effectId]);
                this.currentEffect().lastRequestTime = System.currentTimeMillis();
                // Request type 1 asks for the frame bundle. Type 0, below, asks for the image.
                ActionSender.getInstance().requestEffect((byte)AutoEffect.constants[1], this.effectId);
            }
            // Re-request the bundle if it is still missing after 3 seconds.
            else if (isNull(this.currentEffect().sequence) && isPositive(compareElapsed(System.currentTimeMillis() - this.currentEffect().lastRequestTime, 3000L))) {
                this.currentEffect().lastRequestTime = System.currentTimeMillis();
                ActionSender.getInstance().requestEffect((byte)AutoEffect.constants[1], this.effectId);
            }
            if (isNotNull(this.currentEffect().sequence)) {
                // The image is looked up only once the bundle is present.
                this.effectData = (TimedImage)AutoEffect.effectDataCache.get(String.valueOf(this.effectId));
                if (isNull(this.effectData)) {
                    AutoEffect.effectDataCache.put(String.valueOf(this.effectId), this.effectData = new TimedImage());
                    // A locally saved copy is tried first, and the server is asked only if
                    // decoding yields no image.
                    this.effectData.image = BytesCodec.decodeImage(ItemRecord.readRecord(new StringBuffer("effauto ").append(this.effectId).toString()));
                    if (isNull(this.effectData.image)) {
                        this.effectData.lastAccess = System.currentTimeMillis();
                        ActionSender.getInstance().requestEffect((byte)AutoEffect.constants[0], this.effectId);
                    }
                }
                else if (isNull(this.effectData.image) && isPositive(compareElapsed(System.currentTimeMillis() - this.effectData.lastAccess, 6000L))) {
                    this.effectData.lastAccess = System.currentTimeMillis();
                    ActionSender.getInstance().requestEffect((byte)AutoEffect.constants[0], this.effectId);
                }
            }
            // Nothing advances until both bundle and image are present. The index starts at -1, so
            // the first tick with both shows frame 0.
            if (!isNotNull(this.effectData) || !isNotNull(this.effectData.image) || !isNotNull(this.currentEffect().sequence)) {
                return;
            }
            ++this.frameIndex;
            // Example with a 3-frame sequence and loops 2: ticks show frames 0, 1 and 2. The index
            // then reaches 3, loops drops to 1 and frame 0 shows again. After 0, 1 and 2 once
            // more, loops drops to 0 and the effect is removed.
            if (isAtLeast(this.frameIndex, this.currentEffect().sequence.length)) {
                // A timed effect checks expiry only at the end of a pass, so it finishes the pass
                // it is in before removal.
                if (isNonZero(compareElapsed(this.expiryTime, -1L))) {
                    if (isNotPositive(compareElapsed(this.expiryTime - System.currentTimeMillis(), 0L))) {
                        EffectBase.activeEffects.removeElement(this);
                    }
                    else {
                        this.frameIndex = AutoEffect.constants[0];
                    }
                }
                else if (isZero(this.looping ? 1 : 0)) {
                    this.remainingLoops -= (byte)AutoEffect.constants[1];
                    if (isNotPositive(this.remainingLoops)) {
                        EffectBase.activeEffects.removeElement(this);
                    }
                    else {
                        this.frameIndex = AutoEffect.constants[0];
                    }
                }
                else {
                    this.frameIndex = AutoEffect.constants[0];
                }
            }
            // Marks the image as in use so purgeExpiredImages keeps it.
            this.effectData.createdTime = System.currentTimeMillis();
        }
        catch (Exception ex) {
            // A failure is printed and swallowed, so the exception never reaches the caller of
            // tick.
            System.out.println(new StringBuffer("Err update effauto:").append(ex.toString()).toString());
        }
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    public static void storeEffectBundle(final short effectId, final byte[] data) {
        // A reply for an id whose bundle already has a sequence is ignored, so a late duplicate
        // does not replace a loaded layout.
        if (isNull(((EffectBundle)AutoEffect.effectCache.get(String.valueOf(effectId))).sequence)) {
            new EffectBundle();
            final EffectBundle bundle = parseBundle(data);
            AutoEffect.effectCache.put(String.valueOf(effectId), bundle);
        }
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    /**
     * frameIndex starts at -1, so render skips the effect until its first tick with data. spawn
     * overwrites the starting expiryTime and remainingLoops.
     */
    public AutoEffect() {
        this.expiryTime = 0L;
        this.remainingLoops = (byte)AutoEffect.constants[0];
        this.frameIndex = -1;
    }
    
    private static boolean isAtLeast(final int value, final int other) {
        return value >= other;
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    // Reads the rectangle table, the frame groups and then the frame sequence.
    private static EffectBundle parseBundle(final byte[] data) {
        try {
            final EffectBundle bundle = new EffectBundle();
            final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(data));
            // Counts are read as signed values, so a rectangle or part count above 127 is negative
            // and the allocation throws, which makes the method return null.
            bundle.tileRects = new Rect[dataInputStream.readByte()];
            int rectIndex = AutoEffect.constants[0];
            while (isLess(rectIndex, bundle.tileRects.length)) {
                bundle.tileRects[rectIndex] = new Rect();
                // One byte per rectangle is read and discarded before its unsigned x, y, width and
                // height.
                dataInputStream.readByte();
                bundle.tileRects[rectIndex].x = dataInputStream.readUnsignedByte();
                bundle.tileRects[rectIndex].y = dataInputStream.readUnsignedByte();
                bundle.tileRects[rectIndex].width = dataInputStream.readUnsignedByte();
                bundle.tileRects[rectIndex].height = dataInputStream.readUnsignedByte();
                ++rectIndex;
            }
            bundle.frameGroups = new TileData2[dataInputStream.readShort()];
            int groupIndex = AutoEffect.constants[0];
            while (isLess(groupIndex, bundle.frameGroups.length)) {
                bundle.frameGroups[groupIndex] = new TileData2();
                final byte partCount = dataInputStream.readByte();
                bundle.frameGroups[groupIndex].partX = new short[partCount];
                bundle.frameGroups[groupIndex].partY = new short[partCount];
                bundle.frameGroups[groupIndex].rectIndexes = new byte[partCount];
                int partIndex = AutoEffect.constants[0];
                while (isLess(partIndex, partCount)) {
                    bundle.frameGroups[groupIndex].partX[partIndex] = dataInputStream.readShort();
                    bundle.frameGroups[groupIndex].partY[partIndex] = dataInputStream.readShort();
                    // Rectangle indexes are signed bytes that render uses to index tileRects.
                    bundle.frameGroups[groupIndex].rectIndexes[partIndex] = dataInputStream.readByte();
                    ++partIndex;
                }
                ++groupIndex;
            }
            final short sequenceLength = dataInputStream.readShort();
            bundle.sequence = new short[sequenceLength];
            int sequenceIndex = AutoEffect.constants[0];
            while (isLess(sequenceIndex, sequenceLength)) {
                // Sequence entries index frameGroups and are not range-checked here.
                bundle.sequence[sequenceIndex] = dataInputStream.readShort();
                ++sequenceIndex;
            }
            return bundle;
        }
        catch (Exception ex) {
            // Any read error, including data that ends early, yields null instead of a partial
            // bundle.
            return null;
        }
    }
    
    private static boolean isLess(final int value, final int other) {
        return value < other;
    }
}
