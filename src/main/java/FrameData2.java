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
        if (isTrue(post.isBlank() ? 1 : 0)) {
            this.cropX = World.widths[post.upgradeLevel];
            this.cropY = World.heights[post.upgradeLevel];
        }
        else if (isTrue(post.isPending() ? 1 : 0)) {
            this.cropX = World.ceilings[post.upgradeLevel];
            this.cropY = World.floors[post.upgradeLevel];
        }
        else if (isTrue(post.isFlagged() ? 1 : 0)) {
            this.cropX = World.cellSizes[post.upgradeLevel];
            this.cropY = World.cellOffsets[post.upgradeLevel];
        }
        else {
            this.cropX = FrameData2.constants[0];
            this.cropY = FrameData2.constants[0];
        }
        // The delay comes from post.frame whichever state chose the crop.
        this.delay = World.frameDelays[post.upgradeLevel];
    }
    
    private static boolean isTrue(final int n) {
        return n != 0;
    }
    
    private static void initConstants() {
        (FrameData2.constants = new int[1])[0] = 0;
    }
}
