/**
 * Represents a position given by x and y coordinates.
 */
public final class Point2 {
	private static int[] constants;
	
  public int width;

  public int height;

  /**
   * Vertical coordinate of the position.
   */
  public int y;

  /**
   * Horizontal coordinate of the position.
   */
  public int x;

  public int anchor = constants[0];

  public int flags;

  static {
    initConstants();
  }

    /**
     * Starts at the origin, with width, height, anchor and flags all zero.
     */
    public Point2() {
    this.x = constants[0];
    this.y = constants[0];
  }

  /**
   * Only x and y are set; the other fields stay zero.
   */
  public Point2(int x, int y) {
    this.x = x;
    this.y = y;
  }
  
private static void initConstants() {
	    constants = new int[1];
	    constants[ 0] = 0;
	  }

}
