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

    public final void reset() {
        super.reset();
        if (!isNotEqual(BattleState.pkMap, constants[0]) || !isNotEqual(BattleState.pkX, constants[0]) || isEqual(BattleState.pkY, constants[0])) {
            BattleState.pkMap = (short)constants[1];
            BattleState.pkX = constants[2];
            BattleState.pkY = constants[3];
        }
        this.targetMapId = BattleState.pkMap;
        this.homeZone = BattleState.pkZone;
        this.ignoreZone = GameState.isSingleZoneMap(BattleState.pkMap);
    }

    protected final void update() {
        if (isNonZero(BaseTask.isDead() ? 1 : 0)) {
            BaseTask.revive(constants[4] != 0);
            BaseTask.waitFor(1500L);
            return;
        }
        if (isEqual(this.targetMapId, GameState.currentMapId) && isEqual(this.homeZone, GameState.zoneId)) {
            if (!isEqual(Char.getInstance().posX, BattleState.pkX) || isNotEqual(Char.getInstance().posY, BattleState.pkY)) {
                if (isNotEqual(BattleState.pkX, constants[0]) && isNotEqual(BattleState.pkY, constants[0])) {
                    Char.scrollCamera(BattleState.pkX, BattleState.pkY);
                }
                else {
                    BattleState.pkX = Char.getInstance().posX;
                    BattleState.pkY = Char.getInstance().posY;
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
            this.moveTo(this.targetMapId, this.homeZone, this.targetX, this.targetY);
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

    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isNotEqual(final int a, final int b) {
        return a != b;
    }

    private static int compareLong(final long a, final long b) {
        return (a < b) ? -(" ".length()) : ((a == b) ? 0 : " ".length());
    }

    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }
}
