/**
 * Hunts one mob type on a chosen map and zone, one step per call of update. Each tick refreshes
 * status, then does one of these: revives, picks up items and recovers, heads home when the bag is
 * nearly full, attacks a found target, or travels to the map. setTarget fills in the mob type and
 * the place.
 */
public final class MassacreTask extends BaseTask
{
    /**
     * Index into ActorController.entityTypes, set by setTarget.
     */
    public int mobType;
    private static int[] constants;
    
    @Override
    public final void update() {
        this.updateStatus();
        if (isNonZero(BaseTask.isDead() ? 1 : 0)) {
            // A dead character is revived only in debug mode, with true because constants[0] is 1;
            // otherwise the tick does nothing.
            if (isNonZero(Char.debugMode ? 1 : 0)) {
                BaseTask.revive(MassacreTask.constants[0] != 0);
                return;
            }
        }
        else {
            this.pickUpItems();
            // Recovery waits until no item pick-up is in progress.
            if (isZero(BaseTask.pickingUp ? 1 : 0) && isNonZero(Char.getInstance().needsRecovery ? 1 : 0)) {
                this.recover();
                return;
            }
            if (isEqual(this.targetMapId, GameState.currentMapId) && (!isZero(super.ignoreZone ? 1 : 0) || isEqual(this.homeZone, GameState.zoneId))) {
                // With auto mode on, fewer than 5 free bag slots and a map that is not safe, the
                // task goes home instead of hunting.
                if (isNonZero(Char.autoMode ? 1 : 0) && isNonZero(BattleState.isAutoOn() ? 1 : 0) && isLess(Char.countFreeBagSlots(), MassacreTask.constants[1]) && isZero(GameState.isSafeMap(GameState.currentMapId) ? 1 : 0)) {
                    BaseTask.goHome();
                    return;
                }
                this.huntTarget(this.mobType, this.findTarget(Char.targetFlag, Char.showHints, Char.drawGrid));
                // The target id is reset to -1 after each hunt step.
                this.setTargetId(MassacreTask.constants[2]);
                return;
            }
            else {
                this.moveTo(this.targetMapId, this.homeZone, this.targetX, this.targetY);
            }
        }
    }
    
    @Override
    public final String toString() {
        if (isNonNegative(this.mobType) && isLess(this.mobType, ActorController.entityTypes.length)) {
            return new StringBuffer("T\u00e0n s\u00e1t ").append(ActorController.entityTypes[this.mobType].name).toString();
        }
        return "T\u00e0n s\u00e1t";
    }
    
    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }
    
    @Override
    public final void setTarget(final int taskIndex, final int mapId, final int zoneId) {
        // Base state is reset before the new map, zone and mob type are stored.
        super.reset();
        this.targetMapId = mapId;
        this.homeZone = zoneId;
        super.ignoreZone = GameState.isSingleZoneMap(mapId);
        this.mobType = taskIndex;
    }
    
    private static boolean isLess(final int a, final int b) {
        return a < b;
    }
    
    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    static {
        initConstants();
    }
    
    private static void initConstants() {
        (MassacreTask.constants = new int[3])[0] = 1;
        MassacreTask.constants[1] = 5;
        MassacreTask.constants[2] = -1;
    }
}
