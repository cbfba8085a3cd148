public final class FrameData2
{
    int cropX;
    int cropY;
    int delay;
    private static int[] constants;
    
    static {
        initConstants();
    }
    
    /**
     * Crop offsets follow a fixed priority: critical, then disabled, then flagged, otherwise both
     * zero. post.frame must be a valid index into every table read here.
     */
    public FrameData2(final Post post) {
        if (isTrue(post.isCritical() ? 1 : 0)) {
            this.cropX = SpriteTables.critCropX[post.frame];
            this.cropY = SpriteTables.critCropY[post.frame];
        }
        else if (isTrue(post.isDisabled() ? 1 : 0)) {
            this.cropX = SpriteTables.disabledCropX[post.frame];
            this.cropY = SpriteTables.disabledCropY[post.frame];
        }
        else if (isTrue(post.isFlagged() ? 1 : 0)) {
            this.cropX = SpriteTables.flaggedCropX[post.frame];
            this.cropY = SpriteTables.flaggedCropY[post.frame];
        }
        else {
            this.cropX = FrameData2.constants[0];
            this.cropY = FrameData2.constants[0];
        }
        // The delay comes from post.frame whichever state chose the crop.
        this.delay = SpriteTables.frameDelays[post.frame];
    }
    
    private static boolean isTrue(final int n) {
        return n != 0;
    }
    
    private static void initConstants() {
        (FrameData2.constants = new int[1])[0] = 0;
    }
}
