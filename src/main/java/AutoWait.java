public final class AutoWait extends BaseTask
{
    private long lastMessageTime;
    private static int[] constants;

    static {
        initConstants();
    }

    public final String toString() {
        return "Auto đứng chờ pk";
    }

    public final void resetTarget() {
        super.reset();
        if (!isNotEqual(BattleState.mapId, constants[0]) || !isNotEqual(BattleState.targetX, constants[0]) || isEqual(BattleState.targetY, constants[0])) {
            BattleState.mapId = (short)constants[1];
            BattleState.targetX = constants[2];
            BattleState.targetY = constants[3];
        }
        this.mode = BattleState.mapId;
        this.subMode = BattleState.mapArea;
        this.area = GameState.isAreaOpen(BattleState.mapId);
    }

    protected final void autoPlay() {
        if (isNonZero(BaseTask.isEnabled() ? 1 : 0)) {
            BaseTask.setEnabled(constants[4] != 0);
            BaseTask.waitFor(1500L);
            return;
        }
        if (isEqual(this.mode, GameState.MODE_MAIN) && isEqual(this.subMode, GameState.MODE_SUB)) {
            if (!isEqual(Char.getInstance().posX, BattleState.targetX) || isNotEqual(Char.getInstance().posY, BattleState.targetY)) {
                if (isNotEqual(BattleState.targetX, constants[0]) && isNotEqual(BattleState.targetY, constants[0])) {
                    Char.scrollCamera(BattleState.targetX, BattleState.targetY);
                    "".length();
                    "".length();
                    if (" ".length() <= ((0x47 ^ 0x3f ^ (0x8a ^ 0xa2)) & (0xa2 ^ 0xae ^ (0x5d ^ 1) ^ -" ".length()))) {
                        return;
                    }
                }
                else {
                    BattleState.targetX = Char.getInstance().posX;
                    BattleState.targetY = Char.getInstance().posY;
                }
                BaseTask.waitFor(500L);
                return;
            }
            BattleState.hud.refresh();
            if (isNonNegative(compareLong(System.currentTimeMillis() - this.lastMessageTime, 30000L))) {
                BattleState.showMessage("chao a. e dung day tu chieu");
                this.lastMessageTime = System.currentTimeMillis();
                return;
            }
        }
        else {
            this.route(this.mode, this.subMode, this.retryA, this.retryB);
        }
    }

    private static void initConstants() {
        constants = new int[5];
        AutoWait.constants[0] = -" ".length();
        AutoWait.constants[1] = 0x1c ^ 0x5a;
        AutoWait.constants[2] = -(~0x11c & 0x31f) & (~0x20 & 0x7fe);
        AutoWait.constants[3] = -(~0xac0 & 0x2eef) & (~0x1140 & 0x377e);
        AutoWait.constants[4] = " ".length();
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }

    private static int compareLong(final long lng, final long lng2) {
        return (lng < lng2) ? -(" ".length()) : ((lng == lng2) ? 0 : " ".length());
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
}
