/**
 * The splitters of EncodedRecord's packed texts: a text's fields are separated by the character
 * whose code is the key.
 */
public final class RecordCodecs {
    public static final RecordCodecs titleCodec = new RecordCodecs();
    public static final RecordCodecs labelCodec = new RecordCodecs();

    public String[] decode(String text, int key) {
        // The key becomes a single character; for example, key 44 splits on commas.
        return TrigTables.split(text, String.valueOf((char) key), 0);
    }
}
