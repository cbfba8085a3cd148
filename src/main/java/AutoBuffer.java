public final class AutoBuffer extends BaseTask
{
    private static int[] constants;

    static {
        initConstants();
    }

    private boolean healing;
    private boolean buffEnabled;
    private long lastActionTime;

    public final String toString() {
        if (buffEnabled && healing) {
            return "Buff HS Xa";
        }
        if (healing) {
            return "HSinh Xa";
        }
        return "Buff Xa";
    }

    public AutoBuffer() {
        this.lastActionTime = 0L;
    }

    public final void setup(final int mapId, final int zone, final boolean buffing, final boolean heal) {
        super.reset();
        this.targetMapId = mapId;
        this.homeZone = zone;
        this.ignoreZone = GameState.isSingleZoneMap(mapId);
        this.buffEnabled = buffing;
        this.healing = heal;
        super.enabled = (constants[0] != 0);
    }

    public final void update() {
        if (isNonZero(BaseTask.isDead() ? 1 : 0)) {
            BaseTask.revive(constants[0] != 0);
            return;
        }
        if (isEqual(this.targetMapId, GameState.currentMapId) && (!isZero(GameState.isSingleZoneMap(this.targetMapId) ? 1 : 0) || isEqual(this.homeZone, GameState.zoneId))) {
            final Char player = Char.getInstance();
            int skillIndex;
            if (isNonZero(this.healing ? 1 : 0) && (!isAtMost(World.partyMembers.size(), constants[0]) || isPositive(BattleState.enemies.size())) && isEqual(player.classInfo.id, constants[1])) {
                skillIndex = constants[2];
                while (isLess(skillIndex, player.skills.size())) {
                    TimedEffect healSkill;
                    if (isNotNull(healSkill = (TimedEffect)player.skills.elementAt(skillIndex)) && isEqual(healSkill.template.kind, constants[3])) {
                        if (isPositive(compareLong(System.currentTimeMillis() - this.lastActionTime, 3000L))) {
                            int memberIndex = constants[2];
                            while (isLess(memberIndex, World.partyMembers.size())) {
                                CacheEntry member;
                                if (isNotEqual((member = (CacheEntry)World.partyMembers.elementAt(memberIndex)).charId, player.id) && isNotNull(member.memberChar) && isNonPositive(member.memberChar.hp)) {
                                    final int savedX = player.posX;
                                    final int savedY = player.posY;
                                    final Char memberChar;
                                    Char.scrollCamera((memberChar = member.memberChar).posX, memberChar.posY);
                                    Delay.sleep(500L);
                                    if (isNonZero(BaseTask.isDeadChar(memberChar) ? 1 : 0)) {
                                        this.lastActionTime = System.currentTimeMillis();
                                        ActionSender.getInstance().sendAttack(member.charId);
                                        healSkill.startTime = System.currentTimeMillis();
                                        healSkill.flashing = (constants[0] != 0);
                                        player.playCastAnimation(World.sprites[healSkill.template.skillId], constants[2]);
                                        Delay.sleep(1000L);
                                    }
                                    Char.scrollCamera(savedX, savedY);
                                    return;
                                }
                                ++memberIndex;
                            }
                            int charIndex = constants[2];
                            while (isLess(charIndex, World.chars.size())) {
                                Char other;
                                if (isNotNull(other = (Char)World.chars.elementAt(charIndex)) && isNonZero(BaseTask.isDeadChar(other) ? 1 : 0) && isNonZero(BattleState.isHostile(other.label) ? 1 : 0)) {
                                    final int savedX = player.posX;
                                    final int savedY = player.posY;
                                    Char.scrollCamera(other.posX, other.posY);
                                    Delay.sleep(500L);
                                    if (isNonZero(BaseTask.isDeadChar(other) ? 1 : 0)) {
                                        this.lastActionTime = System.currentTimeMillis();
                                        ActionSender.getInstance().sendAttack(other.id);
                                        healSkill.startTime = System.currentTimeMillis();
                                        healSkill.flashing = (constants[0] != 0);
                                        player.playCastAnimation(World.sprites[healSkill.template.skillId], constants[2]);
                                        Delay.sleep(1000L);
                                    }
                                    Char.scrollCamera(savedX, savedY);
                                    return;
                                }
                                ++charIndex;
                            }
                        }
                        break;
                    }
                    ++skillIndex;
                }
            }
            Char buffTarget;
            if (isPositive(World.partyMembers.size())) {
                buffTarget = ((CacheEntry)World.partyMembers.firstElement()).memberChar;
            }
            else {
                buffTarget = null;
            }
            if (isNonZero(this.buffEnabled ? 1 : 0) && isNonZero(canCast() ? 1 : 0) && isNotNull(buffTarget) && isEqual(player.classInfo.id, constants[1])) {
                skillIndex = constants[2];
                while (isLess(skillIndex, player.skills.size())) {
                    TimedEffect buffSkill;
                    if (isNotNull(buffSkill = (TimedEffect)player.skills.elementAt(skillIndex)) && isZero(buffSkill.isCoolingDown() ? 1 : 0) && isEqual(buffSkill.template.kind, constants[4]) && (!isAtLeast(buffSkill.template.skillId, constants[5]) || isGreater(buffSkill.template.skillId, constants[6])) && (!isEqual(buffSkill.template.skillId, constants[7]) || isLess(buffTarget.hp, buffTarget.maxHp * Char.hpThresholdPercent / constants[8]))) {
                        System.currentTimeMillis();
                        int buffIndex = constants[2];
                        while (isLess(buffIndex, buffTarget.buffs.size())) {
                            buffTarget.buffs.elementAt(buffIndex);
                            ++buffIndex;
                        }
                        final int savedX = player.posX;
                        final int savedY = player.posY;
                        Char.scrollCamera(buffTarget.posX, buffTarget.posY);
                        ActionSender.getInstance().selectSkill(buffSkill.template.skillId);
                        ActionSender.getInstance().sendPosition();
                        buffSkill.startTime = System.currentTimeMillis();
                        buffSkill.flashing = (constants[0] != 0);
                        player.playCastAnimation(World.sprites[buffSkill.template.skillId], constants[2]);
                        Delay.sleep(1000L);
                        Char.scrollCamera(savedX, savedY);
                        return;
                    }
                    ++skillIndex;
                }
            }
            if (isNonZero(BattleState.fighting ? 1 : 0)) {
                Char target;
                // keep the current focus only while it is listed or reachable, else look for another one
                if ((!isNotNull(target = player.focus) || isZero(NameList.contains(target.label) ? 1 : 0) && isZero(BaseTask.canAttack(player, target) ? 1 : 0)) && isNull(target = findTarget(player, constants[9]))) {
                    target = BaseTask.findNearest(player);
                }
                int inList;
                if (isNotNull(target) && isNonZero(NameList.contains(target.label) ? 1 : 0)) {
                    inList = constants[0];
                }
                else {
                    inList = constants[2];
                }
                if (isNull(target) && isNonZero(raisedPkFlag ? 1 : 0)) {
                    ActionSender.getInstance().setPkFlag(constants[2]);
                    raisedPkFlag = (constants[2] != 0);
                }
                if (isAtLeast(player.castCount, constants[10]) && isPositive(compareLong(System.currentTimeMillis() - this.lastPotionTime, 5000L))) {
                    final Post potion;
                    if (isNotNull(potion = Char.findBagItem(constants[11])) && isEqual(potion.item.itemId, constants[11])) {
                        ActionSender.getInstance().useItem(potion.slot);
                    }
                    this.lastPotionTime = System.currentTimeMillis();
                }
                if (isNotNull(target) && isNotNull(target) && isZero(BaseTask.isDeadChar(target) ? 1 : 0) && (!isZero(inList) || isNonZero(BaseTask.canAttack(player, target) ? 1 : 0))) {
                    final TimedEffect skill = BaseTask.selectedSkill;
                    if (isNonZero(inList)) {
                        if ((!isNotEqual(skill.template.kind, constants[0]) || isEqual(skill.template.kind, constants[12])) && (!isAtMost(TrigTables.abs(player.posX - target.posX), skill.rangeX + constants[13]) || isGreater(TrigTables.abs(player.posY - target.posY), skill.rangeY + constants[13])) && isPositive(compareLong(System.currentTimeMillis() - this.lastMarkTime, 1500L))) {
                            BaseTask.walkToChar(target);
                            this.lastMarkTime = System.currentTimeMillis();
                        }
                        if (isNotEqual(target.opponentId, player.id) && isNotEqual(target.actionType, constants[12])) {
                            raisedPkFlag = (constants[0] != 0);
                            ActionSender.getInstance().setPkFlag(constants[12]);
                        }
                    }
                    final int width = skill.rangeX;
                    final int height = skill.rangeY;
                    BaseTask.targets.removeAllElements();
                    BaseTask.charTargets.removeAllElements();
                    BaseTask.charTargets.addElement(target);
                    int charIndex = constants[2];
                    while (isLess(charIndex, World.chars.size()) && isLess(BaseTask.targets.size() + BaseTask.charTargets.size(), skill.maxTargets)) {
                        final Char nearby;
                        if (isPositive((nearby = (Char)World.chars.elementAt(charIndex)).hp) && isNotEqual(nearby.state, constants[14]) && isNotEqual(nearby.state, constants[10]) && isNotEqual(nearby.state, constants[15]) && isZero(nearby.equals(target) ? 1 : 0) && (!isNotEqual(nearby.actionType, constants[12]) || !isNotEqual(player.actionType, constants[12]) || isEqual(nearby.actionType, constants[0]) && !isNotEqual(player.actionType, constants[0]) || isNonNegative(player.opponentId) && !isNotEqual(player.opponentId, nearby.id) || isNonNegative(player.secondOpponentId) && isEqual(player.secondOpponentId, nearby.id)) && isZero(BattleState.isAllied(nearby.label) ? 1 : 0) && isAtMost(target.posX - width, nearby.posX) && isAtMost(nearby.posX, target.posX + width) && isAtMost(target.posY - height, nearby.posY) && isAtMost(nearby.posY, target.posY + height)) {
                            BaseTask.charTargets.addElement(nearby);
                        }
                        ++charIndex;
                    }
                    ActionSender.getInstance().sendAttack(BaseTask.targets, BaseTask.charTargets, constants[4]);
                    if (isNonNegative(compareLong(System.currentTimeMillis() - skill.startTime, skill.duration))) {
                        skill.startTime = System.currentTimeMillis();
                        skill.flashing = (constants[0] != 0);
                        if (isZero(BattleState.paused ? 1 : 0)) {
                            player.playCastAnimation(World.sprites[skill.template.skillId], constants[2]);
                        }
                    }
                    super.lastActionTime = System.currentTimeMillis();
                    return;
                }
            }
        }
        else {
            this.moveTo(this.targetMapId, this.homeZone, constants[9], constants[9]);
        }
    }

    private static void initConstants() {
        constants = new int[16];
        AutoBuffer.constants[0] = " ".length();
        AutoBuffer.constants[1] = 0x7c ^ 0x7a;
        AutoBuffer.constants[2] = (0 ^ 0x6c ^ (0x35 ^ 4)) & (165 + 172 - 318 + 176 ^ 146 + 96 - 160 + 76 ^ -" ".length());
        AutoBuffer.constants[3] = 0x3d ^ 1 ^ (0x7e ^ 0x46);
        AutoBuffer.constants[4] = "  ".length();
        AutoBuffer.constants[5] = 0xd3 ^ 0xc1 ^ (5 ^ 0x54);
        AutoBuffer.constants[6] = 0xc5 ^ 0x8d;
        AutoBuffer.constants[7] = 0x98 ^ 0xa3 ^ (0x5e ^ 0x4a);
        AutoBuffer.constants[8] = 0x5e ^ 0x1d ^ (0xac ^ 0x8b);
        AutoBuffer.constants[9] = -" ".length();
        AutoBuffer.constants[10] = 0xb4 ^ 0xb1;
        AutoBuffer.constants[11] = -(~0x306 & 0x77a7) & (~0x25e & 0x77ff);
        AutoBuffer.constants[12] = "   ".length();
        AutoBuffer.constants[13] = 0x20 ^ 0x3e;
        AutoBuffer.constants[14] = 0x77 ^ 0x48 ^ (0x25 ^ 0x14);
        AutoBuffer.constants[15] = 0x7c ^ 0x5a ^ (0xb0 ^ 0x99);
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNonPositive(final int value) {
        return value <= 0;
    }

    private static boolean isGreater(final int a, final int b) {
        return a > b;
    }

    private static boolean isNotEqual(final int a, final int b) {
        return a != b;
    }

    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }

    private static int compareLong(final long a, final long b) {
        return (a < b) ? -(" ".length()) : ((a == b) ? 0 : " ".length());
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }

    private static boolean isAtLeast(final int a, final int b) {
        return a >= b;
    }

    private static boolean isLess(final int a, final int b) {
        return a < b;
    }

    private static boolean isAtMost(final int a, final int b) {
        return a <= b;
    }

    private static boolean isPositive(final int value) {
        return value > 0;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }
}
