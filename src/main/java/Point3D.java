public final class Point3D {
	private static int[] constants;
  public short y;
  public short z;
  public short x;
  public byte state = (byte) constants[0];
  public byte mode;

  static {
    initConstants();
  }

    /**
     * Narrowed to short, so values outside -32768..32767 wrap.
     */
    public Point3D(int x, int y, int z) {
    this.z = (short)z;
    this.x = (short)x;
    this.y = (short)y;
  }
 
  private static void initConstants() {
	    constants = new int[1];
	    constants[ 0] = 0;
	  }
  
}
