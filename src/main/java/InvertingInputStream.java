import java.io.InputStream;

final public class InvertingInputStream extends InputStream {
	private final InputStream source;

	private static int[] constants;

	// static initializer
	static { initConstants(); }

	// helper functions
	private static boolean intsEqual(int int1, int int2) {
		return int1 == int2;
	}

	// constants[0] is -1 (end of stream), constants[1] is 255 (byte mask)
	private static void initConstants() {
		constants = new int[2];
		constants[0] = -" ".length();
		constants[1] = (1 + 169 - 112 + 197);
	}

	public InvertingInputStream(InputStream source) {
		this.source = source;
	}

	// Returns each byte of the source with all bits inverted; -1 at end of stream or on error
	@Override
	public final int read() {
		try {
			int value = source.read();
			// End of stream is passed through before inverting, since inverting -1 would give 0.
			if (intsEqual(value, constants[0]))
				return constants[0];
			// XOR with -1 flips every bit and the 255 mask keeps the low byte in 0..255, e.g. 0x0F
			// becomes 0xF0.
			return constants[1] & (value ^ constants[0]);
		} catch (Exception e) {
			return constants[0];
		}
	}
}
