/**
 * A ticker entry holding its text, the font that measures and draws it, and its hold time in
 * frames, which is 20 unless the three-argument constructor supplies one.
 */
public final class Message {
	
	public String text;
	public int holdFrames;
	Fonts font;
	
	private static int[] constants;
	private static void initConstants() {
		constants = new int[1];
		constants[0] = 20;
	}
	
	public Message(String text) {
		this.font = Fonts.defaultFont;
		this.text = text;
		this.holdFrames = constants[0];
	}
	
	public Message(String text, Fonts font, int color) {
		this.font = font;
		this.text = text;
		this.holdFrames = color;
	}
	
	static {initConstants();}
}
