/**
 * Animates a small sprite chosen by mode 0 to 5, with each mode bound to one World sheet (spriteA
 * to spriteF). update advances the public frame counter at a rate set by the mode. render cuts
 * cell number frame from column 0 of that sheet, stepping down by the cell height, and draws it at
 * the origin, shifted for modes 2 to 5. Any other mode neither animates nor draws, and update only
 * ever increases frame.
 */
public final class SpriteAnimator
{
    private int mode;
    private static int[] constants;
    public int frame;
    private int originX;
    private int originY;
    /**
     * Shared by modes 1 to 5 to halve their frame rate. Mode 0 never touches it.
     */
    private int tickCounter;
    
    static {
        initConstants();
    }
    
    private static void initConstants() {
        (SpriteAnimator.constants = new int[11])[0] = ((0xce ^ 0x90) & ~(0x77 ^ 0x29));
        SpriteAnimator.constants[1] = " ".length();
        SpriteAnimator.constants[2] = "  ".length();
        SpriteAnimator.constants[3] = "   ".length();
        SpriteAnimator.constants[4] = (0xb6 ^ 0xb2);
        SpriteAnimator.constants[5] = (0x8f ^ 0x80 ^ (0x11 ^ 0x1b));
        SpriteAnimator.constants[6] = (0x6c ^ 0x78);
        SpriteAnimator.constants[7] = (0x10 ^ 0x3a ^ (0x3e ^ 0x35));
        SpriteAnimator.constants[8] = (22 + 49 - -63 + 19 ^ 118 + 66 - 55 + 21);
        SpriteAnimator.constants[9] = (97 + 44 - 77 + 113 ^ 159 + 125 - 100 + 7);
        SpriteAnimator.constants[10] = (0x9d ^ 0x95);
    }
    
    private static boolean isNotEqual(final int value, final int other) {
        return value != other;
    }
    
    public SpriteAnimator(final int originX, final int originY, final int mode) {
        this.frame = SpriteAnimator.constants[0];
        this.tickCounter = SpriteAnimator.constants[0];
        this.originX = originX;
        this.originY = originY;
        this.mode = mode;
    }
    
    public final void render(final ScaledGraphics scaledGraphics) {
        if (isZero(this.mode)) {
            // Mode 0 cuts a square cell of side constants[3] at y = frame × constants[3] and draws
            // it at the unshifted origin.
            scaledGraphics.drawScaledRegion(World.spriteA, SpriteAnimator.constants[0], this.frame * SpriteAnimator.constants[3], SpriteAnimator.constants[3], SpriteAnimator.constants[3], SpriteAnimator.constants[0], this.originX, this.originY, SpriteAnimator.constants[0]);
        }
        else if (isEqual(this.mode, SpriteAnimator.constants[1])) {
            scaledGraphics.drawScaledRegion(World.spriteB, SpriteAnimator.constants[0], this.frame * SpriteAnimator.constants[6], SpriteAnimator.constants[6], SpriteAnimator.constants[6], SpriteAnimator.constants[0], this.originX, this.originY, SpriteAnimator.constants[7]);
        }
        else if (isEqual(this.mode, SpriteAnimator.constants[2])) {
            // Mode 2 steps down by its cell height constants[8], while its width is constants[9].
            // Modes 2 to 5 all draw at the origin plus (constants[6], constants[4]).
            scaledGraphics.drawScaledRegion(World.spriteC, SpriteAnimator.constants[0], this.frame * SpriteAnimator.constants[8], SpriteAnimator.constants[9], SpriteAnimator.constants[8], SpriteAnimator.constants[0], this.originX + SpriteAnimator.constants[6], this.originY + SpriteAnimator.constants[4], SpriteAnimator.constants[6]);
        }
        else if (isEqual(this.mode, SpriteAnimator.constants[3])) {
            // Shifting left by constants[3] (3) multiplies frame by 8, so modes 3 and 4 step 8
            // units down the sheet per frame, with the cell size taken from constants[10].
            scaledGraphics.drawScaledRegion(World.spriteD, SpriteAnimator.constants[0], this.frame << SpriteAnimator.constants[3], SpriteAnimator.constants[10], SpriteAnimator.constants[10], SpriteAnimator.constants[0], this.originX + SpriteAnimator.constants[6], this.originY + SpriteAnimator.constants[4], SpriteAnimator.constants[6]);
        }
        else if (isEqual(this.mode, SpriteAnimator.constants[4])) {
            scaledGraphics.drawScaledRegion(World.spriteE, SpriteAnimator.constants[0], this.frame << SpriteAnimator.constants[3], SpriteAnimator.constants[10], SpriteAnimator.constants[10], SpriteAnimator.constants[0], this.originX + SpriteAnimator.constants[6], this.originY + SpriteAnimator.constants[4], SpriteAnimator.constants[6]);
        }
        else if (isEqual(this.mode, SpriteAnimator.constants[5])) {
            scaledGraphics.drawScaledRegion(World.spriteF, SpriteAnimator.constants[0], this.frame * SpriteAnimator.constants[9], SpriteAnimator.constants[9], SpriteAnimator.constants[9], SpriteAnimator.constants[0], this.originX + SpriteAnimator.constants[6], this.originY + SpriteAnimator.constants[4], SpriteAnimator.constants[6]);
        }
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    // Mode 0 advances every tick; modes 1 to 5 advance every second tick.
    public final void update() {
        if (isEqual(this.mode, SpriteAnimator.constants[1])) {
            // Example: over four updates the counter goes 1, 2, 3, 4 and frame advances on the
            // second and fourth, so from frame 0 it reaches 2.
            this.tickCounter += SpriteAnimator.constants[1];
            if (isZero(this.tickCounter % SpriteAnimator.constants[2])) {
                ++this.frame;
            }
        }
        else if (isZero(this.mode)) {
            ++this.frame;
        }
        else if (!isNotEqual(this.mode, SpriteAnimator.constants[2]) || !isNotEqual(this.mode, SpriteAnimator.constants[3]) || !isNotEqual(this.mode, SpriteAnimator.constants[4]) || isEqual(this.mode, SpriteAnimator.constants[5])) {
            this.tickCounter += SpriteAnimator.constants[1];
            if (isZero(this.tickCounter % SpriteAnimator.constants[2])) {
                ++this.frame;
            }
        }
    }
    
    private static boolean isEqual(final int value, final int other) {
        return value == other;
    }
}
