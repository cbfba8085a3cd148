/**
 * Data for a tile template: kind, text, labels and three part indices.
 */
public final class TileInfo {
    public int kind;
    public String text;
    public String[][] labels;

    public int leftPartIndex;
    public int rightPartIndex;
    public int middlePartIndex;
}
