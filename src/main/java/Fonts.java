import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A game font and the holder of the shared font instances. The bitmap font images are missing
 * art, so each font draws with the phone's own lcdui Font in a fixed colour. Alignment is
 * 0 left, 1 right, 2 centre.
 */
public final class Fonts {
    public static Fonts defaultFont;
    public static Fonts regular;
    public static Fonts decorated;
    public static Fonts wrapFont;
    public static Fonts bubbleFont;
    public static Fonts titleFont;
    public static Fonts textFont;
    public static Fonts font;
    public static Fonts small;
    public static Fonts shared;

    /**
     * Indexed by align 0-2. Any other value throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] ANCHORS = { Graphics.LEFT | Graphics.TOP, Graphics.RIGHT | Graphics.TOP, Graphics.HCENTER | Graphics.TOP };

    private final Font face;
    private final int color;

    static {
        regular = new Fonts(Font.STYLE_PLAIN, 0xFFFFFF);
        defaultFont = regular;
        decorated = new Fonts(Font.STYLE_BOLD, 0xFFFF99);
        titleFont = decorated;
        textFont = regular;
        font = regular;
        small = regular;
        shared = regular;
        wrapFont = new Fonts(Font.STYLE_PLAIN, 0x000000);
        bubbleFont = wrapFont;
    }

    // Fonts of the labels over mobs, and the colour those labels are drawn in.
    public static Fonts mainFont = regular;
    public static Fonts smallFont = regular;
    public static Fonts nameFont = regular;
    public static Fonts boldFont = decorated;
    public static Fonts altFont = decorated;
    // The chat window's fonts.
    public static Fonts chatFont = regular;
    public static Fonts normal = regular;
    /**
     * A separate black instance, not the shared regular font.
     */
    public static Fonts shadow = new Fonts(Font.STYLE_PLAIN, 0x000000);
    public static int textColor = 0xFFFFFF;

    private Fonts(int style, int color) {
        this.face = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
        this.color = color;
    }

    public final void drawString(ScaledGraphics g, String s, int x, int y, int align) {
        drawString(g, s, x, y, align, color);
    }

    public final void drawString(ScaledGraphics g, String s, int x, int y, int align, int color) {
        Graphics graphics = g.graphics;
        graphics.setFont(face);
        graphics.setColor(color);
        // Scaled units are multiplied by scale to get device pixels.
        graphics.drawString(s, x * ScaledGraphics.scale, y * ScaledGraphics.scale, ANCHORS[align]);
    }

    public final int getHeight() {
        // Integer division truncates; for example, 25 px at scale 2 gives 12.
        return face.getHeight() / ScaledGraphics.scale;
    }

    public final int stringWidth(String s) {
        return face.stringWidth(s) / ScaledGraphics.scale;
    }

    /**
     * Breaks the text into lines no wider than width; a newline always starts a new line.
     */
    public final String[] wrapLines(String s, int width) {
        SyncVector lines = splitLines(s, width);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public final SyncVector splitLines(String s, int width) {
        SyncVector lines = new SyncVector();
        String[] paragraphs = TrigTables.split(s, "\n", 0);
        for (int p = 0; p < paragraphs.length; p++) {
            String line = "";
            String[] words = TrigTables.split(paragraphs[p], " ", 0);
            for (int w = 0; w < words.length; w++) {
                String next = line.length() == 0 ? words[w] : line + " " + words[w];
                // The first word of a line is never moved, so a word wider than width keeps a line
                // of its own.
                if (line.length() > 0 && stringWidth(next) > width) {
                    lines.addElement(line);
                    next = words[w];
                }
                line = next;
            }
            // Every paragraph adds at least one line, so an empty paragraph gives an empty line.
            lines.addElement(line);
        }
        return lines;
    }
}
