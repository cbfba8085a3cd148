import javax.microedition.lcdui.Image;

public final class ActorController extends LayerGroup {
    public short facing;
    private static int[] constants;
    public static MapObject selected;
    public int state;
    private static Indicator globalContext;
    private boolean loadedFlag;
    private int animRow;
    private short depth;
    public boolean closed;
    public int bufferSize;
    public int posX;
    private ObjectList pathState;
    private int walkPhase;
    private MapObject effect;
    public boolean disabledFlag;
    public boolean fleeing;
    private static byte[][] frameData;
    public int typeId;
    private Animation animation;
    private int limit;
    private static long randomOffset;
    public static EntityType[] entityTypes;
    private byte kind;
    public boolean visible;
    public boolean priority;
    public short entityType;
    public int posY;
    public boolean active;
    public boolean autoFlush;
    private int animFrame;
    private byte animPhase;
    public static ObjectList globalStore;
    private long deadline;
    public int actionType;
    private int delay;
    /**
     * The static constants and entityTypes tables must be filled before any instance is created.
     * This initializer and the constructor read them.
     */
    public int direction = ActorController.constants[0];
    private int movingTimer;
    public short flags;
    private static byte[][] lookupTable;
    private ActorController parent;
    public int count;
    public int total;
    private int sequenceIndex;
    public int goalY;
    private byte animId;
    private MapObject currentTarget;
    public boolean climbing;

    private int lookupValue(int i) {
        try {
            // Java's % keeps the sign, so a negative i stays negative and indexes out of bounds.
            // That exception, or a typeId with no row, is caught and returns constants[1].
            i %= lookupTable[typeId - constants[4]].length;
            return lookupTable[typeId - constants[4]][i];
        } catch (Exception e) {
            return constants[1];
        }
    }

    private void updateChase() {
        if (isNotNull(parent)) {
            if (isNonZero(autoFlush ? 1 : 0)) {
                state = constants[13];
            } else {
                int offsetX = parent.posX - this.posX;
                int offsetY = parent.posY - this.posY;
                // Integer division truncates toward zero. Once the offset is smaller than
                // constants[45], the step becomes zero and the actor stops closing in, so the
                // distance test below is what ends the chase.
                this.posX += offsetX / constants[45];
                this.posY += offsetY / constants[45];
                int dir;
                if (isAtLeast(this.posX, parent.posX)) {
                    dir = constants[1];
                } else {
                    dir = constants[0];
                }
                direction = dir;
                if (!notEqual(parent.state, constants[0]) || !isNonZero(parent.state)
                        || isLess(QActor.abs(offsetX), constants[52]) && isLess(QActor.abs(offsetY), constants[52])) {
                    if (isZero(kind)) {
                        int effectId;
                        if (equal(this.depth, constants[3])) {
                            effectId = constants[144];
                        } else {
                            effectId = this.depth;
                        }
                        int x = parent.posX;
                        int y = parent.posY;
                        int effectDir;
                        if (isZero(direction)) {
                            // Effect direction mirrors facing: direction zero maps to
                            // constants[3], any other value maps to constants[0].
                            effectDir = constants[3];
                        } else {
                            effectDir = constants[0];
                        }
                        Effects.addActorEffect(effectId, x, y, effectDir);
                    } else if (equal(kind, constants[0]) && isNonNegative(this.depth)) {
                        short effectId = this.depth;
                        int x = parent.posX;
                        int y = parent.posY;
                        int flag = constants[0];
                        int size = constants[3];
                        int effectDir;
                        if (isZero(direction)) {
                            effectDir = constants[3];
                        } else {
                            effectDir = constants[0];
                        }
                        ParticleSystem.spawn(effectId, x, y, (byte) flag, (short) size, effectDir);
                    }
                    // Clearing parent makes the arrival effect fire once. Kinds other than zero or
                    // constants[0] spawn nothing but still end the chase.
                    parent = null;
                }
            }
        }

        if (isNotNull(effect)) {
            if (isNonZero(autoFlush ? 1 : 0)) {
                state = constants[13];
                return;
            }
            int offsetX = effect.x - this.posX;
            int offsetY = effect.y - this.posY;
            this.posX += offsetX / constants[45];
            this.posY += offsetY / constants[45];
            int dir;
            if (isAtLeast(this.posX, effect.x)) {
                dir = constants[1];
            } else {
                dir = constants[0];
            }
            direction = dir;
            if (!notEqual(effect.state, constants[18]) || !notEqual(effect.state, constants[140])
                    || isLess(QActor.abs(offsetX), constants[52]) && isLess(QActor.abs(offsetY), constants[52])) {
                if (isZero(kind)) {
                    int effectId;
                    if (equal(this.depth, constants[3])) {
                        effectId = constants[144];
                    } else {
                        effectId = this.depth;
                    }
                    int x = effect.x;
                    int y = effect.y;
                    int effectDir;
                    if (isZero(direction)) {
                        effectDir = constants[3];
                    } else {
                        effectDir = constants[0];
                    }
                    Effects.addActorEffect(effectId, x, y, effectDir);
                } else if (equal(kind, constants[0]) && isNonNegative(this.depth)) {
                    short effectId = this.depth;
                    int x = effect.x;
                    int y = effect.y;
                    int flag = constants[0];
                    int size = constants[3];
                    int effectDir;
                    if (isZero(direction)) {
                        effectDir = constants[3];
                    } else {
                        effectDir = constants[0];
                    }
                    ParticleSystem.spawn(effectId, x, y, (byte) flag, (short) size, effectDir);
                }
                // Same one-shot rule as for parent. If both are set, parent is handled first in
                // the same tick.
                effect = null;
            }
        }
    }

    private void updateIdle() {
        if (isZero(limit)) {
            // currentTarget is dereferenced without a check, so it must be non-null whenever limit
            // is zero.
            int targetX = currentTarget.x;
            int targetY = currentTarget.y;
            animRow = animId;
            if (isPositive(entityTypes[typeId].depth)) {
                int dir;
                if (isAtLeast(posX, targetX)) {
                    dir = constants[1];
                } else {
                    dir = constants[0];
                }
                direction = dir;
            }
            if (isNonZero(autoFlush ? 1 : 0)) {
                movingTimer += constants[0];
                // The counter is reset before it is used as an index below, so
                // layers[animRow][movingTimer] never reads past the row.
                if (isAtLeast(movingTimer, entityTypes[typeId].layers[animRow].length)) {
                    movingTimer = constants[1];
                    state = constants[2];
                    parent = null;
                    effect = null;
                    limit = constants[1];
                    delay = constants[1];
                }
                // Spawn the effect on the last frame of the animation
                if (equal(movingTimer, entityTypes[typeId].layers[animRow].length - constants[0])) {
                    if (isZero(kind)) {
                        short effectId = this.depth;
                        int flag = constants[0];
                        int effectDir;
                        if (isZero(direction)) {
                            effectDir = constants[3];
                        } else {
                            effectDir = constants[0];
                        }
                        Effects.addMovingEffect(effectId, targetX, targetY, flag, (byte) effectDir);
                    } else if (equal(kind, constants[0]) && isNonNegative(this.depth)) {
                        short effectId = this.depth;
                        int flag = constants[0];
                        int size = constants[3];
                        int effectDir;
                        if (isZero(direction)) {
                            effectDir = constants[3];
                        } else {
                            effectDir = constants[0];
                        }
                        ParticleSystem.spawn(effectId, targetX, targetY, (byte) flag, (short) size, effectDir);
                    }
                }
                // animRow was just set to animId, so this is the same row whose length bounded
                // movingTimer.
                animFrame = entityTypes[typeId].layers[animId][movingTimer];
            } else {
                // Without autoFlush there is no animation, so the moving effect is spawned every
                // tick while limit stays zero.
                short effectId = this.depth;
                int flag = constants[0];
                int effectDir;
                if (isZero(direction)) {
                    effectDir = constants[3];
                } else {
                    effectDir = constants[0];
                }
                Effects.addMovingEffect(effectId, targetX, targetY, flag, (byte) effectDir);
            }
            // Only entity types with a non-zero format move, and only when not closed and both
            // climbing and fleeing are set. The walk home below requires the opposite flags.
            if (isNonZero(entityTypes[typeId].format) && isZero(closed ? 1 : 0) && isNonZero(climbing ? 1 : 0)
                    && isNonZero(fleeing ? 1 : 0)) {
                posX += (targetX - posX) / constants[13];
            }
            // Leash: drifting more than entityTypes[typeId].flags either side of the home x
            // switches limit to constants[0], the walk-home phase.
            if (isGreater(posX, count + entityTypes[typeId].flags)) {
                limit = constants[0];
            }
            if (isLess(posX, count - entityTypes[typeId].flags)) {
                limit = constants[0];
                return;
            }
            return;
        }
        if (equal(limit, constants[0])) {
            // Walk back to the home position
            if (isNonZero(entityTypes[typeId].format) && isZero(closed ? 1 : 0) && isZero(climbing ? 1 : 0)
                    && isZero(fleeing ? 1 : 0)) {
                posX += (count - posX) / constants[45];
                posY += (goalY - posY) / constants[45];
            }
            // Arrival needs both axes within constants[18]. Because the step truncates, this
            // threshold should not be smaller than what the divided step can still close.
            if (isLess(QActor.abs(count - posX), constants[18]) && isLess(QActor.abs(goalY - posY), constants[18])) {
                state = constants[2];
                movingTimer = constants[1];
                limit = constants[1];
                delay = constants[1];
            }
        }
    }

    private void updateMotion() {
        if (isZero(limit)) {
            // With neither parent nor effect set, the target falls back to constants[1] on both
            // axes. If both are set, effect wins because it is assigned last.
            int targetX = constants[1];
            int targetY = constants[1];
            if (isNotNull(parent)) {
                targetX = parent.posX;
                targetY = parent.posY;
            }
            if (isNotNull(effect)) {
                targetX = effect.x;
                targetY = effect.y;
            }
            animRow = animId;
            int dir;
            if (isAtLeast(posX, targetX)) {
                dir = constants[1];
            } else {
                dir = constants[0];
            }
            direction = dir;
            if (isNonZero(autoFlush ? 1 : 0)) {
                movingTimer += constants[0];
                if (isAtLeast(movingTimer, entityTypes[typeId].layers[animRow].length)) {
                    movingTimer = constants[1];
                    state = constants[2];
                    parent = null;
                    effect = null;
                    limit = constants[1];
                    delay = constants[1];
                }
                // This fires at length - constants[2], not at length - constants[0] as updateIdle
                // does, so the effect appears at a different frame.
                if (equal(movingTimer, entityTypes[typeId].layers[animRow].length - constants[2])) {
                    if (isZero(kind)) {
                        int effectId;
                        if (equal(this.depth, constants[3])) {
                            effectId = constants[144];
                        } else {
                            effectId = this.depth;
                        }
                        int x = targetX;
                        int y = targetY;
                        int flag = constants[0];
                        int effectDir;
                        if (isZero(direction)) {
                            effectDir = constants[3];
                        } else {
                            effectDir = constants[0];
                        }
                        Effects.addMovingEffect(effectId, x, y, flag, (byte) effectDir);
                    } else if (equal(kind, constants[0]) && isNonNegative(this.depth)) {
                        short effectId = this.depth;
                        int x = targetX;
                        int y = targetY;
                        int flag = constants[0];
                        int size = constants[3];
                        int effectDir;
                        if (isZero(direction)) {
                            effectDir = constants[3];
                        } else {
                            effectDir = constants[0];
                        }
                        ParticleSystem.spawn(effectId, x, y, (byte) flag, (short) size, effectDir);
                    }
                }
                animFrame = entityTypes[typeId].layers[animId][movingTimer];
            }
            if (isNonZero(entityTypes[typeId].format) && isZero(closed ? 1 : 0) && isNonZero(climbing ? 1 : 0)
                    && isNonZero(fleeing ? 1 : 0)) {
                posX += (targetX - posX) / constants[13];
            }
            if (isGreater(posX, count + entityTypes[typeId].flags)) {
                limit = constants[0];
            }
            if (isLess(posX, count - entityTypes[typeId].flags)) {
                limit = constants[0];
                return;
            }
            return;
        }
        if (equal(limit, constants[0])) {
            // Walk back to the home position
            if (isNonZero(entityTypes[typeId].format) && isZero(closed ? 1 : 0) && isZero(climbing ? 1 : 0)
                    && isZero(fleeing ? 1 : 0)) {
                posX += (count - posX) / constants[45];
                posY += (goalY - posY) / constants[45];
            }
            if (isLess(QActor.abs(count - posX), constants[18]) && isLess(QActor.abs(goalY - posY), constants[18])) {
                state = constants[2];
                movingTimer = constants[1];
                limit = constants[1];
                delay = constants[1];
            }
        }
    }

    public ActorController(short entityType, boolean priority, boolean closed, boolean active, boolean climbing,
                           boolean fleeing, int typeId, int total, int actionType, int facing, int bufferSize, short posX,
                           short posY, byte state, byte flags, boolean autoFlush, boolean loadedFlag) {
        walkPhase = constants[0];
        pathState = new ObjectList();
        deadline = 0L;
        movingTimer = constants[1];
        disabledFlag = constants[0] != 0;
        byte[] defaults = new byte[constants[2]];
        defaults[constants[1]] = (byte) constants[3];
        defaults[constants[0]] = (byte) constants[0];
        visible = constants[1] != 0;
        animPhase = (byte) constants[3];
        sequenceIndex = constants[1];
        this.priority = priority;
        this.closed = closed;
        this.active = active;
        this.climbing = climbing;
        this.fleeing = fleeing;
        this.total = total;
        this.entityType = entityType;
        this.typeId = typeId;
        this.actionType = actionType;
        this.facing = (short) facing;
        this.posX = posX;
        // count and goalY keep the spawn position as home. The leash and walk-home logic measure
        // against them.
        count = posX;
        this.posY = posY;
        goalY = posY;
        // These five typeIds ignore the passed state and always start in constants[9].
        if (notEqual(typeId, constants[4]) && notEqual(typeId, constants[5]) && notEqual(typeId, constants[6])
                && notEqual(typeId, constants[7]) && notEqual(typeId, constants[8])) {
            this.state = state;
        } else {
            this.state = constants[9];
        }
        this.bufferSize = bufferSize;
        this.flags = (short) flags;
        this.autoFlush = autoFlush;
        if (equal(typeId, constants[8])) {
            // Only one globalContext exists. Each actor of type constants[8] adds a new Indicator
            // above its home and replaces Indicator.currentEntry, so the last one constructed
            // wins.
            globalContext = new Indicator(count, goalY - constants[10]);
            globalStore.addElement(globalContext);
            Indicator.currentEntry = this;
        }
        // The images array is set before loading, so later actors of the same type see it as
        // non-null and do not request the load again.
        if (isNull(entityTypes[typeId].images)) {
            entityTypes[typeId].images = new Image[constants[1]];
            ImageLoader.getInstance().loadType(typeId);
        }
        // randomOffset is static, so every construction re-rolls it for all actors.
        randomOffset = QActor.randomRange(constants[11], constants[12]);
        this.loadedFlag = loadedFlag;
    }

    /**
     * Resets the phase counters so the next update starts the approach toward target.
     */
    public final void setCurrentTarget(MapObject target) {
        disabledFlag = constants[0] != 0;
        this.currentTarget = target;
        limit = constants[1];
        delay = constants[1];
        state = constants[13];
        // Branches are tested in order and the first match sets the starting animation counter, so
        // a typeId listed in several groups takes the earliest one.
        if (notEqual(typeId, constants[19]) && notEqual(typeId, constants[20])) {
            if (!notEqual(typeId, constants[4]) || !notEqual(typeId, constants[21]) || !notEqual(typeId, constants[7])
                    || !notEqual(typeId, constants[5])) {
                movingTimer = constants[44];
            } else if (!notEqual(typeId, constants[107]) || !notEqual(typeId, constants[108])
                    || !notEqual(typeId, constants[109]) || !notEqual(typeId, constants[110])) {
                movingTimer = constants[2];
            } else if (equal(typeId, constants[6])) {
                movingTimer = constants[46];
            } else if (!notEqual(typeId, constants[25]) || !notEqual(typeId, constants[27])
                    || !notEqual(typeId, constants[28]) || !notEqual(typeId, constants[30])
                    || !notEqual(typeId, constants[29])) {
                movingTimer = constants[13];
            } else if (!notEqual(typeId, constants[26]) || !notEqual(typeId, constants[33])
                    || !notEqual(typeId, constants[41])) {
                movingTimer = constants[45];
            } else if (!notEqual(typeId, constants[40]) || !notEqual(typeId, constants[4])
                    || !notEqual(typeId, constants[6]) || !notEqual(typeId, constants[21])
                    || !notEqual(typeId, constants[5]) || equal(typeId, constants[42])) {
                movingTimer = selectValue(GameState.mode);
            } else {
                movingTimer = constants[1];
            }
        } else {
            movingTimer = constants[1];
        }
        animRow = constants[1];
    }

    public final EntityType getEntityType() {
        return entityTypes[typeId];
    }

    public static ActorController findActor(int visibility) {
        // Scans from the end, so the most recently added matching actor is returned. Actors with
        // autoFlush set are skipped, and null comes back when none match.
        for (int i = Stage.actors.size() - constants[0]; isNonNegative(i); i--) {
            ActorController actor = (ActorController) Stage.actors.elementAt(i);
            if (isNotNull(actor) && equal(actor.facing, visibility) && isZero(actor.autoFlush ? 1 : 0)) {
                return actor;
            }
        }
        return null;
    }

    public static int distanceBetween(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        int dist;
        // Coincident points give zero. Returning early avoids a division by a zero estimate in the
        // loop. dx*dx + dy*dy must fit in an int.
        if (isNotPositive(dist = dx * dx + dy * dy)) {
            return constants[1];
        }
        int x = (dist + constants[0]) / constants[2];
        // Newton-Raphson square root
        int lastX;
        do {
            lastX = x;
            x = x / constants[2] + dist / (x << constants[0]);
        } while (!isAtMost(Math.abs(lastX - x), constants[0]));
        return x;
    }

    /**
     * depth is the effect or particle id used on arrival. kind chooses Effects (zero) or
     * ParticleSystem (constants[0], non-negative depth only). animId is the animation row played
     * while moving.
     */
    public final void setEffect(short depth, byte animId, byte kind) {
        this.depth = depth;
        this.animId = animId;
        this.kind = kind;
    }

    public final int getTierValue() {
        // Totals at or below constants[0] and totals matching no case both map to constants[141].
        if (isAtMost(total, constants[0])) {
            return constants[141];
        }
        if (equal(total, constants[2])) {
            return constants[142];
        }
        if (equal(total, constants[13])) {
            return constants[143];
        }
        return constants[141];
    }

    private static int compareLongs(long first, long second) {
        // Comparing directly instead of subtracting avoids long overflow. The result is always -1,
        // 0 or 1.
        return first < second ? -1 : first == second ? 0 : 1;
    }

    private static int longCompare(long first, long second) {
        return first < second ? -1 : first == second ? 0 : 1;
    }

    private static boolean isGreater(int first, int second) {
        return first > second;
    }

    private static boolean isAtLeast(int first, int second) {
        return first >= second;
    }

    private static boolean isLess(int first, int second) {
        return first < second;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static boolean notEqual(int first, int second) {
        return first != second;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean equal(int first, int second) {
        return first == second;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }
}
