/**
 * Tracks an effect that lasts duration milliseconds from startTime, draws its icon with a
 * shrinking overlay, and reports whether it is still running. drawProgress and isCoolingDown both
 * compare the elapsed wall-clock time against duration, and drawProgress clears flashing once time
 * is up. The size and range getters return DebugOverrides values instead of the fields whenever
 * the matching override flag is set.
 */
public final class TimedEffect {

    private static int[] constants;
    public int slot;
    public CacheKey[] parts;
    public short shortKey;
    public int phase;
    public int maxTargets;
    public long startTime;
    public int duration;
    public boolean flashing;
    public Template template;
    public int rangeX;
    public int rangeY;
    public int offsetX;

    static {
        initConstants();
    }

    public TimedEffect() {
        // constants[0] is 0, so every new effect starts out not flashing.
        flashing = TimedEffect.constants[0] != 0;
    }

    public final int getMaxTargets() {
        if (isNotZero(DebugOverrides.sizeOverridden ? 1 : 0)) {
            return DebugOverrides.sizeValue;
        }
        return maxTargets;
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    public final void drawProgress(int centerX, int centerY, ScaledGraphics g) {
        Renderer2.drawImage(g, template.iconId, centerX, centerY, constants[0], LookupTables.slotG);
        long now = System.currentTimeMillis();
        long elapsed = now - startTime;
        // The overlay is drawn only while elapsed is below duration, where compareLongs yields -1;
        // equal gives 0 and greater gives 1.
        if (isNegative(compareLongs(elapsed, duration))) {
            g.setColor(constants[1]);
            // When flashing, ticks whose remainder mod 6 exceeds 2 use the second color, which
            // covers three of every six ticks.
            if (isNotZero(flashing ? 1 : 0) && isGreaterThan(Game.tickCount % constants[2], constants[3])) {
                g.setColor(constants[4]);
            }
            // overlay shrinks from the top as the effect runs out
            int shrink = (int) (elapsed * 0x12L / duration);
            // The 18-unit square is centred on the point, and shrink grows from 0 toward 18 as the
            // effect runs; for example, elapsed 500 of duration 1000 gives shrink 9, so the fill
            // starts 9 lower and is 9 high.
            g.fillScaledRect(centerX - constants[5], centerY - constants[5] + shrink, constants[6], constants[6] - shrink);
        } else {
            flashing = constants[0] != 0;
        }
    }

    public final boolean isCoolingDown() {
        if (isNegative(compareLongValues(System.currentTimeMillis() - startTime, duration))) {
            // constants[7] is 1, so this returns true while time remains and false at or after
            // duration.
            return constants[7] != 0;
        }
        return constants[0] != 0;
    }

    private static int compareLongValues(long a, long b) {
        return (a < b) ? -constants[7] : ((a == b) ? constants[0] : constants[7]);
    }

    public final int getRangeX() {
        if (isNotZero(DebugOverrides.columnsOverridden ? 1 : 0)) {
            return DebugOverrides.columnsValue;
        }
        return rangeX;
    }

    public final int getRangeY() {
        if (isNotZero(DebugOverrides.rowsOverridden ? 1 : 0)) {
            return DebugOverrides.rowsValue;
        }
        return rangeY;
    }

    private static void initConstants() {
        TimedEffect.constants = new int[8];
        TimedEffect.constants[0] = 0;
        TimedEffect.constants[1] = 0x333333;
        TimedEffect.constants[2] = 6;
        TimedEffect.constants[3] = " ".length() << 1;
        TimedEffect.constants[4] = 0x444444;
        TimedEffect.constants[5] = 9;
        TimedEffect.constants[6] = 18;
        TimedEffect.constants[7] = " ".length();
    }

    private static int compareLongs(long a, long b) {
        return (a < b) ? -constants[7] : ((a == b) ? constants[0] : constants[7]);
    }

    private static boolean isNegative(int x) {
        return x < 0;
    }

    private static boolean isNotZero(int x) {
        return x != 0;
    }

}
