/*
 * Provides whole-degree fixed-point trigonometry from a precomputed sine table, plus integer
 * square root and distance, string splitting, a countdown formatter, random numbers and small
 * drawing and geometry helpers. Class loading runs initConstants, then fills sinTable from the
 * shared constants array, then creates the Random. The trigonometry, square-root, split and clip
 * code read constants for indices, band edges, loop bounds and the fixed-point shift. cosTable and
 * tanTable stay null until initTanTable is called, so cos, scaledCos and atan2 depend on that call
 * happening first. Angles pass through normalizeDegrees, and sin and cos then fold them onto the
 * table range band by band.
 */
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public final class TrigTables {
	// sine of 0..90 degrees, scaled by 1 << constants[4]
	private static short[] sinTable = null;
	/**
	 * Fixed-point tangent per table degree: the sinTable entry shifted up by the table's scale and
	 * divided by the cosTable entry. It is filled by initTanTable and scanned upward by atan2,
	 * which takes the first index whose entry reaches its target.
	 */
	private static int[] tanTable = null;
	/**
	 * Cosine per table degree, read from sinTable in reverse by initTanTable; it is null until
	 * that call, so cos and scaledCos throw a NullPointerException before it.
	 */
	private static short[] cosTable = null;
	/**
	 * Filled once by initConstants at class load and then only read. Its slots serve as table
	 * indices, band edges, loop bounds, the fixed-point shift and the offsets used by split and
	 * the square roots. The null initializers above run before the static block because they come
	 * first in the text; a declaration moved below the block would reset what the block set.
	 */
	private static int[] constants = null;
	/**
	 * Created by the last static block, so it is still null while the first block runs;
	 * randomRange and randomInt share this one generator.
	 */
	private static Random random = null;


	/**
	 * Gives every slot of constants a fixed integer expression that takes no input, so the values
	 * are the same on each class load. Many slots, such as constants[1] and constants[8], are read
	 * by several methods, so editing one changes all of them at once.
	 */
	private static void initConstants()
    {
        // Sized so that constants[178], the highest slot read anywhere, is in range.
        constants = new int[179];
        constants[0] = 83 ^ 8;
        constants[1] = (199 ^ 176 ^ (115 ^ 51)) & (52 + 109 - 86 + 64 ^ 63 + 54 - 12 + 83 ^ -" ".length());
        constants[2] = 103 ^ 66 ^ 105 + 34 - 110 + 98;
        constants[3] = -" ".length() & (~0 & Integer.MAX_VALUE);
        constants[4] = 15 + 18 - 26 + 150 ^ 15 + 146 - 47 + 37;
        constants[5] = 88 + 38 - 30 + 84;
        constants[6] = -(~16485 & 29303) & (~19456 & 32543);
        constants[7] = -(~1344 & 28103) & (~1025 & 28143);
        constants[8] = " ".length();
        constants[9] = "  ".length();
        constants[10] = 124 ^ 110;
        constants[11] = 225 ^ 197;
        constants[12] = "   ".length();
        constants[13] = 40 ^ 46 ^ (137 ^ 185);
        constants[14] = 40 ^ 90 ^ (182 ^ 192);
        constants[15] = 66 ^ 26 ^ (171 ^ 180);
        constants[16] = 52 ^ 49;
        constants[17] = 220 + 214 - 349 + 160 ^ 47 + 111 - 16 + 30;
        constants[18] = 175 ^ 169;
        constants[19] = 101 ^ 70 ^ (105 ^ 33);
        constants[20] = 55 ^ 48;
        constants[21] = 62 ^ 48 ^ (249 ^ 138);
        constants[22] = 152 ^ 144;
        constants[23] = (73 ^ 27) + (81 ^ 98) - -(67 ^ 71) + (9 ^ 0xF);
        constants[24] = 27 + 33 - -98 + 4 ^ 129 + 118 - 157 + 81;
        constants[25] = 52 + 115 - 83 + 66 + (89 ^ 47) - (205 + 160 - 293 + 148) + (206 ^ 190);
        constants[26] = 138 + 89 - 132 + 83;
        constants[27] = 132 ^ 143;
        constants[28] = 154 + 113 - 264 + 192;
        constants[29] = 126 ^ 27 ^ (123 ^ 18);
        constants[30] = 36 + 126 - 43 + 94;
        constants[31] = 91 ^ 86;
        constants[32] = 192 + 169 - 322 + 191;
        constants[33] = 28 ^ 18;
        constants[34] = (122 ^ 93) + (217 ^ 192) - -(138 + 159 - 248 + 126) + (22 ^ 31);
        constants[35] = 71 + 65 - 77 + 93 ^ 119 + 46 - 152 + 138;
        constants[36] = -(~344 & 31743) & (~64 & 31727);
        constants[37] = 22 + 127 - 72 + 85 ^ 144 + 145 - 227 + 116;
        constants[38] = -(~26664 & 32494) & (~8224 & 14335);
        constants[39] = 8 ^ 25;
        constants[40] = -(~17182 & 19423) & (~22020 & 24559);
        constants[41] = -(~10572 & 11727) & (~8704 & 10174);
        constants[42] = 155 + 57 - 171 + 122 ^ 120 + 158 - 213 + 111;
        constants[43] = -(~340 & 16341) & (~48 & 16381);
        constants[44] = 111 ^ 113 ^ (65 ^ 75);
        constants[45] = -(~25242 & 31419) & (~25217 & 31743);
        constants[46] = 144 ^ 133;
        constants[47] = ~3600 & 3967;
        constants[48] = 53 + 77 - 123 + 145 ^ 64 + 49 - 59 + 88;
        constants[49] = -(~528 & 6773) & (~26131 & 32759);
        constants[50] = 9 ^ 0 ^ (82 ^ 76);
        constants[51] = -(~896 & 3053) & (~0 & 2556);
        constants[52] = 160 ^ 149 ^ (185 ^ 148);
        constants[53] = ~5190 & 5606;
        constants[54] = 114 ^ 87 ^ (69 ^ 121);
        constants[55] = ~9738 & 10171;
        constants[56] = 92 ^ 70;
        constants[57] = ~2048 & 2497;
        constants[58] = 3 + 76 - -66 + 5 ^ 121 + 119 - 223 + 124;
        constants[59] = ~14340 & 14805;
        constants[60] = 221 ^ 147 ^ (66 ^ 16);
        constants[61] = -(~2176 & 16025) & (~16388 & 30717);
        constants[62] = 9 ^ 20;
        constants[63] = ~27150 & 27646;
        constants[64] = 126 + 128 - 172 + 80 ^ 118 + 88 - 90 + 72;
        constants[65] = ~11408 & 11920;
        constants[66] = 166 ^ 198 ^ (34 + 95 - 86 + 84);
        constants[67] = ~28912 & 29439;
        constants[68] = 85 + 73 - 148 + 128 ^ 86 + 73 - 86 + 97;
        constants[69] = -(~8732 & 32349) & (~416 & 24575);
        constants[70] = 228 ^ 197;
        constants[71] = ~31056 & 31614;
        constants[72] = 38 ^ 52 ^ (179 ^ 131);
        constants[73] = ~4224 & 4797;
        constants[74] = 127 + 10 - -10 + 15 ^ 44 + 40 - -31 + 14;
        constants[75] = -(~1728 & 28641) & (~1024 & 28523);
        constants[76] = ~21632 & 22234;
        constants[77] = 50 + 15 - 30 + 143 ^ 60 + 20 - 18 + 89;
        constants[78] = ~24581 & 25197;
        constants[79] = 168 ^ 183 ^ (4 ^ 61);
        constants[80] = ~26625 & 27255;
        constants[81] = 223 ^ 169 ^ (95 ^ 14);
        constants[82] = ~9219 & 9863;
        constants[83] = 41 + 219 - 179 + 152 ^ 7 + 9 - -137 + 40;
        constants[84] = -(~6312 & 24041) & (~2052 & 20438);
        constants[85] = 101 ^ 76;
        constants[86] = ~1346 & 2018;
        constants[87] = 205 + 43 - 129 + 114 ^ 32 + 42 - 3 + 124;
        constants[88] = ~21568 & 22253;
        constants[89] = 183 ^ 156;
        constants[90] = ~22785 & 23483;
        constants[91] = 58 ^ 0 ^ (153 ^ 143);
        constants[92] = ~18472 & 19183;
        constants[93] = 189 ^ 148 ^ (65 ^ 69);
        constants[94] = -(~26916 & 31015) & (~1033 & 5855);
        constants[95] = 123 ^ 103 ^ (87 ^ 101);
        constants[96] = ~20746 & 21483;
        constants[97] = 91 ^ 23 ^ (122 ^ 25);
        constants[98] = ~14338 & 15087;
        constants[99] = 53 + 29 - -20 + 57 ^ 146 + 8 - 138 + 159;
        constants[100] = ~15616 & 16377;
        constants[101] = 165 ^ 148;
        constants[102] = -(~12 & 29871) & (~2056 & 32687);
        constants[103] = 133 ^ 183;
        constants[104] = -(~12296 & 31951) & (~12328 & 32766);
        constants[105] = 40 ^ 27;
        constants[106] = ~25793 & 26589;
        constants[107] = 122 ^ 78;
        constants[108] = -(~4238 & 21727) & (~6280 & 24575);
        constants[109] = 124 + 90 - 186 + 124 ^ 69 + 117 - 46 + 33;
        constants[110] = ~15561 & 16379;
        constants[111] = -(~600 & 10969) & (~65 & 11261);
        constants[112] = 18 ^ 37;
        constants[113] = -(~23308 & 32701) & (~18432 & 28663);
        constants[114] = 61 + 146 - 179 + 220 ^ 186 + 111 - 125 + 20;
        constants[115] = -(~1056 & 23599) & (~8352 & 31743);
        constants[116] = 164 ^ 157;
        constants[117] = ~13348 & 14207;
        constants[118] = 47 ^ 21;
        constants[119] = ~16529 & 17397;
        constants[120] = 13 ^ 54;
        constants[121] = ~22672 & 23550;
        constants[122] = 247 ^ 134 ^ (98 ^ 47);
        constants[123] = -(~2038 & 32767) & (~1024 & 32639);
        constants[124] = 127 ^ 23 ^ (227 ^ 182);
        constants[125] = ~29786 & 30682;
        constants[126] = 117 + 19 - 133 + 172 ^ 29 + 37 - -19 + 60;
        constants[127] = -(~644 & 22231) & (~2052 & 24542);
        constants[128] = 34 ^ 29;
        constants[129] = ~28749 & 29661;
        constants[130] = 85 ^ 21;
        constants[131] = -(~21508 & 31814) & (~20518 & 31743);
        constants[132] = 104 ^ 114 ^ (46 ^ 117);
        constants[133] = -(~2057 & 15455) & (~2050 & 16375);
        constants[134] = 205 + 199 - 337 + 158 ^ 158 + 53 - 65 + 17;
        constants[135] = ~3088 & 4023;
        constants[136] = 125 ^ 15 ^ (49 ^ 0);
        constants[137] = ~14336 & 15279;
        constants[138] = 221 ^ 153;
        constants[139] = ~7242 & 8191;
        constants[140] = 64 ^ 5;
        constants[141] = ~28675 & 29631;
        constants[142] = 166 ^ 183 ^ (5 ^ 82);
        constants[143] = ~17457 & 18419;
        constants[144] = ~21538 & 22506;
        constants[145] = 140 ^ 196;
        constants[146] = -(~14996 & 32438) & (~8208 & 26623);
        constants[147] = 254 ^ 183;
        constants[148] = -(~18710 & 32063) & (~2048 & 16379);
        constants[149] = 48 ^ 122;
        constants[150] = ~28705 & 29689;
        constants[151] = 165 + 199 - 152 + 10 ^ 22 + 84 - 74 + 117;
        constants[152] = ~18466 & 19455;
        constants[153] = 60 ^ 45 ^ (4 ^ 89);
        constants[154] = -(~25425 & 28507) & (~16388 & 20463);
        constants[155] = 235 ^ 189 ^ (138 ^ 145);
        constants[156] = ~30720 & 31718;
        constants[157] = 78 + 60 - -27 + 51 ^ 8 + 7 - -2 + 133;
        constants[158] = -(~9064 & 26477) & (~8193 & 26607);
        constants[159] = 209 ^ 165 ^ (128 ^ 187);
        constants[160] = ~8208 & 9213;
        constants[161] = 234 ^ 186;
        constants[162] = -(~84 & 14422) & (~16394 & 31739);
        constants[163] = 220 + 97 - 163 + 77 ^ 1 + 108 - 40 + 113;
        constants[164] = -(~16896 & 32265) & (~0 & 16379);
        constants[165] = 77 + 81 - 75 + 62 ^ 10 + 146 - -17 + 22;
        constants[166] = -(~17558 & 31903) & (~1025 & 16383);
        constants[167] = 40 ^ 123;
        constants[168] = -(~27320 & 32443) & (~8192 & 14330);
        constants[169] = 194 ^ 173 ^ (2 ^ 57);
        constants[170] = ~15364 & 16382;
        constants[171] = 244 ^ 197 ^ (82 ^ 54);
        constants[172] = ~10240 & 11260;
        constants[173] = 57 ^ 111;
        constants[174] = -(~6137 & 32763) & (~1024 & 28671);
        constants[175] = 69 ^ 18;
        constants[176] = ~24576 & 25599;
        constants[177] = 178 ^ 156 ^ (108 ^ 26);
        constants[178] = ~26747 & 27771;
    }


	static {
		// Must come first: every line below indexes constants, which is null before this call.
		initConstants();
				
		// Same length that initTanTable gives cosTable and tanTable, which read sinTable up to
		// index constants[2] inclusive.
		final short[] sinTemp = new short[TrigTables.constants[0]];
		// Each line writes one entry, taking both the index and the value from constants; if two
		// lines used the same index, the later one would win.
		sinTemp[TrigTables.constants[1]] = (short)TrigTables.constants[1];
		sinTemp[TrigTables.constants[8]] = (short)TrigTables.constants[10];
		sinTemp[TrigTables.constants[9]] = (short)TrigTables.constants[11];
		sinTemp[TrigTables.constants[12]] = (short)TrigTables.constants[13];
		sinTemp[TrigTables.constants[14]] = (short)TrigTables.constants[15];
		sinTemp[TrigTables.constants[16]] = (short)TrigTables.constants[17];
		sinTemp[TrigTables.constants[18]] = (short)TrigTables.constants[19];
		sinTemp[TrigTables.constants[20]] = (short)TrigTables.constants[21];
		sinTemp[TrigTables.constants[22]] = (short)TrigTables.constants[23];
		sinTemp[TrigTables.constants[24]] = (short)TrigTables.constants[25];
		sinTemp[TrigTables.constants[4]] = (short)TrigTables.constants[26];
		sinTemp[TrigTables.constants[27]] = (short)TrigTables.constants[28];
		sinTemp[TrigTables.constants[29]] = (short)TrigTables.constants[30];
		sinTemp[TrigTables.constants[31]] = (short)TrigTables.constants[32];
		sinTemp[TrigTables.constants[33]] = (short)TrigTables.constants[34];
		sinTemp[TrigTables.constants[35]] = (short)TrigTables.constants[36];
		sinTemp[TrigTables.constants[37]] = (short)TrigTables.constants[38];
		sinTemp[TrigTables.constants[39]] = (short)TrigTables.constants[40];
		sinTemp[TrigTables.constants[10]] = (short)TrigTables.constants[41];
		sinTemp[TrigTables.constants[42]] = (short)TrigTables.constants[43];
		sinTemp[TrigTables.constants[44]] = (short)TrigTables.constants[45];
		sinTemp[TrigTables.constants[46]] = (short)TrigTables.constants[47];
		sinTemp[TrigTables.constants[48]] = (short)TrigTables.constants[49];
		sinTemp[TrigTables.constants[50]] = (short)TrigTables.constants[51];
		sinTemp[TrigTables.constants[52]] = (short)TrigTables.constants[53];
		sinTemp[TrigTables.constants[54]] = (short)TrigTables.constants[55];
		sinTemp[TrigTables.constants[56]] = (short)TrigTables.constants[57];
		sinTemp[TrigTables.constants[58]] = (short)TrigTables.constants[59];
		sinTemp[TrigTables.constants[60]] = (short)TrigTables.constants[61];
		sinTemp[TrigTables.constants[62]] = (short)TrigTables.constants[63];
		sinTemp[TrigTables.constants[64]] = (short)TrigTables.constants[65];
		sinTemp[TrigTables.constants[66]] = (short)TrigTables.constants[67];
		sinTemp[TrigTables.constants[68]] = (short)TrigTables.constants[69];
		sinTemp[TrigTables.constants[70]] = (short)TrigTables.constants[71];
		sinTemp[TrigTables.constants[72]] = (short)TrigTables.constants[73];
		sinTemp[TrigTables.constants[74]] = (short)TrigTables.constants[75];
		sinTemp[TrigTables.constants[11]] = (short)TrigTables.constants[76];
		sinTemp[TrigTables.constants[77]] = (short)TrigTables.constants[78];
		sinTemp[TrigTables.constants[79]] = (short)TrigTables.constants[80];
		sinTemp[TrigTables.constants[81]] = (short)TrigTables.constants[82];
		sinTemp[TrigTables.constants[83]] = (short)TrigTables.constants[84];
		sinTemp[TrigTables.constants[85]] = (short)TrigTables.constants[86];
		sinTemp[TrigTables.constants[87]] = (short)TrigTables.constants[88];
		sinTemp[TrigTables.constants[89]] = (short)TrigTables.constants[90];
		sinTemp[TrigTables.constants[91]] = (short)TrigTables.constants[92];
		sinTemp[TrigTables.constants[93]] = (short)TrigTables.constants[94];
		sinTemp[TrigTables.constants[95]] = (short)TrigTables.constants[96];
		sinTemp[TrigTables.constants[97]] = (short)TrigTables.constants[98];
		sinTemp[TrigTables.constants[99]] = (short)TrigTables.constants[100];
		sinTemp[TrigTables.constants[101]] = (short)TrigTables.constants[102];
		sinTemp[TrigTables.constants[103]] = (short)TrigTables.constants[104];
		sinTemp[TrigTables.constants[105]] = (short)TrigTables.constants[106];
		sinTemp[TrigTables.constants[107]] = (short)TrigTables.constants[108];
		sinTemp[TrigTables.constants[109]] = (short)TrigTables.constants[110];
		sinTemp[TrigTables.constants[13]] = (short)TrigTables.constants[111];
		sinTemp[TrigTables.constants[112]] = (short)TrigTables.constants[113];
		sinTemp[TrigTables.constants[114]] = (short)TrigTables.constants[115];
		sinTemp[TrigTables.constants[116]] = (short)TrigTables.constants[117];
		sinTemp[TrigTables.constants[118]] = (short)TrigTables.constants[119];
		sinTemp[TrigTables.constants[120]] = (short)TrigTables.constants[121];
		sinTemp[TrigTables.constants[122]] = (short)TrigTables.constants[123];
		sinTemp[TrigTables.constants[124]] = (short)TrigTables.constants[125];
		sinTemp[TrigTables.constants[126]] = (short)TrigTables.constants[127];
		sinTemp[TrigTables.constants[128]] = (short)TrigTables.constants[129];
		sinTemp[TrigTables.constants[130]] = (short)TrigTables.constants[131];
		sinTemp[TrigTables.constants[132]] = (short)TrigTables.constants[133];
		sinTemp[TrigTables.constants[134]] = (short)TrigTables.constants[135];
		sinTemp[TrigTables.constants[136]] = (short)TrigTables.constants[137];
		sinTemp[TrigTables.constants[138]] = (short)TrigTables.constants[139];
		sinTemp[TrigTables.constants[140]] = (short)TrigTables.constants[141];
		sinTemp[TrigTables.constants[142]] = (short)TrigTables.constants[143];
		sinTemp[TrigTables.constants[15]] = (short)TrigTables.constants[144];
		sinTemp[TrigTables.constants[145]] = (short)TrigTables.constants[146];
		sinTemp[TrigTables.constants[147]] = (short)TrigTables.constants[148];
		sinTemp[TrigTables.constants[149]] = (short)TrigTables.constants[150];
		sinTemp[TrigTables.constants[151]] = (short)TrigTables.constants[152];
		sinTemp[TrigTables.constants[153]] = (short)TrigTables.constants[154];
		sinTemp[TrigTables.constants[155]] = (short)TrigTables.constants[156];
		sinTemp[TrigTables.constants[157]] = (short)TrigTables.constants[158];
		sinTemp[TrigTables.constants[159]] = (short)TrigTables.constants[160];
		sinTemp[TrigTables.constants[161]] = (short)TrigTables.constants[162];
		sinTemp[TrigTables.constants[163]] = (short)TrigTables.constants[164];
		sinTemp[TrigTables.constants[165]] = (short)TrigTables.constants[166];
		sinTemp[TrigTables.constants[167]] = (short)TrigTables.constants[168];
		sinTemp[TrigTables.constants[169]] = (short)TrigTables.constants[170];
		sinTemp[TrigTables.constants[171]] = (short)TrigTables.constants[172];
		sinTemp[TrigTables.constants[173]] = (short)TrigTables.constants[174];
		// These pairs reuse the value slots constants[176] and constants[178], so two indices each
		// get the same stored value.
		sinTemp[TrigTables.constants[175]] = (short)TrigTables.constants[176];
		sinTemp[TrigTables.constants[177]] = (short)TrigTables.constants[176];
		sinTemp[TrigTables.constants[17]] = (short)TrigTables.constants[178];
		sinTemp[TrigTables.constants[2]] = (short)TrigTables.constants[178];
		// Assigned only after every entry above is written; initTanTable reads it as the source
		// for both cosTable and tanTable.
		sinTable = sinTemp;
	}

	// split a strings thanh nhieu chuoi
	public static String[] split(final String text, final String separator, final int pieceIndex) {
		// Each separator found adds one recursion level. The deepest call allocates the array with
		// one slot per piece (pieceIndex plus 1), and every level stores its own piece on the way back,
		// so the pieces come out in order. Many separators mean a deep stack. The separator must
		// not be empty: indexOf would then match at the start, and the same string would be passed
		// down again.
		int next = text.indexOf(separator);
		String[] result;
		// A match at index 0 gives an empty first piece, so ",b" split on "," yields "" and "b".
		if (isNonNegative(next)) {
			result = split(text.substring(next + separator.length()), separator, pieceIndex + TrigTables.constants[8]);
		}
		else {
			// Deepest call: no separator remains, so the rest of text is the last piece, and next
			// becomes its end for the shared substring below. For "a,b,c" the call that sees "c"
			// has pieceIndex 2 and allocates three slots.
			result = new String[pieceIndex + TrigTables.constants[8]];
			next = text.length();
		}
		// Text before the separator, or the whole remainder on the deepest call; a trailing
		// separator leaves an empty last piece, so "a," gives "a" and "".
		result[pieceIndex] = text.substring(TrigTables.constants[1], next);
		return result;
	}

	/**
	 * Applies at most one correction in each direction: values at or above constants[7] lose 360,
	 * and values that are then negative gain 360. An angle more than one turn below zero is still
	 * negative after the call.
	 */
	public static final int normalizeDegrees(int degrees) {
		if (isAtLeast(degrees, TrigTables.constants[7])) {
			degrees -= 360;
		}
		if (isNegative(degrees)) {
			degrees += 360;
		}
		return degrees;
	}

	/**
	 * Returns the sine in sinTable's fixed-point scale by folding the angle onto the table. Below
	 * constants[2] it reads the table directly. Up to constants[5] it reads index constants[5]
	 * minus the angle. Up to constants[6] it reads the angle minus constants[5] and negates. Past
	 * that it reads constants[7] minus the angle and negates. A negative angle fails every band
	 * test and falls to the last branch.
	 */
	public static final int sin(final int angle) {
		final int normalizedAngle = normalizeDegrees(angle);
		if (isNonNegative(normalizedAngle) && isLess(normalizedAngle, TrigTables.constants[2])) {
			return TrigTables.sinTable[normalizedAngle];
		}
		if (isAtLeast(normalizedAngle, TrigTables.constants[2]) && isLess(normalizedAngle, TrigTables.constants[5])) {
			return TrigTables.sinTable[TrigTables.constants[5] - normalizedAngle];
		}
		if (isAtLeast(normalizedAngle, TrigTables.constants[5]) && isLess(normalizedAngle, TrigTables.constants[6])) {
			return -TrigTables.sinTable[normalizedAngle - TrigTables.constants[5]];
		}
		return -TrigTables.sinTable[TrigTables.constants[7] - normalizedAngle];
	}

	/**
	 * Multiplies the fixed-point sine by part and shifts right by constants[4], the table's scale
	 * shift, giving roughly part times the sine. The product must fit in an int, and the
	 * arithmetic shift rounds negative results down: a product of -1 gives -1, not 0.
	 */
	public static int scaledSin(final int angle, final int part) {
		return sin(normalizeDegrees(angle)) * part >> TrigTables.constants[4];
	}

	/**
	 * Same bands as sin, but read from cosTable with cosine's signs: negated in the middle two
	 * bands and positive in the last. It reads cosTable, so initTanTable must have run.
	 */
	public static final int cos(final int angle) {
		final int normalizedAngle = normalizeDegrees(angle);
		if (isNonNegative(normalizedAngle) && isLess(normalizedAngle, TrigTables.constants[2])) {
			return TrigTables.cosTable[normalizedAngle];
		}
		if (isAtLeast(normalizedAngle, TrigTables.constants[2]) && isLess(normalizedAngle, TrigTables.constants[5])) {
			return -TrigTables.cosTable[TrigTables.constants[5] - normalizedAngle];
		}
		if (isAtLeast(normalizedAngle, TrigTables.constants[5]) && isLess(normalizedAngle, TrigTables.constants[6])) {
			return -TrigTables.cosTable[normalizedAngle - TrigTables.constants[5]];
		}
		return TrigTables.cosTable[TrigTables.constants[7] - normalizedAngle];
	}

	/**
	 * Counterpart of scaledSin built on cos, with the same shift, overflow and rounding rules;
	 * needs initTanTable to have run.
	 */
	public static int scaledCos(final int angle, final int part) {
		return cos(normalizeDegrees(angle)) * part >> TrigTables.constants[4];
	}

	/**
	 * Note the argument order: dx comes first. It finds a whole-degree angle by searching
	 * tanTable, then moves it to the correct band from the signs of dx and dy. A dx of zero skips
	 * the search: positive dy gives constants[2], and zero or negative dy gives constants[6].
	 */
	public static final int atan2(final int dx, final int dy) {
		int angle;
		if (isNonZero(dx)) {
			// Ratio of dy to dx in the table's fixed-point scale. Its sign is dropped here and
			// restored from the signs below. The division truncates, and the shifted dy must still
			// fit in an int.
			final int tangent = Math.abs((dy << TrigTables.constants[4]) / dx);
			int i;
			// Stops at the first table degree whose tangent reaches the ratio, so a ratio that
			// falls between two table degrees rounds up to the higher one. If the index passes
			// constants[2] with no match, the body resets it to constants[1] before breaking.
			for (i = TrigTables.constants[1]; !isAtMost(i, TrigTables.constants[2]) || !isAtLeast(TrigTables.tanTable[i], tangent); ++i) {
				if (!isAtMost(i, TrigTables.constants[2])) {
					i = TrigTables.constants[1];
					break;
				}
			}
			angle = i;
			// These cases never overlap, so at most one applies. With dy not negative and dx
			// negative, the angle is mirrored around constants[5]. With both negative, 180 is
			// added. With dy negative and dx not negative, it is mirrored around constants[7].
			if (isNonNegative(dy) && isNegative(dx)) {
				angle = TrigTables.constants[5] - angle;
			}
			if (isNegative(dy) && isNegative(dx)) {
				angle += 180;
			}
			if (isNegative(dy) && isNonNegative(dx)) {
				angle = TrigTables.constants[7] - angle;
			}
		}
		else if (isPositive(dy)) {
			angle = TrigTables.constants[2];
		}
		else {
			angle = TrigTables.constants[6];
		}
		return angle;
	}

	/**
	 * Draws from min inclusive up to max exclusive, so randomRange(5, 8) gives 5, 6 or 7. max must
	 * exceed min, because Random.nextInt throws IllegalArgumentException for a bound of zero or
	 * less.
	 */
	public static int randomRange(final int min, final int max) {
		return min + TrigTables.random.nextInt(max - min);
	}

	/**
	 * Draws from 0 up to max exclusive; max must be positive for the same reason.
	 */
	public static int randomInt(final int max) {
		return TrigTables.random.nextInt(max);
	}

	/**
	 * Returns a new Calendar for the current time in a fixed-offset zone, independent of the
	 * default zone; a GMT-offset zone id carries no daylight saving rules.
	 */
	public static Calendar getCalendar() {
		return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
	}

	/**
	 * Translates by the negated getTranslatedX and getTranslatedY values, then sets a scaled clip
	 * at constants[1], constants[1] spanning Game.screenWidth by Game.screenHeight. The translate
	 * call comes first, so the clip is set in the coordinates that result from it.
	 */
	public static void resetBounds(final ScaledGraphics g) {
		g.translate(-g.getTranslatedX(), -g.getTranslatedY());
		g.setScaledClip(TrigTables.constants[1], TrigTables.constants[1], Game.screenWidth, Game.screenHeight);
	}

	/**
	 * Takes the integer square root of the squared distance by Newton's method, x = (x + val/x)/2,
	 * stopping when two estimates differ by at most 1. Example: (0,0) to (3,4) gives val 25,
	 * estimates 13, 7, 5, 5, result 5. The sum of squares must fit in an int.
	 */
	public static int distance(final int x1, final int y1, final int x2, final int y2) {
		final int val = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
		// Coincident points give zero and return constants[1] without iterating.
		if (isNonPositive(val)) {
			return TrigTables.constants[1];
		}
		int result = (val + TrigTables.constants[8]) / TrigTables.constants[9];
		int lastResult;
		do {
			lastResult = result;
			result = (result + val / result) / TrigTables.constants[9];
		} while (!isAtMost(Math.abs(lastResult - result), TrigTables.constants[8]));
		return result;
	}

	/**
	 * Runs the same Newton step as distance, on val itself. The loop tests the gap between the
	 * current estimate and its next step, and the return takes that step once more. For val 25 the
	 * estimates go 13, 7, 5; the step after 5 is 5, so it returns 5. For val 8, the first estimate
	 * 4 is already within 1 of its step 3, so it returns 3.
	 */
	public static int sqrt(final int val) {
		if (isNonPositive(val)) {
			return TrigTables.constants[1];
		}
		int result;
		for (result = (val + TrigTables.constants[8]) / TrigTables.constants[9]; !isAtMost(Math.abs(result - (result + val / result) / TrigTables.constants[9]), TrigTables.constants[8]); result = (result + val / result) / TrigTables.constants[9]) { }
		return (result + val / result) / TrigTables.constants[9];
	}

	/**
	 * Must run after class initialization has filled sinTable and before any call to cos,
	 * scaledCos or atan2. Each call allocates new arrays and recomputes them from the unchanged
	 * sinTable.
	 */
	public static void initTanTable() {
		TrigTables.cosTable = new short[TrigTables.constants[0]];
		TrigTables.tanTable = new int[TrigTables.constants[0]];
		// Inclusive bound: entry constants[2] is also written, and its cosTable value comes from
		// sinTable[0].
		for (int i = TrigTables.constants[1]; isAtMost(i, TrigTables.constants[2]); ++i) {
			TrigTables.cosTable[i] = TrigTables.sinTable[TrigTables.constants[2] - i];
			// Where the cosine entry is zero, the tangent is set to constants[3] instead of
			// dividing by zero; atan2's search can still match that entry.
			if (isZero(TrigTables.cosTable[i])) {
				TrigTables.tanTable[i] = TrigTables.constants[3];
			}
			else {
				// Shifting before dividing keeps the quotient in sinTable's fixed-point scale; the
				// division truncates toward zero.
				TrigTables.tanTable[i] = (TrigTables.sinTable[i] << TrigTables.constants[4]) / TrigTables.cosTable[i];
			}
		}
	}

	/**
	 * baseTime plus offset is an absolute time in milliseconds, compared with
	 * System.currentTimeMillis(). Whole seconds left are truncated, so under one second, or a time
	 * already past, gives "". Only the two largest units are shown, with the smaller padded to two
	 * digits: 90061 s gives "1d01h", 3725 s gives "1h02m", 125 s gives "2m05s" and 7 s gives
	 * "07s".
	 */
	public static String formatRemaining(final long baseTime, final int offset) {
		String text = "";
		final long future = baseTime + offset;
		// The sum is done in long, so an int offset cannot overflow it. Integer division drops the
		// partial second: 1999 ms left counts as 1 s, and 999 ms counts as 0 and returns empty
		// below.
		long endingIn = (future - System.currentTimeMillis()) / 1000L;
		if (isNonPositive(compareLong(endingIn, 0L))) {
			return "";
		}
		long seconds = endingIn;
		long minutes = 0L;
		long hours = 0L;
		long days = 0L;
		seconds = endingIn;
		// minutes starts as total minutes and seconds as total seconds; each band below overwrites only
		// the units it prints.
		minutes = endingIn / 60L;
		// Day band: days plus the hours left in the partial day. minutes and seconds keep their
		// totals here but are not printed.
		if (isNonNegative(compareLong(endingIn, 86400L))) {
			days = endingIn / 86400L;
			endingIn %= 86400L;
			hours = endingIn / 3600L;
		}
		else if (isNonNegative(compareLong(endingIn, 3600L))) {
			hours = endingIn / 3600L;
			endingIn %= 3600L;
			minutes = endingIn / 60L;
		}
		else if (isNonNegative(compareLong(endingIn, 60L))) {
			seconds = endingIn % 60L;
			minutes = endingIn / 60L;
		}
		else {
			seconds = endingIn;
		}
		// Prints the largest nonzero unit. The next unit is dropped when it is zero and padded to
		// two digits when below 10, so 86400 s gives "1d" and 36000 s gives "10h".
		if (isPositive(compareLong(days, 0L))) {
			if (isNonNegative(compareLong(days, 10L))) {
				if (isNegative(compareLong(hours, 1L))) {
					text = new StringBuffer().append(days).append("d").toString();
				}
				else if (isNegative(compareLong(hours, 10L))) {
					text = new StringBuffer().append(days).append("d0").append(hours).append("h").toString();
				}
				else {
					text = new StringBuffer().append(days).append("d").append(hours).append("h").toString();
				}
			}
			else if (isNonNegative(compareLong(days, 10L))) {
				return text;
			}
			else if (isNegative(compareLong(hours, 1L))) {
				text = new StringBuffer().append(days).append("d").toString();
			}
			else if (isNegative(compareLong(hours, 10L))) {
				text = new StringBuffer().append(days).append("d0").append(hours).append("h").toString();
			}
			else {
				text = new StringBuffer().append(days).append("d").append(hours).append("h").toString();
			}
		}
		else if (isPositive(compareLong(hours, 0L))) {
			if (isNonNegative(compareLong(hours, 10L))) {
				if (isNegative(compareLong(minutes, 1L))) {
					text = new StringBuffer().append(hours).append("h").toString();
				}
				else if (isNegative(compareLong(minutes, 10L))) {
					text = new StringBuffer().append(hours).append("h0").append(minutes).append("m").toString();
				}
				else {
					text = new StringBuffer().append(hours).append("h").append(minutes).append("m").toString();
				}
			}
			else if (isNonNegative(compareLong(hours, 10L))) {
				return text;
			}
			else if (isNegative(compareLong(minutes, 1L))) {
				text = new StringBuffer().append(hours).append("h").toString();
			}
			else if (isNegative(compareLong(minutes, 10L))) {
				text = new StringBuffer().append(hours).append("h0").append(minutes).append("m").toString();
			}
			else {
				text = new StringBuffer().append(hours).append("h").append(minutes).append("m").toString();
			}
		}
		else if (isPositive(compareLong(minutes, 0L))) {
			if (isNonNegative(compareLong(minutes, 10L))) {
				if (isNonNegative(compareLong(seconds, 10L))) {
					text = new StringBuffer().append(minutes).append("m").append(seconds).append("s").toString();
				}
				else if (isNonNegative(compareLong(seconds, 10L))) {
					return text;
				}
				else {
					text = new StringBuffer().append(minutes).append("m0").append(seconds).append("s").toString();
				}
			}
			else if (isNonNegative(compareLong(minutes, 10L))) {
				return text;
			}
			else if (isNonNegative(compareLong(seconds, 10L))) {
				text = new StringBuffer().append(minutes).append("m").append(seconds).append("s").toString();
			}
			else if (isNonNegative(compareLong(seconds, 10L))) {
				return text;
			}
			else {
				text = new StringBuffer().append(minutes).append("m0").append(seconds).append("s").toString();
			}
		}
		else if (isNegative(compareLong(seconds, 10L))) {
			text = new StringBuffer("0").append(seconds).append("s").toString();
		}
		else {
			text = new StringBuffer().append(seconds).append("s").toString();
		}
		return text;
	}

	/**
	 * Half-open test: the left and top edges count as inside, and the right and bottom edges do
	 * not. A rectangle at x 10 with width 5 holds x 10 to 14, and a width or height of zero or
	 * less holds no point.
	 */
	public static boolean isPointInRect(final int mX, final int mY, final int rX, final int rY, final int rW, final int rH) {
		return isAtLeast(mX, rX) && isLess(mX, rX + rW) && isAtLeast(mY, rY) && isLess(mY, rY + rH);
	}

	/**
	 * Reduces a long comparison to an int so the int sign tests below can be reused. It returns -1
	 * when lhs is smaller, constants[1] when the two are equal and constants[8] when lhs is
	 * larger.
	 */
	private static int compareLong(final long lhs, final long rhs) {
		return (lhs < rhs) ? -1 : ((lhs == rhs) ? TrigTables.constants[1] : TrigTables.constants[8]);
	}

	/**
	 * Returns -val for zero and negative input; Integer.MIN_VALUE has no positive counterpart in
	 * int and comes back unchanged.
	 */
	public static int abs(final int val) {
		if (isPositive(val)) {
			return val;
		}
		return -val;
	}

	private static boolean isAtMost(final int first, final int second) {
		return first <= second;
	}

	private static boolean isNonZero(final int val) {
		return val != 0;
	}

	private static boolean isAtLeast(final int first, final int second) {
		return first >= second;
	}

	private static boolean isNonPositive(final int val) {
		return val <= 0;
	}

	private static boolean isPositive(final int val) {
		return val > 0;
	}

	private static boolean isLess(final int first, final int second) {
		return first < second;
	}

	private static boolean isNegative(final int val) {
		return val < 0;
	}

	private static boolean isZero(final int val) {
		return val == 0;
	}

	private static boolean isNonNegative(final int val) {
		return val >= 0;
	}

	static {
		// Runs after the first static block because of text order, so random is still null while
		// sinTable is built; randomRange and randomInt work once class initialization completes.
		TrigTables.random = new Random();
	}

}
