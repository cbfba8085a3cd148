/**
 * Builds, once at class load, a transition table and a parallel code table whose rows share the
 * same row numbers, all taken from a private constant array. The static block first calls
 * initTables, then copies eight constants into the public slot fields, then allocates both tables
 * with lookupValues[0] rows and fills them. Each filled transition row has four entries naming
 * other rows or -1. Callers read the public static fields directly, so a write through any of them
 * changes the tables for every reader.
 */
public final class LookupTables {

    /**
     * Each entry of an explicitly filled row is either a value also used here as a row number or
     * -1. Rows created with new int[] start with all entries zero.
     */
    public static int[][] transitionTable;
    public static int[] codeTable;
    /**
     * Copies of constants 0 to 7; slotA holds the row count given to both tables.
     */
    public static int slotA;
    public static int slotB;
    public static int slotC;
    public static int slotD;
    public static int slotE;
    public static int slotF;
    public static int slotG;
    public static int slotH;

    /**
     * Private constant pool, read only by the static initializer below.
     */
    private static int[] lookupValues;

    // Fills the constant pool read by the static initializer.
    private static void initTables() {
        // Indices 0 to 23 serve as row counts, row numbers and transition entries. Indices 24 to
        // 35 are read only as codeTable values, alongside index 8.
        lookupValues = new int[36];
        lookupValues[0] = (154 + 157 - 186 + 89 ^ 127 + 51 - 114 + 135);
        lookupValues[1] = (0x58 ^ 0x4C);
        lookupValues[2] = (103 + 9 - -11 + 58 ^ 124 + 80 - 147 + 116);
        lookupValues[3] = (0xD3 ^ 0x94 ^ (0x2D ^ 0x4B));
        lookupValues[4] = (0x37 ^ 0x13);
        lookupValues[5] = (79 + 104 - 75 + 68 ^ 91 + 89 - 66 + 38);
        // Three, from the string length, and used as a row number in both tables.
        lookupValues[6] = "   ".length();
        lookupValues[7] = (0x4B ^ 0x56 ^ (0x9A ^ 0x81));
        lookupValues[8] = ((0x61 ^ 0x65 ^ (0x45 ^ 0x51)) & (67 + 186 - 108 + 63 ^ 145 + 128 - 126 + 45 ^ -" ".length()));
        lookupValues[9] = (0xE ^ 0xA);
        // One and, on the next line, two, both from string lengths.
        lookupValues[10] = " ".length();
        lookupValues[11] = "  ".length();
        lookupValues[12] = (0x36 ^ 0x7B ^ (0x26 ^ 0x6E));
        // Minus one, used only as a transition entry and never as a row number.
        lookupValues[13] = -" ".length();
        lookupValues[14] = (76 + 59 - 14 + 13 ^ 117 + 12 - 97 + 97);
        lookupValues[15] = (0x9F ^ 0x97);
        lookupValues[16] = (95 + 50 - 124 + 181 ^ 69 + 2 - 5 + 129);
        lookupValues[17] = "  ".length() ^ (0xBE ^ 0xB6);
        lookupValues[18] = (0x2A ^ 0x10 ^ (0x30 ^ 0x1));
        lookupValues[19] = (126 + 145 - 166 + 56 ^ 82 + 89 - 9 + 11);
        lookupValues[20] = (0x7B ^ 0x68 ^ (0xDF ^ 0xC1));
        lookupValues[21] = (0x48 ^ 0x46);
        lookupValues[22] = (66 + 92 - 135 + 111 ^ 32 + 135 - 123 + 93);
        lookupValues[23] = (0x8D ^ 0x90 ^ (0x4F ^ 0x42));
        lookupValues[24] = (~0x4501 & 0x55EFEF);
        lookupValues[25] = (~0x3E04 & 0x48BEFC);
        lookupValues[26] = (~0x2C2F & 0x103C3F);
        lookupValues[27] = (-(~0x40B4 & 0x78BD) & (~0 & 0x1FFBFD));
        lookupValues[28] = (-(~0x7908 & 0x7F0C) & (~0 & 0xA0DEFB));
        lookupValues[29] = (~0x4231 & 0x26CFF7);
        lookupValues[30] = (-(~0x5C0E & 0x7DFF) & (~0x4206 & 0x177BFE));
        lookupValues[31] = (-(~0x1675 & 0x5677) & (~0 & 0xFFFFBD));
        lookupValues[32] = (-(~0x7C4A & 0x7F5F) & (~0x4040 & 0x13DFFE));
        lookupValues[33] = (-(0xE7 ^ 0xA4) & (~0 & 0x4A7EF7));
        lookupValues[34] = (~0x29A0 & 0x2E39AA);
        lookupValues[35] = (~0x412 & 0x426E96);
    }

    static {
        // Must come first, because every slot, size and index below reads the array it fills;
        // without it the block throws NullPointerException.
        initTables();

        slotA = lookupValues[0];
        slotB = lookupValues[1];
        slotC = lookupValues[2];
        slotD = lookupValues[3];
        slotE = lookupValues[4];
        slotF = lookupValues[5];
        slotG = lookupValues[6];
        slotH = lookupValues[7];

        // Both tables get lookupValues[0] rows, so every row number used below must be smaller, or
        // the initializer throws ArrayIndexOutOfBoundsException and the class fails to load.
        final int[][] transitions = new int[lookupValues[0]][];
        // Row sized by lookupValues[9], all zero; the row at lookupValues[11], which is 2, is
        // built the same way.
        transitions[lookupValues[8]] = new int[lookupValues[9]];
        // Row 1 points all four entries back to itself, while row 3 points wholly to row 2 and row
        // lookupValues[9] wholly to row 3.
        transitions[lookupValues[10]] = new int[] { lookupValues[10], lookupValues[10],
                lookupValues[10], lookupValues[10] };
        transitions[lookupValues[11]] = new int[lookupValues[9]];
        transitions[lookupValues[6]] = new int[] { lookupValues[11], lookupValues[11],
                lookupValues[11], lookupValues[11] };
        transitions[lookupValues[9]] = new int[] { lookupValues[6], lookupValues[6],
                lookupValues[6], lookupValues[6] };
        // From here on rows mix row numbers with -1 in chosen columns; using a -1 entry as an
        // index into this table would throw.
        transitions[lookupValues[12]] = new int[] { lookupValues[9], lookupValues[13],
                lookupValues[13], lookupValues[9] };
        transitions[lookupValues[7]] = new int[] { lookupValues[12], lookupValues[12],
                lookupValues[12], lookupValues[13] };
        transitions[lookupValues[14]] = new int[] { lookupValues[7], lookupValues[7],
                lookupValues[7], lookupValues[12] };
        transitions[lookupValues[15]] = new int[] { lookupValues[14], lookupValues[14],
                lookupValues[13], lookupValues[13] };
        transitions[lookupValues[16]] = new int[] { lookupValues[15], lookupValues[15],
                lookupValues[15], lookupValues[14] };
        transitions[lookupValues[17]] = new int[] { lookupValues[16], lookupValues[13],
                lookupValues[13], lookupValues[15] };
        transitions[lookupValues[18]] = new int[] { lookupValues[17], lookupValues[13],
                lookupValues[13], lookupValues[16] };
        transitions[lookupValues[19]] = new int[] { lookupValues[18], lookupValues[13],
                lookupValues[13], lookupValues[13] };
        // These last four rows point to themselves except where a column holds -1.
        transitions[lookupValues[20]] = new int[] { lookupValues[20], lookupValues[20],
                lookupValues[13], lookupValues[13] };
        transitions[lookupValues[21]] = new int[] { lookupValues[21], lookupValues[21],
                lookupValues[21], lookupValues[13] };
        transitions[lookupValues[22]] = new int[] { lookupValues[22], lookupValues[22],
                lookupValues[13], lookupValues[13] };
        transitions[lookupValues[23]] = new int[] { lookupValues[23], lookupValues[23],
                lookupValues[23], lookupValues[13] };

        // Assigned only after every row above is filled.
        transitionTable = transitions;
        // Shares row numbers with transitionTable, so a row's code and transitions sit at the same
        // index.
        codeTable = new int[lookupValues[0]];
        codeTable[lookupValues[8]] = lookupValues[24];
        codeTable[lookupValues[10]] = lookupValues[25];
        codeTable[lookupValues[11]] = lookupValues[26];
        codeTable[lookupValues[6]] = lookupValues[27];
        codeTable[lookupValues[9]] = lookupValues[27];
        // Rows lookupValues[12], [17] and [20] take lookupValues[8] instead of a value from 24 to
        // 35.
        codeTable[lookupValues[12]] = lookupValues[8];
        codeTable[lookupValues[7]] = lookupValues[28];
        codeTable[lookupValues[14]] = lookupValues[29];
        codeTable[lookupValues[15]] = lookupValues[30];
        codeTable[lookupValues[16]] = lookupValues[31];
        codeTable[lookupValues[17]] = lookupValues[8];
        codeTable[lookupValues[18]] = lookupValues[32];
        // Rows lookupValues[18] and [19] share one code, as do rows lookupValues[6] and [9] above.
        codeTable[lookupValues[19]] = lookupValues[32];
        codeTable[lookupValues[20]] = lookupValues[8];
        codeTable[lookupValues[21]] = lookupValues[33];
        codeTable[lookupValues[22]] = lookupValues[34];
        codeTable[lookupValues[23]] = lookupValues[35];
    }
}
