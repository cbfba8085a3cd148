/**
 * Drives one automatic PK session, one step per call of update, using shared character, world and
 * battle state. While pkLevel allows it, the task travels to pkMap and pkZone and stands on the
 * spot pkX, pkY. From there it sends attacks every 300 ms at living characters within 50 on each
 * axis. When pkLevel climbs too high, it moves to waitZone on the same map and idles until the
 * level falls. Every tick first checks the exp ratio; once that ends the run, control passes to
 * pendingTask or the battle stops.
 */
public final class AutoPkTask extends BaseTask
{
    /**
     * True while the task is in its waiting phase; it is recomputed on every tick that takes the
     * waiting branch, which gives the two pkLevel thresholds their hysteresis.
     */
    private boolean switchFlag;
    /**
     * Static, so the 300 ms attack spacing is shared by every instance of this task.
     */
    private static long lastAttackTime;
    /**
     * Time of the last idle message; starting at 0 lets the first one show at once.
     */
    private long lastMessageTime;
    private static int[] constants;
    /**
     * Task to run after this run ends; it is set to null as soon as it is handed to
     * BattleState.nextTask, so it runs once.
     */
    public static BaseTask pendingTask;
    
    public AutoPkTask() {
        this.lastMessageTime = 0L;
        // constants[0] is 0, so a new task starts in the attack phase.
        this.switchFlag = (AutoPkTask.constants[0] != 0);
    }
    
    @Override
    protected final void update() {
        long speed;
        // A positive negativeExp is used as the speed source; otherwise exp is used.
        if (isPositive(compareLong(Char.getInstance().negativeExp, 0L))) {
            speed = Char.getInstance().negativeExp;
        }
        else {
            speed = Char.getInstance().exp;
        }
        // Percentage of the levelExpTable entry, for example 30 * 100 / 200 = 15. A zero entry throws
        // ArithmeticException. With negativeExp positive, the run ends when |ratio| exceeds 15.
        // Otherwise the second clause needs a negative Math.abs, which happens only for
        // Long.MIN_VALUE.
        final long ratio = speed * 100L / World.levelExpTable[Char.getInstance().level];
        // Once the ratio leaves the allowed range the PK run is finished
        if ((!isPositive(compareLong(Char.getInstance().negativeExp, 0L)) || isPositive(compareLong(Math.abs(ratio), 15L))) && (!isNonPositive(compareLong(Char.getInstance().negativeExp, 0L)) || isNegative(compareLong(Math.abs(ratio), 0L)))) {
            // Ending sets the PK flag to 0 before the message and the hand-off.
            ActionSender.getInstance().setPkFlag(AutoPkTask.constants[0]);
            World.showMessage("\u0110\u00e3 pk xong!!");
            // With a pending task, DeviceCheck is reset and that task becomes
            // BattleState.nextTask; without one, the whole battle is stopped.
            if (isNotNull(AutoPkTask.pendingTask)) {
                DeviceCheck.reset();
                BattleState.nextTask = AutoPkTask.pendingTask;
                AutoPkTask.pendingTask = null;
            }
            else {
                BattleState.stop();
            }
            return;
        }
        // The attack phase runs only when pkLevel is at most 10 and switchFlag is false; otherwise
        // the waiting branch below runs.
        if (isAtMost(Char.getInstance().pkLevel, AutoPkTask.constants[5]) && isZero(this.switchFlag ? 1 : 0)) {
            if (isNonZero(BaseTask.isDead() ? 1 : 0)) {
                // Revive with true, then pause 1.5 s before the next tick; the waiting branch
                // revives without this pause.
                BaseTask.revive(AutoPkTask.constants[6] != 0);
                BaseTask.waitFor(1500L);
                return;
            }
            if (isEqual(GameState.currentMapId, BattleState.pkMap) && isEqual(GameState.zoneId, BattleState.pkZone)) {
                if (isEqual(Char.getInstance().posX, BattleState.pkX) && isEqual(Char.getInstance().posY, BattleState.pkY)) {
                    // A scan runs at most once per 300 ms, measured from the static
                    // lastAttackTime.
                    if (isNonNegative(compareLong(System.currentTimeMillis() - AutoPkTask.lastAttackTime, 300L))) {
                        final SyncVector entities = new SyncVector();
                        // Walks every entry of World.chars from index 0; each entry is cast to
                        // Char, so the list must hold only Char objects.
                        for (int i = AutoPkTask.constants[0]; isLess(i, World.chars.size()); ++i) {
                            final Char other;
                            // Range is a square of 50 on each axis, not a circle. Adding is
                            // allowed while the size is below maxTargets, so the list holds at
                            // most maxTargets entries.
                            if (isPositive((other = (Char)World.chars.elementAt(i)).hp) && isAtMost(Math.abs(Char.getInstance().posX - other.posX), AutoPkTask.constants[7]) && isAtMost(Math.abs(Char.getInstance().posY - other.posY), AutoPkTask.constants[7]) && isLess(entities.size(), BaseTask.selectedSkill.maxTargets)) {
                                entities.addElement(other);
                                if (isPositive(other.hp) && isAtMost(Math.abs(Char.getInstance().posX - other.posX), AutoPkTask.constants[7]) && isAtMost(Math.abs(Char.getInstance().posY - other.posY), AutoPkTask.constants[7])) {
                                    // The inner check repeats the outer one, so an attack carrying
                                    // the list built so far goes out after each addition. With
                                    // maxTargets 3 and three characters in range, three attacks
                                    // are sent, carrying 1, 2 and 3 targets, each with 2 as third
                                    // argument and each resetting lastAttackTime.
                                    ActionSender.getInstance().sendAttack(new SyncVector(), entities, AutoPkTask.constants[8]);
                                    AutoPkTask.lastAttackTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                    // The 100 ms wait runs whether or not the 300 ms window allowed a scan.
                    BaseTask.waitFor(100L);
                    return;
                }
                // Off the spot, the PK flag is set to 3. The camera is then scrolled to the stored
                // spot, or, if pkX or pkY is still -1, the current position becomes the spot, so
                // the next tick counts as standing on it.
                ActionSender.getInstance().setPkFlag(AutoPkTask.constants[9]);
                if (isNotEqual(BattleState.pkX, AutoPkTask.constants[1]) && isNotEqual(BattleState.pkY, AutoPkTask.constants[1])) {
                    Char.scrollCamera(BattleState.pkX, BattleState.pkY);
                }
                else {
                    BattleState.pkX = Char.getInstance().posX;
                    BattleState.pkY = Char.getInstance().posY;
                }
                BaseTask.waitFor(500L);
                return;
            }
            // Not yet on the PK map and zone, so travel there, passing -1 for both coordinates.
            moveTo(BattleState.pkMap, BattleState.pkZone, AutoPkTask.constants[1], AutoPkTask.constants[1]);
            return;
        }
        else {
            int newFlag;
            // pkLevel above 6 keeps switchFlag true, and 6 or less clears it. Example: pkLevel 11
            // enters this branch and sets the flag. As the level drops to 8 the flag stays set, so
            // the task still waits even though 8 is at most 10. At 6 the flag clears and the next
            // tick attacks.
            if (isGreater(Char.getInstance().pkLevel, AutoPkTask.constants[10])) {
                newFlag = AutoPkTask.constants[6];
            }
            else {
                newFlag = AutoPkTask.constants[0];
            }
            this.switchFlag = ((newFlag & 0x1) != 0x0);
            if (isNonZero(BaseTask.isDead() ? 1 : 0)) {
                // Revive without the 1.5 s pause used in the attack phase.
                BaseTask.revive(AutoPkTask.constants[6] != 0);
                return;
            }
            // Waiting happens on pkMap, but in waitZone instead of pkZone.
            if (isEqual(GameState.currentMapId, BattleState.pkMap) && !isNotEqual(GameState.zoneId, BattleState.waitZone)) {
                if (isEqual(Char.getInstance().posX, BattleState.pkX) && !isNotEqual(Char.getInstance().posY, BattleState.pkY)) {
                    BattleState.hud.refresh();
                    // The HUD is refreshed on every tick, but the idle message shows at most once
                    // per 30 s.
                    if (!isNonNegative(compareLong(System.currentTimeMillis() - this.lastMessageTime, 30000L))) {
                        return;
                    }
                    BattleState.showMessage("buon nhu cho can");
                    this.lastMessageTime = System.currentTimeMillis();
                    return;
                }
                else {
                    // Same spot-finding as in the attack phase, applied in the waiting zone.
                    ActionSender.getInstance().setPkFlag(AutoPkTask.constants[9]);
                    if (isNotEqual(BattleState.pkX, AutoPkTask.constants[1]) && isNotEqual(BattleState.pkY, AutoPkTask.constants[1])) {
                        Char.scrollCamera(BattleState.pkX, BattleState.pkY);
                    }
                    else {
                        BattleState.pkX = Char.getInstance().posX;
                        BattleState.pkY = Char.getInstance().posY;
                    }
                    BaseTask.waitFor(500L);
                    return;
                }
            }
            else {
                // Travel to the waiting zone of the PK map.
                moveTo(BattleState.pkMap, BattleState.waitZone, AutoPkTask.constants[1], AutoPkTask.constants[1]);
                return;
            }
        }
    }
    
    @Override
    public final String toString() {
        return "Auto pk \u00e2m";
    }
    
    @Override
    public final void reset() {
        super.reset();
        // If any of pkMap, pkX or pkY is still -1, all three are replaced by the defaults 70, 1500
        // and 528, so a partly set spot is discarded whole.
        if (!isNotEqual(BattleState.pkMap, AutoPkTask.constants[1]) || !isNotEqual(BattleState.pkX, AutoPkTask.constants[1]) || isEqual(BattleState.pkY, AutoPkTask.constants[1])) {
            BattleState.pkMap = (short)AutoPkTask.constants[2];
            BattleState.pkX = AutoPkTask.constants[3];
            BattleState.pkY = AutoPkTask.constants[4];
        }
        // Copies the battle settings into the base task fields read by the move logic; ignoreZone
        // depends on whether pkMap has a single zone.
        this.targetMapId = BattleState.pkMap;
        this.homeZone = BattleState.waitZone;
        super.ignoreZone = GameState.isSingleZoneMap(BattleState.pkMap);
    }
    
    static {
        initConstants();
        // lastAttackTime of 0 lets the first scan run at once.
        AutoPkTask.lastAttackTime = 0L;
    }
    
    /**
     * Returns the sign of lhs minus rhs as -1, 0 or 1 by comparison rather than subtraction, so
     * extreme longs cannot overflow.
     */
    private static int compareLong(final long lhs, final long rhs) {
        int result;
        if (lhs < rhs) {
            result = -1;
        }
        else if (lhs == rhs) {
            result = 0;
        }
        else {
            result = 1;
        }
        return result;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
    
    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isNonPositive(final int n) {
        return n <= 0;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    /**
     * Index 0 holds 0 and index 1 holds the unset marker -1. Indexes 2 to 4 hold the default map
     * and spot, 5 and 10 the pkLevel limits 10 and 6, and 7 the range 50. Indexes 6, 8 and 9 hold
     * the values 1, 2 and 3 passed to revive, sendAttack and setPkFlag.
     */
    private static void initConstants() {
        (AutoPkTask.constants = new int[11])[0] = 0;
        AutoPkTask.constants[1] = -1;
        AutoPkTask.constants[2] = 70;
        AutoPkTask.constants[3] = 1500;
        AutoPkTask.constants[4] = 528;
        AutoPkTask.constants[5] = 10;
        AutoPkTask.constants[6] = 1;
        AutoPkTask.constants[7] = 50;
        AutoPkTask.constants[8] = 2;
        AutoPkTask.constants[9] = 3;
        AutoPkTask.constants[10] = 6;
    }
}
