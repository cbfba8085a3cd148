/**
 * The base of the auto-play tasks that BattleState runs: reset once, then update on the task
 * thread. It holds the task's home spot (map, zone -2 any, x/y -1 anywhere), travel across maps
 * through the edge exits, the target search, hunting, looting and recovery with potions, and the
 * skill and target lists that every attack fills and sends.
 */
public abstract class BaseTask {
    // The HP and MP potions the tasks drink.
    static final int HP_POTION = 16;
    static final int MP_POTION = 17;
    // Skill chosen for the attacks, and the mob and character lists of the next sendAttack.
    public static TimedEffect selectedSkill;
    public static SyncVector targets = new SyncVector();
    public static SyncVector charTargets = new SyncVector();
    // Picking up drops now.
    public static boolean pickingUp;
    // The home spot; ignoreZone when the home map has no zones that matter.
    public int targetMapId = -1;
    public int homeZone = -2;
    public int targetX = -1;
    public int targetY = -1;
    public boolean ignoreZone;
    public String targetName = "";
    public boolean enabled;
    // The last attack, and the 5 s item-use and 1.5 s approach throttles.
    public long lastActionTime;
    public long lastPotionTime;
    public long lastMarkTime;
    // This task raised PK flag 3.
    public boolean raisedPkFlag;
    // The mob code being hunted, -1 none; the player's x at the last isMoving.
    private int targetId = -1;
    private int lastX = -1;

    protected abstract void update();

    protected void reset() {
        targetId = -1;
        pickingUp = false;
        lastActionTime = 0L;
        lastPotionTime = 0L;
        raisedPkFlag = false;
        enabled = true;
        targets.removeAllElements();
        charTargets.removeAllElements();
        updateStatus();
    }

    /**
     * Only a hunt task takes its target from the menu (MassacreTask).
     */
    public void setTarget(int type, int map, int zone) {
    }

    /**
     * The mob to attack: the nearest living one of the type (-1 any) in range.
     */
    protected ActorController chooseTarget(Char me, int type, int targetId, Char target, boolean mode) {
        return nearest(me.posX, type, BattleState.range);
    }

    /**
     * The nearest living mob to x of the type (-1 any) within range (negative unlimited).
     */
    static ActorController nearest(int x, int type, int range) {
        ActorController best = null;
        int bestDistance = Integer.MAX_VALUE;
        SyncVector list = World.mobs;
        for (int i = 0; i < list.size(); i++) {
            ActorController mob = (ActorController) list.elementAt(i);
            int distance = Math.abs(mob.posX - x);
            // Distance is measured along x only. On a tie the first mob in the list wins, since
            // the test is strict.
            if (isAlive(mob) && (type == -1 || mob.typeId == type) && (range < 0 || distance <= range) && distance < bestDistance) {
                best = mob;
                bestDistance = distance;
            }
        }
        return best;
    }

    static boolean isAlive(ActorController mob) {
        // States 0 and 1 count as not alive, even with hp left.
        return mob.hp > 0 && mob.state != 0 && mob.state != 1;
    }

    public static boolean isDead() {
        Char player = Char.getInstance();
        // A player whose maxHp is 0 never counts as dead.
        return player.maxHp > 0 && player.hp <= 0;
    }

    public static void revive(boolean now) {
        ActionSender.getInstance().revive();
        waitFor(1000L);
    }

    /**
     * Clears what the tasks share: the target lists and the pick-up.
     */
    public static void resetAll() {
        targets.removeAllElements();
        charTargets.removeAllElements();
        pickingUp = false;
    }

    public static void waitFor(long ms) {
        Delay.sleep(ms);
    }

    public static boolean isPaused() {
        return BattleState.paused;
    }

    /**
     * Goes towards the map through the exit on its side, then changes to the zone, then walks to
     * the point; one step a call.
     */
    public void moveTo(int map, int zone, int x, int y) {
        travel(map, zone, x, y);
    }

    /**
     * Back to town, when the bag is full.
     */
    public static void goHome() {
        travel(Constants.HOME_MAP, Constants.HOME_ZONE, -1, -1);
    }

    private static void travel(int map, int zone, int x, int y) {
        Char player = Char.getInstance();
        // One step per call, in this order: map, then zone, then point. A negative map or zone
        // skips that step, x -1 skips the walk, and y -1 keeps the player's y.
        if (map >= 0 && map != GameState.currentMapId) {
            // A higher map id is left by the right edge (maxX - 8), a lower one by the left (x 8).
            int exitX = map > GameState.currentMapId ? GameState.maxX - 8 : 8;
            if (player.posX != exitX) {
                walk(exitX, player.posY);
            }
            waitFor(500L);
        } else if (zone >= 0 && zone != GameState.zoneId) {
            // Item slot -1: no item is used for the change.
            ActionSender.getInstance().changeZone(zone, -1);
            waitFor(1000L);
        } else if (x != -1 && (player.posX != x || y != -1 && player.posY != y)) {
            walk(x, y == -1 ? player.posY : y);
        }
    }

    private static void walk(int x, int y) {
        Char.scrollCamera(x, y);
        ActionSender.getInstance().sendPosition();
    }

    /**
     * The player has moved since the last call.
     */
    public boolean isMoving() {
        int x = Char.getInstance().posX;
        // lastX starts at -1, so the first call reports moving.
        boolean moving = x != lastX;
        lastX = x;
        return moving;
    }

    /**
     * Walks into the selected skill's range of the mob.
     */
    public void moveToActor(ActorController mob) {
        Char player = Char.getInstance();
        // Reach is half the skill's rangeX, or 40 with no skill.
        int reach = selectedSkill == null ? 40 : selectedSkill.rangeX / 2;
        if (Math.abs(mob.posX - player.posX) > reach) {
            // Walks to half the reach short of the mob: with reach 60 and the player left of a mob
            // at x 200, the walk goes to 170.
            walk(mob.posX + (player.posX < mob.posX ? -reach : reach) / 2, player.posY);
        }
    }

    public static void walkToChar(Char c) {
        Char player = Char.getInstance();
        if (Math.abs(c.posX - player.posX) > 40) {
            walk(c.posX, c.posY);
        }
    }

    /**
     * Leaves the current stage (the arena maps) for town.
     */
    public static void finish() {
        goHome();
    }

    /**
     * The character is dead and can be revived.
     */
    public static boolean isDeadChar(Char c) {
        return c != null && c.hp <= 0;
    }

    /**
     * me may attack c: another living character, with a PK flag up on either side.
     */
    public static boolean canAttack(Char me, Char c) {
        // Also rules out the player targeting itself.
        return c != null && c != me && c.hp > 0 && (me.actionType == 3 || c.actionType == 3);
    }

    /**
     * Buffing is allowed now: the player is alive.
     */
    public boolean canCast() {
        return !isDead();
    }

    /**
     * The PK target: the character with that id, or with -1 the nearest one that may be attacked.
     */
    public Char findTarget(Char me, int id) {
        if (id != -1) {
            Char c = World.getChar(id);
            return canAttack(me, c) ? c : null;
        }
        return findNearest(me);
    }

    public static Char findNearest(Char me) {
        Char best = null;
        SyncVector list = World.chars;
        for (int i = 0; i < list.size(); i++) {
            Char c = (Char) list.elementAt(i);
            if (canAttack(me, c) && (best == null || Math.abs(c.posX - me.posX) < Math.abs(best.posX - me.posX))) {
                best = c;
            }
        }
        return best;
    }

    public static ActorController findNearest(int x, int y) {
        return nearest(x, -1, BattleState.range);
    }

    /**
     * Hunts the mobs of a type (-1 any) with the selected skill: picks one, walks into range and
     * attacks it.
     */
    public void huntTarget(int type, int targetId) {
        Char player = Char.getInstance();
        ActorController mob = null;
        SyncVector list = World.mobs;
        for (int i = 0; i < list.size(); i++) {
            ActorController m = (ActorController) list.elementAt(i);
            // Keeps the last living mob in the list whose id is the given one or the remembered
            // one.
            if ((m.id == targetId || m.id == this.targetId) && isAlive(m)) {
                mob = m;
            }
        }
        if (mob == null) {
            mob = chooseTarget(player, type, targetId, null, false);
        }
        if (mob == null) {
            // Forgets the target so the next call searches afresh.
            this.targetId = -1;
            return;
        }
        this.targetId = mob.id;
        moveToActor(mob);
        updateStatus();
        if (selectedSkill != null && !selectedSkill.isCoolingDown()) {
            targets.removeAllElements();
            charTargets.removeAllElements();
            targets.addElement(mob);
            // Starting the cooldown here keeps the next call from attacking again before it ends.
            selectedSkill.startTime = System.currentTimeMillis();
            player.target = mob;
            ActionSender.getInstance().sendAttack(targets, charTargets, 1);
            lastActionTime = System.currentTimeMillis();
        }
        // Every call that finds a mob waits 300 ms, whether or not it attacked.
        waitFor(300L);
    }

    /**
     * The code of the nearest mob that passes the filters (normal, elite or leader, boss), or -1
     * for any when no filter is set.
     */
    public int findTarget(boolean normal, boolean elite, boolean boss) {
        if (!normal && !elite && !boss) {
            return -1;
        }
        Char player = Char.getInstance();
        ActorController best = null;
        SyncVector list = World.mobs;
        for (int i = 0; i < list.size(); i++) {
            ActorController mob = (ActorController) list.elementAt(i);
            // Rank 0 is normal, 1 or 2 elite or leader, 3 boss; any other rank never passes.
            boolean passes = normal && mob.rank == 0 || elite && (mob.rank == 1 || mob.rank == 2) || boss && mob.rank == 3;
            if (isAlive(mob) && passes && (best == null || Math.abs(mob.posX - player.posX) < Math.abs(best.posX - player.posX))) {
                best = mob;
            }
        }
        return best == null ? -1 : best.id;
    }

    public void selectTarget(int id) {
        targetId = id;
    }

    public void setTargetId(int id) {
        targetId = id;
    }

    public void focus(int targetId, boolean mode) {
        selectTarget(targetId);
    }

    /**
     * Walks to the drops in range and picks them up; pickingUp while there are any.
     */
    public void pickUpItems() {
        pickUpItem(-1);
    }

    public void pickUpItem(int itemId) {
        Char player = Char.getInstance();
        // Cleared first, so it stays false when no drop qualifies.
        pickingUp = false;
        SyncVector list = World.groundItems;
        for (int i = 0; i < list.size(); i++) {
            Sprite item = (Sprite) list.elementAt(i);
            // Nothing is picked up once the bag has no free slot; a negative range reaches every
            // drop.
            if ((itemId == -1 || item.item.itemId == itemId) && Char.countFreeBagSlots() > 0 && (BattleState.range < 0 || Math.abs(item.x - player.posX) <= BattleState.range)) {
                pickingUp = true;
                walk(item.x, player.posY);
                ActionSender.getInstance().pickUp(item.id);
                waitFor(300L);
                // Only one drop per call.
                return;
            }
        }
    }

    /**
     * Drinks a potion when HP or MP is under its threshold, at most once in 5 s.
     */
    public void recover() {
        Char player = Char.getInstance();
        if (System.currentTimeMillis() - lastPotionTime < 5000L) {
            return;
        }
        // Thresholds are percents, multiplied before dividing: maxHp 500 at 30 means under 150.
        // The HP potion is tried first; MP is tried only when HP is fine or no HP potion was used.
        if (player.hp < player.maxHp * Char.hpThresholdPercent / 100 && player.useBagItem(HP_POTION)
                || player.mp < player.maxMp * Char.mpThresholdPercent / 100 && player.useBagItem(MP_POTION)) {
            // The 5 s throttle restarts only when a potion was actually used.
            lastPotionTime = System.currentTimeMillis();
        }
    }

    /**
     * The selected skill, and whether the player needs recovery.
     */
    public void updateStatus() {
        Char player = Char.getInstance();
        if (player.skills.size() > 0) {
            // skillIndex wraps over the skill list: index 5 with 3 skills picks skill 2.
            selectedSkill = (TimedEffect) player.skills.elementAt(World.getInstance().skillIndex % player.skills.size());
        }
        player.needsRecovery = player.hp < player.maxHp * Char.hpThresholdPercent / 100 || player.mp < player.maxMp * Char.mpThresholdPercent / 100;
    }
}
