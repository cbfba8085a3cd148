/**
 * Values that replace a skill's target count, columns and rows while their switch is set; all
 * switches are off unless a tester sets them.
 */
public final class DebugOverrides {
    /**
     * Each value pairs with the switch declared just before it.
     */
    public static boolean sizeOverridden;
    public static int sizeValue;
    public static boolean columnsOverridden;
    public static int columnsValue;
    public static boolean rowsOverridden;
    public static int rowsValue;
}
