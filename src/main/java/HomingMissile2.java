/*
 * Moves and draws a homing projectile held in activeEffects. Each spawn method adds one instance,
 * and each tick steers it toward a Char (state 0) or an ItemSlot (state 1). It moves by a step
 * built from the remaining distance plus a fixed-point velocity, and removes itself on arrival or
 * timeout, calling showDamage on the Char or setting the slot visible. Nearly every literal is
 * read from the constants table, which the static block fills before the tables that index into
 * it. A shared list of SpriteAnimator trail pieces is grown and aged in tick and drawn in render,
 * while a path-table lookup on the step direction picks the sprite row and transform.
 */
import java.util.Vector;

/**
 * Projectile that flies to a target and finishes there. State 1 targets an ItemSlot and state 0
 * targets a Char. It turns at most 15 degrees per tick and finishes once inside a 16-unit box
 * around the target, or once age passes 60. phase, children, currentTransform and burstIndex are
 * static, so every live instance shares them.
 */
public final class HomingMissile2 extends EffectBase {
    /**
     * Transform passed to every drawScaledRegion call in render. Only the Char-steering block of
     * tick writes it, from sectorTransforms, so every missile draws with the transform of
     * whichever missile last steered toward a Char.
     */
    private static int currentTransform;
    /**
     * Raw Vector whose elements are cast to SpriteAnimator. Every live instance's tick appends to
     * it and ages it, so with two missiles alive each trail piece is updated twice per frame.
     */
    private static Vector children;
    /**
     * Selects the trail and sprite size in both tick and render. The bands are above 100, 51 to
     * 100, 31 to 50, and 1 to 30; at 0 or below, no trail piece is added.
     */
    private static int phase;
    /**
     * Lookup table that supplies almost every literal in the class. Index and value differ, for
     * example constants[3] is 0, constants[2] is 1 and constants[10] is 2.
     */
    private static int[] constants;

    /**
     * Must run first in the static block, because the other init methods and the instance field
     * initializers for speed and spriteRow all index into constants. The space-string lengths give
     * constants[2] = 1, constants[10] = 2 and constants[5] = 3.
     */
    private static void initConstants() {
        constants = new int[73];
        constants[0] = 10;
        constants[1] = 256;
        constants[2] = " ".length();
        constants[3] = 0;
        constants[4] = 90;
        constants[5] = "   ".length();
        constants[6] = 240;
        constants[7] = 300;
        constants[8] = 180;
        constants[9] = 100;
        constants[10] = "  ".length();
        constants[11] = 50;
        constants[12] = 5;
        constants[13] = 30;
        constants[14] = 4;
        constants[15] = 16;
        constants[16] = 60;
        constants[17] = 4096;
        constants[18] = 15;
        constants[19] = -180;
        constants[20] = 8192;
        constants[21] = 1024;
        constants[22] = 14;
        constants[23] = 7;
        constants[24] = 114;
        constants[25] = 1299;
        constants[26] = 1307;
        constants[27] = 115;
        constants[28] = 20;
        constants[29] = 1379;
        constants[30] = 8;
        constants[31] = 1380;
        constants[32] = 12;
        constants[33] = 1382;
        constants[34] = 116;
        constants[35] = 17;
        constants[36] = 1399;
        constants[37] = 1400;
        constants[38] = 1401;
        constants[39] = 1402;
        constants[40] = 139;
        constants[41] = 1459;
        constants[42] = 1461;
        constants[43] = 144;
        constants[44] = 163;
        constants[45] = 23;
        constants[46] = 31;
        constants[47] = 25;
        constants[48] = 6;
        constants[49] = 9;
        constants[50] = 11;
        constants[51] = 13;
        constants[52] = 18;
        constants[53] = 19;
        constants[54] = 21;
        constants[55] = 22;
        constants[56] = 24;
        constants[57] = 37;
        constants[58] = 52;
        constants[59] = 75;
        constants[60] = 105;
        constants[61] = 127;
        constants[62] = 142;
        constants[63] = 165;
        constants[64] = 195;
        constants[65] = 217;
        constants[66] = 232;
        constants[67] = 255;
        constants[68] = 285;
        constants[69] = 307;
        constants[70] = 322;
        constants[71] = 345;
        constants[72] = 370;
    }

    /**
     * Fills 25 entries with a repeating 0,1,2,1 pattern. For example, entry 6 gets constants[10] =
     * 2 and entry 4 gets constants[3] = 0. The lookup in tick only yields sectors 0 to 15, so
     * entries above 15 are never read.
     */
    private static void initSectorRows() {
        sectorRows = new byte[constants[47]];
        sectorRows[constants[3]] = (byte) constants[3];
        sectorRows[constants[2]] = (byte) constants[2];
        sectorRows[constants[10]] = (byte) constants[10];
        sectorRows[constants[5]] = (byte) constants[2];
        sectorRows[constants[14]] = (byte) constants[3];
        sectorRows[constants[12]] = (byte) constants[2];
        sectorRows[constants[48]] = (byte) constants[10];
        sectorRows[constants[23]] = (byte) constants[2];
        sectorRows[constants[30]] = (byte) constants[3];
        sectorRows[constants[49]] = (byte) constants[2];
        sectorRows[constants[0]] = (byte) constants[10];
        sectorRows[constants[50]] = (byte) constants[2];
        sectorRows[constants[32]] = (byte) constants[3];
        sectorRows[constants[51]] = (byte) constants[2];
        sectorRows[constants[22]] = (byte) constants[10];
        sectorRows[constants[18]] = (byte) constants[2];
        sectorRows[constants[15]] = (byte) constants[3];
        sectorRows[constants[35]] = (byte) constants[2];
        sectorRows[constants[52]] = (byte) constants[10];
        sectorRows[constants[53]] = (byte) constants[2];
        sectorRows[constants[28]] = (byte) constants[3];
        sectorRows[constants[54]] = (byte) constants[2];
        sectorRows[constants[55]] = (byte) constants[10];
        sectorRows[constants[45]] = (byte) constants[2];
        sectorRows[constants[56]] = (byte) constants[3];
    }

    /**
     * Fixed-point speed in a short. It starts at 256, and the Char-steering block adds 1024 while
     * it is below 8192, so it stops at 8448 and stays within short range.
     */
    private short speed = (short) constants[1];
    /**
     * Heading in degrees. setHeading keeps the velocity consistent with it, while tick writes
     * heading directly and then recomputes the velocity itself.
     */
    private int heading;
    /**
     * Computed as speed * cos(heading) >> 10, so with speed 256 the cos value is scaled by
     * 256/1024.
     */
    private int velocityX;
    private int velocityY;
    /**
     * Current position. render draws here, and each new trail piece starts here.
     */
    private int x;
    private int y;
    /**
     * Chooses the animated image set in render when useCountdown is true, and is forwarded
     * unchanged to showDamage.
     */
    private int kind;
    private int hitDamage;
    private int hitExtra;
    /**
     * Set to 0 by the Char constructor and 1 by the ItemSlot constructor. It decides which finish
     * test tick runs.
     */
    private int state;
    private Char targetChar;
    private ItemSlot anchor;
    /**
     * When true, render uses the kind-based image cycles instead of the phase sprite. The
     * constructor also uses it to choose the burst heading, and it is forwarded to showDamage.
     */
    private boolean useCountdown;
    /**
     * Ticks since spawn. Outside the arrival box, the missile finishes once this exceeds 60.
     */
    private int age;
    /**
     * Index 0 to 15 found by scanning pathTable. It selects both spriteRow and currentTransform.
     */
    private int sector;
    private static byte[] sectorRows;
    /**
     * Cycles 1, 2, 3 across countdown spawns and is shared by all of them, so consecutive bursts
     * start at 90, 180 and 270 degrees.
     */
    private static int burstIndex;
    /**
     * Row taken from sectorRows. render multiplies it by 23 to get the source y of the large
     * sprite.
     */
    private int spriteRow = constants[3];
    /**
     * Sixteen entries indexed by sector.
     */
    private static int[] sectorTransforms;
    /**
     * Ascending angle boundaries scanned in pairs by tick.
     */
    private static int[] pathTable;

    static {
        // The order matters: initConstants must precede every other init, since they all read
        // constants.
        initConstants();
        initSectorRows();
        initSectorTransforms();
        initPathTable();
        initChildrenVector();
        currentTransform = constants[3];
        burstIndex = constants[2];
    }

    /**
     * drawRegion transform for each sector, parallel to sectorRows. Sector i draws row
     * sectorRows[i] with transform sectorTransforms[i].
     */
    private static void initSectorTransforms() {
        sectorTransforms = new int[constants[15]];
        sectorTransforms[constants[3]] = constants[3];
        sectorTransforms[constants[2]] = constants[3];
        sectorTransforms[constants[10]] = constants[3];
        sectorTransforms[constants[5]] = constants[23];
        sectorTransforms[constants[14]] = constants[48];
        sectorTransforms[constants[12]] = constants[48];
        sectorTransforms[constants[48]] = constants[48];
        sectorTransforms[constants[23]] = constants[10];
        sectorTransforms[constants[30]] = constants[10];
        sectorTransforms[constants[49]] = constants[5];
        sectorTransforms[constants[0]] = constants[5];
        sectorTransforms[constants[50]] = constants[14];
        sectorTransforms[constants[32]] = constants[12];
        sectorTransforms[constants[51]] = constants[12];
        sectorTransforms[constants[22]] = constants[12];
        sectorTransforms[constants[18]] = constants[2];
    }

    private static void initChildrenVector() {
        children = new Vector();
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isBelow(int n, int n2) {
        return n < n2;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    private static boolean isAtMost(int n, int n2) {
        return n <= n2;
    }

    private static boolean isNotEqual(int n, int n2) {
        return n != n2;
    }

    /**
     * With speed 256, velocityX = 256 * cos(degrees) >> 10. The shift is arithmetic, so a negative
     * product rounds toward negative infinity.
     */
    private void setHeading(int degrees) {
        this.heading = degrees;
        this.velocityX = this.speed * TrigTables.cos(this.heading) >> constants[0];
        this.velocityY = this.speed * TrigTables.sin(this.heading) >> constants[0];
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNonNegative(int n) {
        return n >= 0;
    }

    /**
     * The constructor reads slot.x, so slot must be non-null. Unlike spawn, this path leaves phase
     * unchanged.
     */
    public static void spawnToSlot(int startX, int startY, ItemSlot slot) {
        activeEffects.addElement(new HomingMissile2(startX, startY, slot));
    }

    /**
     * newPhase goes into the static phase, so a later spawn also changes the trail and sprite size of
     * missiles already in flight.
     */
    public static void spawn(int startX, int startY, boolean countdown, short newPhase, int missileKind, int damage, int extra, Char target) {
        phase = newPhase;
        // tick dereferences target in state 0, and the constructor does too when countdown is
        // false, so target must be non-null.
        activeEffects.addElement(new HomingMissile2(startX, startY, countdown, missileKind, damage, extra, target));
    }

    /**
     * Slot-bound missile with state 1. It has no targetChar, so only the slot finish test and the
     * shared steering in tick apply to it.
     */
    private HomingMissile2(int startX, int startY, ItemSlot slot) {
        this.state = constants[2];
        this.x = startX;
        this.y = startY;
        this.anchor = slot;
        // Picks 300 when the spawn x is at or left of the slot, otherwise 240, and sets the
        // velocity to match.
        if (!isGreater(startX, this.anchor.x)) {
            this.setHeading(constants[7]);
        } else {
            this.setHeading(constants[6]);
        }
        // Speed and heading are then assigned directly and the velocity is recomputed from 256 and
        // 180. The missile therefore leaves with heading 180 whichever branch ran.
        this.speed = (short) constants[1];
        this.heading = constants[8];
        this.velocityX = this.speed * TrigTables.cos(this.heading) >> constants[0];
        this.velocityY = this.speed * TrigTables.sin(this.heading) >> constants[0];
    }

    private HomingMissile2(int startX, int startY, boolean countdown, int missileKind, int damage, int extra, Char target) {
        this.state = constants[3];
        this.x = startX;
        this.y = startY;
        this.useCountdown = countdown;
        this.kind = missileKind;
        this.hitDamage = damage;
        this.hitExtra = extra;
        this.targetChar = target;
        // A false countdown aims by side relative to the Char. A true countdown takes the next
        // heading from the shared burst cycle.
        if (!isNonZero(countdown ? 1 : 0)) {
            // Starts at 300 when the spawn x is at or left of the targetChar, otherwise at 240.
            if (!isGreater(startX, this.targetChar.posX)) {
                this.setHeading(constants[7]);
            } else {
                this.setHeading(constants[6]);
            }
        } else {
            // The first countdown spawn gets 1*90 = 90. burstIndex then becomes 2, giving 180,
            // then 270. After that it reaches 4, which is above 3, and resets to 1.
            this.setHeading(burstIndex * constants[4]);
            ++burstIndex;
            if (isGreater(burstIndex, constants[5])) {
                burstIndex = constants[2];
            }
        }
    }

    public final void render(ScaledGraphics scaledGraphics) {
        // Every path in this branch returns, so a countdown missile never draws the phase sprite
        // or the trail list from this call.
        if (isNonZero(this.useCountdown ? 1 : 0)) {
            // Uses a 7-tick cycle: frames 0 to 3 draw image constants[25], and frames 4 to 6 draw
            // constants[26].
            int shortCycleFrame = Game.tickCount % constants[23];
            if (isEqual(this.kind, constants[24])) {
                if (!isBelow(shortCycleFrame, constants[14])) {
                    Renderer2.drawImage(scaledGraphics, constants[26], this.x, this.y, constants[3], constants[5]);
                } else {
                    Renderer2.drawImage(scaledGraphics, constants[25], this.x, this.y, constants[3], constants[5]);
                }
                return;
            }
            if (isEqual(this.kind, constants[27])) {
                int cycleFrame;
                // Uses a 20-tick cycle in four-frame bands: 0-3 draws constants[29], 4-7
                // constants[31], 8-11 constants[29] again, 12-15 constants[33], and 16-19 draws
                // nothing.
                if (!isBelow(cycleFrame = Game.tickCount % constants[28], constants[14])) {
                    if (!isBelow(cycleFrame, constants[30])) {
                        if (!isBelow(cycleFrame, constants[32])) {
                            if (isBelow(cycleFrame, constants[15])) {
                                Renderer2.drawImage(scaledGraphics, constants[33], this.x, this.y, constants[3], constants[5]);
                            }
                            return;
                        } else {
                            Renderer2.drawImage(scaledGraphics, constants[29], this.x, this.y, constants[3], constants[5]);
                            return;
                        }
                    } else {
                        Renderer2.drawImage(scaledGraphics, constants[31], this.x, this.y, constants[3], constants[5]);
                        return;
                    }
                } else {
                    Renderer2.drawImage(scaledGraphics, constants[29], this.x, this.y, constants[3], constants[5]);
                    return;
                }
            } else if (isEqual(this.kind, constants[34])) {
                int cycleFrame;
                // Uses a 17-tick cycle: 0-3, 4-7, 8-11 and 12-15 draw constants[36] to
                // constants[39] in turn, and frame 16 draws nothing.
                if (!isBelow(cycleFrame = Game.tickCount % constants[35], constants[14])) {
                    if (!isBelow(cycleFrame, constants[30])) {
                        if (!isBelow(cycleFrame, constants[32])) {
                            if (isBelow(cycleFrame, constants[15])) {
                                Renderer2.drawImage(scaledGraphics, constants[39], this.x, this.y, constants[3], constants[5]);
                            }
                            return;
                        } else {
                            Renderer2.drawImage(scaledGraphics, constants[38], this.x, this.y, constants[3], constants[5]);
                            return;
                        }
                    } else {
                        Renderer2.drawImage(scaledGraphics, constants[37], this.x, this.y, constants[3], constants[5]);
                        return;
                    }
                } else {
                    Renderer2.drawImage(scaledGraphics, constants[36], this.x, this.y, constants[3], constants[5]);
                    return;
                }
            } else if (isEqual(this.kind, constants[40])) {
                int cycleFrame;
                // Same 20-tick banding as kind 115, but with constants[41] for frames 0-3 and
                // constants[42] for frames 8-11.
                if (!isBelow(cycleFrame = Game.tickCount % constants[28], constants[14])) {
                    if (!isBelow(cycleFrame, constants[30])) {
                        if (!isBelow(cycleFrame, constants[32])) {
                            if (isBelow(cycleFrame, constants[15])) {
                                Renderer2.drawImage(scaledGraphics, constants[33], this.x, this.y, constants[3], constants[5]);
                            }
                            return;
                        } else {
                            Renderer2.drawImage(scaledGraphics, constants[42], this.x, this.y, constants[3], constants[5]);
                            return;
                        }
                    } else {
                        Renderer2.drawImage(scaledGraphics, constants[31], this.x, this.y, constants[3], constants[5]);
                        return;
                    }
                } else {
                    Renderer2.drawImage(scaledGraphics, constants[41], this.x, this.y, constants[3], constants[5]);
                    return;
                }
            } else if (isNotEqual(this.kind, constants[43]) && !isEqual(this.kind, constants[44])) {
                return;
            } else {
                // Kinds 144 and 163 share the image sequence of kind 139.
                int cycleFrame;
                if (!isBelow(cycleFrame = Game.tickCount % constants[28], constants[14])) {
                    if (!isBelow(cycleFrame, constants[30])) {
                        if (!isBelow(cycleFrame, constants[32])) {
                            if (isBelow(cycleFrame, constants[15])) {
                                Renderer2.drawImage(scaledGraphics, constants[33], this.x, this.y, constants[3], constants[5]);
                            }
                            return;
                        } else {
                            Renderer2.drawImage(scaledGraphics, constants[42], this.x, this.y, constants[3], constants[5]);
                            return;
                        }
                    } else {
                        Renderer2.drawImage(scaledGraphics, constants[31], this.x, this.y, constants[3], constants[5]);
                        return;
                    }
                } else {
                    Renderer2.drawImage(scaledGraphics, constants[41], this.x, this.y, constants[3], constants[5]);
                    return;
                }
            }
        }
        // Sprite size follows phase: above 100 it is a 31x23 cell from the row chosen by spriteRow,
        // 51-100 is 14x14, and 1-50 is 8x8. At 0 or below nothing is drawn. currentTransform is the
        // transform set by whichever missile ticked last.
        if (isGreater(phase, constants[9])) {
            scaledGraphics.drawScaledRegion(World.effectImage, constants[3], this.spriteRow * constants[45], constants[46], constants[45], currentTransform, this.x, this.y, constants[3]);
        } else if (isGreater(phase, constants[11]) && isAtMost(phase, constants[9])) {
            scaledGraphics.drawScaledRegion(World.effectImage, constants[3], constants[3], constants[22], constants[22], currentTransform, this.x, this.y, constants[3]);
        } else if (isGreater(phase, constants[13]) && isAtMost(phase, constants[11])) {
            scaledGraphics.drawScaledRegion(World.effectImage, constants[3], constants[3], constants[30], constants[30], currentTransform, this.x, this.y, constants[3]);
        } else if (isPositive(phase) && isAtMost(phase, constants[13])) {
            scaledGraphics.drawScaledRegion(World.effectImage, constants[3], constants[3], constants[30], constants[30], currentTransform, this.x, this.y, constants[3]);
        }
        // Each non-countdown missile's render draws the whole shared list, so with two such
        // missiles every trail piece is drawn twice. Null elements are skipped.
        int index = constants[3];
        while (isBelow(index, children.size())) {
            SpriteAnimator spriteAnimator;
            if (isNotNull(spriteAnimator = (SpriteAnimator) children.elementAt(index))) {
                spriteAnimator.render(scaledGraphics);
            }
            ++index;
        }
    }

    public final void tick() {
        // The trail piece's constructor argument depends on phase: 2 above 100, 5 for 51 to 100, 4
        // for 31 to 50, and 3 for 1 to 30.
        if (isGreater(phase, constants[9])) {
            SpriteAnimator spriteAnimator = new SpriteAnimator(this.x, this.y, constants[10]);
            children.addElement(spriteAnimator);
        } else if (isGreater(phase, constants[11]) && isAtMost(phase, constants[9])) {
            SpriteAnimator spriteAnimator = new SpriteAnimator(this.x, this.y, constants[12]);
            children.addElement(spriteAnimator);
        } else if (isGreater(phase, constants[13]) && isAtMost(phase, constants[11])) {
            SpriteAnimator spriteAnimator = new SpriteAnimator(this.x, this.y, constants[14]);
            children.addElement(spriteAnimator);
        } else if (isPositive(phase) && isAtMost(phase, constants[13])) {
            SpriteAnimator spriteAnimator = new SpriteAnimator(this.x, this.y, constants[5]);
            children.addElement(spriteAnimator);
        }
        // Steers at the targetChar's vertical middle (posY minus half the height), while the finish
        // test below aims 10 above posY.
        if (isNotNull(this.targetChar)) {
            int dx = this.targetChar.posX - this.x;
            int dy = this.targetChar.posY - (this.targetChar.height >> constants[2]) - this.y;
            ++this.age;
            // Steering only continues while the missile is outside the 16-unit box. Inside it,
            // control falls through to the finish test below.
            if (!isBelow(TrigTables.abs(dx), constants[15]) || isAtLeast(TrigTables.abs(dy), constants[15])) {
                if (isAtMost(this.age, constants[16])) {
                    int targetAngle;
                    // Turns only if the raw angle difference is under 90, or the target is farther
                    // than 64 units, since 4096 = 64*64. For example, heading 10 with a target
                    // angle of 200 at distance 50 keeps its course. The difference is not wrapped,
                    // so heading 350 with a target angle of 10 counts as 340 apart.
                    if (!isAtLeast(Math.abs((targetAngle = TrigTables.atan2(dx, dy)) - this.heading), constants[4]) || isGreater(dx * dx + dy * dy, constants[17])) {
                        if (isBelow(Math.abs(targetAngle - this.heading), constants[18])) {
                            this.heading = targetAngle;
                        } else if ((!isNonNegative(targetAngle - this.heading) || isAtLeast(targetAngle - this.heading, constants[8])) && isAtLeast(targetAngle - this.heading, constants[19])) {
                            this.heading = TrigTables.normalizeDegrees(this.heading - constants[18]);
                        } else {
                            this.heading = TrigTables.normalizeDegrees(this.heading + constants[18]);
                        }
                    }
                    // Starting at 256, the speed goes 1280, 2304, and so on up to 7424, then 8448
                    // on the eighth growth, after which the test fails.
                    if (isBelow(this.speed, constants[20])) {
                        this.speed += constants[21];
                    }
                    this.velocityX = this.speed * TrigTables.cos(this.heading) >> constants[0];
                    this.velocityY = this.speed * TrigTables.sin(this.heading) >> constants[0];
                    // The addition binds tighter than the shift, so this is (dx + velocityX) >>
                    // 10. For example, dx 100 with velocityX 2560 gives 2660 >> 10 = 2, and -100
                    // with 0 gives -1.
                    int stepX = dx + this.velocityX >> constants[0];
                    this.x += stepX;
                    int stepY = dy + this.velocityY >> constants[0];
                    this.y += stepY;
                    // The angle comes from the step actually taken, with y negated, rather than
                    // from heading.
                    int stepAngle = TrigTables.atan2(stepX, -stepY);
                    // pick the sprite row and transform for the current flight direction
                    int foundSector = constants[3];
                    int index = constants[3];
                    // Both interval ends are inclusive, so an angle equal to a boundary lands in
                    // the lower index. For example, stepAngle 100 falls in 75..105 at index 4,
                    // giving row 0 and transform 6. Index 16 (345..370) maps to sector 0, and an
                    // angle matching no interval also leaves 0.
                    while (isBelow(index, pathTable.length - constants[2])) {
                        if (!isAtLeast(stepAngle, pathTable[index]) || !isAtMost(stepAngle, pathTable[index + constants[2]])) {
                            ++index;
                            continue;
                        }
                        if (isAtLeast(index, constants[15])) {
                            foundSector = constants[3];
                        } else {
                            foundSector = index;
                        }
                        break;
                    }
                    this.sector = foundSector;
                    this.spriteRow = sectorRows[this.sector];
                    currentTransform = sectorTransforms[this.sector];
                }
            }
        }
        // These stay 0 for any state other than 0 or 1, so the steering below then aims with
        // atan2(0, 0).
        int dx = constants[3];
        int dy = constants[3];
        if (isNonZero(this.state)) {
            if (isEqual(this.state, constants[2])) {
                dx = this.anchor.x - this.x;
                // The slot test aims 10 above anchor.y, unlike the Char steering block, which aims
                // at the Char's middle.
                dy = this.anchor.y - constants[0] - this.y;
                ++this.age;
                if (!isBelow(TrigTables.abs(dx), constants[15]) || isAtLeast(TrigTables.abs(dy), constants[15])) {
                    if (isGreater(this.age, constants[16])) {
                        // constants[2] is 1, so this sets visible to true before the missile
                        // removes itself.
                        this.anchor.visible = (constants[2] != 0);
                        activeEffects.removeElement(this);
                        return;
                    }
                } else {
                    this.anchor.visible = (constants[2] != 0);
                    activeEffects.removeElement(this);
                    return;
                }
            }
        } else {
            // targetChar must be non-null here; only the Char constructor sets state 0.
            dx = this.targetChar.posX - this.x;
            dy = this.targetChar.posY - constants[0] - this.y;
            // For a Char missile, age was already incremented in the steering block, so it grows
            // by two per tick. It is 60 after tick 30 and 62 after tick 31, which passes the
            // timeout.
            ++this.age;
            // While targetChar.state is 5 or 14, the missile jumps halfway to the targetChar's position; the
            // division truncates toward zero.
            if (!isNotEqual(this.targetChar.state, constants[12]) || isEqual(this.targetChar.state, constants[22])) {
                // Division by 2 truncates toward zero, so a gap of -5 moves -2 and a gap of 5
                // moves 2. dx and dy were computed before this jump, so the finish test uses the
                // pre-jump distance.
                this.x += (this.targetChar.posX - this.x) / constants[10];
                this.y += (this.targetChar.posY - this.y) / constants[10];
            }
            // Arrival means both absolute offsets are under 16. Either arrival or a timeout ends
            // the missile, and the return skips this tick's trail aging.
            if (!isBelow(TrigTables.abs(dx), constants[15]) || isAtLeast(TrigTables.abs(dy), constants[15])) {
                if (isGreater(this.age, constants[16])) {
                    this.targetChar.showDamage(this.hitDamage, this.hitExtra, this.useCountdown, this.kind);
                    activeEffects.removeElement(this);
                    return;
                }
            } else {
                this.targetChar.showDamage(this.hitDamage, this.hitExtra, this.useCountdown, this.kind);
                activeEffects.removeElement(this);
                return;
            }
        }
        // This steering runs for both states. For Char missiles it is a second turn and move in
        // the same tick. Here speed never grows, and velocity is only refreshed when the turn
        // condition holds.
        int targetAngle;
        if (!isAtLeast(Math.abs((targetAngle = TrigTables.atan2(dx, dy)) - this.heading), constants[4]) || isGreater(dx * dx + dy * dy, constants[17])) {
            if (isBelow(Math.abs(targetAngle - this.heading), constants[18])) {
                this.heading = targetAngle;
            } else if ((!isNonNegative(targetAngle - this.heading) || isAtLeast(targetAngle - this.heading, constants[8])) && isAtLeast(targetAngle - this.heading, constants[19])) {
                this.heading = TrigTables.normalizeDegrees(this.heading - constants[18]);
            } else {
                this.heading = TrigTables.normalizeDegrees(this.heading + constants[18]);
            }
            this.velocityX = this.speed * TrigTables.cos(this.heading) >> constants[0];
            this.velocityY = this.speed * TrigTables.sin(this.heading) >> constants[0];
        }
        // Same step rule as above: the remaining offset plus the velocity, shifted right by 10.
        int stepX = dx + this.velocityX >> constants[0];
        this.x += stepX;
        int stepY = dy + this.velocityY >> constants[0];
        this.y += stepY;
        // Ages every trail piece and drops those whose frame passes 3. The decrement makes the
        // element that shifts into slot i get visited next.
        int i = constants[3];
        while (isBelow(i, children.size())) {
            SpriteAnimator animator = (SpriteAnimator) children.elementAt(i);
            animator.update();
            if (isGreater(animator.frame, constants[5])) {
                children.removeElementAt(i);
                --i;
            }
            ++i;
        }
    }

    /**
     * Eighteen ascending boundaries (0, 15, 37, 52, ... 345, 370) form 17 intervals. The last
     * interval extends past 360 and is folded into sector 0 by the scan in tick.
     */
    private static void initPathTable() {
        pathTable = new int[constants[52]];
        pathTable[constants[3]] = constants[3];
        pathTable[constants[2]] = constants[18];
        pathTable[constants[10]] = constants[57];
        pathTable[constants[5]] = constants[58];
        pathTable[constants[14]] = constants[59];
        pathTable[constants[12]] = constants[60];
        pathTable[constants[48]] = constants[61];
        pathTable[constants[23]] = constants[62];
        pathTable[constants[30]] = constants[63];
        pathTable[constants[49]] = constants[64];
        pathTable[constants[0]] = constants[65];
        pathTable[constants[50]] = constants[66];
        pathTable[constants[32]] = constants[67];
        pathTable[constants[51]] = constants[68];
        pathTable[constants[22]] = constants[69];
        pathTable[constants[18]] = constants[70];
        pathTable[constants[15]] = constants[71];
        pathTable[constants[35]] = constants[72];
    }
}
