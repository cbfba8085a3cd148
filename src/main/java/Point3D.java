/**
 * Stores x, y and a frame index as shorts, narrowing the constructor's ints so out-of-range values
 * wrap; layer and flip start at 0.
 */
public final class Point3D {
	private static int[] constants;
  public short y;
  public short frameIndex;
  public short x;
  public byte layer = (byte) constants[0];
  public byte flip;

  static {
    initConstants();
  }

    public Point3D(int x, int y, int z) {
    this.frameIndex = (short)z;
    this.x = (short)x;
    this.y = (short)y;
  }
 
  private static void initConstants() {
	    constants = new int[1];
	    constants[ 0] = 0;
	  }
  
}
