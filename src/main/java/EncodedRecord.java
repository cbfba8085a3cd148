/**
 * Holds one record whose kind, aliases and weights are stored as passed, while the title and label
 * texts are decoded into string arrays by the two codecs on RecordCodecs, each given the same
 * value from a one-entry table that the static block fills at class load.
 */
public final class EncodedRecord {

    public int kind;
    public String[] titles;
    public String[] labels;
    public short weight;
    public String[] aliases;
    public short[] weights;

    private static int[] lookupValues;

    private static void initLookupTables() {
        lookupValues = new int[1];
        lookupValues[0] = "  ".length() + (0x56 ^ 0x66) - (0x66 ^ 0x4A) + (55 + 64 - 83 + 113);
    }

    static {
        initLookupTables();
    }

    public EncodedRecord(byte kind, String titleText, String labelText, String[] aliases, short[] weights, short weight) {
        this.kind = kind;
        // The byte kind above is widened to int. Both decodes below pass lookupValues[0], which
        // class initialization has set before any constructor can run.
        this.titles = RecordCodecs.titleCodec.decode(titleText, lookupValues[0]);
        this.labels = RecordCodecs.labelCodec.decode(labelText, lookupValues[0]);
        this.aliases = aliases;
        this.weights = weights;
        this.weight = weight;
    }
}
