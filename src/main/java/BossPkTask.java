/**
 * State machine. 0 travels to map 38 zone 21. 1 waits there at most 180 s. 2 pops the next
 * id/level pair. 3 goes to a map and starts a MapTask. 4 goes to returnMapId and stops. 5 pauses
 * and then picks 1 or 2.
 */
public final class BossPkTask extends BaseTask
{
    private static int[] constants;
    /**
     * Current step of update. It is public, so other code can change it; values outside 0 to 5
     * match no case and leave the task idle.
     */
    public int state;
    /**
     * Parallel lists of Integer map ids: entry i of bossMaps goes with entry i of gateMaps, and
     * both are consumed from the end.
     */
    private SyncVector bossMaps;
    private SyncVector gateMaps;
    /**
     * Holds -1 until state 2 fills it; state 3 waits while it is not positive.
     */
    public int gateMapId;
    private int returnMapId;
    /**
     * Start of the current wait in state 1; the first constructor leaves it at 0 until state 5
     * sets it.
     */
    private long startTime;
    
    public BossPkTask(final SyncVector bossMaps, final SyncVector gateMaps, final int returnMapId) {
        // Starts in state 0 with no gate chosen.
        this.state = BossPkTask.constants[0];
        this.gateMapId = BossPkTask.constants[1];
        this.returnMapId = returnMapId;
        this.bossMaps = bossMaps;
        this.gateMaps = gateMaps;
    }
    
    /**
     * bossMaps and gateMaps stay null. State 1 sets no other state itself, so they are read only if
     * state is changed from outside.
     */
    public BossPkTask(final int returnMapId) {
        this.state = BossPkTask.constants[2];
        this.gateMapId = BossPkTask.constants[1];
        this.returnMapId = returnMapId;
        this.startTime = System.currentTimeMillis();
    }
    
    @Override
    protected final void update() {
        // A dead character is revived before any state logic runs.
        if (isNonPositive(Char.getInstance().hp)) {
            BaseTask.revive(BossPkTask.constants[2] != 0);
            return;
        }
        switch (this.state) {
            case 0:
                if (isEqual(GameState.currentMapId, BossPkTask.constants[3]) && isEqual(GameState.zoneId, BossPkTask.constants[4])) {
                    // Reaching map 38 zone 21 starts DeviceCheck and goes straight to state 2, not
                    // to state 1.
                    DeviceCheck.start();
                    this.state = BossPkTask.constants[5];
                    break;
                }
                moveTo(BossPkTask.constants[3], BossPkTask.constants[4], BossPkTask.constants[1], BossPkTask.constants[1]);
                break;
            case 1:
                // Waits up to 180 s from startTime, then stops the whole battle; until then it
                // only keeps the character on map 38 zone 21.
                if (isPositive(compareLong(System.currentTimeMillis() - this.startTime, 180000L))) {
                    BattleState.stop();
                    break;
                }
                if (isEqual(GameState.currentMapId, BossPkTask.constants[3]) && !isNotEqual(GameState.zoneId, BossPkTask.constants[4])) {
                    break;
                }
                moveTo(BossPkTask.constants[3], BossPkTask.constants[4], BossPkTask.constants[1], BossPkTask.constants[1]);
                break;
            case 2:
                if (isPositive(this.bossMaps.size())) {
                    // Takes the last pair, so pairs are used in reverse order. Example: bossMaps
                    // [10, 12] and gateMaps [3, 4] yield target 12, gate 4 and the text pkms 12 4.
                    // gateMaps must be at least as long as bossMaps and both must hold Integers,
                    // or this throws.
                    final int index = this.bossMaps.size() - BossPkTask.constants[2];
                    this.targetMapId = (Integer)this.bossMaps.elementAt(index);
                    this.gateMapId = (Integer)this.gateMaps.elementAt(index);
                    this.bossMaps.removeElementAt(index);
                    this.gateMaps.removeElementAt(index);
                    this.state = BossPkTask.constants[6];
                    ActionSender.getInstance().sendText(new StringBuffer("pkms ").append(this.targetMapId).append(" ").append(this.gateMapId).toString());
                    break;
                }
                // No pairs are left, so the task moves to state 4 and sends pkes.
                this.state = BossPkTask.constants[7];
                ActionSender.getInstance().sendText("pkes");
                break;
            case 3:
                // Waits while gateMapId is still -1 or otherwise not positive.
                if (!isPositive(this.gateMapId)) {
                    break;
                }
                if (isNotEqual(GameState.currentMapId, this.gateMapId)) {
                    // Travel to the gate map, passing -2 as zone and -1 for both coordinates.
                    moveTo(this.gateMapId, BossPkTask.constants[8], BossPkTask.constants[1], BossPkTask.constants[1]);
                    break;
                }
                // The NPC menu call repeats every tick until DeviceCheck.isReady is true; then the
                // state is set to 5 before MapTask takes over the battle.
                World.selectNpcMenu(BossPkTask.constants[9], BossPkTask.constants[2], BossPkTask.constants[0]);
                if (isNonZero(DeviceCheck.isReady() ? 1 : 0)) {
                    this.state = BossPkTask.constants[9];
                    BattleState.start(new MapTask(this.targetMapId));
                    break;
                }
                break;
            case 4:
                if (!isPositive(this.returnMapId)) {
                    // A non-positive returnMapId is replaced by 22, and the move happens on the
                    // next tick.
                    this.returnMapId = BossPkTask.constants[10];
                    break;
                }
                if (isNotEqual(GameState.currentMapId, this.returnMapId)) {
                    moveTo(this.returnMapId, BossPkTask.constants[8], BossPkTask.constants[1], BossPkTask.constants[1]);
                    break;
                }
                // Same menu step as in state 3, but readiness here ends the battle.
                World.selectNpcMenu(BossPkTask.constants[9], BossPkTask.constants[2], BossPkTask.constants[0]);
                if (isNonZero(DeviceCheck.isReady() ? 1 : 0)) {
                    BattleState.stop();
                    break;
                }
                break;
            case 5:
                // Blocks the calling thread for 10 s on every tick spent in this state.
                Delay.sleep(10000L);
                // A character whose label differs from a set leaderName goes back to waiting in
                // state 1 with a fresh 180 s window. Otherwise, including when leaderName is null,
                // the task pops the next pair in state 2.
                if (isNonNull(BattleState.leaderName) && isZero(Char.getInstance().label.equals(BattleState.leaderName) ? 1 : 0)) {
                    this.state = BossPkTask.constants[2];
                    this.startTime = System.currentTimeMillis();
                    break;
                }
                this.state = BossPkTask.constants[5];
                break;
        }
    }
    
    @Override
    public final String toString() {
        return "PKBoss S";
    }
    
    /**
     * Returns -1, 0 or 1 by comparison rather than subtraction, so large differences cannot
     * overflow.
     */
    private static int compareLong(final long a, final long b) {
        int result;
        if (a < b) {
            result = -1;
        }
        else if (a == b) {
            result = 0;
        }
        else {
            result = 1;
        }
        return result;
    }
    
    private static boolean isPositive(final int value) {
        return value > 0;
    }
    
    private static boolean isNonNull(final Object o) {
        return o != null;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    static {
        initConstants();
    }
    
    private static boolean isNotEqual(final int a, final int b) {
        return a != b;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isNonPositive(final int value) {
        return value <= 0;
    }
    
    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }
    
    private static void initConstants() {
        (BossPkTask.constants = new int[11])[0] = 0;
        BossPkTask.constants[1] = -1;
        BossPkTask.constants[2] = 1;
        BossPkTask.constants[3] = 38;
        BossPkTask.constants[4] = 21;
        BossPkTask.constants[5] = 2;
        BossPkTask.constants[6] = 3;
        BossPkTask.constants[7] = 4;
        BossPkTask.constants[8] = -2;
        BossPkTask.constants[9] = 5;
        BossPkTask.constants[10] = 22;
    }
}
