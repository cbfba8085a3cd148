public final class FrameData2
{
    int gemCost;
    int moneyCost;
    int delay;
    private static int[] constants;
    
    static {
        initConstants();
    }
    
    /**
     * The costs follow a fixed priority: the even item categories, then category one, then the odd
     * ones, otherwise both zero. post.upgradeLevel must be a valid index into every table read here.
     */
    public FrameData2(final Post post) {
        if (isTrue(post.usesEvenCosts() ? 1 : 0)) {
            this.gemCost = World.evenGemCosts[post.upgradeLevel];
            this.moneyCost = World.evenMoneyCosts[post.upgradeLevel];
        }
        else if (isTrue(post.usesCategoryOneCosts() ? 1 : 0)) {
            this.gemCost = World.categoryOneGemCosts[post.upgradeLevel];
            this.moneyCost = World.categoryOneMoneyCosts[post.upgradeLevel];
        }
        else if (isTrue(post.usesOddCosts() ? 1 : 0)) {
            this.gemCost = World.oddGemCosts[post.upgradeLevel];
            this.moneyCost = World.oddMoneyCosts[post.upgradeLevel];
        }
        else {
            this.gemCost = FrameData2.constants[0];
            this.moneyCost = FrameData2.constants[0];
        }
        // The delay comes from post.upgradeLevel whichever group chose the costs.
        this.delay = World.frameDelays[post.upgradeLevel];
    }
    
    private static boolean isTrue(final int n) {
        return n != 0;
    }
    
    private static void initConstants() {
        (FrameData2.constants = new int[1])[0] = 0;
    }
}
