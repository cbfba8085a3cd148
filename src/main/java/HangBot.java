/**
 * Farms one mob template at one level. templateId holds the current template id and cellFlags records
 * which areas were found with no living mob; once every flag is set the bot stops.
 */
public final class HangBot extends BaseTask {

    /**
     * Filled once by initConstants from the static block. Every index start, threshold, id and
     * flag value in this class reads from it.
     */
    private static int[] constants;
    /**
     * Has one slot per farmed area. update sets a slot to true when it finds no living mob.
     * BattleState.stop is called once the three slots it checks are all true.
     */
    private boolean[]   cellFlags;
    /**
     * This is the mob template currently farmed. The switch in update moves it and targetMapId
     * along together.
     */
    private int         templateId;
    /**
     * This is the required mob level. The 198 branch of the switch replaces it only while it is
     * still zero, so a level set once is kept.
     */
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
     * Works like Long.compare and returns -1, 0 or 1. For example, an elapsed time of 6000 against
     * 5000 gives 1, and 5000 against 5000 gives 0.
     */
    private static int compareLong(long lhs, long rhs) {
        return lhs >= rhs ? lhs <= rhs ? 0 : 1 : -1;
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
     * Performs one bot step per call. A dead character is revived and nothing else happens. On the
     * wrong map the bot travels and nothing else happens. Otherwise, unless paused, it chooses a
     * target, may revive a party member, and then casts. Every break body jumps to setTargetId at
     * the end, so only the two early returns skip it.
     */
    public final void update() {
        if (isNonZero(BaseTask.isDead() ? 1 : 0)) {
            BaseTask.revive(constants[1] != 0);
            return;
        }
        // targetMapId, homeZone, targetX and targetY are BaseTask fields. Travel is finished
        // before any fighting logic runs.
        if (isNotEqual(targetMapId, GameState.currentMapId)) {
            moveTo(targetMapId, homeZone, targetX, targetY);
            return;
        }
        Char character = Char.getInstance();
        body: {
            // While paused, control goes straight to setTargetId.
            if (isZero(BaseTask.isPaused() ? 1 : 0)) {
                ActorController target;
                // The bot picks a new target when there is none, when the target's state is 0,
                // when partAnimated is false, or when more than 5000 ms have passed since
                // lastActionTime. For example, a valid target with the last action 6 s ago is
                // still replaced.
                if (!isNotNull(target = character.target) || !isNonZero(target.state)
                        || !isNonZero(target.partAnimated ? 1 : 0)
                        || isPositive(compareLong(System.currentTimeMillis() - lastActionTime, 5000L))) {
                    // pick a living mob of the current template and level
                    SyncVector mobList = World.mobs;
                    // A linear scan from the start of World.mobs; the first match wins.
                    int mobIndex = constants[4];
                    ActorController found;
                    while (true) {
                        if (isAtLeast(mobIndex, mobList.size())) {
                            found = null;
                            break;
                        }
                        ActorController mob;
                        // The scan skips null entries, mobs with hp <= 0, mobs whose state is 0 or
                        // constants[1], and mobs of the wrong template or level.
                        if (!isNotNull(mob = (ActorController) mobList.elementAt(mobIndex))
                                || !isPositive(mob.hp) || !isNonZero(mob.state)
                                || !isNotEqual(mob.state, constants[1])
                                || !isEqual(mob.typeId, templateId)
                                || !isEqual(mob.level, level)) {
                            mobIndex++;
                            continue;
                        }
                        found = mob;
                        break;
                    }
                    // target can become null here. The cast step checks for null before it uses
                    // target.
                    target = found;
                    // Area handling runs only when no suitable mob was found, more than 1000 ms
                    // have passed since the last action, and the character is not moving.
                    if (isNull(found)
                            && isPositive(compareLong(System.currentTimeMillis() - lastActionTime, 1000L))
                            && isZero(isMoving() ? 1 : 0)) {
                        SyncVector allMobs = World.mobs;
                        int scanIndex = constants[4];
                        int noneAlive;
                        // Looks for any living mob of any template, using the same null, hp and
                        // state tests as the scan above. noneAlive is constants[1] when the scan
                        // reaches the end, and constants[4] when it finds a living mob. The area
                        // is flagged only when noneAlive is non-zero.
                        while (true) {
                            if (isAtLeast(scanIndex, allMobs.size())) {
                                noneAlive = constants[1];
                                break;
                            }
                            ActorController anyMob;
                            if (!isNotNull(anyMob = (ActorController) allMobs.elementAt(scanIndex))
                                    || !isPositive(anyMob.hp) || !isNonZero(anyMob.state)
                                    || !isNotEqual(anyMob.state, constants[1])) {
                                scanIndex++;
                                continue;
                            }
                            noneAlive = constants[4];
                            break;
                        }
                        if (isNonZero(noneAlive)) {
                            // Index is templateId - constants[6]. templateId must keep this inside the
                            // constants[5] entries, or the write throws
                            // ArrayIndexOutOfBoundsException. Flags are set here and never
                            // cleared.
                            cellFlags[templateId - constants[6]] = constants[1] != 0;
                            // all three areas found empty: stop
                            if (isNonZero(cellFlags[constants[4]] ? 1 : 0)
                                    && isNonZero(cellFlags[constants[1]] ? 1 : 0)
                                    && isNonZero(cellFlags[constants[7]] ? 1 : 0)) {
                                // Stopping still reaches setTargetId through break body.
                                BattleState.stop();
                                break body;
                            }
                        }
                        // move on to the next mob template and its map
                        switch (templateId) {
                        case 198:
                            templateId = constants[3];
                            targetMapId = constants[0];
                            if (isZero(level)) {
                                level = constants[8];
                            }
                            // Each case ends the step. After a rotation, this call neither revives
                            // nor casts; the bot travels on the next call.
                            break body;

                        case 199:
                            templateId = constants[9];
                            targetMapId = constants[10];
                            break body;

                        case 200:
                            templateId = constants[6];
                            targetMapId = constants[11];
                            // This plain break reaches break body below, so it has the same effect
                            // as the other cases.
                            break;

                        default:
                            break;
                        }
                        break body;
                    }
                }
                // use a ready revive skill on a dead party member
                if (isNonZero(Char.autoRevive ? 1 : 0) && isPositive(World.partyMembers.size())
                        && isEqual(character.classInfo.id, constants[12])
                        && isPositive(character.hp)) {
                    int skillIndex = constants[4];
                    // The first skill of kind constants[8] decides the matter. If that skill is
                    // cooling down, the break below ends the search without trying other skills.
                    search: while (isLess(skillIndex, character.skills.size())) {
                        TimedEffect reviveSkill;
                        if (isNotNull(reviveSkill = (TimedEffect) character.skills.elementAt(skillIndex))
                                && isEqual(reviveSkill.template.kind, constants[8])) {
                            if (isZero(reviveSkill.isCoolingDown() ? 1 : 0)) {
                                int memberIndex = constants[4];
                                while (true) {
                                    if (!isLess(memberIndex, World.partyMembers.size())) {
                                        break search;
                                    }
                                    CacheEntry memberEntry;
                                    // The charId test keeps the character itself out. Only members
                                    // with a loaded memberChar and hp <= 0 qualify.
                                    if (isNotEqual((memberEntry = (CacheEntry) World.partyMembers
                                            .elementAt(memberIndex)).charId, character.id)
                                            && isNotNull(memberEntry.memberChar)
                                            && isNonPositive(memberEntry.memberChar.hp)) {
                                        Char member = memberEntry.memberChar;
                                        // If the member is more than constants[13] away on either
                                        // axis, the camera scrolls to them first.
                                        if (!isAtMost(Math.abs(character.posX - member.posX),
                                                constants[13])
                                                || isGreater(Math.abs(character.posY - member.posY),
                                                        constants[13]))
                                            Char.scrollCamera(member.posX, member.posY);
                                        // The sleeps before and after the attack pace the revive.
                                        // Setting startTime restarts the skill's local cooldown.
                                        // break body then skips casting for this call.
                                        Delay.sleep(500L);
                                        ActionSender.getInstance().sendAttack(memberEntry.charId);
                                        reviveSkill.startTime = System.currentTimeMillis();
                                        reviveSkill.flashing = constants[1] != 0;
                                        character.playCastAnimation(World.sprites[reviveSkill.template.skillId],
                                                constants[4]);
                                        Delay.sleep(1000L);
                                        break body;
                                    }
                                    memberIndex++;
                                }
                            }
                            break;
                        }
                        skillIndex++;
                    }
                }
                // Casting needs a selected skill and a target that is animated and matches the
                // farmed template and level.
                if (isNotNull(BaseTask.selectedSkill) && isNotNull(target)
                        && isNonZero(target.partAnimated ? 1 : 0) && isEqual(target.typeId, templateId)
                        && isEqual(target.level, level)) {
                    TimedEffect skill;
                    // the selected skill is not ready: look for another usable one
                    if (isNonZero((skill = BaseTask.selectedSkill).isCoolingDown() ? 1 : 0)
                            && isNonZero(Char.autoSkill ? 1 : 0)) {
                        int candidateIndex = constants[4];
                        while (isLess(candidateIndex, character.skills.size())) {
                            skip: {
                                TimedEffect candidate;
                                // A candidate counts as ready 300 ms before its cooldown ends. For
                                // example, with duration 1000 and 750 ms elapsed, 750 >= 700, so
                                // it qualifies.
                                if (isNotNull(candidate = (TimedEffect) character.skills.elementAt(candidateIndex))
                                        && isNonNegative(compareLong(System.currentTimeMillis()
                                                - candidate.startTime, candidate.duration - 300L))) {
                                    usable: {
                                        // This branch covers self buffs of kind constants[7]. The
                                        // buff is still subject to the solo, skill-range and
                                        // skill-id rules, and skill constants[17] also needs hp
                                        // below maxHp * hpThresholdPercent / constants[18]. If
                                        // those rules fail, the candidate is skipped.
                                        if (isEqual(candidate.template.kind, constants[7])) {
                                            if ((isNull(character.linked) && !isZero(Char.useSoloSkills ? 1 : 0)
                                                    || !isAtLeast(candidate.template.skillId, constants[14])
                                                    || isGreater(candidate.template.skillId, constants[15]))
                                                    && (!isZero(Char.allowSkill31 ? 1 : 0)
                                                            || isNotEqual(candidate.template.skillId, constants[16]))
                                                    && (!isEqual(candidate.template.skillId, constants[17])
                                                            || isLess(character.hp,
                                                                    character.maxHp * Char.hpThresholdPercent / constants[18]))) {
                                                // skip buffs that are still running
                                                int nowSeconds = (int) (System.currentTimeMillis() / 1000L);
                                                int buffIndex = constants[4];
                                                // A candidate is skipped when a matching buff still
                                                // has at least constants[7] seconds left. For
                                                // example, a 30 s buff started 25 s ago has 5 s left
                                                // and blocks it. If the loop ends with no blocking
                                                // buff, break usable selects the candidate.
                                                while (true) {
                                                    if (!isLess(buffIndex, character.buffs.size())) {
                                                        break usable;
                                                    }
                                                    EffectSlot buff;
                                                    if (isNotNull(buff = (EffectSlot) character.buffs.elementAt(buffIndex))
                                                            && (!isNotEqual(buff.template.id, candidate.template.effectId)
                                                                    || isEqual(candidate.template.skillId, constants[19])
                                                                            && isEqual(buff.template.kind, constants[20]))
                                                            && !isLess(buff.durationSeconds - (nowSeconds - buff.startSecond),
                                                                    constants[7])) {
                                                        break skip;
                                                    }
                                                    buffIndex++;
                                                }
                                            }
                                            break skip;
                                        }
                                        // Kind constants[5] is used against a level-0 target above
                                        // half hp; with maxHp 1000, hp 600 > 500 passes.
                                        if (isEqual(candidate.template.kind, constants[5]) && isZero(target.level)
                                                && isGreater(target.hp, target.maxHp / constants[7])) {
                                            // Skill constants[8] also needs autoHeal on and the
                                            // character below the hp threshold.
                                            if (isEqual(candidate.template.skillId, constants[8])) {
                                                if (!isNonZero(Char.autoHeal ? 1 : 0)
                                                        || !isLess(character.hp,
                                                                character.maxHp * Char.hpThresholdPercent / constants[18])) {
                                                    break skip;
                                                }
                                            }
                                        } else if (isNotEqual(candidate.template.skillId, constants[20])
                                                && isNotEqual(candidate.template.skillId, constants[21])
                                                && isNotEqual(candidate.template.skillId, constants[22])
                                                && isNotEqual(candidate.template.skillId, constants[23])
                                                && !isEqual(candidate.template.skillId, constants[24])
                                                || isZero(target.level) && !isAtLeast(target.hp, target.maxHp / constants[7])
                                                || (!isNotEqual(candidate.template.skillId, constants[20])
                                                        || isEqual(candidate.template.skillId, constants[21]))
                                                        && !isZero(target.closed ? 1 : 0)
                                                || (!isNotEqual(candidate.template.skillId, constants[22])
                                                        || isEqual(candidate.template.skillId, constants[23]))
                                                        && !isNonZero(target.disabled ? 1 : 0)
                                                || isEqual(candidate.template.skillId, constants[24])
                                                        && isZero(target.fleeing ? 1 : 0)) {
                                            break skip;
                                        }
                                    }
                                    // The choice applies to this call only, and
                                    // BaseTask.selectedSkill is left unchanged. The break ends the
                                    // search, so the first usable candidate wins.
                                    skill = candidate;
                                    Delay.sleep(500L);
                                    break;
                                }
                            }
                            candidateIndex++;
                        }
                    }
                    // For kinds constants[1] and constants[5], the bot first moves to the target
                    // if either axis distance exceeds the skill's range fields.
                    if ((!isNotEqual(skill.template.kind, constants[1])
                            || isEqual(skill.template.kind, constants[5]))
                            && (!isAtMost(TrigTables.abs(character.posX - target.posX), skill.rangeY)
                                    || isGreater(TrigTables.abs(character.posY - target.posY), skill.rangeX))) {
                        moveToActor(target);
                    }
                    ActionSender.getInstance().selectSkill(skill.template.skillId);
                    // Skills of kind constants[7] are cast on self. All other kinds build a target
                    // list and attack.
                    if (isEqual(skill.template.kind, constants[7]))
                        ActionSender.getInstance().castOnSelf();
                    else {
                        // Both lists are cleared before each cast. charTargets stays empty here
                        // but still counts toward maxTargets.
                        BaseTask.targets.removeAllElements();
                        BaseTask.charTargets.removeAllElements();
                        if (isNotNull(target)) {
                            BaseTask.targets.addElement(target);
                            // add nearby mobs up to the skill's target count
                            int nearbyIndex = constants[4];
                            // Adds mobs within constants[18] horizontally and constants[13]
                            // vertically of the main target until the list reaches maxTargets. The
                            // target itself and mobs in state 0 or constants[1] are left out. With
                            // maxTargets 3, the result is the target plus up to two neighbours.
                            while (isLess(nearbyIndex, World.mobs.size())
                                    && isLess(BaseTask.targets.size() + BaseTask.charTargets.size(),
                                            skill.maxTargets)) {
                                ActorController nearbyMob;
                                if (isNonZero((nearbyMob = (ActorController) World.mobs.elementAt(nearbyIndex)).state)
                                        && isNotEqual(nearbyMob.state, constants[1])
                                        && isZero(nearbyMob.equals(target) ? 1 : 0)
                                        && isAtMost(target.posX - constants[18], nearbyMob.posX)
                                        && isAtMost(nearbyMob.posX, target.posX + constants[18])
                                        && isAtMost(target.posY - constants[13], nearbyMob.posY)
                                        && isAtMost(nearbyMob.posY, target.posY + constants[13]))
                                    BaseTask.targets.addElement(nearbyMob);
                                nearbyIndex++;
                            }
                        }
                        ActionSender.getInstance().sendAttack(BaseTask.targets, BaseTask.charTargets,
                                constants[1]);
                    }
                    // The cooldown restarts only after the full duration has passed. For example,
                    // a candidate picked with 800 of 1000 ms elapsed keeps its old startTime.
                    if (isNonNegative(compareLong(System.currentTimeMillis() - skill.startTime,
                            skill.duration))) {
                        skill.startTime = System.currentTimeMillis();
                        skill.flashing = constants[1] != 0;
                        // The cast animation is skipped while BattleState.paused is set.
                        if (isZero(BattleState.paused ? 1 : 0))
                            character.playCastAnimation(World.sprites[skill.template.skillId], constants[4]);
                    }
                    // This timestamp drives the 5000 ms re-target check and the 1000 ms rotation
                    // check.
                    lastActionTime = System.currentTimeMillis();
                    // After skill constants[17], the bot waits an extra 2 s.
                    if (isEqual(skill.template.skillId, constants[17]))
                        Delay.sleep(2000L);
                }
            }
        }
        // Runs after every labelled path, including pause, stop, rotation and a finished cast.
        setTargetId(constants[25]);
    }

    /**
     * cellFlags must cover every templateId - constants[6] value and the three indices checked in
     * update.
     */
    public HangBot() {
        // reset runs first, and the lines after it then set the starting map, home zone, template
        // and level.
        super.reset();
        targetMapId = constants[0];
        // The bot starts enabled, since constants[1] != 0.
        enabled = constants[1] != 0;
        homeZone = constants[2];
        templateId = constants[3];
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
