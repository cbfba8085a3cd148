/**
 * Farms one mob template at one level. state holds the current template id and cellFlags records
 * which areas were found with no living mob; once every flag is set the bot stops.
 */
public final class HangBot extends BaseTask {

    private static int[] constants;
    private boolean[]   cellFlags;
    private int         state;
    private int         level;

    private static boolean isNonPositive(int i) {
        return i <= 0;
    }

    static {
        initConstants();
    }

    public final String toString() {
        return new StringBuffer("Hang 9x Lvl ").append(level).toString();
    }

    /**
     * Returns -1, 0 or 1 in the manner of Long.compare. Paired with isPositive it reads as
     * "elapsed time is over the limit".
     */
    private static int compareLong(long l, long l1) {
        return l >= l1 ? l <= l1 ? 0 : 1 : -1;
    }

    private static boolean isAtLeast(int i, int j) {
        return i >= j;
    }

    private static boolean isGreater(int i, int j) {
        return i > j;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isNotEqual(int i, int j) {
        return i != j;
    }

    /**
     * Run once by the static initializer, before any constructor or update, so every later read
     * sees the filled table. Each index's meaning comes only from where it is used.
     */
    private static void initConstants() {
        constants = new int[26];
        constants[0] = 47 + 94 - 23 + 39;
        constants[1] = " ".length();
        constants[2] = -"  ".length();
        constants[3] = 130 + 47 - 71 + 93;
        constants[4] = (7 ^ 0x7C ^ (0x69 ^ 0x8)) & (0x7D ^ 0x51 ^ (0x3A ^ 0xC) ^ -" ".length());
        constants[5] = "   ".length();
        constants[6] = 79 + 18 - -57 + 44;
        constants[7] = "  ".length();
        constants[8] = 78 + 181 - 66 + 1 ^ 11 + 55 - -33 + 99;
        constants[9] = 161 + 63 - 106 + 82;
        constants[10] = 107 + 85 - 83 + 49;
        constants[11] = 130 + 103 - 209 + 135;
        constants[12] = 0xFF ^ 0x94 ^ (0x69 ^ 0x4);
        constants[13] = 0x92 ^ 0x8F ^ (0x98 ^ 0xB7);
        constants[14] = 0x39 ^ 0x7A;
        constants[15] = 0x28 ^ 0x60;
        constants[16] = 0x84 ^ 0xA6 ^ (0x65 ^ 0x58);
        constants[17] = 0x7D ^ 0x74 ^ (0x70 ^ 0x76);
        constants[18] = 0xA5 ^ 0xC1;
        constants[19] = 0x49 ^ 0x73;
        constants[20] = 0x17 ^ 0x10;
        constants[21] = 35 + 112 - 39 + 41 ^ 115 + 47 - 136 + 107;
        constants[22] = 0x15 ^ 0xC;
        constants[23] = "   ".length() ^ (0x84 ^ 0xA5);
        constants[24] = 0x26 ^ 0x73 ^ (0x5C ^ 0x22);
        constants[25] = -" ".length();
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isAtMost(int i, int j) {
        return i <= j;
    }

    private static boolean isEqual(int i, int j) {
        return i == j;
    }

    /**
     * One tick. A busy client is handled first, then travel to the target map; neither reaches
     * finish. Only when no pause is set does the tick pick a target, revive or attack.
     */
    public final void update() {
        if (isNonZero(BaseTask.isDead() ? 1 : 0)) {
            BaseTask.revive(constants[1] != 0);
            return;
        }
        if (isNotEqual(targetMapId, GameState.currentState)) {
            moveTo(targetMapId, subMode, targetX, targetY);
            return;
        }
        Char character = Char.getInstance();
        body: {
            if (isZero(BaseTask.isPaused() ? 1 : 0)) {
                ActorController actor;
                // Retargets when there is no target, its type is zero, it is not attackable, or
                // over 5000 ms have passed since the last action, so a stuck target is dropped
                // after five seconds.
                if (!isNotNull(actor = character.target) || !isNonZero(actor.state)
                        || !isNonZero(actor.autoFlush ? 1 : 0)
                        || isPositive(compareLong(System.currentTimeMillis() - lastActionTime, 5000L))) {
                    // pick a living mob of the current template and level
                    HangBot hangBot = this;
                    SyncVector syncvector = World.mobs;
                    int i = constants[4];
                    ActorController found;
                    while (true) {
                        if (isAtLeast(i, syncvector.size())) {
                            found = null;
                            break;
                        }
                        ActorController actor1;
                        // Skips null, dead (hp <= 0), type zero and type constants[1] entries.
                        // Template and level must both match, so a same-template mob of another
                        // level is never picked.
                        if (!isNotNull(actor1 = (ActorController) syncvector.elementAt(i))
                                || !isPositive(actor1.actionType) || !isNonZero(actor1.state)
                                || !isNotEqual(actor1.state, constants[1])
                                || !isEqual(actor1.typeId, hangBot.state)
                                || !isEqual(actor1.total, hangBot.level)) {
                            i++;
                            continue;
                        }
                        found = actor1;
                        break;
                    }
                    actor = found;
                    // The whole-area check only runs if over 1000 ms have passed with no action
                    // and the character is standing still. Switching areas mid-walk would mark an
                    // area empty too early.
                    if (isNull(found)
                            && isPositive(compareLong(System.currentTimeMillis() - lastActionTime, 1000L))
                            && isZero(isMoving() ? 1 : 0)) {
                        SyncVector syncvector1 = World.mobs;
                        int j = constants[4];
                        int noneAlive;
                        // noneAlive stays nonzero only when no living mob of any template is left.
                        while (true) {
                            if (isAtLeast(j, syncvector1.size())) {
                                noneAlive = constants[1];
                                break;
                            }
                            ActorController actor3;
                            if (!isNotNull(actor3 = (ActorController) syncvector1.elementAt(j))
                                    || !isPositive(actor3.actionType) || !isNonZero(actor3.state)
                                    || !isNotEqual(actor3.state, constants[1])) {
                                j++;
                                continue;
                            }
                            noneAlive = constants[4];
                            break;
                        }
                        if (isNonZero(noneAlive)) {
                            // Index is state - constants[6]. state must keep this inside the
                            // constants[5] entries, or the write throws
                            // ArrayIndexOutOfBoundsException. Flags are set here and never
                            // cleared.
                            cellFlags[state - constants[6]] = constants[1] != 0;
                            // all three areas found empty: stop
                            if (isNonZero(cellFlags[constants[4]] ? 1 : 0)
                                    && isNonZero(cellFlags[constants[1]] ? 1 : 0)
                                    && isNonZero(cellFlags[constants[7]] ? 1 : 0)) {
                                BattleState.stop();
                                break body;
                            }
                        }
                        // move on to the next mob template and its map
                        switch (state) {
                        case 198:
                            state = constants[3];
                            targetMapId = constants[0];
                            // A level already chosen is kept. Only a zero level is replaced.
                            if (isZero(level)) {
                                level = constants[8];
                            }
                            break body;

                        case 199:
                            state = constants[9];
                            targetMapId = constants[10];
                            break body;

                        case 200:
                            state = constants[6];
                            targetMapId = constants[11];
                            break;

                        default:
                            break;
                        }
                        break body;
                    }
                }
                // use a ready revive skill on a dead party member
                if (isNonZero(Char.autoRevive ? 1 : 0) && isPositive(World.cacheEntries.size())
                        && isEqual(character.bag.id, constants[12])
                        && isPositive(character.barHeight)) {
                    int l = constants[4];
                    search: while (isLess(l, character.impulse.size())) {
                        TimedEffect timedEffect;
                        if (isNotNull(timedEffect = (TimedEffect) character.impulse.elementAt(l))
                                && isEqual(timedEffect.template.kind, constants[8])) {
                            if (isZero(timedEffect.isActive() ? 1 : 0)) {
                                int j1 = constants[4];
                                while (true) {
                                    if (!isLess(j1, World.cacheEntries.size())) {
                                        break search;
                                    }
                                    CacheEntry cacheEntry;
                                    // The pageId test keeps the character itself out. Only members
                                    // with a loaded page and barHeight <= 0 qualify.
                                    if (isNotEqual((cacheEntry = (CacheEntry) World.cacheEntries
                                            .elementAt(j1)).pageId, character.facing2)
                                            && isNotNull(cacheEntry.page)
                                            && isNonPositive(cacheEntry.page.barHeight)) {
                                        Char member = cacheEntry.page;
                                        // Scrolls the camera only when the member is over
                                        // constants[13] away on either axis.
                                        if (!isAtMost(Math.abs(character.posX - member.posX),
                                                constants[13])
                                                || isGreater(Math.abs(character.posY - member.posY),
                                                        constants[13]))
                                            Char.scrollCamera(member.posX, member.posY);
                                        Delay.sleep(500L);
                                        ActionSender.getInstance().sendAttack(cacheEntry.pageId);
                                        // Starts the local cooldown at cast time. Leaving body
                                        // skips the attack for this tick.
                                        timedEffect.startTime = System.currentTimeMillis();
                                        timedEffect.flashing = constants[1] != 0;
                                        character.init(World.sprites[timedEffect.template.template],
                                                constants[4]);
                                        Delay.sleep(1000L);
                                        break body;
                                    }
                                    j1++;
                                }
                            }
                            break;
                        }
                        l++;
                    }
                }
                // Attacks only a target of the current template and level, so a mob kept from
                // another area is ignored.
                if (isNotNull(BaseTask.selectedSkill) && isNotNull(actor)
                        && isNonZero(actor.autoFlush ? 1 : 0) && isEqual(actor.typeId, state)
                        && isEqual(actor.total, level)) {
                    TimedEffect timedEffect1;
                    // the selected skill is not ready: look for another usable one
                    if (isNonZero((timedEffect1 = BaseTask.selectedSkill).isActive() ? 1 : 0)
                            && isNonZero(Char.autoSkill ? 1 : 0)) {
                        int k1 = constants[4];
                        while (isLess(k1, character.impulse.size())) {
                            skip: {
                                TimedEffect timedEffect2;
                                // A candidate counts as ready 300 ms before its duration ends.
                                // With duration 5000, it is ready 4700 ms after startTime.
                                if (isNotNull(timedEffect2 = (TimedEffect) character.impulse.elementAt(k1))
                                        && isNonNegative(compareLong(System.currentTimeMillis()
                                                - timedEffect2.startTime, timedEffect2.duration - 300L))) {
                                    usable: {
                                        // Self-cast kind; the castOnSelf branch below uses the
                                        // same kind. A candidate that fails these filters is
                                        // skipped without checking buffs.
                                        if (isEqual(timedEffect2.template.kind, constants[7])) {
                                            if ((isNull(character.linked) && !isZero(Char.useSoloSkills ? 1 : 0)
                                                    || !isAtLeast(timedEffect2.template.template, constants[14])
                                                    || isGreater(timedEffect2.template.template, constants[15]))
                                                    && (!isZero(Char.allowSkill31 ? 1 : 0)
                                                            || isNotEqual(timedEffect2.template.template, constants[16]))
                                                    && (!isEqual(timedEffect2.template.template, constants[17])
                                                            || isLess(character.barHeight,
                                                                    character.maxHealth * Char.bestLevel / constants[18]))) {
                                                // skip buffs that are still running
                                                int nowSeconds = (int) (System.currentTimeMillis() / 1000L);
                                                int i2 = constants[4];
                                                while (true) {
                                                    if (!isLess(i2, character.equipment.size())) {
                                                        break usable;
                                                    }
                                                    EffectSlot buff;
                                                    // Seconds left = duration - (now - startSecond).
                                                    // With duration 30 and a start 25 s ago, 5 are left.
                                                    // The skill is skipped while at least constants[7]
                                                    // seconds remain.
                                                    if (isNotNull(buff = (EffectSlot) character.equipment.elementAt(i2))
                                                            && (!isNotEqual(buff.template.id, timedEffect2.template.effectId)
                                                                    || isEqual(timedEffect2.template.template, constants[19])
                                                                            && isEqual(buff.template.kind, constants[20]))
                                                            && !isLess(buff.y - (nowSeconds - buff.x),
                                                                    constants[7])) {
                                                        break skip;
                                                    }
                                                    i2++;
                                                }
                                            }
                                            break skip;
                                        }
                                        // Needs a level-zero target above maxHp / constants[7]
                                        // (integer division). Template constants[8] also needs
                                        // autoHeal on and the character's own bar under the
                                        // threshold.
                                        if (isEqual(timedEffect2.template.kind, constants[5]) && isZero(actor.total)
                                                && isGreater(actor.actionType, actor.bufferSize / constants[7])) {
                                            if (isEqual(timedEffect2.template.template, constants[8])) {
                                                if (!isNonZero(Char.autoHeal ? 1 : 0)
                                                        || !isLess(character.barHeight,
                                                                character.maxHealth * Char.bestLevel / constants[18])) {
                                                    break skip;
                                                }
                                            }
                                        } else if (isNotEqual(timedEffect2.template.template, constants[20])
                                                && isNotEqual(timedEffect2.template.template, constants[21])
                                                && isNotEqual(timedEffect2.template.template, constants[22])
                                                && isNotEqual(timedEffect2.template.template, constants[23])
                                                && !isEqual(timedEffect2.template.template, constants[24])
                                                || isZero(actor.total) && !isAtLeast(actor.actionType, actor.bufferSize / constants[7])
                                                || (!isNotEqual(timedEffect2.template.template, constants[20])
                                                        || isEqual(timedEffect2.template.template, constants[21]))
                                                        && !isZero(actor.closed ? 1 : 0)
                                                || (!isNotEqual(timedEffect2.template.template, constants[22])
                                                        || isEqual(timedEffect2.template.template, constants[23]))
                                                        && !isNonZero(actor.disabled ? 1 : 0)
                                                || isEqual(timedEffect2.template.template, constants[24])
                                                        && isZero(actor.fleeing ? 1 : 0)) {
                                            break skip;
                                        }
                                    }
                                    // The first usable candidate replaces the selected skill and
                                    // ends the scan.
                                    timedEffect1 = timedEffect2;
                                    Delay.sleep(500L);
                                    break;
                                }
                            }
                            k1++;
                        }
                    }
                    // Only these two kinds move toward the target. height bounds the x distance
                    // and width the y distance, as the fields are named.
                    if ((!isNotEqual(timedEffect1.template.kind, constants[1])
                            || isEqual(timedEffect1.template.kind, constants[5]))
                            && (!isAtMost(TrigTables.abs(character.posX - actor.posX), timedEffect1.height)
                                    || isGreater(TrigTables.abs(character.posY - actor.posY), timedEffect1.width))) {
                        moveToActor(actor);
                    }
                    ActionSender.getInstance().selectSkill(timedEffect1.template.template);
                    if (isEqual(timedEffect1.template.kind, constants[7]))
                        ActionSender.getInstance().castOnSelf();
                    else {
                        // Cleared on every cast so earlier targets are not hit again. The main
                        // target always goes in first.
                        BaseTask.targets.removeAllElements();
                        BaseTask.charTargets.removeAllElements();
                        if (isNotNull(actor)) {
                            BaseTask.targets.addElement(actor);
                            // add nearby mobs up to the skill's target count
                            int i1 = constants[4];
                            // Fills up to the skill's size, counting both lists. Extra mobs must
                            // lie within constants[18] of the target in x and constants[13] in y.
                            while (isLess(i1, World.mobs.size())
                                    && isLess(BaseTask.targets.size() + BaseTask.charTargets.size(),
                                            timedEffect1.size)) {
                                ActorController actor5;
                                if (isNonZero((actor5 = (ActorController) World.mobs.elementAt(i1)).state)
                                        && isNotEqual(actor5.state, constants[1])
                                        && isZero(actor5.equals(actor) ? 1 : 0)
                                        && isAtMost(actor.posX - constants[18], actor5.posX)
                                        && isAtMost(actor5.posX, actor.posX + constants[18])
                                        && isAtMost(actor.posY - constants[13], actor5.posY)
                                        && isAtMost(actor5.posY, actor.posY + constants[13]))
                                    BaseTask.targets.addElement(actor5);
                                i1++;
                            }
                        }
                        ActionSender.getInstance().sendAttack(BaseTask.targets, BaseTask.charTargets,
                                constants[1]);
                    }
                    // The cooldown is restarted only once the full duration has passed, so a skill
                    // still cooling keeps its startTime. quietMode skips only the init call.
                    if (isNonNegative(compareLong(System.currentTimeMillis() - timedEffect1.startTime,
                            timedEffect1.duration))) {
                        timedEffect1.startTime = System.currentTimeMillis();
                        timedEffect1.flashing = constants[1] != 0;
                        if (isZero(BattleState.paused ? 1 : 0))
                            character.init(World.sprites[timedEffect1.template.template], constants[4]);
                    }
                    // Feeds the 5000 ms retarget and 1000 ms area checks.
                    lastActionTime = System.currentTimeMillis();
                    if (isEqual(timedEffect1.template.template, constants[17]))
                        Delay.sleep(2000L);
                }
            }
        }
        // Reached after every pass through body, including the early exits; the early returns
        // above skip it.
        setTargetId(constants[25]);
    }

    /**
     * cellFlags must cover every state - constants[6] value and the three indices checked in
     * update.
     */
    public HangBot() {
        super.reset();
        targetMapId = constants[0];
        enabled = constants[1] != 0;
        subMode = constants[2];
        state = constants[3];
        level = constants[4];
        cellFlags = new boolean[constants[5]];
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static boolean isLess(int i, int j) {
        return i < j;
    }
}
