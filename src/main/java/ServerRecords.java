import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches server records from a remote URL and caches them in local storage,
 * falling back to a built-in default entry.
 */
public final class ServerRecords {
	public static int[] ports;
	public static String[] hosts;
	public static String[] names;
	private static String builtInEntry;
	public static byte[] levels;
	public static int[] indexes;
	private static int[] constants;
	
	/**
	 * Opens an HTTP connection to the given URL and reads the full response as a string.
	 * Ensures all stream resources are properly closed in a finally block.
	 * @param url The URL to fetch data from
	 * @return The full response string, or null on failure
	 */
	private static String fetchUrl(String url) {
		// Holds only the chars actually read, so a partly read body is never returned; any failure
		// below returns null instead.
		StringBuffer response = new StringBuffer();
		HttpConnection httpConnection = null;
		InputStream inputStream = null;
		InputStreamReader reader = null;
		try {
			// Open HTTP connection and verify the response code
			httpConnection = (HttpConnection) Connector.open(url);
			int responseCode = httpConnection.getResponseCode();
			// Any response code other than constants[0] is thrown as an IOException, which the
			// catch below turns into a null result.
			if (notEqual(responseCode, constants[0])) {
				throw new IOException(httpConnection.getResponseMessage());
			}
			// Read the whole response as text
			inputStream = httpConnection.openInputStream();
			char[] tmp = new char[constants[1]];
			tmp[constants[2]] = (char) constants[3];
			tmp[constants[4]] = (char) constants[5];
			tmp[constants[6]] = (char) constants[7];
			tmp[constants[8]] = (char) constants[9];
			tmp[constants[10]] = (char) constants[11];
			// The charset name is built from the chars above; if that name is unsupported the
			// constructor throws, which also yields null.
			reader = new InputStreamReader(inputStream, new String(tmp));
			char[] buffer = new char[constants[12]];
			int bytesRead;
			// read returns constants[13], which is -1, only at end of stream; each pass appends
			// only the bytesRead chars actually filled.
			while (notEqual(bytesRead = reader.read(buffer), constants[13])) {
				response.append(buffer, constants[2], bytesRead);
			}
		} catch (Exception e) {
			// Every failure, including the status check, returns null rather than partial text.
			e.printStackTrace();
			return null;
		} finally {
			// Closed in reverse order of opening; a failing close is only printed and does not
			// change the value returned.
			try {
				if (isNotNull(reader))
					reader.close();
				if (isNotNull(inputStream))
					inputStream.close();
				if (isNotNull(httpConnection))
					httpConnection.close();
			} catch (IOException closeError) {
				closeError.printStackTrace();
			}
		}
		return response.toString();
	}
	
	/**
	 * Reads records from the server via HTTP and stores them in memory and local storage.
	 * Returns false if nothing was received.
	 */
	public static boolean loadRecords() {
		char[] serviceUrlChars = new char[constants[14]];
		serviceUrlChars[constants[2]] = (char) constants[15];
		serviceUrlChars[constants[4]] = (char) constants[16];
		serviceUrlChars[constants[6]] = (char) constants[16];
		serviceUrlChars[constants[8]] = (char) constants[17];
		serviceUrlChars[constants[10]] = (char) constants[18];
		serviceUrlChars[constants[1]] = (char) constants[19];
		serviceUrlChars[constants[20]] = (char) constants[21];
		serviceUrlChars[constants[22]] = (char) constants[21];
		serviceUrlChars[constants[23]] = (char) constants[24];
		serviceUrlChars[constants[25]] = (char) constants[26];
		serviceUrlChars[constants[27]] = (char) constants[28];
		serviceUrlChars[constants[29]] = (char) constants[30];
		serviceUrlChars[constants[31]] = (char) constants[32];
		serviceUrlChars[constants[33]] = (char) constants[34];
		serviceUrlChars[constants[35]] = (char) constants[28];
		serviceUrlChars[constants[36]] = (char) constants[32];
		serviceUrlChars[constants[37]] = (char) constants[38];
		serviceUrlChars[constants[39]] = (char) constants[40];
		serviceUrlChars[constants[41]] = (char) constants[26];
		serviceUrlChars[constants[42]] = (char) constants[43];
		serviceUrlChars[constants[44]] = (char) constants[38];
		serviceUrlChars[constants[45]] = (char) constants[46];
		serviceUrlChars[constants[47]] = (char) constants[43];
		serviceUrlChars[constants[48]] = (char) constants[49];
		serviceUrlChars[constants[50]] = (char) constants[30];
		serviceUrlChars[constants[51]] = (char) constants[21];
		serviceUrlChars[constants[52]] = (char) constants[30];
		serviceUrlChars[constants[53]] = (char) constants[18];
		serviceUrlChars[constants[54]] = (char) constants[28];
		serviceUrlChars[constants[55]] = (char) constants[21];
		serviceUrlChars[constants[56]] = (char) constants[38];
		serviceUrlChars[constants[57]] = (char) constants[17];
		serviceUrlChars[constants[58]] = (char) constants[18];
		serviceUrlChars[constants[59]] = (char) constants[49];
		String serviceUrl = new String(serviceUrlChars);
		// Null here means a network, status or decoding failure.
		// The Game-Server setting points the list at the stand-in server on this machine.
		String rawRecords = fetchUrl(AppContext.serverSetting == null ? serviceUrl : "http://" + AppContext.serverSetting + "/servers");
		// A null or zero-length body counts as no data; the arrays and the stored record are then
		// left as they were.
		boolean loadFailed = rawRecords == null || isNonZero(
				rawRecords.equals(new String(new char[constants[2]]))
				? 1 : 0);
		if (loadFailed) {
			// constants[2] is zero, so this returns false.
			return constants[2] != 0;
		}
		// Parse raw records string into entries, then each entry into fields
		String recordsStr = rawRecords.trim();
		char[] separatorChars = new char[constants[4]];
		separatorChars[constants[2]] = (char) constants[60];
		String[] entries = splitFields(recordsStr, new String(separatorChars),
				constants[2]);
		// The arrays are filled aside and replaced after parsing. Each entry needs at least four
		// fields, and a short entry or a bad number throws out of this method before that, with
		// the arrays as they were and nothing saved.
		String[] newIds = new String[entries.length];
		String[] newTitles = new String[entries.length];
		int[] newScores = new int[entries.length];
		byte[] newLevels = new byte[entries.length];
		int[] newIndexes = new int[entries.length];
		for (int i = constants[2]; isLessThan(i, entries.length); ++i) {
			String entry = entries[i].trim();
			char[] sepChars = new char[constants[4]];
			sepChars[constants[2]] = (char) constants[19];
			String[] fields = splitFields(entry, new String(sepChars),
					constants[2]);
			newIds[i] = fields[constants[2]];
			newTitles[i] = fields[constants[4]];
			// The third field must parse as an int and the fourth as a byte (-128 to 127);
			// otherwise NumberFormatException.
			newScores[i] = Integer.parseInt(fields[constants[6]]);
			newLevels[i] = Byte.parseByte(fields[constants[8]]);
			// indexes starts as the identity order; it is never stored and is rebuilt on every
			// load.
			newIndexes[i] = i;
		}
		names = newIds;
		hosts = newTitles;
		ports = newScores;
		levels = newLevels;
		indexes = newIndexes;
		// Persisting here lets loadCachedRecords read this set on the next call.
		saveRecords();
		// constants[4] is " ".length(), so success returns true.
		return constants[4] != 0;
	}
	
	/**
	 * Returns true if the given int value is non-zero.
	 */
	private static boolean isNonZero(int value) {
		return value != 0;
	}
	
	/**
	 * Loads cached records from local storage; if there are none, parses the
	 * built-in default entry and saves it.
	 */
	public static void loadCachedRecords() {
		byte[] data;
		// Any exception while reading or decoding the stored bytes is swallowed, and the built-in
		// entry is used instead.
		try {
			char[] rsChars = new char[constants[20]];
			rsChars[constants[2]] = (char) constants[40];
			rsChars[constants[4]] = (char) constants[61];
			rsChars[constants[6]] = (char) constants[24];
			rsChars[constants[8]] = (char) constants[46];
			rsChars[constants[10]] = (char) constants[38];
			rsChars[constants[1]] = (char) constants[17];
			// This store name must match the one saveRecords builds, or the cache is never found.
			data = ItemRecord.readRecord(new String(rsChars));
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bis);
			// An empty record skips to the built-in entry.
			if (isPositive(bis.available())) {
				// Layout must mirror saveRecords: a count, then per entry the id, title, score and
				// level; indexes is not stored.
				int count = dis.readInt();
				names = new String[count];
				hosts = new String[count];
				ports = new int[count];
				levels = new byte[count];
				indexes = new int[count];
				for (int i = constants[2]; isLessThan(i, count); ++i) {
					names[i] = dis.readUTF();
					hosts[i] = dis.readUTF();
					ports[i] = dis.readInt();
					levels[i] = dis.readByte();
					indexes[i] = i;
				}
				bis.close();
				dis.close();
				return;
			}
		} catch (Exception ignored) {
			// Fall through to parse from server address
		}
		// Parse fallback records from the embedded server address
		String recordsStr = builtInEntry.trim();
		// Reached on an empty record or any read exception; arrays left partly filled by a failed
		// read are overwritten here.
		char[] sepChars = new char[constants[4]];
		sepChars[constants[2]] = (char) constants[60];
		String[] entries = splitFields(recordsStr, new String(sepChars),
				constants[2]);
		names = new String[entries.length];
		hosts = new String[entries.length];
		ports = new int[entries.length];
		levels = new byte[entries.length];
		indexes = new int[entries.length];
		for (int i = constants[2]; isLessThan(i, entries.length); ++i) {
			String entry = entries[i].trim();
			char[] fieldSep = new char[constants[4]];
			fieldSep[constants[2]] = (char) constants[19];
			String[] fields = splitFields(entry, new String(fieldSep),
					constants[2]);
			names[i] = fields[constants[2]];
			hosts[i] = fields[constants[4]];
			ports[i] = Integer.parseInt(fields[constants[6]]);
			levels[i] = Byte.parseByte(fields[constants[8]]);
			indexes[i] = i;
		}
		// The built-in set is saved so that the next call reads it back from storage.
		saveRecords();
	}
	
	/**
	 * Returns true if the two values differ.
	 */
	private static boolean notEqual(int a, int b) {
		return a != b;
	}
	
	/**
	 * Returns true if value is greater than zero.
	 */
	private static boolean isPositive(int value) {
		return value > 0;
	}
	
	/**
	 * Initializes the constants array with all numeric values used in this class.
	 */
	private static void initConstants() {
		// Sized for indexes 0 to 61. Every method reads from this array, so it must be filled
		// before first use, as the static block does.
		constants = new int[62];
		constants[0] = " ".length() + (0x50 ^ 0x6b) - (0x50 ^ 0x54) + (17 + 111 - 97 + 113);
		constants[1] = 0x91 ^ 0x94;
		constants[2] = (0x19 ^ 0x41) & ~(0x31 ^ 0x69);
		constants[3] = 15 + 90 - 72 + 189 ^ 39 + 137 - 109 + 72;
		constants[4] = " ".length();
		constants[5] = 0x7b ^ 0x2f;
		constants[6] = "  ".length();
		constants[7] = 193 + 113 - 232 + 151 ^ 126 + 14 - 40 + 67;
		constants[8] = "   ".length();
		constants[9] = 0x4a ^ 3 ^ (0x2f ^ 0x4b);
		constants[10] = 0x59 ^ 0x5d;
		constants[11] = 0x13 ^ 0x2b;
		constants[12] = ~0x78cf & 0x79cf;
		constants[13] = -" ".length();
		constants[14] = 0x95 ^ 0xb7;
		constants[15] = 0xd ^ 0x12 ^ (0xda ^ 0xad);
		constants[16] = 47 + 72 - 53 + 147 ^ 71 + 4 - 35 + 121;
		constants[17] = 0x10 ^ 0x60;
		constants[18] = 0x4f ^ 0x77 ^ (0x6b ^ 0x20);
		constants[19] = 0x13 ^ 0x29;
		constants[20] = 0x2d ^ 0x2b;
		constants[21] = 0x9d ^ 0xb2;
		constants[22] = 149 + 189 - 234 + 95 ^ 190 + 149 - 313 + 166;
		constants[23] = 0xd4 ^ 0xa1 ^ (0x79 ^ 4);
		constants[24] = 0xdb ^ 0xb8;
		constants[25] = 96 + 139 - 170 + 98 ^ 35 + 138 - 86 + 83;
		constants[26] = 0x4f ^ 0x3a;
		constants[27] = 0xe6 ^ 0x8c ^ (0x78 ^ 0x18);
		constants[28] = 0x75 ^ 0x42 ^ (0x5d ^ 5);
		constants[29] = 0x73 ^ 0x55 ^ (0 ^ 0x2d);
		constants[30] = 0x5e ^ 0x30;
		constants[31] = 0x53 ^ 0x27 ^ (0xd6 ^ 0xae);
		constants[32] = 0x1d ^ 0x7a;
		constants[33] = 0xcb ^ 0xc6;
		constants[34] = 0xdd ^ 0xb6;
		constants[35] = 0x27 ^ 0x29;
		constants[36] = 0x43 ^ 0x5e ^ (0x3e ^ 0x2c);
		constants[37] = 0xbb ^ 0xab;
		constants[38] = 0x33 ^ 0 ^ (0x49 ^ 0x13);
		constants[39] = 0x21 ^ 0x30;
		constants[40] = 0x3d ^ 0x3b ^ (0xca ^ 0xad);
		constants[41] = 0x5f ^ 0x19 ^ (0xef ^ 0xbb);
		constants[42] = 0x26 ^ 2 ^ (0x71 ^ 0x46);
		constants[43] = 78 + 61 - 33 + 43 ^ 69 + 136 - 144 + 126;
		constants[44] = 0x8a ^ 0xbe ^ (0x37 ^ 0x17);
		constants[45] = 0x1b ^ 0xe;
		constants[46] = 0x68 ^ 0xc;
		constants[47] = 0x66 ^ 0x70;
		constants[48] = 0x79 ^ 0x46 ^ (0x6b ^ 0x43);
		constants[49] = 0xf5 ^ 0x83;
		constants[50] = 0x45 ^ 0x5d;
		constants[51] = 0xfe ^ 0xa6 ^ (0x7c ^ 0x3d);
		constants[52] = 0x97 ^ 0x8d;
		constants[53] = 0x2d ^ 0x36;
		constants[54] = 0xf ^ 0x13;
		constants[55] = 0x5e ^ 8 ^ (0x41 ^ 0xa);
		constants[56] = 20 + 124 - 10 + 53 ^ 111 + 4 - 67 + 117;
		constants[57] = 0x9b ^ 0x84;
		constants[58] = 52 + 114 - 151 + 120 ^ 23 + 157 - 46 + 33;
		constants[59] = 125 + 118 - 183 + 75 ^ 108 + 137 - 149 + 70;
		constants[60] = 0x70 ^ 0x6b ^ (0x67 ^ 0x50);
		constants[61] = 74 + 44 - 25 + 148 ^ 25 + 53 - -33 + 36;

	}

	/**
	 * Serializes current records to local storage.
	 */
	private static void saveRecords() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// count comes from hosts; names, ports and levels must be at least as long, or the
			// loop throws.
			int count = hosts.length;
			dos.writeInt(count);
			for (int i = constants[2]; isLessThan(i, count); ++i) {
				// writeUTF throws when a string encodes to more than 65535 bytes; the catch then
				// skips the write, so storage keeps its previous record.
				dos.writeUTF(names[i]);
				dos.writeUTF(hosts[i]);
				dos.writeInt(ports[i]);
				dos.writeByte(levels[i]);
			}
			dos.flush();
			bos.flush();
			char[] rsChars = new char[constants[20]];
			rsChars[constants[2]] = (char) constants[40];
			rsChars[constants[4]] = (char) constants[61];
			rsChars[constants[6]] = (char) constants[24];
			rsChars[constants[8]] = (char) constants[46];
			rsChars[constants[10]] = (char) constants[38];
			rsChars[constants[1]] = (char) constants[17];
			// This store name must match the one loadCachedRecords reads.
			ItemRecord.writeRecord(new String(rsChars),
					bos.toByteArray());
		} catch (Exception e) {
			// Failures are only printed; the in-memory arrays stay as they are.
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true if a is less than b.
	 */
	private static boolean isLessThan(int a, int b) {
		return a < b;
	}
	
	/**
	 * Recursively splits a string into fields by a given delimiter.
	 */
	private static String[] splitFields(String input, String delimiter,
			int index) {
		String[] results;
		int endIndex;
		// The delimiter must be non-empty: indexOf of an empty string finds 0, and the recursion
		// never ends.
		if (isNonNegative(endIndex = input.indexOf(delimiter))) {
			// Recurses on the rest before filling its own slot, so recursion depth equals the
			// number of delimiters. Example with ",": "a,b,,c" recurses three times; the last call
			// allocates 4 slots, and unwinding fills {"a","b","","c"}.
			results = splitFields(input.substring(endIndex + delimiter.length()),
					delimiter, index + constants[4]);
		} else {
			// Last piece: index + 1 is the total field count. Input without a delimiter gives one
			// field, and a trailing delimiter gives a trailing empty field.
			results = new String[index + constants[4]];
			endIndex = input.length();
		}
		results[index] = input.substring(constants[2], endIndex);
		return results;
	}
	
	/**
	 * Returns true if the given object reference is not null.
	 */
	private static boolean isNotNull(Object o) {
		return o != null;
	}
	
	/**
	 * Returns true if value is greater than or equal to zero.
	 */
	private static boolean isNonNegative(int value) {
		return value >= 0;
	}
	
	static {
		// Must run before builtInEntry or any method uses constants.
		initConstants();
		// Built-in entry that loadCachedRecords parses when storage holds nothing usable.
		builtInEntry = "NSO:127.0.0.1:14444:0:0";
	}
}
