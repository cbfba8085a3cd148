/**
 * Layout sizes shared by the dialogs.
 */
public final class Layout {
    // Height of the soft-key bar.
    public static int footerHeight = 24;
    // Height of a text field.
    public static int fieldHeight = 16;
}
