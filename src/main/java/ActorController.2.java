/**
 * An actor on the level; {@link #updateC()} runs its per-frame state machine.
 */
public final class ActorController extends LayerGroup {
    public short altFlagBits;
    /**
     * Shared lookup table behind every threshold, state number and frame index in updateC. It must
     * be filled before any instance is built, because the baseValue initializer reads it during
     * construction and indexing a null array throws.
     */
    private static int[] constants;
    public static Unit animSet;
    public int state;
    private static SharedData sharedData;
    /**
     * With a non-positive actionType, this removes the actor from Level.actors at the end of
     * updateC.
     */
    private boolean active3;
    /**
     * Selects what state 3 aims at. Zero means currentTarget's position and constants[0] means the
     * animation point; any other value leaves the aim at constants[1] on both axes.
     */
    private int elapsed;
    /**
     * When isSet(depth) fails, state 3 uses updateUnanchored instead of the approach logic.
     */
    private short depth;
    public boolean active;
    private int cooldown;
    public int extraValue;
    public int posX;
    /**
     * Bounce lockout countdown. A landing bounce in state 1 is only taken while this is zero; the
     * bounce then sets it to constants[49], and it counts down by constants[0] per frame.
     */
    private int step;
    /**
     * While this is null, updateC only proceeds for types whose flags are zero.
     */
    private PathData pathState;
    private Unit effect;
    /**
     * Pending-damage flag. While it is set and the state is not constants[13], the top of updateC
     * delivers damage to currentTarget.
     */
    public boolean enabledFlag;
    public boolean fleeing;
    private static byte[][] tables;
    public int typeId;
    /**
     * Point target used by state 3 when elapsed equals constants[0]. Its visible flag is set when
     * the actor arrives close to it.
     */
    private TargetPoint animation;
    /**
     * Has a different role in each state. In states 1 and 6 it is the accumulated vertical speed,
     * in states 2 and 4 a frame counter, and in state 3 the phase: zero while approaching,
     * constants[0] while returning.
     */
    private int limit;
    /**
     * Static, so one value applies to all actors. State 2 adds it to each actor's own startTime
     * before the actor may leave that state.
     */
    private static long cooldownMillis;
    /**
     * Indexed by typeId throughout updateC, so every actor's typeId must be a valid index into it.
     */
    public static EntityType[] entityTypes;
    public boolean highlighted;
    public boolean closed;
    /**
     * Per-actor value whose remainder sets the frame thresholds in states 2 and 4, so actors with
     * different codes change state on different frames.
     */
    public short code;
    public int posY;
    /**
     * Start time for the cooldownMillis wait in state 2.
     */
    private long startTime;
    public boolean climbing;
    public boolean autoFlush;
    /**
     * Index into the type's images. With autoFlush off, updateC does nothing unless this passes
     * the isLess check against images.length.
     */
    private int animFrame;
    public int height;
    public static PathData sharedPath;
    /**
     * Reference time for the 1200L check in state 1.
     */
    private long deadline;
    /**
     * When this is not positive and code differs from constants[3], the state is forced to
     * constants[0]. Together with active3 it also takes the actor off the level.
     */
    public int actionType;
    /**
     * In state 1 this is the horizontal speed added to posX. In state 3 it counts approach frames
     * instead, and passing constants[54] forces the attack to resolve.
     */
    private int delay;
    public int index;
    /**
     * Facing; after any attack frame of state 3 it holds constants[0] or constants[3]. Projectile
     * offsets multiply by it.
     */
    public int baseValue = ActorController.constants[0];
    /**
     * Position in rawData or in one of the layer frame lists.
     */
    private int cursor;
    /**
     * A positive value sends the actor back to ActorPool when it is removed. It is also passed to
     * projectile launches.
     */
    public short flagBits;
    public int mark;
    /**
     * While set, state 3 hands the actor to updateLinked.
     */
    private ActorController parent;
    /**
     * Home X for state 3. The return phase pulls posX toward it, and straying more than the type's
     * flags from it ends the approach.
     */
    public int count;
    /**
     * Home Y in state 3 and the landing height in state 6.
     */
    public int goalY;
    private byte variant;
    public int halfWidth;
    private Unit currentTarget;
    public boolean disabled;

    /**
     * Advances this actor by one frame: runs the branch of the state machine selected by
     * {@code state}, then removes a finished actor from the level and passes the state on.
     */
    public final void updateC() {
        int ready;
        // The explicit parentheses matter because && binds first inside them. images[animFrame] is
        // read only after the isLess bound check, and only when autoFlush is off; with autoFlush
        // on, the current frame's image is not checked at all. entityTypes[typeId] needs typeId to
        // be a valid index, or the array access throws.
        if (isNotNull(entityTypes[this.typeId]) && isNotNull(entityTypes[this.typeId].images)
                && (!isZero(this.autoFlush ? 1 : 0)
                || isLess(this.animFrame, entityTypes[this.typeId].images.length)
                && isNotNull(entityTypes[this.typeId].images[this.animFrame]))
                && isNonZero(this.state)) {
            ready = constants[0];
        } else {
            ready = constants[1];
        }
        // When the checks fail, nothing else runs this frame, not even postUpdate or tick, so the
        // actor keeps its current state untouched.
        if (isNonZero(ready)) {
            if (isNull(this.currentTarget) && (!notEqual(this.typeId, constants[4])
                    || !notEqual(this.typeId, constants[5]) || isEqual(this.typeId, constants[6]))) {
                this.state = constants[9];
            }
            // Without a pathState, a type whose flags are nonzero is skipped the same way.
            if (!isNull(this.pathState) || isZero(entityTypes[this.typeId].flags)) {
                // Delivers damage left pending from an earlier frame before the state runs.
                // currentTarget is dropped afterwards, so this damage is applied once, and the
                // no-target check above sees the actor without a target on the next frame.
                if (notEqual(this.state, constants[13]) && isNonZero(this.enabledFlag ? 1 : 0)) {
                    if (isNotNull(this.currentTarget)) {
                        // The current type's width is passed along here and, in state 3, also
                        // selects which effects and launches are used.
                        this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                        this.currentTarget = null;
                    }
                    this.enabledFlag = constants[1] != 0;
                }
                // This runs after the no-target check, so it overrides the constants[9] assignment
                // above whenever actionType is not positive and code differs from constants[3].
                if (isNonPositive(this.actionType) && notEqual(this.code, constants[3])) {
                    this.state = constants[0];
                }
                // State numbers are the literals 1 to 9. Any other value falls to the default,
                // which changes nothing but still reaches postUpdate and tick.
                switch (this.state) {
                    case 1: {
                        this.closed = constants[1] != 0;
                        this.active = constants[1] != 0;
                        this.climbing = constants[1] != 0;
                        this.disabled = constants[1] != 0;
                        this.fleeing = constants[1] != 0;
                        if (notEqual(this.typeId, constants[14]) && notEqual(this.typeId, constants[15])) {
                            // limit grows by constants[0] every frame, and the whole running total
                            // is added to posY, so the per-frame move keeps growing. Starting from
                            // zero with c = constants[0], three frames move posY by c + 2c + 3c =
                            // 6c.
                            this.limit += constants[0];
                            this.posY += this.limit;
                            // animSet takes priority over Unit.getInstance(). When animSet is set
                            // but has no animState, the instance is not consulted at all. The two
                            // blocks apply the same rule and need to change together.
                            if (isNotNull(animSet)) {
                                if (isNotNull(animSet.animState)) {
                                    if (isGreater(animSet.animState.animationFrames.frameIndexes, constants[16])) {
                                        // The branch depends on whether the reference unit's
                                        // frameIndexes passes constants[16]. delay then changes
                                        // only on frames divisible by constants[17] or
                                        // constants[2], and only while it lies outside the range
                                        // from constants[3] to constants[0].
                                        if (isZero(GameClock.frame % constants[17])) {
                                            if (isGreater(this.delay, constants[0])) {
                                                this.delay += constants[18];
                                            } else if (isLess(this.delay, constants[3])) {
                                                this.delay -= constants[18];
                                            }
                                        }
                                    } else if (isZero(GameClock.frame % constants[2])) {
                                        if (isGreater(this.delay, constants[0])) {
                                            this.delay -= constants[0];
                                        } else if (isLess(this.delay, constants[3])) {
                                            this.delay += constants[0];
                                        }
                                    }
                                }
                            } else if (isNotNull(Unit.getInstance()) && isNotNull(Unit.getInstance().animState)) {
                                if (isGreater(Unit.getInstance().animState.animationFrames.frameIndexes, constants[16])) {
                                    if (isZero(GameClock.frame % constants[17])) {
                                        if (isGreater(this.delay, constants[0])) {
                                            this.delay += constants[18];
                                        } else if (isLess(this.delay, constants[3])) {
                                            this.delay -= constants[18];
                                        }
                                    }
                                } else if (isZero(GameClock.frame % constants[2])) {
                                    if (isGreater(this.delay, constants[0])) {
                                        this.delay -= constants[0];
                                    } else if (isLess(this.delay, constants[3])) {
                                        this.delay += constants[0];
                                    }
                                }
                            }
                            // delay acts as the horizontal speed and is applied after this frame's
                            // adjustment.
                            this.posX += this.delay;
                            int frame;
                            if (notEqual(this.typeId, constants[19]) && notEqual(this.typeId, constants[20])) {
                                if (notEqual(this.typeId, constants[4]) && notEqual(this.typeId, constants[21])
                                        && notEqual(this.typeId, constants[7]) && notEqual(this.typeId, constants[5])
                                        && notEqual(this.typeId, constants[22]) && notEqual(this.typeId, constants[23])) {
                                    if (notEqual(this.typeId, constants[24]) && notEqual(this.typeId, constants[25])
                                            && notEqual(this.typeId, constants[26]) && notEqual(this.typeId, constants[27])
                                            && notEqual(this.typeId, constants[28]) && notEqual(this.typeId, constants[29])
                                            && notEqual(this.typeId, constants[30])) {
                                        if (notEqual(this.typeId, constants[31]) && notEqual(this.typeId, constants[32])) {
                                            if (isEqual(this.typeId, constants[6])) {
                                                frame = constants[9];
                                            } else if (notEqual(this.typeId, constants[33])
                                                    && notEqual(this.typeId, constants[34])
                                                    && notEqual(this.typeId, constants[35])
                                                    && notEqual(this.typeId, constants[36])
                                                    && notEqual(this.typeId, constants[37])
                                                    && notEqual(this.typeId, constants[38])
                                                    && notEqual(this.typeId, constants[39])) {
                                                if (isEqual(this.typeId, constants[40])) {
                                                    frame = constants[17];
                                                } else if (isEqual(this.typeId, constants[41])) {
                                                    frame = constants[18];
                                                } else if (isEqual(this.typeId, constants[42])) {
                                                    frame = constants[43];
                                                } else {
                                                    int next;
                                                    if (isNonZero(this.autoFlush ? 1 : 0)) {
                                                        next = constants[43];
                                                    } else {
                                                        next = constants[2];
                                                    }
                                                    frame = next;
                                                }
                                            } else {
                                                frame = constants[13];
                                            }
                                        } else {
                                            frame = constants[44];
                                        }
                                    } else {
                                        frame = constants[45];
                                    }
                                } else {
                                    frame = constants[46];
                                }
                            } else {
                                frame = constants[44];
                            }
                            this.animFrame = frame;
                            // Positions are compared against the level edges scaled by
                            // constants[47], and only the bottom edge limits posY. Leaving the
                            // checked area falls through to the reset below.
                            if (isLessOrEqual(this.posY, Level.bottomEdge * constants[47])
                                    && isGreaterOrEqual(this.posX, Level.leftEdge * constants[47])
                                    && !isGreater(this.posX, Level.rightEdge * constants[47])) {
                                // Masking with constants[2] and comparing to constants[2] requires
                                // every bit of constants[2] to be set in the tile, not just one of
                                // them. A bounce is only taken while step is zero.
                                if (isZero(this.step) && isEqual(TileMap.tileAt(this.posX, this.posY) & constants[2], constants[2])) {
                                    int bounce;
                                    if (isGreater(this.limit, constants[45])) {
                                        bounce = constants[48];
                                    } else {
                                        bounce = -this.limit;
                                    }
                                    // A limit above constants[45] is replaced by constants[48];
                                    // otherwise it is negated. For example, a limit of 5 that is
                                    // not above constants[45] becomes -5, reversing the vertical
                                    // motion added to posY each frame.
                                    this.limit = bounce;
                                    // Starting this countdown blocks another bounce until step has
                                    // counted back down to zero.
                                    this.step = constants[49];
                                }
                                if (isPositive(this.step)) {
                                    this.step -= constants[0];
                                }
                                break;
                            }
                            // left the level: reset and skip the rest of this frame
                            this.limit = constants[1];
                            this.delay = constants[1];
                            // A chained assignment, so posX and posY both end up at constants[1].
                            this.posX = this.posY = constants[1];
                            // actionType is restored from the type's frameCount. While that value
                            // is positive, the actionType check at the top of updateC leaves the
                            // state alone.
                            this.actionType = this.currentType().frameCount;
                            this.state = constants[1];
                            // Types below constants[4] restart on frame constants[1]; the others
                            // take readTable's pick for the current frame.
                            if (isLess(this.typeId, constants[4])) {
                                this.animFrame = constants[1];
                            } else {
                                this.animFrame = this.readTable(GameClock.frame);
                            }
                            this.cooldown = constants[1];
                            // Returning here instead of breaking skips postUpdate, the removal
                            // check and tick for this frame, so tick is not called with the reset
                            // state until the next update.
                            return;
                        }
                        // Only types constants[14] and constants[15] reach this check, because
                        // every other type either breaks or returns above. The state drops to
                        // constants[1] once compareLong of the time since deadline against 1200L
                        // is positive.
                        if (isPositive(compareLong(System.currentTimeMillis() - this.deadline, 1200L))) {
                            this.state = constants[1];
                        }
                        break;
                    }
                    case 2: {
                        this.cooldown = constants[1];
                        // autoFlush types above constants[20] animate from rawData instead of the
                        // format switch. limit counts every frame, while the cursor moves only on
                        // every constants[2]-th frame.
                        if (isNonZero(this.autoFlush ? 1 : 0) && isGreater(this.typeId, constants[20])) {
                            if (isNotNull(entityTypes[this.typeId].rawData)) {
                                this.limit += constants[0];
                                if (isZero(GameClock.frame % constants[2])) {
                                    this.cursor += constants[0];
                                }
                                if (isGreaterOrEqual(this.cursor, entityTypes[this.typeId].rawData.length)) {
                                    this.cursor = constants[1];
                                }
                                this.animFrame = entityTypes[this.typeId].rawData[this.cursor];
                                // Leaving this state needs two things: a frame count past
                                // constants[43] + code % constants[43], and at least
                                // cooldownMillis since startTime. Java's % keeps the sign of code,
                                // so a negative code lowers the threshold below constants[43].
                                if (isGreater(this.limit, constants[43] + this.code % constants[43])
                                        && isNonNegative(compareLong(System.currentTimeMillis() - (this.startTime + cooldownMillis), 0L))) {
                                    this.state = constants[18];
                                    this.limit = constants[1];
                                }
                            }
                            // This break leaves the whole state switch. autoFlush types above
                            // constants[20] never use the format switch below, even when their
                            // rawData is null and nothing animates.
                            break;
                        }
                        switch (entityTypes[this.typeId].format) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                if (notEqual(this.typeId, constants[19]) && notEqual(this.typeId, constants[20])) {
                                    if (notEqual(this.typeId, constants[31]) && notEqual(this.typeId, constants[6])
                                            && notEqual(this.typeId, constants[21]) && notEqual(this.typeId, constants[7])
                                            && notEqual(this.typeId, constants[5]) && notEqual(this.typeId, constants[22])
                                            && notEqual(this.typeId, constants[25]) && notEqual(this.typeId, constants[26])
                                            && notEqual(this.typeId, constants[32]) && notEqual(this.typeId, constants[27])) {
                                        if (notEqual(this.typeId, constants[4]) && notEqual(this.typeId, constants[5])) {
                                            if (isEqual(this.typeId, constants[42])) {
                                                this.animFrame = constants[45];
                                            } else {
                                                this.animFrame = constants[1];
                                            }
                                        } else {
                                            this.animFrame = constants[44];
                                        }
                                    } else {
                                        this.animFrame = constants[0];
                                    }
                                } else {
                                    this.animFrame = constants[0];
                                }
                                this.limit += constants[0];
                                // Unlike the raw-data path, limit is not reset on this transition,
                                // so its count carries into the next state.
                                if (isGreater(this.limit, constants[43] + this.code % constants[43])
                                        && isNonNegative(compareLong(System.currentTimeMillis() - (this.startTime + cooldownMillis), 0L))) {
                                    this.state = constants[18];
                                }
                                // For autoFlush actors this overwrites the type-based frame chosen
                                // above, so that choice only shows when autoFlush is off.
                                if (isNonZero(this.autoFlush ? 1 : 0)) {
                                    int next;
                                    if (isGreater(GameClock.frame % constants[50], constants[0])) {
                                        next = constants[1];
                                    } else {
                                        next = constants[0];
                                    }
                                    this.animFrame = next;
                                }
                                break;
                            case 4:
                            case 5:
                                // With autoFlush on, the frame comes from rawData at the cursor
                                // left by earlier states, so that cursor must already be a valid
                                // index into rawData.
                                if (isZero(this.autoFlush ? 1 : 0)) {
                                    if (isLess(this.typeId, constants[4])) {
                                        int next;
                                        if (isGreater(GameClock.frame % constants[45], constants[0])) {
                                            next = constants[1];
                                        } else {
                                            next = constants[0];
                                        }
                                        this.animFrame = next;
                                    } else {
                                        this.animFrame = this.pickFrame(GameClock.frame);
                                    }
                                } else {
                                    this.animFrame = entityTypes[this.typeId].rawData[this.cursor];
                                }
                                this.limit += constants[0];
                                // Formats 4 and 5 have no time condition: only the frame count
                                // against code % constants[13] decides, and limit is not reset
                                // here.
                                if (isGreater(this.limit, this.code % constants[13])) {
                                    this.state = constants[18];
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 3: {
                        // State 3 has three paths. With a parent or an effect the actor follows
                        // updateLinked. With depth not set it uses updateUnanchored. Only
                        // otherwise does the approach and return logic below run.
                        if (isNull(this.parent) && isNull(this.effect)) {
                            if (isSet(this.depth)) {
                                if (isNonZero(this.autoFlush ? 1 : 0) && isGreater(this.typeId, constants[20])) {
                                    if (isNotNull(entityTypes[this.typeId].layers)) {
                                        // A zero limit is the approach phase and constants[0] is
                                        // the return phase toward count and goalY. Any other value
                                        // does nothing in this branch.
                                        if (isZero(this.limit)) {
                                            int targetX = constants[1];
                                            int targetY = constants[1];
                                            if (isZero(this.elapsed)) {
                                                // With elapsed at zero the aim follows
                                                // currentTarget, so this needs a non-null
                                                // currentTarget.
                                                targetX = this.currentTarget.posX;
                                                targetY = this.currentTarget.posY;
                                            } else if (isEqual(this.elapsed, constants[0])) {
                                                targetX = this.animation.x;
                                                targetY = this.animation.y;
                                            }
                                            // Here the cursor moves only on every constants[2]-th
                                            // frame, while the autoFlush path further down
                                            // advances it every frame.
                                            if (isZero(GameClock.frame % constants[2])) {
                                                this.cursor += constants[0];
                                            }
                                            // The layer is chosen by distance.
                                            // layers[constants[0]] is used only when the target is
                                            // at least constants[51] away horizontally and
                                            // constants[43] vertically; otherwise
                                            // layers[constants[1]] is used.
                                            if (isGreaterOrEqual(MathUtil.abs(targetX - this.posX), constants[51])
                                                    && isGreaterOrEqual(MathUtil.abs(targetY - this.posY), constants[43])) {
                                                // Running off the end of the frame list ends the
                                                // approach by setting limit to constants[0], so one
                                                // pass through the list is one attack.
                                                if (isGreaterOrEqual(this.cursor, entityTypes[this.typeId].layers[constants[0]].length)) {
                                                    this.limit = constants[0];
                                                    this.cursor = constants[1];
                                                }
                                                this.animFrame = entityTypes[this.typeId].layers[constants[0]][this.cursor];
                                                break;
                                            }
                                            if (isGreaterOrEqual(this.cursor, entityTypes[this.typeId].layers[constants[1]].length)) {
                                                this.limit = constants[0];
                                                this.cursor = constants[1];
                                            }
                                            this.animFrame = entityTypes[this.typeId].layers[constants[1]][this.cursor];
                                            break;
                                        }
                                        if (isEqual(this.limit, constants[0])) {
                                            if (isNonZero(entityTypes[this.typeId].format) && isZero(this.active ? 1 : 0)
                                                    && isZero(this.disabled ? 1 : 0) && isZero(this.fleeing ? 1 : 0)) {
                                                // Each step covers the remaining gap divided by
                                                // constants[45], truncated toward zero by integer
                                                // division. A gap smaller than constants[45]
                                                // therefore produces no movement, and arrival relies
                                                // on the constants[18] tolerance rather than an
                                                // exact match.
                                                this.posX += (this.count - this.posX) / constants[45];
                                                this.posY += (this.goalY - this.posY) / constants[45];
                                            }
                                            if (isLess(MathUtil.abs(this.count - this.posX), constants[18])
                                                    && isLess(MathUtil.abs(this.goalY - this.posY), constants[18])) {
                                                // Arrival within constants[18] on both axes ends the
                                                // round trip. Clearing cursor, limit and delay
                                                // readies them for the next state.
                                                this.state = constants[2];
                                                this.cursor = constants[1];
                                                this.limit = constants[1];
                                                this.delay = constants[1];
                                            }
                                        }
                                    }
                                    break;
                                }
                                int frame;
                                if (notEqual(this.typeId, constants[19]) && notEqual(this.typeId, constants[20])) {
                                    if (notEqual(this.typeId, constants[21]) && notEqual(this.typeId, constants[7])
                                            && notEqual(this.typeId, constants[5])) {
                                        if (isEqual(this.typeId, constants[6])) {
                                            frame = constants[46];
                                        } else if (notEqual(this.typeId, constants[22])
                                                && notEqual(this.typeId, constants[25])
                                                && notEqual(this.typeId, constants[26])
                                                && notEqual(this.typeId, constants[32])
                                                && notEqual(this.typeId, constants[31])
                                                && notEqual(this.typeId, constants[28])
                                                && notEqual(this.typeId, constants[29])
                                                && notEqual(this.typeId, constants[30])
                                                && notEqual(this.typeId, constants[8])) {
                                            if (isEqual(this.typeId, constants[41])) {
                                                frame = constants[45];
                                            } else if (notEqual(this.typeId, constants[40])
                                                    && notEqual(this.typeId, constants[4])
                                                    && notEqual(this.typeId, constants[6])
                                                    && notEqual(this.typeId, constants[21])
                                                    && notEqual(this.typeId, constants[5])
                                                    && notEqual(this.typeId, constants[42])) {
                                                int next;
                                                if (isGreater(GameClock.frame % constants[45], constants[0])) {
                                                    if (isEqual(entityTypes[this.typeId].format, constants[18])) {
                                                        next = constants[13];
                                                    } else {
                                                        next = constants[1];
                                                    }
                                                } else {
                                                    next = constants[0];
                                                }
                                                frame = next;
                                            } else {
                                                frame = this.selectValue(GameClock.frame);
                                            }
                                        } else {
                                            frame = constants[13];
                                        }
                                    } else {
                                        frame = constants[44];
                                    }
                                } else {
                                    frame = constants[44];
                                }
                                this.animFrame = frame;
                                if (isZero(this.limit)) {
                                    int targetX = constants[1];
                                    int targetY = constants[1];
                                    if (isZero(this.elapsed)) {
                                        targetX = this.currentTarget.posX;
                                        targetY = this.currentTarget.posY;
                                    } else if (isEqual(this.elapsed, constants[0])) {
                                        targetX = this.animation.x;
                                        targetY = this.animation.y;
                                    }
                                    if (!isGreaterOrEqual(MathUtil.abs(targetX - this.posX), constants[47])
                                            || !isGreaterOrEqual(MathUtil.abs(targetX - this.posX), constants[18])
                                            || isZero(entityTypes[this.typeId].format)) {
                                        int approachFrame;
                                        if (notEqual(this.typeId, constants[4]) && notEqual(this.typeId, constants[21])
                                                && notEqual(this.typeId, constants[7])
                                                && notEqual(this.typeId, constants[5])) {
                                            if (isEqual(this.typeId, constants[6])) {
                                                approachFrame = constants[46];
                                            } else if (notEqual(this.typeId, constants[22])
                                                    && notEqual(this.typeId, constants[25])
                                                    && notEqual(this.typeId, constants[26])
                                                    && notEqual(this.typeId, constants[32])
                                                    && notEqual(this.typeId, constants[31])
                                                    && notEqual(this.typeId, constants[8])) {
                                                if (!notEqual(this.typeId, constants[40])
                                                        || !notEqual(this.typeId, constants[4])
                                                        || !notEqual(this.typeId, constants[5])
                                                        || isEqual(this.typeId, constants[42])) {
                                                    approachFrame = this.selectValue(GameClock.frame);
                                                } else if (isEqual(entityTypes[this.typeId].images.length, constants[13])) {
                                                    approachFrame = constants[1];
                                                } else {
                                                    approachFrame = constants[13];
                                                }
                                            } else {
                                                approachFrame = constants[13];
                                            }
                                        } else {
                                            approachFrame = constants[44];
                                        }
                                        this.animFrame = approachFrame;
                                    }
                                    if (isNonZero(this.autoFlush ? 1 : 0) && (!isGreaterOrEqual(MathUtil.abs(targetX - this.posX), constants[51])
                                            || !isGreaterOrEqual(MathUtil.abs(targetX - this.posX), constants[43])
                                            || isZero(entityTypes[this.typeId].format))) {
                                        int next;
                                        if (isEqual(entityTypes[this.typeId].images.length, constants[13])) {
                                            next = constants[1];
                                        } else {
                                            next = constants[13];
                                        }
                                        this.animFrame = next;
                                    }
                                    // The layered branch earlier in this state already handled
                                    // autoFlush types above constants[20]. autoFlush here
                                    // therefore means typeId is not greater than constants[20],
                                    // and these types still index layers.
                                    if (isNonZero(this.autoFlush ? 1 : 0)) {
                                        this.cursor += constants[0];
                                        if (isGreaterOrEqual(MathUtil.abs(targetX - this.posX), constants[51])
                                                && isGreaterOrEqual(MathUtil.abs(targetY - this.posY), constants[43])) {
                                            if (isGreaterOrEqual(this.cursor, entityTypes[this.typeId].layers[constants[0]].length)) {
                                                this.cursor = constants[1];
                                            }
                                            this.animFrame = entityTypes[this.typeId].layers[constants[0]][this.cursor];
                                        } else {
                                            if (isGreaterOrEqual(this.cursor, entityTypes[this.typeId].layers[constants[1]].length)) {
                                                this.cursor = constants[1];
                                            }
                                            this.animFrame = entityTypes[this.typeId].layers[constants[1]][this.cursor];
                                        }
                                    }
                                    // The limit writes here and just below must stay ahead of the
                                    // resolve test. Setting limit to constants[0] makes that test
                                    // pass on this same frame, so the attack resolves before the
                                    // return phase starts.
                                    if (!notEqual(this.animFrame, constants[13]) || !notEqual(this.animFrame, constants[44])
                                            || isEqual(this.animFrame, constants[46])) {
                                        this.limit = constants[0];
                                    }
                                    if (isNonZero(entityTypes[this.typeId].format) && isZero(this.active ? 1 : 0)
                                            && isNonZero(this.disabled ? 1 : 0) && isNonZero(this.fleeing ? 1 : 0)) {
                                        this.posX += (targetX - this.posX) / constants[13];
                                    }
                                    // flags acts here as a horizontal leash around count. Moving
                                    // more than flags past count on either side ends the approach.
                                    if (isGreater(this.posX, this.count + entityTypes[this.typeId].flags)) {
                                        this.limit = constants[0];
                                    }
                                    if (isLess(this.posX, this.count - entityTypes[this.typeId].flags)) {
                                        this.limit = constants[0];
                                    }
                                    if ((!notEqual(entityTypes[this.typeId].format, constants[45])
                                            || isEqual(entityTypes[this.typeId].format, constants[18])) && isZero(this.active ? 1 : 0)) {
                                        // Vertical approach applies only to formats constants[45]
                                        // and constants[18], and only while active is false. Each
                                        // frame closes the gap divided by constants[52], truncated
                                        // toward zero.
                                        this.posY += (targetY - this.posY) / constants[52];
                                    }
                                    // Counts approach frames. Once the count passes constants[54],
                                    // the test below resolves the attack even if the target was
                                    // never reached.
                                    this.delay += constants[0];
                                    // Java binds && tighter than ||, so this fires when any one
                                    // group holds. The groups are: autoFlush with the target under
                                    // constants[51] horizontally and constants[53] vertically; the
                                    // target under constants[54] on both axes; delay past
                                    // constants[54]; limit already at constants[0]; or, for a type
                                    // whose width is constants[55] or constants[56], the cursor
                                    // sitting on layers[constants[1]].length - constants[2].
                                    if (isNonZero(this.autoFlush ? 1 : 0) && isLess(MathUtil.abs(targetX - this.posX), constants[51])
                                            && !isGreaterOrEqual(MathUtil.abs(targetY - this.posY), constants[53])
                                            || isLess(MathUtil.abs(targetX - this.posX), constants[54])
                                            && !isGreaterOrEqual(MathUtil.abs(targetY - this.posY), constants[54])
                                            || !isLessOrEqual(this.delay, constants[54]) || !notEqual(this.limit, constants[0])
                                            || isNotNull(entityTypes) && isNotNull(entityTypes[this.typeId].layers)
                                            && isEqual(this.cursor, entityTypes[this.typeId].layers[constants[1]].length - constants[2])
                                            && (!notEqual(this.currentType().width, constants[55])
                                            || isEqual(this.currentType().width, constants[56]))) {
                                        // With limit at constants[0], the next frame takes the
                                        // return branch instead of this block, so one approach
                                        // resolves at most one attack.
                                        this.limit = constants[0];
                                        if (isZero(this.elapsed)) {
                                            if (isNonZero(this.autoFlush ? 1 : 0) && isLess(MathUtil.abs(targetX - this.posX), constants[51])
                                                    && isLess(MathUtil.abs(targetY - this.posY), constants[53])) {
                                                this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                // Clearing enabledFlag right after showDamage keeps
                                                // the pending-damage block at the top of updateC
                                                // from applying the same hit again on the next
                                                // frame.
                                                this.enabledFlag = constants[1] != 0;
                                                if (isEqual(this.currentType().width, constants[20])) {
                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                        // The target's side picks the form: the
                                                        // five-argument spawn with constants[3] is used when
                                                        // currentTarget.posX is not greater than posX.
                                                        Effects.spawn(constants[57], this.posX, this.posY, constants[0]);
                                                    } else {
                                                        Effects.spawn(constants[57], this.posX, this.posY, constants[0], (byte) constants[3]);
                                                    }
                                                } else if (isEqual(this.currentType().width, constants[19])) {
                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                        Effects.spawn(constants[58], this.posX, this.posY, constants[0]);
                                                    } else {
                                                        Effects.spawn(constants[58], this.posX, this.posY, constants[0], (byte) constants[3]);
                                                    }
                                                } else if (isEqual(this.currentType().width, constants[59])) {
                                                    Effects.spawn(constants[60], this.currentTarget, constants[13]);
                                                } else if (isEqual(this.currentType().width, constants[61])) {
                                                    if (isSame(this.currentTarget, Unit.getInstance())) {
                                                        Level.playerHit = constants[0];
                                                    }
                                                    Level.playerHitDelay = constants[1];
                                                    // The three ground effects sit at goalY +
                                                    // TileMap.groundOffset, one under the target and one
                                                    // constants[63] to each side of it.
                                                    Effects.spawn(constants[62], this.currentTarget.posX, this.goalY + TileMap.groundOffset, constants[2]);
                                                    Effects.spawn(constants[62], this.currentTarget.posX - constants[63], this.goalY + TileMap.groundOffset, constants[2]);
                                                    Effects.spawn(constants[62], this.currentTarget.posX + constants[63], this.goalY + TileMap.groundOffset, constants[2]);
                                                } else if (isEqual(this.currentType().width, constants[64])) {
                                                    // The level hit state is only set when currentTarget
                                                    // is the same object as Unit.getInstance().
                                                    if (isSame(this.currentTarget, Unit.getInstance())) {
                                                        Level.playerHit = constants[0];
                                                        Level.playerHitDelay = constants[1];
                                                    }
                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                        Effects.spawn(constants[65], this.posX, this.posY - this.height / constants[2] + constants[18], constants[0]);
                                                    } else {
                                                        Effects.spawn(constants[66], this.posX, this.posY - this.height / constants[2] + constants[18], constants[0]);
                                                    }
                                                    Effects.spawn(constants[67], this.currentTarget.posX, this.currentTarget.posY - this.currentTarget.height / constants[2], constants[2]);
                                                    Effects.spawn(constants[67], this.currentTarget.posX - constants[63],
                                                            this.currentTarget.posY - this.currentTarget.height / constants[2], constants[2]);
                                                    Effects.spawn(constants[67], this.currentTarget.posX + constants[63],
                                                            this.currentTarget.posY - this.currentTarget.height / constants[2], constants[2]);
                                                } else if (isEqual(this.currentType().width, constants[68])) {
                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                        Effects.spawn(constants[69], this.posX + this.halfWidth / constants[2],
                                                                this.posY - this.height / constants[2] - constants[18], constants[0]);
                                                    } else {
                                                        Effects.spawn(constants[69], this.posX - this.halfWidth / constants[2],
                                                                this.posY - this.height / constants[2] - constants[18], constants[0], (byte) constants[3]);
                                                    }
                                                    Effects.spawn(constants[70], this.currentTarget, constants[2]);
                                                } else if (isEqual(this.currentType().width, constants[71])) {
                                                    if (isSame(this.currentTarget, Unit.getInstance())) {
                                                        Level.playerHit = constants[0];
                                                        Level.playerHitDelay = constants[1];
                                                    }
                                                    Effects.spawn(constants[72], this.currentTarget, constants[2]);
                                                } else if (notEqual(this.currentType().width, constants[73])
                                                        && notEqual(this.currentType().width, constants[74])) {
                                                    if (notEqual(this.currentType().width, constants[75])
                                                            && notEqual(this.currentType().width, constants[76])) {
                                                        if (notEqual(this.currentType().width, constants[77])
                                                                && notEqual(this.currentType().width, constants[78])) {
                                                            if (isEqual(this.currentType().width, constants[79])) {
                                                                if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                    Effects.spawn(constants[80], this.posX + this.halfWidth / constants[2], this.posY - constants[18], constants[0]);
                                                                } else {
                                                                    Effects.spawn(constants[80], this.posX - this.halfWidth / constants[2], this.posY - constants[18], constants[0],
                                                                            (byte) constants[3]);
                                                                }
                                                                Effects.spawn(constants[72], this.currentTarget, constants[0]);
                                                            } else if (notEqual(this.currentType().width, constants[81])
                                                                    && notEqual(this.currentType().width, constants[82])) {
                                                                if (isEqual(this.currentType().width, constants[56])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        Effects.spawn(constants[83], this.posX + this.halfWidth / constants[2], this.posY, constants[0]);
                                                                    } else {
                                                                        Effects.spawn(constants[83], this.posX - this.halfWidth / constants[2], this.posY, constants[0], (byte) constants[3]);
                                                                    }
                                                                } else if (isEqual(this.currentType().width, constants[55])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        Effects.spawn(constants[58], this.posX + this.halfWidth / constants[2], this.posY, constants[0]);
                                                                    } else {
                                                                        Effects.spawn(constants[58], this.posX - this.halfWidth / constants[2], this.posY, constants[0], (byte) constants[3]);
                                                                    }
                                                                } else if (isEqual(this.currentType().width, constants[84])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        Effects.spawn(constants[85], this.posX + this.halfWidth / constants[2], this.posY, constants[0]);
                                                                    } else {
                                                                        Effects.spawn(constants[85], this.posX - this.halfWidth / constants[2], this.posY, constants[0], (byte) constants[3]);
                                                                    }
                                                                } else if (isEqual(this.currentType().width, constants[86])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        Effects.spawn(constants[77], this.posX + this.halfWidth / constants[2], this.posY, constants[0]);
                                                                    } else {
                                                                        Effects.spawn(constants[77], this.posX - this.halfWidth / constants[2], this.posY, constants[0], (byte) constants[3]);
                                                                    }
                                                                } else if (isEqual(this.currentType().width, constants[87])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        Effects.spawn(constants[57], this.posX + this.halfWidth / constants[2], this.posY, constants[0]);
                                                                    } else {
                                                                        Effects.spawn(constants[57], this.posX - this.halfWidth / constants[2], this.posY, constants[0], (byte) constants[3]);
                                                                    }
                                                                } else if (isEqual(this.currentType().width, constants[88])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        Effects.spawn(constants[77], this.posX + this.halfWidth / constants[2], this.posY, constants[0]);
                                                                    } else {
                                                                        Effects.spawn(constants[77], this.posX - this.halfWidth / constants[2], this.posY, constants[0], (byte) constants[3]);
                                                                    }
                                                                } else if (isEqual(this.currentType().width, constants[89])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        Effects.spawn(constants[90], this.posX + this.halfWidth / constants[2], this.posY, constants[0]);
                                                                        Effects.spawn(constants[91], this.currentTarget.posX, this.currentTarget.posY, constants[0]);
                                                                    } else {
                                                                        Effects.spawn(constants[90], this.posX - this.halfWidth / constants[2], this.posY, constants[0], (byte) constants[3]);
                                                                        Effects.spawn(constants[91], this.currentTarget.posX, this.currentTarget.posY, constants[3]);
                                                                    }
                                                                } else if (isEqual(this.currentType().width, constants[92])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        Effects.spawn(constants[90], this.posX + this.halfWidth / constants[2], this.posY, constants[0]);
                                                                        Effects.spawn(constants[31], this.currentTarget.posX, this.currentTarget.posY, constants[0]);
                                                                    } else {
                                                                        Effects.spawn(constants[90], this.posX - this.halfWidth / constants[2], this.posY, constants[0], (byte) constants[3]);
                                                                        Effects.spawn(constants[31], this.currentTarget.posX, this.currentTarget.posY, constants[3]);
                                                                    }
                                                                }
                                                            } else {
                                                                if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                    Effects.spawn(constants[83], this.posX + this.halfWidth / constants[2], this.posY, constants[0]);
                                                                } else {
                                                                    Effects.spawn(constants[83], this.posX - this.halfWidth / constants[2], this.posY, constants[0], (byte) constants[3]);
                                                                }
                                                                Effects.spawn(constants[70], this.currentTarget, constants[0]);
                                                            }
                                                        } else {
                                                            if (isSame(this.currentTarget, Unit.getInstance())) {
                                                                Level.playerHit = constants[0];
                                                                Level.playerHitDelay = constants[1];
                                                            }
                                                            Effects.spawn(constants[93], this.currentTarget, constants[2]);
                                                            Effects.spawn(constants[94], this.currentTarget.posX - constants[63], this.currentTarget.posY - constants[63], constants[0]);
                                                            Effects.spawn(constants[94], this.currentTarget.posX + constants[63], this.currentTarget.posY - constants[63], constants[0]);
                                                            Effects.spawn(constants[94], this.currentTarget.posX - constants[52], this.currentTarget.posY, constants[2]);
                                                            Effects.spawn(constants[94], this.currentTarget.posX + constants[52], this.currentTarget.posY, constants[2]);
                                                        }
                                                    } else {
                                                        if (isGreater(this.currentTarget.posX, this.posX)) {
                                                            Effects.spawn(constants[58], this.posX + this.halfWidth / constants[2], this.posY, constants[0]);
                                                        } else {
                                                            Effects.spawn(constants[58], this.posX - this.halfWidth / constants[2], this.posY, constants[0], (byte) constants[3]);
                                                        }
                                                        // The facing in baseValue becomes the effect's byte
                                                        // argument, so it must fit in a byte.
                                                        Effects.spawn(constants[95], this.posX, this.posY, constants[0], (byte) this.baseValue);
                                                        Effects.spawn(constants[72], this.currentTarget, constants[0]);
                                                    }
                                                } else {
                                                    if (isSame(this.currentTarget, Unit.getInstance())) {
                                                        Level.playerHit = constants[0];
                                                        Level.playerHitDelay = constants[1];
                                                    }
                                                    Effects.spawn(constants[93], this.currentTarget, constants[2]);
                                                    Effects.spawn(constants[94], this.currentTarget.posX - constants[63], this.currentTarget.posY - constants[63], constants[0]);
                                                    Effects.spawn(constants[94], this.currentTarget.posX + constants[63], this.currentTarget.posY - constants[63], constants[0]);
                                                    Effects.spawn(constants[94], this.currentTarget.posX - constants[52], this.currentTarget.posY, constants[2]);
                                                    Effects.spawn(constants[94], this.currentTarget.posX + constants[52], this.currentTarget.posY, constants[2]);
                                                }
                                            } else if (!isLess(MathUtil.abs(targetX - this.posX), constants[47])
                                                    || isGreaterOrEqual(MathUtil.abs(targetY - this.posY), constants[53])) {
                                                if (isNonZero(this.autoFlush ? 1 : 0)) {
                                                    if (isEqual(this.currentType().width, constants[20])) {
                                                        if (isGreater(this.currentTarget.posX, this.posX)) {
                                                            Effects.spawn(constants[24], this.currentTarget.posX, this.currentTarget.posY, constants[0]);
                                                        } else {
                                                            Effects.spawn(constants[24], this.currentTarget.posX, this.currentTarget.posY, constants[0], (byte) constants[3]);
                                                        }
                                                    } else if (isEqual(this.currentType().width, constants[19])) {
                                                        if (isGreater(this.currentTarget.posX, this.posX)) {
                                                            Effects.spawn(constants[5], this.currentTarget.posX, this.currentTarget.posY, constants[0]);
                                                        } else {
                                                            Effects.spawn(constants[5], this.currentTarget.posX, this.currentTarget.posY, constants[0], (byte) constants[3]);
                                                        }
                                                    } else if (notEqual(this.currentType().width, constants[59])
                                                            && notEqual(this.currentType().width, constants[61])) {
                                                        if (isEqual(this.currentType().width, constants[64])) {
                                                            Effects.spawn(constants[96], this.currentTarget, constants[2]);
                                                            this.enabledFlag = constants[1] != 0;
                                                            this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                        } else if (isEqual(this.currentType().width, constants[68])) {
                                                            if (isSame(this.currentTarget, Unit.getInstance())) {
                                                                Level.playerHit = constants[0];
                                                                Level.playerHitDelay = constants[1];
                                                            }
                                                            Effects.spawn(constants[97], this.currentTarget, constants[2]);
                                                            this.enabledFlag = constants[1] != 0;
                                                            this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                        } else if (isEqual(this.currentType().width, constants[71])) {
                                                            // baseValue only ever holds constants[0] or
                                                            // constants[3]. The X offset is therefore zero in
                                                            // one facing and (constants[3] - constants[0]) *
                                                            // constants[98] in the other; a facing equal to
                                                            // constants[0] launches straight from posX.
                                                            Projectiles.launch(this.posX + (this.baseValue - constants[0]) * constants[98],
                                                                    this.posY - constants[98], this.autoFlush, this.flagBits, this.currentType().width,
                                                                    this.index, this.mark, this.currentTarget);
                                                        } else if (notEqual(this.currentType().width, constants[73])
                                                                && notEqual(this.currentType().width, constants[74])) {
                                                            if (notEqual(this.currentType().width, constants[75])
                                                                    && notEqual(this.currentType().width, constants[76])) {
                                                                if (notEqual(this.currentType().width, constants[77])
                                                                        && notEqual(this.currentType().width, constants[78])) {
                                                                    if (isEqual(this.currentType().width, constants[79])) {
                                                                        Effects.spawn(constants[99], this.currentTarget, constants[2]);
                                                                        this.enabledFlag = constants[1] != 0;
                                                                        this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                                    } else if (notEqual(this.currentType().width, constants[81])
                                                                            && notEqual(this.currentType().width, constants[82])) {
                                                                        if (isEqual(this.currentType().width, constants[56])) {
                                                                            Effects.spawn(constants[93], this.currentTarget.posX + constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[93], this.currentTarget.posX - constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[93], this.currentTarget, constants[0]);
                                                                            this.enabledFlag = constants[1] != 0;
                                                                            this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                                        } else if (isEqual(this.currentType().width, constants[55])) {
                                                                            Effects.spawn(constants[100], this.currentTarget.posX + constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[100], this.currentTarget.posX - constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[100], this.currentTarget, constants[0]);
                                                                            this.enabledFlag = constants[1] != 0;
                                                                            this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                                        } else if (isEqual(this.currentType().width, constants[84])) {
                                                                            Effects.spawn(constants[57], this.currentTarget.posX + constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[57], this.currentTarget.posX - constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[57], this.currentTarget, constants[0]);
                                                                            this.enabledFlag = constants[1] != 0;
                                                                            this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                                        } else if (isEqual(this.currentType().width, constants[86])) {
                                                                            Effects.spawn(constants[85], this.currentTarget.posX + constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[85], this.currentTarget.posX - constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[85], this.currentTarget, constants[0]);
                                                                            this.enabledFlag = constants[1] != 0;
                                                                            this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                                        } else if (isEqual(this.currentType().width, constants[87])) {
                                                                            Effects.spawn(constants[77], this.currentTarget.posX + constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[77], this.currentTarget.posX - constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[77], this.currentTarget, constants[0]);
                                                                            this.enabledFlag = constants[1] != 0;
                                                                            this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                                        } else if (isEqual(this.currentType().width, constants[88])) {
                                                                            Effects.spawn(constants[58], this.currentTarget.posX + constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[58], this.currentTarget.posX - constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[58], this.currentTarget, constants[0]);
                                                                            this.enabledFlag = constants[1] != 0;
                                                                            this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                                        } else if (isEqual(this.currentType().width, constants[89])) {
                                                                            Effects.spawn(constants[101], this.currentTarget.posX + constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[101], this.currentTarget.posX - constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[101], this.currentTarget, constants[0]);
                                                                            Effects.spawn(constants[91], this.currentTarget, constants[0]);
                                                                            this.enabledFlag = constants[1] != 0;
                                                                            this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                                        } else if (isEqual(this.currentType().width, constants[92])) {
                                                                            Effects.spawn(constants[102], this.currentTarget.posX + constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[102], this.currentTarget.posX - constants[18], this.currentTarget.posY, constants[0]);
                                                                            Effects.spawn(constants[102], this.currentTarget, constants[0]);
                                                                            Effects.spawn(constants[31], this.currentTarget, constants[0]);
                                                                            this.enabledFlag = constants[1] != 0;
                                                                            this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                                        }
                                                                    } else {
                                                                        Effects.spawn(constants[103], this.currentTarget, constants[0]);
                                                                        this.enabledFlag = constants[1] != 0;
                                                                        this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                                    }
                                                                } else {
                                                                    Projectiles.launch(this.posX + (this.baseValue - constants[0]) * constants[53],
                                                                            this.posY - constants[52], this.autoFlush, this.flagBits, this.currentType().width,
                                                                            this.index, this.mark, this.currentTarget);
                                                                }
                                                            } else {
                                                                if (isSame(this.currentTarget, Unit.getInstance())) {
                                                                    Level.playerHit = constants[0];
                                                                    Level.playerHitDelay = constants[1];
                                                                }
                                                                Effects.spawn(constants[104], this.currentTarget, constants[0]);
                                                                this.enabledFlag = constants[1] != 0;
                                                                this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                            }
                                                        } else {
                                                            if (isSame(this.currentTarget, Unit.getInstance())) {
                                                                Level.playerHit = constants[0];
                                                                Level.playerHitDelay = constants[1];
                                                            }
                                                            Effects.spawn(constants[105], this.currentTarget, constants[2]);
                                                            Effects.spawn(constants[106], this.currentTarget.posX - constants[52], this.currentTarget.posY, constants[2]);
                                                            Effects.spawn(constants[106], this.currentTarget.posX + constants[52], this.currentTarget.posY, constants[2]);
                                                            this.enabledFlag = constants[1] != 0;
                                                            this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                        }
                                                    } else {
                                                        Projectiles.launch(this.posX + (this.baseValue - constants[0]) * constants[53], this.posY - constants[52],
                                                                this.autoFlush, this.flagBits, this.currentType().width, this.index, this.mark, this.currentTarget);
                                                    }
                                                } else {
                                                    // Without autoFlush, the projectile uses altFlagBits
                                                    // instead of flagBits and a vertical offset of
                                                    // baseValue * constants[43].
                                                    Projectiles.launch(this.posX - constants[18], this.posY + this.baseValue * constants[43], this.autoFlush,
                                                            this.altFlagBits, this.currentType().width, this.index, this.mark, this.currentTarget);
                                                }
                                                this.enabledFlag = constants[1] != 0;
                                            } else {
                                                // When the target is close but outside the autoFlush
                                                // melee range, damage is applied without any effect.
                                                this.currentTarget.showDamage(this.index, this.mark, this.autoFlush, this.currentType().width);
                                                this.enabledFlag = constants[1] != 0;
                                            }
                                        } else if (isEqual(this.elapsed, constants[0])) {
                                            if (isLess(MathUtil.abs(targetX - this.posX), constants[47])
                                                    && isLess(MathUtil.abs(targetY - this.posY), constants[53])) {
                                                // A point target counts as reached when it is close
                                                // on both axes; the animation is then made visible
                                                // instead of a projectile being launched.
                                                this.animation.visible = constants[0] != 0;
                                            } else if (isNonZero(this.autoFlush ? 1 : 0)) {
                                                Projectiles.launch(this.posX - constants[18], this.posY + this.baseValue * constants[43] - constants[52], this.animation);
                                            } else {
                                                Projectiles.launch(this.posX - constants[18], this.posY + this.baseValue * constants[43], this.animation);
                                            }
                                            this.enabledFlag = constants[1] != 0;
                                        }
                                    }
                                    // face the target
                                    int direction;
                                    if (isLess(this.posX, targetX)) {
                                        direction = constants[0];
                                    } else {
                                        direction = constants[3];
                                    }
                                    // This runs after the launches above. Projectiles.launch
                                    // offsets therefore use the facing from the previous frame, or
                                    // the initial constants[0] on the first attack.
                                    this.baseValue = direction;
                                    break;
                                }
                                if (isEqual(this.limit, constants[0])) {
                                    if (isNonZero(entityTypes[this.typeId].format) && isZero(this.active ? 1 : 0)
                                            && isZero(this.disabled ? 1 : 0) && isZero(this.fleeing ? 1 : 0)) {
                                        this.posX += (this.count - this.posX) / constants[45];
                                        this.posY += (this.goalY - this.posY) / constants[45];
                                    }
                                    if (isLess(MathUtil.abs(this.count - this.posX), constants[18])
                                            && isLess(MathUtil.abs(this.goalY - this.posY), constants[18])) {
                                        this.state = constants[2];
                                        this.limit = constants[1];
                                        this.delay = constants[1];
                                    }
                                }
                                break;
                            }
                            this.updateUnanchored();
                            break;
                        }
                        this.updateLinked();
                        break;
                    }
                    case 4: {
                        this.cooldown = constants[1];
                        this.animFrame = constants[1];
                        this.limit += constants[0];
                        // The wait length differs per actor through code % constants[18]. The posY
                        // nudge by constants[2] happens once, on the frame the state changes.
                        if (isGreater(this.limit, constants[63] + this.code % constants[18])) {
                            this.posY -= constants[2];
                            this.state = constants[18];
                            this.limit = constants[1];
                        }
                        break;
                    }
                    case 5: {
                        try {
                            // The cursor advances only on every constants[45]-th frame and only
                            // for autoFlush actors. It wraps to constants[1] once it passes
                            // rawData.length - constants[0].
                            if (isZero(GameClock.frame % constants[45]) && isNonZero(this.autoFlush ? 1 : 0)) {
                                this.cursor += constants[0];
                                if (isGreater(this.cursor, entityTypes[this.typeId].rawData.length - constants[0])) {
                                    this.cursor = constants[1];
                                }
                            }
                        } catch (Exception e) {
                            // no frame list for this type: the cursor stays where it is
                        }
                        this.cooldown = constants[1];
                        // update2 runs even when the cursor step above threw.
                        this.update2();
                        break;
                    }
                    case 6: {
                        this.cooldown = constants[1];
                        this.limit += constants[0];
                        this.posY += this.limit;
                        // The clamp stops the accumulated fall from overshooting goalY. Resetting
                        // limit keeps a later fall from starting at the landing speed.
                        if (isGreaterOrEqual(this.posY, this.goalY)) {
                            this.posY = this.goalY;
                            this.limit = constants[1];
                            this.state = constants[18];
                        }
                        break;
                    }
                    case 7: {
                        this.updateState();
                        break;
                    }
                    case 8: {
                        this.animFrame = constants[1];
                        break;
                    }
                    case 9: {
                        this.animFrame = this.attackFrame(GameClock.frame);
                        // When attackFrame returns constants[0], the attack is finished and the
                        // actor moves to state constants[9].
                        if (isEqual(this.animFrame, constants[0])) {
                            this.state = constants[9];
                        }
                        break;
                    }
                    default:
                        break;
                }
                this.postUpdate();
                // postUpdate runs before removal, and tick below is still called after the actor
                // has left Level.actors. Only actors with positive flagBits are handed back to
                // ActorPool.
                if (isNonZero(this.active3 ? 1 : 0) && isNonPositive(this.actionType)) {
                    Level.actors.removeElement(this);
                    if (isPositive(this.flagBits)) {
                        ActorPool.release(this);
                    }
                }
                // Passes on the state as it stands after this frame's transitions, including any
                // forced above.
                this.tick((byte) constants[0], this.state);
            }
        }
    }
}
