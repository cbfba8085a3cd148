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
        this.subMode = zone;
        this.ignoreZone = GameState.isAreaOpen(mapId);
        this.buffEnabled = buffing;
        this.healing = heal;
        super.enabled = (constants[0] != 0);
    }

    public final void update() {
        if (isNonZero(BaseTask.isDead() ? 1 : 0)) {
            BaseTask.revive(constants[0] != 0);
            return;
        }
        if (isEqual(this.targetMapId, GameState.currentState) && (!isZero(GameState.isAreaOpen(this.targetMapId) ? 1 : 0) || isEqual(this.subMode, GameState.zoneId))) {
            final Char getInstance = Char.getInstance();
            int n;
            if (isNonZero(this.healing ? 1 : 0) && (!isAtMost(World.cacheEntries.size(), constants[0]) || isPositive(BattleState.enemies.size())) && isEqual(getInstance.bag.id, constants[1])) {
                n = constants[2];
                while (isLess(n, getInstance.impulse.size())) {
                    TimedEffect timedEffect;
                    if (isNotNull(timedEffect = (TimedEffect)getInstance.impulse.elementAt(n)) && isEqual(timedEffect.template.kind, constants[3])) {
                        if (isPositive(compareLong(System.currentTimeMillis() - this.lastActionTime, 3000L))) {
                            int n2 = constants[2];
                            while (isLess(n2, World.cacheEntries.size())) {
                                CacheEntry dudeEntry;
                                if (isNotEqual((dudeEntry = (CacheEntry)World.cacheEntries.elementAt(n2)).pageId, getInstance.facing2) && isNotNull(dudeEntry.page) && isNonPositive(dudeEntry.page.barHeight)) {
                                    final int posX = getInstance.posX;
                                    final int posY = getInstance.posY;
                                    final Char page;
                                    Char.scrollCamera((page = dudeEntry.page).posX, page.posY);
                                    Delay.sleep(500L);
                                    if (isNonZero(BaseTask.canInteract(page) ? 1 : 0)) {
                                        this.lastActionTime = System.currentTimeMillis();
                                        ActionSender.getInstance().sendAttack(dudeEntry.pageId);
                                        timedEffect.startTime = System.currentTimeMillis();
                                        timedEffect.flashing = (constants[0] != 0);
                                        getInstance.init(World.sprites[timedEffect.template.template], constants[2]);
                                        Delay.sleep(1000L);
                                    }
                                    Char.scrollCamera(posX, posY);
                                    return;
                                }
                                ++n2;
                                "".length();
                                if (" ".length() <= 0) {
                                    return;
                                }
                            }
                            int n3 = constants[2];
                            while (isLess(n3, World.chars.size())) {
                                Char dudeChar2;
                                if (isNotNull(dudeChar2 = (Char)World.chars.elementAt(n3)) && isNonZero(BaseTask.canInteract(dudeChar2) ? 1 : 0) && isNonZero(BattleState.isHostile(dudeChar2.label) ? 1 : 0)) {
                                    final int posX2 = getInstance.posX;
                                    final int posY2 = getInstance.posY;
                                    Char.scrollCamera(dudeChar2.posX, dudeChar2.posY);
                                    Delay.sleep(500L);
                                    if (isNonZero(BaseTask.canInteract(dudeChar2) ? 1 : 0)) {
                                        this.lastActionTime = System.currentTimeMillis();
                                        ActionSender.getInstance().sendAttack(dudeChar2.facing2);
                                        timedEffect.startTime = System.currentTimeMillis();
                                        timedEffect.flashing = (constants[0] != 0);
                                        getInstance.init(World.sprites[timedEffect.template.template], constants[2]);
                                        Delay.sleep(1000L);
                                    }
                                    Char.scrollCamera(posX2, posY2);
                                    return;
                                }
                                ++n3;
                                "".length();
                                if ("  ".length() > (0xb3 ^ 0xb7)) {
                                    return;
                                }
                            }
                        }
                        break;
                    }
                    ++n;
                    "".length();
                    if (null != null) {
                        return;
                    }
                }
            }
            Char dudeChar;
            if (isPositive(World.cacheEntries.size())) {
                dudeChar = ((CacheEntry)World.cacheEntries.firstElement()).page;
                "".length();
                if (null != null) {
                    return;
                }
            }
            else {
                dudeChar = null;
            }
            final Char buffTarget = dudeChar;
            if (isNonZero(this.buffEnabled ? 1 : 0) && isNonZero(canCast() ? 1 : 0) && isNotNull(buffTarget) && isEqual(getInstance.bag.id, constants[1])) {
                n = constants[2];
                while (isLess(n, getInstance.impulse.size())) {
                    TimedEffect timedEffect2;
                    if (isNotNull(timedEffect2 = (TimedEffect)getInstance.impulse.elementAt(n)) && isZero(timedEffect2.isActive() ? 1 : 0) && isEqual(timedEffect2.template.kind, constants[4]) && (!isAtLeast(timedEffect2.template.template, constants[5]) || isGreater(timedEffect2.template.template, constants[6])) && (!isEqual(timedEffect2.template.template, constants[7]) || isLess(buffTarget.barHeight, buffTarget.maxHealth * Char.bestLevel / constants[8]))) {
                        System.currentTimeMillis();
                        int n5 = constants[2];
                        while (isLess(n5, buffTarget.equipment.size())) {
                            buffTarget.equipment.elementAt(n5);
                            "".length();
                            ++n5;
                            "".length();
                            if (null != null) {
                                return;
                            }
                        }
                        final int posX3 = getInstance.posX;
                        final int posY3 = getInstance.posY;
                        Char.scrollCamera(buffTarget.posX, buffTarget.posY);
                        ActionSender.getInstance().selectSkill(timedEffect2.template.template);
                        ActionSender.getInstance().sendRefresh();
                        timedEffect2.startTime = System.currentTimeMillis();
                        timedEffect2.flashing = (constants[0] != 0);
                        getInstance.init(World.sprites[timedEffect2.template.template], constants[2]);
                        Delay.sleep(1000L);
                        Char.scrollCamera(posX3, posY3);
                        return;
                    }
                    ++n;
                    "".length();
                    if (-"  ".length() > 0) {
                        return;
                    }
                }
            }
            if (isNonZero(BattleState.fighting ? 1 : 0)) {
                Char target;
                // keep the current focus only while it is listed or reachable, else look for another one
                if ((!isNotNull(target = getInstance.focus) || isZero(NameList.contains(target.label) ? 1 : 0) && isZero(BaseTask.isPathClear(getInstance, target) ? 1 : 0)) && isNull(target = findTarget(getInstance, constants[9]))) {
                    target = BaseTask.findNearest(getInstance);
                }
                int listed;
                if (isNotNull(target) && isNonZero(NameList.contains(target.label) ? 1 : 0)) {
                    listed = constants[0];
                    "".length();
                    if (((0xa9 ^ 0x82) & ~(0x9e ^ 0xb5)) >= (0x57 ^ 0x53)) {
                        return;
                    }
                }
                else {
                    listed = constants[2];
                }
                final int inList = listed;
                if (isNull(target) && isNonZero(spellReady ? 1 : 0)) {
                    ActionSender.getInstance().setPkFlag(constants[2]);
                    spellReady = (constants[2] != 0);
                }
                if (isAtLeast(getInstance.castCount, constants[10]) && isPositive(compareLong(System.currentTimeMillis() - this.lastPotionTime, 5000L))) {
                    final Post sprite;
                    if (isNotNull(sprite = Char.findSprite(constants[11])) && isEqual(sprite.stage.itemId, constants[11])) {
                        ActionSender.getInstance().useItem(sprite.cycle);
                    }
                    this.lastPotionTime = System.currentTimeMillis();
                }
                if (isNotNull(target) && isNotNull(target) && isZero(BaseTask.canInteract(target) ? 1 : 0) && (!isZero(inList) || isNonZero(BaseTask.isPathClear(getInstance, target) ? 1 : 0))) {
                    final TimedEffect buff = BaseTask.selectedSkill;
                    if (isNonZero(inList)) {
                        if ((!isNotEqual(buff.template.kind, constants[0]) || isEqual(buff.template.kind, constants[12])) && (!isAtMost(TrigTables.abs(getInstance.posX - target.posX), buff.width + constants[13]) || isGreater(TrigTables.abs(getInstance.posY - target.posY), buff.height + constants[13])) && isPositive(compareLong(System.currentTimeMillis() - this.lastMarkTime, 1500L))) {
                            BaseTask.markTarget(target);
                            this.lastMarkTime = System.currentTimeMillis();
                        }
                        if (isNotEqual(target.armor, getInstance.facing2) && isNotEqual(target.actionType, constants[12])) {
                            spellReady = (constants[0] != 0);
                            ActionSender.getInstance().setPkFlag(constants[12]);
                        }
                    }
                    final int width = buff.width;
                    final int height = buff.height;
                    BaseTask.targets.removeAllElements();
                    BaseTask.charTargets.removeAllElements();
                    BaseTask.charTargets.addElement(target);
                    int n6 = constants[2];
                    while (isLess(n6, World.chars.size()) && isLess(BaseTask.targets.size() + BaseTask.charTargets.size(), buff.size)) {
                        final Char dudeChar4;
                        if (isPositive((dudeChar4 = (Char)World.chars.elementAt(n6)).barHeight) && isNotEqual(dudeChar4.state, constants[14]) && isNotEqual(dudeChar4.state, constants[10]) && isNotEqual(dudeChar4.state, constants[15]) && isZero(dudeChar4.equals(target) ? 1 : 0) && (!isNotEqual(dudeChar4.actionType, constants[12]) || !isNotEqual(getInstance.actionType, constants[12]) || isEqual(dudeChar4.actionType, constants[0]) && !isNotEqual(getInstance.actionType, constants[0]) || isNonNegative(getInstance.armor) && !isNotEqual(getInstance.armor, dudeChar4.facing2) || isNonNegative(getInstance.cooldown) && isEqual(getInstance.cooldown, dudeChar4.facing2)) && isZero(BattleState.isAllied(dudeChar4.label) ? 1 : 0) && isAtMost(target.posX - width, dudeChar4.posX) && isAtMost(dudeChar4.posX, target.posX + width) && isAtMost(target.posY - height, dudeChar4.posY) && isAtMost(dudeChar4.posY, target.posY + height)) {
                            BaseTask.charTargets.addElement(dudeChar4);
                        }
                        ++n6;
                        "".length();
                        if (" ".length() > "  ".length()) {
                            return;
                        }
                    }
                    ActionSender.getInstance().sendAttack(BaseTask.targets, BaseTask.charTargets, constants[4]);
                    if (isNonNegative(compareLong(System.currentTimeMillis() - buff.startTime, buff.duration))) {
                        buff.startTime = System.currentTimeMillis();
                        buff.flashing = (constants[0] != 0);
                        if (isZero(BattleState.paused ? 1 : 0)) {
                            getInstance.init(World.sprites[buff.template.template], constants[2]);
                        }
                    }
                    super.lastActionTime = System.currentTimeMillis();
                    return;
                }
            }
        }
        else {
            this.moveTo(this.targetMapId, this.subMode, constants[9], constants[9]);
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

    private static boolean isNonPositive(final int i) {
        return i <= 0;
    }

    private static boolean isGreater(final int i, final int n) {
        return i > n;
    }

    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static int compareLong(final long lng, final long lng2) {
        return (lng < lng2) ? -(" ".length()) : ((lng == lng2) ? 0 : " ".length());
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }
}
