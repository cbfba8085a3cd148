/**
 * Builds, at class load, a shared table of 42 ints from arithmetic, bitwise and string-length
 * expressions. It then uses that table's entries as sizes, indices and values for three local
 * tables: bytes, values and counts. Each instance's imageIds array takes its length from the first
 * entry. The static block calls initConstants before anything else, because every later size and
 * index is read from that table.
 */
public final class LookupTable {
   /**
    * This stays null until initConstants runs, and any read before then throws
    * NullPointerException.
    */
   private static int[] constants;
   /**
    * Each construction allocates a fresh zeroed array. The size is ready by then because class
    * initialization finishes before any instance initializer runs.
    */
   public int[] imageIds = new int[constants[0]];

   // Fills the shared constant table used by this class.
   private static void initConstants() {
      constants = new int[42];
      // Java ranks + and - above &, and & above ^. So in the unparenthesized expressions below,
      // the sums are formed first and then combined bitwise, and any edit to an operand must
      // respect that order.
      constants[0] = "   ".length();
      constants[1] = 6 ^ 88 ^ (20 ^ 83);
      constants[2] = (159 ^ 181 ^ (92 ^ 73)) & (47 + 91 - 57 + 81 ^ 154 + 44 - 164 + 123 ^ -" ".length());
      constants[3] = " ".length();
      constants[4] = "  ".length();
      constants[5] = 103 ^ 99;
      constants[6] = 120 ^ 125;
      constants[7] = 107 + 162 - 197 + 92 ^ 52 + 53 - 93 + 150;
      constants[8] = 188 ^ 187;
      constants[9] = 64 + 102 - 56 + 22 ^ 63 + 77 - 94 + 94;
      constants[10] = 132 + 46 - 113 + 103 ^ 157 + 143 - 292 + 153;
      constants[11] = 39 ^ 45;
      constants[12] = 117 ^ 126;
      constants[13] = 40 ^ 36;
      constants[14] = 189 ^ 176;
      constants[15] = 2 ^ 26 ^ (161 ^ 183);
      constants[16] = 91 ^ 84 ^ (12 ^ 90) & ~(31 ^ 73);
      constants[17] = 60 ^ 44;
      constants[18] = 112 + 93 - 87 + 10 ^ 43 + 60 - 66 + 108;
      constants[19] = 54 ^ 78 ^ (42 ^ 64);
      constants[20] = 23 ^ 4;
      constants[21] = 111 ^ 123;
      constants[22] = 94 + 118 - 172 + 174 ^ 41 + 115 - -10 + 29;
      constants[23] = 4 + 109 - 111 + 206 ^ 116 + 19 - -43 + 20;
      constants[24] = 152 ^ 143;
      constants[25] = 20 + 53 - 53 + 200 ^ 162 + 67 - 147 + 114;
      constants[26] = 24 ^ 61;
      constants[27] = 139 + 36 - 117 + 186 ^ 51 + 72 - 105 + 174;
      constants[28] = 210 ^ 153;
      constants[29] = 43 ^ 87 ^ (175 ^ 186);
      constants[30] = 108 + 114 - 100 + 5;
      constants[31] = (6 ^ 28) + (174 ^ 196) - (79 ^ 88) + (164 ^ 133);
      constants[32] = (50 ^ 76) + (255 ^ 196) - (132 ^ 172) + (64 ^ 84);
      constants[33] = (118 ^ 104) + (54 ^ 77) - (178 ^ 163) + (181 ^ 142);
      constants[34] = 147 + 81 - 80 + 69;
      constants[35] = 10 + 85 - 28 + 165;
      constants[36] = 191 + 114 - 244 + 194;
      // The form ~a & b keeps the bits of b that are clear in a. The leading minus negates the
      // first such result before the outer & joins it with the second.
      constants[37] = -(~16436 & 27895) & (~4128 & 15871);
      constants[38] = ~14412 & 14719;
      constants[39] = ~19608 & 19930;
      constants[40] = ~11904 & 12249;
      constants[41] = -(~22808 & 32153) & (~21005 & 30719);
   }

   static {
      initConstants();
      // Every index written below must be smaller than this length. An index out of range throws
      // during class initialization, which surfaces as ExceptionInInitializerError and leaves the
      // class unusable.
      byte[] byteTable = new byte[constants[1]];
      // In index order, the stored values repeat the pattern constants[2], [3], [4], [3]. The byte
      // cast keeps only the low eight bits of each value.
      byteTable[constants[2]] = (byte)constants[2];
      byteTable[constants[3]] = (byte)constants[3];
      byteTable[constants[4]] = (byte)constants[4];
      byteTable[constants[0]] = (byte)constants[3];
      byteTable[constants[5]] = (byte)constants[2];
      byteTable[constants[6]] = (byte)constants[3];
      byteTable[constants[7]] = (byte)constants[4];
      byteTable[constants[8]] = (byte)constants[3];
      byteTable[constants[9]] = (byte)constants[2];
      byteTable[constants[10]] = (byte)constants[3];
      byteTable[constants[11]] = (byte)constants[4];
      byteTable[constants[12]] = (byte)constants[3];
      byteTable[constants[13]] = (byte)constants[2];
      byteTable[constants[14]] = (byte)constants[3];
      byteTable[constants[15]] = (byte)constants[4];
      byteTable[constants[16]] = (byte)constants[3];
      byteTable[constants[17]] = (byte)constants[2];
      byteTable[constants[18]] = (byte)constants[3];
      byteTable[constants[19]] = (byte)constants[4];
      byteTable[constants[20]] = (byte)constants[3];
      byteTable[constants[21]] = (byte)constants[2];
      byteTable[constants[22]] = (byte)constants[3];
      byteTable[constants[23]] = (byte)constants[4];
      byteTable[constants[24]] = (byte)constants[3];
      byteTable[constants[25]] = (byte)constants[2];
      // Slots are addressed by constants[2], [3], [4], [0] and then [5] through [18]. The values
      // stored are constants[2], then [16], then [26] through [41] in turn.
      int[] valueTable = new int[constants[19]];
      valueTable[constants[2]] = constants[2];
      valueTable[constants[3]] = constants[16];
      valueTable[constants[4]] = constants[26];
      valueTable[constants[0]] = constants[27];
      valueTable[constants[5]] = constants[28];
      valueTable[constants[6]] = constants[29];
      valueTable[constants[7]] = constants[30];
      valueTable[constants[8]] = constants[31];
      valueTable[constants[9]] = constants[32];
      valueTable[constants[10]] = constants[33];
      valueTable[constants[11]] = constants[34];
      valueTable[constants[12]] = constants[35];
      valueTable[constants[13]] = constants[36];
      valueTable[constants[14]] = constants[37];
      valueTable[constants[15]] = constants[38];
      valueTable[constants[16]] = constants[39];
      valueTable[constants[17]] = constants[40];
      valueTable[constants[18]] = constants[41];
      // This table uses the value table's index order but stops at constants[16]. Its values come
      // in runs, such as constants[7] in three consecutive slots and constants[6] in the three
      // before the final constants[3].
      int[] countTable = new int[constants[17]];
      countTable[constants[2]] = constants[2];
      countTable[constants[3]] = constants[2];
      countTable[constants[4]] = constants[2];
      countTable[constants[0]] = constants[8];
      countTable[constants[5]] = constants[7];
      countTable[constants[6]] = constants[7];
      countTable[constants[7]] = constants[7];
      countTable[constants[8]] = constants[4];
      countTable[constants[9]] = constants[4];
      countTable[constants[10]] = constants[0];
      countTable[constants[11]] = constants[0];
      countTable[constants[12]] = constants[5];
      countTable[constants[13]] = constants[6];
      countTable[constants[14]] = constants[6];
      countTable[constants[15]] = constants[6];
      countTable[constants[16]] = constants[3];
   }
}
