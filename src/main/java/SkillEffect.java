/*
 * Loads a skill effect's binary definition from a shared cache, steps its animation frame by
 * frame, and draws its sprite parts from a cached image. The constructors call reload, which takes
 * the definition bytes for effectId from EffectCache.definitionCache, or stores a placeholder and
 * requests them through ActionSender, and hands them to parseData. parseData fills frames (source
 * rectangles), segments (part lists split by layer) and frameData (the playback sequence), then
 * sets loaded. update is called repeatedly to move through frameData into currentIndex according
 * to phase and the pause timer, while paintTop and paintBottom each draw one layer of that segment
 * and the Region variants draw a chosen segment with optional mirroring. Most methods read the
 * static constants table filled once when the class initializes.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.PrintStream;

/**
 * Skill efekti verisini yukler, kareleri ilerletir ve cizer.
 */
public final class SkillEffect {

    //Efect datasini icerir
    public SyncVector segments = new SyncVector();
    /**
     * Set only after parseData has read all three frame tables; while false, isReady retries
     * reload on each paint call and the paint methods draw nothing.
     */
    public boolean loaded;
    private SyncVector gList;
    //efectin idsi
    public short effectId;
    /**
     * Pause length in milliseconds; setPaused honours a pause request only while this is positive.
     */
    public int duration;
    /**
     * Position in frameData; update adds one per call and wraps back to constants[1] at the end.
     */
    private int frameIndex;
    /**
     * Source rectangles in the effect image, indexed by each part's frameIndex.
     */
    private Rect[] frames;
    /**
     * Selects how update behaves; the default constructors leave it at constants[1].
     */
    private byte phase;
    /**
     * First frameData entry when useFrames is set; also the length of the zeroed fallback arrays
     * given to arrayG and arrayH.
     */
    public byte blockSize;
    /**
     * param3 and param4 are the frameData entries at index 2 and 3 when useFrames is set.
     */
    public byte param3;
    public byte param4;
    /**
     * For the timed constructor a delay that becomes an absolute time in milliseconds; -1 and 0
     * are markers that pick phases instead.
     */
    public long startTime;
    /**
     * Playback sequence of segment numbers, one byte per entry although each is stored as a short
     * in the stream.
     */
    public byte[] frameData;
    /**
     * Wall-clock time at which a pause ends, stamped by setPaused.
     */
    private long expireTime;
    /**
     * listF, listB, listC, listD, fList, gList and listH are staging lists that parseData fills
     * with decimal strings of frameData entries, converts into arrayF, arrayB, arrayC, arrayD,
     * arrayE, arrayG and arrayH, and then empties; they are only touched when useFrames is set.
     */
    public SyncVector listF;
    public byte[] arrayF;
    public byte[] arrayE;
    public byte[] arrayB;
    public byte[] arrayC;
    public byte[] arrayH;
    private SyncVector fList;
    /**
     * When set, parseData also splits frameData into the staging lists and fills blockSize,
     * param3, param4 and the derived arrays.
     */
    private boolean useFrames;
    public byte[] arrayG;
    public byte[] arrayD;
    public long timestamp;
    /**
     * While set, the current segment is not painted and update only watches expireTime.
     */
    private boolean paused;
    private SyncVector listH;
    private SyncVector listC;
    /**
     * Segment number taken from frameData by update and drawn by paintTop and paintBottom; a value
     * at or beyond segments.size() suppresses drawing.
     */
    private byte currentIndex;
    public boolean finished;
    private SyncVector listB;
    /**
     * Given by the timed constructor; the other constructors set it from the constants[1] test.
     */
    public boolean enabled;
    private SyncVector listD;
    /**
     * Three byte tables read at the end of the definition; the array has constants[0] slots.
     */
    private byte[][] frameTables;
    /**
     * Counts kept beside frameTables; slot constants[4] ends up a copy of slot constants[2].
     */
    private byte[] frameCounts;
    //sabit degerler tablosu
    private static int[] constants;

    /**
     * Fills the shared table from which indexes, loop starts, flags and sentinel values throughout
     * the class are read; it has to run before any constructor, since they size frameTables and
     * frameCounts from constants[0].
     */
    private static void initConstants() {
        constants = new int[10];
        constants[0] = 4 + 112 - 29 + 80 ^ 29 + 160 - 112 + 86;
       constants[1] = (29 + 121 - 40 + 84 ^ 119 + 45 - 48 + 83) & (67 + 137 - 77 + 33 ^ 101 + 25 - 19 + 58 ^ -" ".length());
        // constants[2] is 2, constants[3] is -1, constants[4] is 3 and constants[9] is 1, each
        // taken from a string length.
        constants[2] = "  ".length();
        constants[3] = -" ".length();
        constants[4] = "   ".length();
        constants[5] = 0x3C ^ 0x39;
        constants[6] = 3 + 95 - 82 + 120 ^ 138 + 112 - 228 + 120;
        constants[7] = 0xB ^ 0x42 ^ (0xC6 ^ 0x88);
        constants[8] = 0xBF ^ 0xB7;
        constants[9] = " ".length();
    }



    /**
     * Reads one definition in stream order: a signed frame count with five unsigned bytes per
     * frame, the first skipped and the rest building a Rect; a short segment count, each segment
     * holding a byte part count and per part two shorts and a byte for the Point3D plus its flip
     * and layer bytes; an unsigned sequence length with one short per entry; one skipped byte;
     * three length-prefixed tables; three count bytes. Any exception, such as running out of data,
     * ends parsing silently.
     */
    private void parseData(byte[] data) {
        // Null data is ignored; reload also skips empty arrays before calling here.
        if (!notNull(data)) {
            return ;
        }

        DataInputStream ds = null;
        try {
            // Earlier results are dropped first so a reparse does not append segments to an old
            // set.
            segments.removeAllElements();
            frames = null;

            ds = new DataInputStream(new ByteArrayInputStream(data));
            byte frameCount = ds.readByte();
            // A negative count byte makes this allocation throw, which the outer catch swallows.
            frames = new Rect[frameCount];
            for (int i = constants[1]; smallerThan(i, frameCount); i++) {
                ds.readUnsignedByte();
                frames[i] = new Rect(ds.readUnsignedByte(), ds.readUnsignedByte(), ds.readUnsignedByte(), ds.readUnsignedByte());
            }
            short segmentCount = ds.readShort();

            for (int j = constants[1]; smallerThan(j, segmentCount); ++j) {
                byte partCount = ds.readByte();
                SyncVector firstParts = new SyncVector();
                SyncVector secondParts = new SyncVector();
                for (int partIndex = constants[1]; smallerThan(partIndex, partCount); ++partIndex) {
                    Point3D part = new Point3D(ds.readShort(), ds.readShort(), ds.readByte());
                    part.flip = ds.readByte();
                    part.layer = ds.readByte();
                    // Parts on layer 0 go to the first list, drawn by paintTop and
                    // paintBottomRegion; every other layer goes to the second, drawn by
                    // paintBottom and paintTopRegion.
                    if (isZero(part.layer)) {
                        firstParts.addElement(part);
                    } else {
                        secondParts.addElement(part);
                    }
                }
                // Every segment is stored, even one with no parts, so segment numbers in frameData
                // line up with positions in segments.
                segments.addElement(new VectorPair(firstParts, secondParts));
            }

            // Unsigned, so at most 255 entries; each entry is a short narrowed to a byte, keeping
            // only its low 8 bits.
            short sequenceLength = (short) ds.readUnsignedByte();
            frameData = new byte[sequenceLength];
            int listIndex = constants[1];
            for (int k = constants[1]; smallerThan(k, sequenceLength); ++k) {
                frameData[k] = (byte) ds.readShort();
                // Entries equal to -1 act as separators: each one bumps listIndex, so later
                // entries go to the list whose constant equals the new count, for example listF
                // while listIndex is 2 and listB while it is 3. Separators are never put in a list
                // but stay in frameData.
                if (isNonZero(useFrames ? 1 : 0)) {
                    if (equals(listIndex, constants[2]) && notEqual(frameData[k], constants[3])) {
                        listF.addElement(String.valueOf(frameData[k]));
                    }
                    if (equals(listIndex, constants[4]) && notEqual(frameData[k], constants[3])) {
                        listB.addElement(String.valueOf(frameData[k]));
                    }
                    if (equals(listIndex, constants[0]) && notEqual(frameData[k], constants[3])) {
                        listC.addElement(String.valueOf(frameData[k]));
                    }
                    if (equals(listIndex, constants[5]) && notEqual(frameData[k], constants[3])) {
                        listD.addElement(String.valueOf(frameData[k]));
                    }
                    if (equals(listIndex, constants[6]) && notEqual(frameData[k], constants[3])) {
                        fList.addElement(String.valueOf(frameData[k]));
                    }
                    if (equals(listIndex, constants[7]) && notEqual(frameData[k], constants[3])) {
                        gList.addElement(String.valueOf(frameData[k]));
                    }
                    if (equals(listIndex, constants[8]) && notEqual(frameData[k], constants[3])) {
                        listH.addElement(String.valueOf(frameData[k]));
                    }
                    if (equals(frameData[k], constants[3])) {
                        ++listIndex;
                    }
                }
            }
            // blockSize, param3 and param4 are read straight from positions constants[1], 2 and 3,
            // so a sequence of three or fewer entries throws here and parsing stops before loaded
            // is set.
            if (isNonZero(useFrames ? 1 : 0)) {
                blockSize = frameData[constants[1]];
                param3 = frameData[constants[2]];
                param4 = frameData[constants[4]];
                arrayF = toByteArray(listF);
                arrayB = toByteArray(listB);
                arrayC = toByteArray(listC);
                arrayD = toByteArray(listD);
                arrayE = toByteArray(fList);
                arrayG = toByteArray(gList);
                // An empty gList yields a zero-length array, which is replaced by blockSize zero
                // bytes; arrayH gets the same fallback.
                if (!notNull(arrayG) || isZero(arrayG.length)) {
                    arrayG = new byte[blockSize];
                }
                arrayH = toByteArray(listH);
                if (!notNull(arrayH) || isZero(arrayH.length)) {
                    arrayH = new byte[blockSize];
                }
                // The staging lists are emptied so the next parse starts from nothing.
                listF.removeAllElements();
                listB.removeAllElements();
                listC.removeAllElements();
                listD.removeAllElements();
                fList.removeAllElements();
                gList.removeAllElements();
                listH.removeAllElements();
            }
            // A single byte between the sequence and the tables is skipped.
            ds.readByte();
            // Each table is preceded by its own signed length byte.
            byte tableLength = ds.readByte();
            frameTables[constants[1]] = new byte[tableLength];
            for (int i = constants[1]; smallerThan(i, tableLength); ++i) {
                frameTables[constants[1]][i] = ds.readByte();
            }
            tableLength = ds.readByte();
            frameTables[constants[9]] = new byte[tableLength];
            for (int i = constants[1]; smallerThan(i, tableLength); ++i) {
                frameTables[constants[9]][i] = ds.readByte();
            }
            tableLength = ds.readByte();
            frameTables[constants[4]] = new byte[tableLength];
            for (int i = constants[1]; smallerThan(i, tableLength); ++i) {
                frameTables[constants[4]][i] = ds.readByte();
            }
            // loaded turns true here, before the count bytes, so a definition that ends right
            // after the tables still counts as loaded.
            loaded = (constants[9] != 0);
            try {
                // Each count is first derived as a table length minus constants[7]; any failure in
                // these four lines is ignored so the reads below still run.
                frameCounts[constants[1]] = (byte) (frameTables[constants[1]].length - constants[7]);
                frameCounts[constants[9]] = (byte) (frameTables[constants[9]].length - constants[7]);
                frameCounts[constants[2]] = (byte) (frameTables[constants[4]].length - constants[7]);
                frameCounts[constants[4]] = (byte) (frameTables[constants[4]].length - constants[7]);
            } catch (Exception ex) {
            }
            // okunan degerler hesaplanan degerlerin yerine gecer
            frameCounts[constants[1]] = ds.readByte();
            frameCounts[constants[9]] = ds.readByte();
            frameCounts[constants[2]] = ds.readByte();
            // The fourth count is not read; it copies the third.
            frameCounts[constants[4]] = frameCounts[constants[2]];
        } catch (Exception ex2) {
        } finally {
            // Closing is attempted on every path; if the stream was never created, the resulting
            // exception is swallowed too.
            try {
                ds.close();
            } catch (Exception ex4) {
            }
        }
    }

    /**
     * Turns the staged decimal strings back into bytes in list order; each came from
     * String.valueOf of a byte, so it parses back to the same value, and an empty list gives an
     * empty array rather than null.
     */
    private static byte[] toByteArray(final SyncVector list) {
        final byte[] array = new byte[list.size()];
        for (int i = constants[1]; smallerThan(i, array.length); ++i) {
            array[i] = Byte.parseByte((String) list.elementAt(i));
        }
        return array;
    }

    /**
     * Draws the second part list, the non-zero layers, of the segment chosen by update, offset
     * from (x, y); nothing is drawn until loaded, while paused, or when currentIndex has no
     * segment. Errors are printed with effectId and never reach the caller.
     */
    public final void paintBottom(final ScaledGraphics g, final int x, final int y) {
        try {
            if (!isReady()) {
                return;
            }
            if (paused) {
                return;
            }
            if (!smallerThan(currentIndex, segments.size())) {
                return;
            }
            final SyncVector parts = ((VectorPair) segments.elementAt(currentIndex)).second;
            for (int i = constants[1]; smallerThan(i, parts.size()); ++i) {
                final Point3D part = (Point3D) parts.elementAt(i);
                // The part's frameIndex picks the source rectangle; the image is looked up per
                // part, and a part is skipped while the cache has no image for this effect.
                final Rect clip = frames[part.frameIndex];
                final CachedEffect effect;
                if (!notNull(effect = EffectCache.getEffect(effectId)) || !notNull(effect.image)) {
                    continue;
                }
                final int offsetX = part.x;
                int width = clip.width;
                int height = clip.height;
                int srcX = clip.x;
                int srcY = clip.y;
                // Source coordinates past the image edge restart at constants[1], and width and
                // height are cut so the region ends at the edge: with an image 100 wide, a clip at
                // x 80 and width 40 is drawn 20 wide.
                if (srcX > effect.image.getWidth()) {
                    srcX = constants[1];
                }
                if (srcY > effect.image.getHeight()) {
                    srcY = constants[1];
                }
                if (srcX + width > effect.image.getWidth()) {
                    width = effect.image.getWidth() - srcX;
                }
                if (srcY + height > effect.image.getHeight()) {
                    height = effect.image.getHeight() - srcY;
                }
                // A flip value of 1 selects transform 2, anything else constants[1]; the part is
                // placed at its stored offset from (x, y).
                g.drawScaledRegion(effect.image, srcX, srcY, width, height, equals(part.flip, constants[9]) ? constants[2] : constants[1], x + offsetX, y + part.y, constants[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            final PrintStream err = System.err;
            final StringBuffer sb = new StringBuffer("Err DataSkillEff  paintBottomEff:");
            sb.append(effectId);
            err.println(sb.toString());
        }
    }

    /**
     * Each call moves one step through frameData and takes the segment number stored there. It
     * does nothing while there are no segments, and errors are swallowed. Phase 3 pauses at each
     * wrap. Phase 2 sets finished once startTime has passed and keeps looping.
     */
    public final void update() {
        if (!isPositive(segments.size())) {
            return;
        }
        try {
            // With four entries, a call at frameIndex 3 moves to 4, which is not below the length,
            // so it wraps to constants[1]; phases 0 and 1 also set finished at that point.
            if (isZero(paused ? 1 : 0)) {
                switch (phase) {
                    case 0: {
                        frameIndex += constants[9];
                        if (!smallerThan(frameIndex, frameData.length)) {
                            finished = (constants[9] != 0);
                            frameIndex = (byte) constants[1];
                        }
                        currentIndex = frameData[frameIndex];
                        break;
                    }
                    case 1: {
                        frameIndex += constants[9];
                        if (!smallerThan(frameIndex, frameData.length)) {
                            frameIndex = (byte) constants[1];
                            finished = (constants[9] != 0);
                        }
                        currentIndex = frameData[frameIndex];
                        break;
                    }
                    case 2: {
                        frameIndex += constants[9];
                        // startTime minus now turns negative once the absolute time set by the
                        // timed constructor has passed; with a delay of 2000 ms, finished becomes
                        // true on the first call after those two seconds.
                        if (isNegative(compareMillis(startTime - System.currentTimeMillis(), 0L))) {
                            finished = (constants[9] != 0);
                        }
                        if (!smallerThan(frameIndex, frameData.length)) {
                            frameIndex = (byte)constants[1];
                        }
                        currentIndex = frameData[frameIndex];
                        break;
                    }
                    case 3: {
                        frameIndex += constants[9];
                        if (!smallerThan(frameIndex, frameData.length)) {
                            frameIndex = (byte)constants[1];
                            // The wrap happens first, so after the pause ends the sequence resumes
                            // from its start; with no positive duration setPaused stores the
                            // constants[1] test instead of pausing.
                            setPaused(constants[9] != 0);
                        }
                        currentIndex = frameData[frameIndex];
                        break;
                    }
                }
            }
            else {
                // frameIndex does not move while paused; once expireTime lies in the past,
                // setPaused is called with the constants[1] test.
                if (!isNegative(compareMillis(expireTime - System.currentTimeMillis(), 0L))) {
                    return;
                }
                setPaused(constants[1] != 0);
            }
        } catch (Exception ex) {
        }
    }
    
    /**
     * Same steps and clamping as paintBottom, but over the first part list, the layer-0 parts, of
     * the current segment.
     */
    public final void paintTop(final ScaledGraphics g, final int x, final int y) {
        try {
            if (!isReady()) {
                return;
            }
            if (paused) {
                return;
            }
            if (!smallerThan(currentIndex, segments.size())) {
                return;
            }
            final SyncVector parts = ((VectorPair) segments.elementAt(currentIndex)).first;
            for (int i = constants[1]; smallerThan(i, parts.size()); ++i) {
                final Point3D part = (Point3D) parts.elementAt(i);
                final Rect clip = frames[part.frameIndex];
                final CachedEffect effect;
                if (!notNull(effect = EffectCache.getEffect(this.effectId)) || !notNull(effect.image)) {
                    continue;
                }
                final int offsetX = part.x;
                int width = clip.width;
                int height = clip.height;
                int srcX = clip.x;
                int srcY = clip.y;
                if (srcX > effect.image.getWidth()) {
                    srcX = constants[1];
                }
                if (srcY > effect.image.getHeight()) {
                    srcY = constants[1];
                }
                if (srcX + width > effect.image.getWidth()) {
                    width = effect.image.getWidth() - srcX;
                }
                if (srcY + height > effect.image.getHeight()) {
                    height = effect.image.getHeight() - srcY;
                }
                g.drawScaledRegion(effect.image, srcX, srcY, width, height, equals(part.flip, constants[9]) ? constants[2] : constants[1], x + offsetX, y + part.y, constants[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            final PrintStream err = System.err;
            final StringBuffer sb = new StringBuffer("Err DataSkillEff  paintBottomEff:");
            sb.append(this.effectId);
            err.println(sb.toString());
        }
    }

    /**
     * Draws the second part list of the segment given by segmentIndex rather than currentIndex,
     * ignoring paused, and can mirror it horizontally around x. Errors are only printed as a stack
     * trace.
     */
    public final void paintTopRegion(final ScaledGraphics g, final int x, final int y, final int segmentIndex, final int direction) {
        if (!isReady() || !smallerThan(segmentIndex, segments.size())) {
            return;
        }
        final VectorPair pair = (VectorPair) segments.elementAt(segmentIndex);
        try {
            final SyncVector second = pair.second;
            for (int i = constants[1]; smallerThan(i, second.size()); ++i) {
                final Point3D part = (Point3D) second.elementAt(i);
                final Rect clip = frames[part.frameIndex];
                final CachedEffect effect;
                if (!notNull(effect = EffectCache.getEffect(effectId)) || !notNull(effect.image)) {
                    continue;
                }
                final int partX = part.x;
                int width = clip.width;
                int height = clip.height;
                int srcX = clip.x;
                int srcY = clip.y;
                final int imageWidth = effect.image.getWidth();
                final int imageHeight = effect.image.getHeight();
                if (greaterThan(srcX, imageWidth)) {
                    srcX = constants[1];
                }
                if (greaterThan(srcY, imageHeight)) {
                    srcY = constants[1];
                }
                if (greaterThan(srcX + width, imageWidth)) {
                    width = imageWidth - srcX;
                }
                if (greaterThan(srcY + height, imageHeight)) {
                    height = imageHeight - srcY;
                }
                int transform = equals(part.flip, constants[9]) ? constants[2] : constants[1];
                int drawX = partX;
                // yon 2 veya 6 ise yatayda aynalanir
                if (!notEqual(direction, constants[2]) || equals(direction, constants[6])) {
                    transform = (equals(transform, constants[2]) ? constants[1] : constants[2]);
                    drawX = -(partX + width);
                }
                g.drawScaledRegion(effect.image, srcX, srcY, width, height, transform, x + drawX, y + part.y, constants[1]);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Counterpart of paintTopRegion over the first part list, the layer-0 parts, of the segment at
     * segmentIndex, with the same clamping and mirroring.
     */
    public final void paintBottomRegion(final ScaledGraphics g, final int x, final int y, final int segmentIndex, final int direction) {
        if (!isReady() || !smallerThan(segmentIndex, segments.size())) {
            return;
        }
        final VectorPair pair = (VectorPair)segments.elementAt(segmentIndex);
        try {
            final SyncVector first = pair.first;
            for (int i = constants[1]; smallerThan(i, first.size()); ++i) {
                final Point3D part = (Point3D)first.elementAt(i);
                final Rect clip = frames[part.frameIndex];
                final CachedEffect effect;
                if (!notNull(effect = EffectCache.getEffect(effectId)) || !notNull(effect.image)) {
                    continue;
                }
                final int partX = part.x;
                int width = clip.width;
                int height = clip.height;
                int srcX = clip.x;
                int srcY = clip.y;
                final int imageWidth = effect.image.getWidth();
                final int imageHeight = effect.image.getHeight();
                if (greaterThan(srcX, imageWidth)) {
                    srcX = constants[1];
                }
                if (greaterThan(srcY, imageHeight)) {
                    srcY = constants[1];
                }
                if (greaterThan(srcX + width, imageWidth)) {
                    width = imageWidth - srcX;
                }
                if (greaterThan(srcY + height, imageHeight)) {
                    height = imageHeight - srcY;
                }
                int transform = equals(part.flip, constants[9]) ? constants[2] : constants[1];
                int drawX = partX;
                // yon 2 veya 6 ise yatayda aynalanir
                if (!notEqual(direction, constants[2]) || equals(direction, constants[6])) {
                    transform = (equals(transform, constants[2]) ? constants[1] : constants[2]);
                    drawX = -(partX + width);
                }
                g.drawScaledRegion(effect.image, srcX, srcY, width, height, transform, x + drawX, y + part.y, constants[1]);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Reports true when loaded; otherwise it triggers another reload, which may request or parse
     * the definition, and returns the constants[1] test instead of rechecking loaded.
     */
    private boolean isReady() {
        if (isNonZero(loaded ? 1 : 0)) {
            return constants[9] != 0;
        }
        reload(null);
        return constants[1] != 0;
    }

    /**
     * effectId and useFrames are set before reload so parseData sees both; the staging lists are
     * created earlier because parseData writes to them when useFrames is set.
     */
    public SkillEffect(final short effectId, final boolean useFrames) {
        new SyncVector();
        frameTables = new byte[constants[0]][];
        new SyncVector();
        this.effectId = (short) constants[1];
        phase = (byte) constants[1];
        frameCounts = new byte[constants[0]];
        enabled = (constants[1] != 0);
        listF = new SyncVector();
        listB = new SyncVector();
        listC = new SyncVector();
        listD = new SyncVector();
        fList = new SyncVector();
        gList = new SyncVector();
        listH = new SyncVector();
        new SyncVector();
        this.effectId = effectId;
        this.useFrames = useFrames;
        reload(null);
    }

    /**
     * Chooses phase from a time value: -1 gives phase 3, 0 gives phase 1, any other value phase 2.
     * Unlike the timed constructor it leaves startTime alone, so phase 2 finishes against whatever
     * startTime already holds.
     */
    public final void setTimer(final long time) {
        if (isZero(compareTicks(time, -1L))) {
            phase = (byte) constants[4];
        } else if (isZero(compareTicks(time, 0L))) {
            phase = (byte) constants[9];
        } else {
            phase = (byte) constants[2];
        }
    }

    /**
     * Leaves effectId at constants[1] and never calls reload, so the effect stays unloaded until a
     * paint call reaches isReady.
     */
    public SkillEffect() {
        new SyncVector();
        frameTables = new byte[constants[0]][];
        new SyncVector();
        effectId = (short) constants[1];
        phase = (byte) constants[1];
        frameCounts = new byte[constants[0]];
        enabled = (constants[1] != 0);
        listF = new SyncVector();
        listB = new SyncVector();
        listC = new SyncVector();
        listD = new SyncVector();
        fList = new SyncVector();
        gList = new SyncVector();
        listH = new SyncVector();
        new SyncVector();
    }

    /**
     * reload runs once the fields are set. A startTime of -1 selects phase 3 and 0 phase 1; any
     * other value is a delay in milliseconds made absolute, so 2000 becomes now plus 2000, with
     * phase 2.
     */
    public SkillEffect(final short effectId, final long startTime, final int duration, final boolean enabled) {
        new SyncVector();
        frameTables = new byte[constants[0]][];
        new SyncVector();
        this.effectId = (short) constants[1];
        phase = (byte) constants[1];
        frameCounts = new byte[constants[0]];
        this.enabled = (constants[1] != 0);
        listF = new SyncVector();
        listB = new SyncVector();
        listC = new SyncVector();
        listD = new SyncVector();
        fList = new SyncVector();
        gList = new SyncVector();
        listH = new SyncVector();
        new SyncVector();
        this.effectId = effectId;
        this.startTime = startTime;
        this.duration = duration;
        this.enabled = enabled;
        reload(null);
        if (isZero(compareValues(startTime, -1L))) {
            phase = (byte)constants[4];
        }
        else if (isZero(compareValues(startTime, 0L))) {
            phase = (byte)constants[9];
        }
        else {
            this.startTime += System.currentTimeMillis();
            phase = (byte)constants[2];
        }
    }

    /**
     * Looks up the definition under the decimal string of effectId, and cached bytes replace the
     * argument. With no entry at all, an empty EffectData is stored and the bytes are requested
     * through ActionSender, so later reloads find that entry and do not request again. Parsing
     * happens only for non-empty bytes, and every error is swallowed.
     */
    private void reload(byte[] data) {
        try {
            EffectData cached = (EffectData) EffectCache.definitionCache.get(String.valueOf(String.valueOf(effectId)));
            if (notNull(cached) && notNull(cached.data)) {
                data = cached.data;
            }
            if (isNull(cached)) {
                cached = new EffectData();
                EffectCache.definitionCache.put(String.valueOf(String.valueOf(effectId)), cached);
                ActionSender.getInstance().requestEffect(effectId);
                System.currentTimeMillis();
            }
            if (notNull(data) && isPositive(data.length)) {
                parseData(data);
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * Three-way comparison giving -1, 0 or 1; compareMillis and compareValues have the same body.
     */
    private static int compareTicks(final long n, final long n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }

    private static int compareMillis(final long n, final long n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }

    private static int compareValues(final long n, final long n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }

    private static boolean smallerThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean notEqual(final int n, final int n2) {
        return n != n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean notNull(final Object o) {
        return o != null;
    }

    private static boolean greaterThan(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean equals(final int n, final int n2) {
        return n == n2;
    }

    /**
     * A pause takes effect only with a positive duration, and pausing stamps expireTime as now
     * plus duration, e.g. 500 ms from now for a duration of 500; with no positive duration, paused
     * is set from the constants[1] test whatever is asked.
     */
    private void setPaused(final boolean pause) {
        if (isPositive(duration)) {
            paused = pause;
            if (isNonZero(paused ? 1 : 0)) {
                expireTime = System.currentTimeMillis() + duration;
            }
        } else {
            paused = (constants[1] != 0);
        }
    }

    static {
        // Runs when the class initializes, so the table is ready before any constructor reads
        // constants[0].
        initConstants();
        new SynchronizedHashtable();
    }
}
