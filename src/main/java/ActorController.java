/*
 * Runs one actor on the level. The constructor copies spawn data and starts loading the type's
 * images. update advances a per-frame state machine keyed on state, handing work to updatePatrol,
 * updateState, updateIdle, updateMotion and updateChase, and paintMob draws the result with health
 * bar, label and status overlays. Most thresholds, state numbers and indices come from the
 * constants6 pool built in the static block, which also fills three byte tables read by typeId -
 * constants6[4]. Setters such as setCurrentTarget, setDataSource, setSource, setParentEffect and
 * startCooldown put the actor into states that update then drives, while die and the hp check send
 * it into state 1. The fields state, limit, delay and cursor are shared by all the helpers and
 * change meaning per state, so code that changes state usually resets them too.
 */
import javax.microedition.lcdui.Image;

/**
 * Instance fields hold per-object state and carry no invariants of their own in this file. The
 * static members are built once per class load: three byte tables, a shared SyncVector and the
 * constants6 pool. Every size, index and stored value in those tables comes from constants6, so
 * the pool must be filled before anything else in the class is touched.
 *
 * An actor on the level; {@link #update()} runs its per-frame state machine. Per-actor state
 * (position, cached size, animation counters, status flags) plus the paintMob routine that draws
 * the actor's body, health bar, label and status effects.
 */
public final class ActorController extends LayerGroup {
    /**
     * Facing value copied from the constructor's facing argument. findActor matches actors on it.
     * The non-partAnimated projectile launch in state 3 passes it to HomingMissile2.spawn in the
     * slot where partAnimated actors pass rank.
     */
    public short facing;
    /**
     * This pool is filled by initConstants6 at the top of the static block. The static block and
     * the direction field initializer read from it, so no static initializer may run ahead of that
     * call.
     *
     * Shared lookup table behind every threshold, state number and frame index in update. It
     * must be filled before any instance is built, because the direction initializer reads it
     * during construction and indexing a null array throws.
     */
    private static int[] constants6;
    /**
     * Optional reference unit for the horizontal knockback rule in state 1. When it is non-null,
     * only its stateInfo decides the rule and Char.getInstance() is not consulted. When it is
     * null, the rule falls back to that instance.
     */
    public static Char animSet;
    /**
     * Picks the branch of update's switch; the literals 1 to 9 have branches. Zero fails update's
     * readiness gate and makes isVisible return false, so an actor left at zero does nothing until
     * a setter such as setCurrentTarget, setDataSource or startCooldown gives it a nonzero state.
     */
    public int state;
    private static PageCursor cacheRef;
    /**
     * With a non-positive hp, this removes the actor from World.mobs at the end of
     * update.
     */
    private boolean removeOnDeath;
    /**
     * Selects what state 3 aims at. Zero means currentTarget's position and constants6[0] means
     * pointTarget; any other value leaves the aim at constants6[1] on both axes.
     */
    private int targetMode;
    /**
     * Set together with forceLeft by the primaryAt path of updatePatrol. While either flag is true
     * it overrides direction on every call. It keeps its value between calls until that path
     * clears both flags.
     */
    private boolean forceRight;
    /**
     * When isUnset(arrivalEffectId) fails, state 3 uses updateIdle instead of the approach logic.
     */
    private short arrivalEffectId;
    /**
     * Flag that freezes updatePatrol on frame constants6[1] and blocks the approach and walk-home
     * steps of state 3. die sets it, state 1 clears it on every frame, and paintMob draws one of
     * two alternating images over the body while it is set.
     */
    public boolean active;
    /**
     * Frame countdown for state 7. startCooldown sets it to constants6[45], updateState subtracts
     * one per call, and the next state is chosen once it is no longer positive. States 2, 4, 5 and
     * 6 zero it on every frame they run.
     */
    private int cooldown;
    /**
     * Health maximum, copied from the constructor's bufferSize argument. The health bar divides hp
     * by the larger of this value and hp.
     */
    public int maxHp;
    /**
     * Horizontal position in level units. State 1 tests it against World.leftEdge and
     * World.rightEdge times constants6[47]. updatePatrol keeps it within homeX plus or minus the
     * type's leashRange.
     */
    public int posX;
    /**
     * Bounce lockout countdown. A landing bounce in state 1 is only taken while this is zero; the
     * bounce then sets it to constants6[49], and it counts down by constants6[0] per frame.
     */
    private int bounceLockout;
    /**
     * Reference actor read only by the moveType 4 branch of updatePatrol, for types at or above
     * constants6[113]. When it is null those types neither move nor change frame in that branch.
     * Its state decides whether the follower bounces inside its band or is pushed back by
     * forceLeft and forceRight.
     */
    public Char primaryAt;
    /**
     * Actor read by updatePatrol while active2 is set, by updateState when the cooldown runs out,
     * and by die. Its direction gives the sign of the knockback delay. updateState clears it at
     * the end of every cooldown.
     */
    public Char target;
    /**
     * While this is null, update only proceeds for types whose leashRange is zero.
     */
    private SyncVector pathState;
    /**
     * Vertical step sign for the flying and hopping patrols in updatePatrol, either constants6[0]
     * or constants6[3]. It starts at constants6[0] in the constructor and flips when posY leaves
     * the band around homeY.
     */
    private int verticalDir;
    /**
     * Character that updateChase follows and updateMotion aims at, set by setSource. It is cleared
     * when updateChase sees it arrive or when updateMotion finishes a layer row, so each link ends
     * once.
     */
    private Char sourceChar;
    /**
     * Pending-damage flag. While it is set and the state is not constants6[13], the top of update
     * delivers damage to currentTarget.
     */
    public boolean damagePending;
    /**
     * Status flag. While it is set, paintMob cycles three images above the head and updatePatrol
     * holds the actor on frame constants6[1]. The approach steps in state 3 move the actor only
     * while both this flag and disabled are set. State 1 clears it on every frame.
     */
    public boolean fleeing;
    /**
     * Byte rows read by tableValue at row typeId - constants6[4]. The static block builds
     * constants6[174] of them.
     */
    private static byte[][] tables;
    /**
     * Index into entityTypes and the key for almost every type-specific branch. Types at or above
     * constants6[4] also pick rows of codeTable, tables and lookupTable at typeId - constants6[4],
     * so a type below that bound gets a negative row index.
     */
    public int typeId;
    /**
     * Point target used by state 3 when targetMode equals constants6[0]. Its visible flag is set when
     * the actor arrives close to it.
     */
    private ItemSlot pointTarget;
    /**
     * Has a different role in each state. In states 1 and 6 it is the accumulated vertical speed,
     * in states 2 and 4 a frame counter, and in state 3 the phase: zero while approaching,
     * constants6[0] while returning.
     */
    private int limit;
    /**
     * Milliseconds that state 2 waits past startTime before it hands over to state 5. It is drawn
     * by TrigTables.randomRange from constants6[11] and constants6[12].
     */
    private static long cooldownMillis;
    /**
     * Indexed by typeId throughout update, so every actor's typeId must be a valid index into it.
     */
    public static GameAsset[] entityTypes;
    /**
     * Chooses how arrival effects are spawned. Zero uses AnimatedEffect.addMovingEffect.
     * constants6[0] uses AutoEffect.spawn, and only for a non-negative arrivalEffectId. Any other
     * value spawns nothing. It is set only through setEffect.
     */
    private byte kind;
    /**
     * While set, updatePatrol restarts the knockback (state constants6[0] with fresh delay and
     * limit) at the start of every call. When target is also set, updateState chooses knockback
     * over recovery. The constructor starts it false.
     */
    public boolean active2;
    /**
     * Status flag. paintMob draws image constants6[126] above the actor, at a height that depends
     * on rank and on whether the health bar is shown. State 1 clears it on every frame.
     */
    public boolean closed;
    /**
     * Actor code from the constructor's code argument. update exempts an id equal to constants6[3]
     * from the death check, and findEffect matches on it. id modulo small constants staggers waits
     * and speeds between actors of the same type.
     */
    public short id;
    /**
     * Vertical position. State 6 adds a growing positive step until posY reaches homeY. paintMob
     * places bars, labels and overlays at posY minus height, shifted by the bob offset.
     */
    public int posY;
    /**
     * Time of the last random switch into state 2 in updatePatrol. State 2 can only end once
     * currentTimeMillis reaches startTime plus cooldownMillis.
     */
    private long startTime;
    /**
     * Status flag read only by paintMob, which cycles four images around the body over
     * constants6[49] ticks. State 1 clears it on every frame.
     */
    public boolean climbing;
    /**
     * Chooses parts-based drawing and layer-driven animation instead of whole images. Copied from
     * the constructor's autoFlush argument. It is passed to showDamage and projectile spawns, and
     * it is tested in nearly every branch of update.
     */
    public boolean partAnimated;
    /**
     * Index into the type's images. With partAnimated off, update does nothing unless this passes
     * the isLess check against images.length.
     */
    private int animFrame;
    /**
     * Scaled height. paintMob measures it once from the first image, or fixes it at constants6[63]
     * for partAnimated actors. Effect offsets in state 3 use height / constants6[2], so they are
     * zero until the actor has been painted once.
     */
    public int height;
    /**
     * Index into Char.bobOffsets for the bob that paintMob applies. constants6[3], the constructor
     * value, turns the bob off. The flying patrols in updatePatrol set it back to constants6[3] on
     * their vertical steps.
     */
    private byte animPhase;
    /**
     * Shared vector that receives the PageCursor built for each actor of type constants6[8].
     */
    public static SyncVector globalStore;
    /**
     * Counterpart of forceRight. When both flags are set, forceRight is applied second and wins.
     */
    private boolean forceLeft;
    /**
     * Time of the last die call. State 1 holds types constants6[14] and constants6[15] in place
     * until 1200 ms have passed. paintMob shrinks their body over the same span.
     */
    private long deathTime;
    /**
     * When this is not positive and code differs from constants6[3], the state is forced to
     * constants6[0]. Together with removeOnDeath it also takes the actor off the level.
     */
    public int hp;
    /**
     * In state 1 this is the horizontal speed added to posX. In state 3 it counts approach frames
     * instead, and passing constants6[54] forces the attack to resolve.
     */
    private int delay;
    /**
     * Damage value passed unchanged, together with damageExtra, to showDamage and to
     * HomingMissile2 spawns.
     */
    public int damage;
    /**
     * Facing sign. The patrol and knockback code store constants6[0] or constants6[3], but
     * updateChase, updateIdle and updateMotion store constants6[1] or constants6[0], and paintMob
     * mirrors the body whenever it is not positive. Example: in updateState, -direction <<
     * constants6[13] with direction constants6[3] gives 1 << 3 = 8.
     */
    public int direction = ActorController.constants6[0];
    /**
     * Position in frameSequence or in one of the layer frame lists.
     */
    private int cursor;
    /**
     * Copied from the constructor's flagBits argument. A positive rank picks a label from
     * Messages.flagLabels and widens the health bar for values constants6[0] to constants6[13]. It
     * also hands the actor to ActorPool when the actor is removed after death.
     */
    public short rank;
    /**
     * Byte rows read by lookupValue for state 9. Many rows here have length zero, which
     * lookupValue turns into a result of constants6[1].
     */
    private static byte[][] lookupTable;
    /**
     * Second damage value, passed with damage to showDamage and to projectile spawns.
     */
    public int damageExtra;
    /**
     * While set, state 3 hands the actor to updateMotion.
     */
    private ActorController parent;
    /**
     * Spawn x. The patrol bands, the leash tests of state 3 and the walk home all measure against
     * it.
     */
    public int homeX;
    /**
     * Copied from the constructor's total argument. getLevelColor maps it to the fill colour of
     * the health bar.
     */
    public int level;
    /**
     * Position in frameSequence used only by the drawing code (paintMob and paintTopEffects). It
     * is kept separate from cursor, which update drives.
     */
    private int sequenceIndex;
    /**
     * Spawn y. State 6 lands on it, the flying patrols swing around it, and the ground effects of
     * one attack kind in state 3 are placed relative to it.
     */
    public int homeY;
    /**
     * Byte rows read by lookupFrame at row typeId - constants6[4]. The static block builds
     * constants6[147] of them, one more than tables and lookupTable.
     */
    private static byte[][] codeTable;
    /**
     * Row of the type's layers that updateIdle and updateMotion play. Both copy it into targetMode
     * on every call. It is set only through setEffect.
     */
    private byte animId;
    /**
     * Scaled width, measured once by paintMob like height. Horizontal effect offsets in state 3
     * use width / constants6[2], so they are zero until the first paint.
     */
    public int width;
    /**
     * Target of the current attack, set by setCurrentTarget. The pending-damage block clears it
     * after the hit. State 3 with targetMode zero reads its position without a null check, so it
     * must be set again before the next approach.
     */
    private Char currentTarget;
    /**
     * Status flag. When set, updatePatrol returns right after the active2 check and paintMob draws
     * image constants6[131] at the feet. The approach steps in state 3 move the actor only while
     * both this flag and fleeing are set.
     */
    public boolean disabled;

    static {
        // This call must stay first in the block. Every line below it, and the direction initializer,
        // indexes constants6. If the pool were still null, class initialization would fail with
        // ExceptionInInitializerError and the class could not be used at all.
        initConstants6();
        // Created before any instance exists, so the constructor can add PageCursors to it.
        globalStore = new SyncVector();
        // All sizes, indices and values come from the constants6 pool
        byte[][] rows = new byte[constants6[147]][];
        byte[] row = new byte[constants6[45]];
        // Both the slot and the stored value come from the pool. The (byte) cast is required
        // because constants6 holds ints.
        row[constants6[1]] = (byte) constants6[13];
        row[constants6[0]] = (byte) constants6[45];
        row[constants6[2]] = (byte) constants6[18];
        row[constants6[13]] = (byte) constants6[44];
        rows[constants6[1]] = row;
        // A row of length constants6[0]. Java zero-fills new arrays, so this row holds a single
        // zero.
        rows[constants6[0]] = new byte[constants6[0]];
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[2];
        row[constants6[0]] = (byte) constants6[2];
        row[constants6[2]] = (byte) constants6[2];
        row[constants6[13]] = (byte) constants6[2];
        row[constants6[45]] = (byte) constants6[13];
        row[constants6[18]] = (byte) constants6[13];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[2]] = row;
        row = new byte[constants6[2]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        rows[constants6[13]] = row;
        row = new byte[constants6[2]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        rows[constants6[45]] = row;
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[13];
        row[constants6[0]] = (byte) constants6[45];
        row[constants6[2]] = (byte) constants6[18];
        rows[constants6[18]] = row;
        rows[constants6[44]] = new byte[constants6[0]];
        row = new byte[constants6[44]];
        row[constants6[1]] = (byte) constants6[13];
        row[constants6[0]] = (byte) constants6[13];
        row[constants6[2]] = (byte) constants6[45];
        row[constants6[13]] = (byte) constants6[45];
        row[constants6[45]] = (byte) constants6[18];
        row[constants6[18]] = (byte) constants6[18];
        rows[constants6[46]] = row;
        rows[constants6[9]] = new byte[constants6[0]];
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[13];
        row[constants6[0]] = (byte) constants6[45];
        row[constants6[2]] = (byte) constants6[18];
        rows[constants6[17]] = row;
        row = new byte[constants6[18]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        row[constants6[2]] = (byte) constants6[2];
        row[constants6[13]] = (byte) constants6[13];
        row[constants6[45]] = (byte) constants6[45];
        rows[constants6[43]] = row;
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[13];
        row[constants6[0]] = (byte) constants6[45];
        row[constants6[2]] = (byte) constants6[18];
        rows[constants6[139]] = row;
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[45];
        row[constants6[0]] = (byte) constants6[18];
        row[constants6[2]] = (byte) constants6[44];
        rows[constants6[54]] = row;
        rows[constants6[111]] = new byte[constants6[0]];
        row = new byte[constants6[2]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        rows[constants6[140]] = row;
        row = new byte[constants6[2]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        rows[constants6[53]] = row;
        row = new byte[constants6[44]];
        row[constants6[1]] = (byte) constants6[13];
        row[constants6[0]] = (byte) constants6[13];
        row[constants6[2]] = (byte) constants6[45];
        row[constants6[13]] = (byte) constants6[45];
        row[constants6[45]] = (byte) constants6[18];
        row[constants6[18]] = (byte) constants6[18];
        rows[constants6[49]] = row;
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        row[constants6[2]] = (byte) constants6[2];
        rows[constants6[148]] = row;
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        row[constants6[2]] = (byte) constants6[2];
        rows[constants6[149]] = row;
        row = new byte[constants6[45]];
        row[constants6[1]] = (byte) constants6[18];
        row[constants6[0]] = (byte) constants6[44];
        row[constants6[2]] = (byte) constants6[46];
        row[constants6[13]] = (byte) constants6[9];
        rows[constants6[150]] = row;
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        row[constants6[2]] = (byte) constants6[2];
        rows[constants6[52]] = row;
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        row[constants6[2]] = (byte) constants6[2];
        rows[constants6[151]] = row;
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        row[constants6[2]] = (byte) constants6[2];
        rows[constants6[128]] = row;
        row = new byte[constants6[45]];
        row[constants6[1]] = (byte) constants6[13];
        row[constants6[0]] = (byte) constants6[45];
        row[constants6[2]] = (byte) constants6[18];
        row[constants6[13]] = (byte) constants6[44];
        rows[constants6[152]] = row;
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        row[constants6[2]] = (byte) constants6[2];
        rows[constants6[47]] = row;
        row = new byte[constants6[45]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        row[constants6[2]] = (byte) constants6[2];
        row[constants6[13]] = (byte) constants6[13];
        rows[constants6[153]] = row;
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        row[constants6[2]] = (byte) constants6[2];
        rows[constants6[125]] = row;
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        row[constants6[2]] = (byte) constants6[2];
        rows[constants6[154]] = row;
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        row[constants6[2]] = (byte) constants6[2];
        rows[constants6[127]] = row;
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        row[constants6[2]] = (byte) constants6[2];
        rows[constants6[155]] = row;
        rows[constants6[98]] = new byte[constants6[0]];
        rows[constants6[156]] = new byte[constants6[0]];
        rows[constants6[157]] = new byte[constants6[0]];
        rows[constants6[124]] = new byte[constants6[0]];
        row = new byte[constants6[13]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        row[constants6[2]] = (byte) constants6[2];
        rows[constants6[158]] = row;
        rows[constants6[159]] = new byte[constants6[0]];
        rows[constants6[160]] = new byte[constants6[0]];
        row = new byte[constants6[44]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        rows[constants6[161]] = row;
        row = new byte[constants6[43]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        row[constants6[9]] = (byte) constants6[45];
        row[constants6[17]] = (byte) constants6[45];
        rows[constants6[162]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[163]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[63]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[164]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[165]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[166]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[167]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[168]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[169]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[170]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[51]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[171]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[172]] = row;
        row = new byte[constants6[2]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        rows[constants6[173]] = row;
        row = new byte[constants6[2]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[0];
        rows[constants6[174]] = row;
        // codeTable is assigned only after all its rows are filled, and nothing reads it before
        // the static block ends.
        codeTable = rows;
        // tables has constants6[174] rows, one fewer than codeTable. A typeId that still finds the
        // last codeTable row falls outside tables; tableValue catches that and returns
        // constants6[1].
        rows = new byte[constants6[174]][];
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[1]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[0]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[2]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[13]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[45]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[18]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[44]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[46]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[9]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[17]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[43]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[139]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[54]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[111]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[140]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[53]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[49]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[148]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[149]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[150]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[52]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[151]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[128]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[152]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[47]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[153]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[125]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[154]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[127]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[155]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[98]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[156]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[157]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[124]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[158]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[159]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[160]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[161]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[162]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[163]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[63]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[164]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[165]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[166]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[167]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[168]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[169]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[170]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[51]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[171]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[172]] = row;
        rows[constants6[173]] = new byte[constants6[0]];
        // Stored into tables. The rows variable is then reused for lookupTable.
        tables = rows;
        // lookupTable also has constants6[174] rows. Unlike the other two tables, many of its rows
        // are created with length constants6[1].
        rows = new byte[constants6[174]][];
        row = new byte[constants6[18]];
        row[constants6[1]] = (byte) constants6[18];
        row[constants6[0]] = (byte) constants6[45];
        row[constants6[2]] = (byte) constants6[13];
        row[constants6[13]] = (byte) constants6[2];
        row[constants6[45]] = (byte) constants6[0];
        rows[constants6[1]] = row;
        // Length constants6[1] makes an empty row. lookupValue takes i modulo the row length,
        // which throws ArithmeticException for an empty row, and its catch turns that into
        // constants6[1].
        rows[constants6[0]] = new byte[constants6[1]];
        rows[constants6[2]] = new byte[constants6[1]];
        rows[constants6[13]] = new byte[constants6[1]];
        rows[constants6[45]] = new byte[constants6[1]];
        rows[constants6[18]] = new byte[constants6[1]];
        rows[constants6[44]] = new byte[constants6[1]];
        row = new byte[constants6[18]];
        row[constants6[1]] = (byte) constants6[18];
        row[constants6[0]] = (byte) constants6[45];
        row[constants6[2]] = (byte) constants6[13];
        row[constants6[13]] = (byte) constants6[2];
        row[constants6[45]] = (byte) constants6[0];
        rows[constants6[46]] = row;
        row = new byte[constants6[18]];
        row[constants6[1]] = (byte) constants6[18];
        row[constants6[0]] = (byte) constants6[45];
        row[constants6[2]] = (byte) constants6[13];
        row[constants6[13]] = (byte) constants6[2];
        row[constants6[45]] = (byte) constants6[0];
        rows[constants6[9]] = row;
        row = new byte[constants6[18]];
        row[constants6[1]] = (byte) constants6[18];
        row[constants6[0]] = (byte) constants6[45];
        row[constants6[2]] = (byte) constants6[13];
        row[constants6[13]] = (byte) constants6[2];
        row[constants6[45]] = (byte) constants6[0];
        rows[constants6[17]] = row;
        rows[constants6[43]] = new byte[constants6[1]];
        row = new byte[constants6[18]];
        row[constants6[1]] = (byte) constants6[18];
        row[constants6[0]] = (byte) constants6[45];
        row[constants6[2]] = (byte) constants6[13];
        row[constants6[13]] = (byte) constants6[2];
        row[constants6[45]] = (byte) constants6[0];
        rows[constants6[139]] = row;
        rows[constants6[54]] = new byte[constants6[1]];
        rows[constants6[111]] = new byte[constants6[1]];
        rows[constants6[140]] = new byte[constants6[1]];
        rows[constants6[53]] = new byte[constants6[1]];
        rows[constants6[49]] = new byte[constants6[1]];
        rows[constants6[148]] = new byte[constants6[1]];
        rows[constants6[149]] = new byte[constants6[1]];
        rows[constants6[150]] = new byte[constants6[1]];
        rows[constants6[52]] = new byte[constants6[1]];
        rows[constants6[151]] = new byte[constants6[1]];
        rows[constants6[128]] = new byte[constants6[1]];
        rows[constants6[152]] = new byte[constants6[1]];
        rows[constants6[47]] = new byte[constants6[1]];
        rows[constants6[153]] = new byte[constants6[1]];
        rows[constants6[125]] = new byte[constants6[1]];
        rows[constants6[154]] = new byte[constants6[1]];
        rows[constants6[127]] = new byte[constants6[1]];
        rows[constants6[155]] = new byte[constants6[1]];
        rows[constants6[98]] = new byte[constants6[1]];
        rows[constants6[156]] = new byte[constants6[1]];
        rows[constants6[157]] = new byte[constants6[1]];
        rows[constants6[124]] = new byte[constants6[1]];
        rows[constants6[158]] = new byte[constants6[1]];
        rows[constants6[159]] = new byte[constants6[1]];
        rows[constants6[160]] = new byte[constants6[1]];
        rows[constants6[161]] = new byte[constants6[1]];
        rows[constants6[162]] = new byte[constants6[1]];
        rows[constants6[163]] = new byte[constants6[1]];
        rows[constants6[63]] = new byte[constants6[1]];
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[164]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[165]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[166]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[167]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[168]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[169]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[170]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[51]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[171]] = row;
        row = new byte[constants6[9]];
        row[constants6[1]] = (byte) constants6[1];
        row[constants6[0]] = (byte) constants6[1];
        row[constants6[2]] = (byte) constants6[0];
        row[constants6[13]] = (byte) constants6[0];
        row[constants6[45]] = (byte) constants6[2];
        row[constants6[18]] = (byte) constants6[2];
        row[constants6[44]] = (byte) constants6[13];
        row[constants6[46]] = (byte) constants6[13];
        rows[constants6[172]] = row;
        rows[constants6[173]] = new byte[constants6[0]];
        // After this line every static table is in place, so the update helpers can index all
        // three tables safely.
        lookupTable = rows;
    }

    /**
     * Fills the 175-entry pool with literals and three computed values. Code throughout the class
     * refers to entries only by position, so moving or renumbering an entry changes every use of
     * it. The same entries also stand in for booleans through comparisons such as constants6[0] !=
     * 0.
     */
    private static void initConstants6() {
        constants6 = new int[175];
        // constants6[0] holds 1 and constants6[1] holds 0. The expression constants6[0] != 0 is
        // the class's way of writing true, and constants6[1] != 0 its way of writing false.
        constants6[ 0] = 1;
        constants6[ 1] = 0;
        constants6[ 2] = 2;
        // constants6[3] is -1. It is used as the second facing sign, as the arrival-effect marker
        // that falls back to constants6[144], and as the id exempt from the death check.
        constants6[ 3] = -1;
        // constants6[4] to constants6[8] are compared against typeId. constants6[4] also marks
        // where the table-driven types start, since every table row is read at typeId -
        // constants6[4].
        constants6[ 4] = 168;
        constants6[ 5] = 179;
        constants6[ 6] = 175;
        constants6[ 7] = 177;
        constants6[ 8] = 202;
        constants6[ 9] = 8;
        // constants6[10] is both how far above home the PageCursor for type constants6[8] is
        // placed and the percentage divisor for the health bar fill.
        constants6[10] = 100;
        // constants6[11] and constants6[12] are the bounds handed to TrigTables.randomRange when
        // the constructor draws cooldownMillis.
        constants6[11] = 2000;
        constants6[12] = 3500;
        // Evaluates to 3. The entry is the attack state entered by setCurrentTarget and
        // setDataSource, and the shift amount for the knockback delay in updateState.
        constants6[13] = 1 + 0 + 1 + 1;
        constants6[14] = 98;
        constants6[15] = 99;
        // constants6[16] is the frameIndexes threshold that switches state 1 between a growing and
        // a decaying horizontal speed.
        constants6[16] = 72;
        constants6[17] = 9;
        // constants6[18], 5, serves as the patrol state, the arrival tolerance of the walk home,
        // and a common pixel offset for effects.
        constants6[18] = 5;
        constants6[19] = 209;
        constants6[20] = 210;
        constants6[21] = 176;
        constants6[22] = 180;
        constants6[23] = 191;
        constants6[24] = 178;
        constants6[25] = 181;
        constants6[26] = 183;
        constants6[27] = 185;
        constants6[28] = 188;
        constants6[29] = 192;
        constants6[30] = 194;
        constants6[31] = 173;
        constants6[32] = 184;
        constants6[33] = 170;
        constants6[34] = 195;
        constants6[35] = 196;
        constants6[36] = 197;
        constants6[37] = 186;
        constants6[38] = 189;
        constants6[39] = 190;
        constants6[40] = 187;
        constants6[41] = 193;
        constants6[42] = 174;
        // Evaluates to 10, since 1101 xor 0111 is 1010 in binary. It is the base of the frame
        // threshold in state 2 and the period of the vertical patrol ticks.
        constants6[43] = 0xD ^ 0x7;
        // Evaluates to 6, since 1111 xor 1001 is 0110 in binary.
        constants6[44] = 0xF ^ 0x9;
        constants6[45] = 4;
        constants6[46] = 7;
        constants6[47] = 24;
        // constants6[48], -4, is the fixed rebound speed used when a landing in state 1 arrives
        // faster than constants6[45].
        constants6[48] = -4;
        // constants6[49], 16, is both the bounce lockout length in state 1 and the period of the
        // climbing overlay in paintMob.
        constants6[49] = 16;
        // constants6[50], 101, is the period of the partAnimated blink in the moveType 0 to 3
        // branch of state 2.
        constants6[50] = 101;
        constants6[51] = 48;
        constants6[52] = 20;
        constants6[53] = 15;
        // constants6[54], 12, is the approach frame limit and close range in state 3, the extra
        // frame of updateState's first pass, and the gap under the health bar.
        constants6[54] = 12;
        constants6[55] = 166;
        constants6[56] = 167;
        constants6[57] = 142;
        constants6[58] = 108;
        constants6[59] = 114;
        constants6[60] = 79;
        constants6[61] = 115;
        constants6[62] = 81;
        // constants6[63], 40, is the fixed size of partAnimated actors, the spacing of side
        // effects, and the base wait of state 4.
        constants6[63] = 40;
        constants6[64] = 116;
        constants6[65] = 86;
        constants6[66] = 88;
        constants6[67] = 87;
        constants6[68] = 138;
        constants6[69] = 89;
        constants6[70] = 90;
        constants6[71] = 139;
        constants6[72] = 91;
        constants6[73] = 140;
        constants6[74] = 161;
        constants6[75] = 141;
        constants6[76] = 162;
        constants6[77] = 144;
        constants6[78] = 163;
        constants6[79] = 160;
        constants6[80] = 123;
        constants6[81] = 164;
        constants6[82] = 165;
        constants6[83] = 125;
        constants6[84] = 198;
        constants6[85] = 143;
        constants6[86] = 199;
        constants6[87] = 200;
        constants6[88] = 201;
        constants6[89] = 203;
        constants6[90] = 159;
        constants6[91] = 156;
        constants6[92] = 204;
        constants6[93] = 112;
        constants6[94] = 109;
        constants6[95] = 122;
        constants6[96] = 84;
        constants6[97] = 83;
        // constants6[98], 30, is the extra slack below the clip area in isVisible and the launch
        // offset for one projectile kind.
        constants6[98] = 30;
        constants6[99] = 124;
        constants6[100] = 92;
        constants6[101] = 149;
        constants6[102] = 153;
        constants6[103] = 126;
        constants6[104] = 121;
        constants6[105] = 110;
        constants6[106] = 104;
        constants6[107] = 169;
        constants6[108] = 171;
        constants6[109] = 172;
        constants6[110] = 182;
        constants6[111] = 13;
        // constants6[112], -5, is the starting vertical speed of the knockback set by die,
        // updatePatrol and updateState. State 1 adds constants6[0] before each move, so posY
        // changes by -4, -3, -2, -1 and then 0 before the steps turn positive.
        constants6[112] = -5;
        // constants6[113], 236, splits the types. Below it are the flying patrol and the simple
        // part drawing; at or above it are the primaryAt follower and the frameSequence drawing.
        constants6[113] = 236;
        constants6[114] = 205;
        constants6[115] = 206;
        constants6[116] = 207;
        constants6[117] = 208;
        constants6[118] = 219;
        constants6[119] = 457;
        constants6[120] = 458;
        constants6[121] = 459;
        // constants6[122], constants6[141], constants6[142] and constants6[143] are RGB values
        // passed to graphics.setColor for the health bar background and its level-dependent fill.
        constants6[122] = 0xFFFFFF;
        constants6[123] = 988;
        constants6[124] = 33;
        constants6[125] = 26;
        constants6[126] = 494;
        constants6[127] = 28;
        constants6[128] = 22;
        constants6[129] = 1082;
        constants6[130] = 1084;
        constants6[131] = 290;
        constants6[132] = 1000;
        constants6[133] = 999;
        constants6[134] = 998;
        constants6[135] = 1013;
        constants6[136] = 1014;
        constants6[137] = 1015;
        constants6[138] = 1016;
        constants6[139] = 11;
        constants6[140] = 14;
        constants6[141] = 0xFF0000;
        constants6[142] = 0x80FF;
        constants6[143] = 0x719563;
        constants6[144] = 59;
        constants6[145] = 103;
        constants6[146] = 105;
        // constants6[147], 53, sizes codeTable, and constants6[174], 52, sizes tables and
        // lookupTable. constants6[148] to constants6[174] are the row positions written in the
        // static block.
        constants6[147] = 53;
        constants6[148] = 17;
        constants6[149] = 18;
        constants6[150] = 19;
        constants6[151] = 21;
        constants6[152] = 23;
        constants6[153] = 25;
        constants6[154] = 27;
        constants6[155] = 29;
        constants6[156] = 31;
        constants6[157] = 32;
        constants6[158] = 34;
        constants6[159] = 35;
        constants6[160] = 36;
        constants6[161] = 37;
        constants6[162] = 38;
        constants6[163] = 39;
        constants6[164] = 41;
        constants6[165] = 42;
        constants6[166] = 43;
        constants6[167] = 44;
        constants6[168] = 45;
        constants6[169] = 46;
        constants6[170] = 47;
        constants6[171] = 49;
        constants6[172] = 50;
        constants6[173] = 51;
        constants6[174] = 52;
    }


    /**
     * Builds an actor at its spawn point. Several arguments land in fields with other names: code
     * becomes id, total becomes level, actionType becomes hp, bufferSize becomes maxHp, flagBits
     * becomes rank and autoFlush becomes partAnimated. entityTypes must already hold a non-null
     * entry at typeId, because its images field is read without a check.
     */
    public ActorController(short code, boolean closed, boolean active, boolean climbing, boolean disabled,
                           boolean fleeing, int typeId, int total, int actionType, int facing, int bufferSize, short posX,
                           short posY, byte state, byte flagBits, boolean autoFlush, boolean removeOnDeath) {
        verticalDir = constants6[0];
        // pathState is created here, so the gate in update that skips types with a nonzero
        // leashRange only takes effect if the field is later set to null.
        pathState = new SyncVector();
        deathTime = 0L;
        cursor = constants6[1];
        // The flag starts set. There is no currentTarget yet, so the first update that reaches the
        // pending-damage block in any state but constants6[13] clears the flag without dealing
        // damage.
        damagePending = constants6[0] != 0;
        byte[] defaults = new byte[constants6[2]];
        defaults[constants6[1]] = (byte) constants6[3];
        defaults[constants6[0]] = (byte) constants6[0];
        active2 = constants6[1] != 0;
        // animPhase starts at constants6[3], so paintMob applies no bob until one of the bobbing
        // types advances it.
        animPhase = (byte) constants6[3];
        sequenceIndex = constants6[1];
        this.closed = closed;
        this.active = active;
        this.climbing = climbing;
        this.disabled = disabled;
        this.fleeing = fleeing;
        this.level = total;
        this.id = code;
        this.typeId = typeId;
        this.hp = actionType;
        this.facing = (short) facing;
        this.posX = posX;
        // homeX and homeY keep the spawn position as home. The leash and walk-home logic measure
        // against them.
        homeX = posX;
        this.posY = posY;
        homeY = posY;
        // These five typeIds ignore the passed state and always start in constants6[9].
        if (notEqual(typeId, constants6[4]) && notEqual(typeId, constants6[5]) && notEqual(typeId, constants6[6])
                && notEqual(typeId, constants6[7]) && notEqual(typeId, constants6[8])) {
            // The byte state argument is widened to int. Any value outside 1 to 9 leaves update
            // running only updateChase and tick.
            this.state = state;
        } else {
            this.state = constants6[9];
        }
        this.maxHp = bufferSize;
        this.rank = flagBits;
        this.partAnimated = autoFlush;
        if (equal(typeId, constants6[8])) {
            // Only one cacheRef exists. Each actor of type constants6[8] adds a new PageCursor
            // above its home and replaces PageCursor.entry, so the last one constructed
            // wins.
            cacheRef = new PageCursor(homeX, homeY - constants6[10]);
            globalStore.addElement(cacheRef);
            PageCursor.entry = this;
        }
        if (isNull(entityTypes[typeId].images)) {
            // An empty array is stored before loadType, so later constructions of the same type
            // see non-null images and start no second load. Until loadType replaces the array,
            // update's readiness test fails for actors with partAnimated off, because animFrame
            // cannot be below a length of zero.
            entityTypes[typeId].images = new Image[constants6[1]];
            ImageLoader.getInstance().loadType(typeId);
        }
        // cooldownMillis is static, so every construction re-rolls it for all actors.
        cooldownMillis = TrigTables.randomRange(constants6[11], constants6[12]);
        this.removeOnDeath = removeOnDeath;
    }
    /**
     * Advances this actor by one frame: runs the branch of the state machine selected by
     * {@code state}, then removes a finished actor from the level and passes the state on.
     */
    public final void update() {
        // Holding the readiness result in an int lets everything else in the method nest under a
        // single check.
        int ready;
        // The explicit parentheses matter because && binds first inside them. images[animFrame] is
        // read only after the isLess bound check, and only when partAnimated is off; with partAnimated
        // on, the current frame's image is not checked at all. entityTypes[typeId] needs typeId to
        // be a valid index, or the array access throws.
        if (isNotNull(entityTypes[this.typeId]) && isNotNull(entityTypes[this.typeId].images)
                && (!isZero(this.partAnimated ? 1 : 0)
                || isLess(this.animFrame, entityTypes[this.typeId].images.length)
                && isNotNull(entityTypes[this.typeId].images[this.animFrame]))
                && isNonZero(this.state)) {
            ready = constants6[0];
        } else {
            ready = constants6[1];
        }
        // When the checks fail, nothing else runs this frame, not even updateChase or tick, so the
        // actor keeps its current state untouched.
        if (isNonZero(ready)) {
            // When there is no currentTarget, types constants6[4], constants6[5] and constants6[6]
            // are parked in state constants6[9], where case 8 only holds frame constants6[1]. The
            // constructor starts these types in the same state, so they act only after
            // setCurrentTarget.
            if (isNull(this.currentTarget) && (!notEqual(this.typeId, constants6[4])
                    || !notEqual(this.typeId, constants6[5]) || isEqual(this.typeId, constants6[6]))) {
                this.state = constants6[9];
            }
            // Without a pathState, a type whose leashRange is nonzero is skipped the same way.
            if (!isNull(this.pathState) || isZero(entityTypes[this.typeId].leashRange)) {
                // Delivers a hit that was armed but never resolved in state 3. Any other state
                // consumes the flag and hits currentTarget once if it is still set. For example,
                // an actor sent to state 1 by die during an approach still lands its hit on the
                // next frame.
                if (notEqual(this.state, constants6[13]) && isNonZero(this.damagePending ? 1 : 0)) {
                    if (isNotNull(this.currentTarget)) {
                        // Clearing currentTarget right after the hit means another approach with
                        // targetMode zero needs a new setCurrentTarget call first.
                        this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                        this.currentTarget = null;
                    }
                    this.damagePending = constants6[1] != 0;
                }
                // This runs after the no-target check, so it overrides the constants6[9] assignment
                // above whenever hp is not positive and id differs from constants6[3].
                if (isNonPositive(this.hp) && notEqual(this.id, constants6[3])) {
                    this.state = constants6[0];
                }
                // State numbers are the literals 1 to 9. Any other value falls to the default,
                // which changes nothing but still reaches updateChase and tick.
                switch (this.state) {
                    case 1: {
                        // State 1 clears all five status flags on every frame it runs, so paintMob
                        // shows none of their overlays while the actor is in this state.
                        this.closed = constants6[1] != 0;
                        this.active = constants6[1] != 0;
                        this.climbing = constants6[1] != 0;
                        this.disabled = constants6[1] != 0;
                        this.fleeing = constants6[1] != 0;
                        // Types constants6[14] and constants6[15] skip the flight and only wait
                        // out the death timer below.
                        if (notEqual(this.typeId, constants6[14]) && notEqual(this.typeId, constants6[15])) {
                            // limit grows by constants6[0] every frame, and the whole running total
                            // is added to posY, so the per-frame move keeps growing. Starting from
                            // zero with c = constants6[0], three frames move posY by c + 2c + 3c =
                            // 6c.
                            this.limit += constants6[0];
                            this.posY += this.limit;
                            // animSet takes priority over Char.getInstance(). When animSet is set
                            // but has no animState, the instance is not consulted at all. The two
                            // blocks apply the same rule and need to change together.
                            if (isNotNull(animSet)) {
                                if (isNotNull(animSet.stateInfo)) {
                                    if (isGreater(animSet.stateInfo.animationFrames.frameIndexes, constants6[16])) {
                                        // The branch depends on whether the reference unit's
                                        // frameIndexes passes constants6[16]. delay then changes
                                        // only on frames divisible by constants6[17] or
                                        // constants6[2], and only while it lies outside the range
                                        // from constants6[3] to constants6[0].
                                        if (isZero(Game.tickCount % constants6[17])) {
                                            if (isGreater(this.delay, constants6[0])) {
                                                // Example on a tick divisible by constants6[17] (9):
                                                // a delay of 3 becomes 8 and -3 becomes -8. On this
                                                // path the horizontal speed grows away from zero
                                                // instead of decaying.
                                                this.delay += constants6[18];
                                            } else if (isLess(this.delay, constants6[3])) {
                                                this.delay -= constants6[18];
                                            }
                                        }
                                    } else if (isZero(Game.tickCount % constants6[2])) {
                                        // On even ticks the delay moves one step toward zero and
                                        // stops once it is within -1 to 1. A delay of -8 reaches
                                        // -1 after seven such ticks, which is fourteen frames.
                                        if (isGreater(this.delay, constants6[0])) {
                                            this.delay -= constants6[0];
                                        } else if (isLess(this.delay, constants6[3])) {
                                            this.delay += constants6[0];
                                        }
                                    }
                                }
                            } else if (isNotNull(Char.getInstance()) && isNotNull(Char.getInstance().stateInfo)) {
                                if (isGreater(Char.getInstance().stateInfo.animationFrames.frameIndexes, constants6[16])) {
                                    if (isZero(Game.tickCount % constants6[17])) {
                                        if (isGreater(this.delay, constants6[0])) {
                                            this.delay += constants6[18];
                                        } else if (isLess(this.delay, constants6[3])) {
                                            this.delay -= constants6[18];
                                        }
                                    }
                                } else if (isZero(Game.tickCount % constants6[2])) {
                                    if (isGreater(this.delay, constants6[0])) {
                                        this.delay -= constants6[0];
                                    } else if (isLess(this.delay, constants6[3])) {
                                        this.delay += constants6[0];
                                    }
                                }
                            }
                            // The speed is applied after the adjustment above, so a change made on
                            // this frame takes effect at once.
                            this.posX += this.delay;
                            // Landing frame chosen by type, worked through the tests: types
                            // constants6[19] and constants6[20] get constants6[44]; type
                            // constants6[40] passes every earlier notEqual test and gets
                            // constants6[17]; a type named in none of the lists gets
                            // constants6[43] when partAnimated and constants6[2] otherwise.
                            int frame;
                            if (notEqual(this.typeId, constants6[19]) && notEqual(this.typeId, constants6[20])) {
                                if (notEqual(this.typeId, constants6[4]) && notEqual(this.typeId, constants6[21])
                                        && notEqual(this.typeId, constants6[7]) && notEqual(this.typeId, constants6[5])
                                        && notEqual(this.typeId, constants6[22]) && notEqual(this.typeId, constants6[23])) {
                                    if (notEqual(this.typeId, constants6[24]) && notEqual(this.typeId, constants6[25])
                                            && notEqual(this.typeId, constants6[26]) && notEqual(this.typeId, constants6[27])
                                            && notEqual(this.typeId, constants6[28]) && notEqual(this.typeId, constants6[29])
                                            && notEqual(this.typeId, constants6[30])) {
                                        if (notEqual(this.typeId, constants6[31]) && notEqual(this.typeId, constants6[32])) {
                                            if (isEqual(this.typeId, constants6[6])) {
                                                frame = constants6[9];
                                            } else if (notEqual(this.typeId, constants6[33])
                                                    && notEqual(this.typeId, constants6[34])
                                                    && notEqual(this.typeId, constants6[35])
                                                    && notEqual(this.typeId, constants6[36])
                                                    && notEqual(this.typeId, constants6[37])
                                                    && notEqual(this.typeId, constants6[38])
                                                    && notEqual(this.typeId, constants6[39])) {
                                                if (isEqual(this.typeId, constants6[40])) {
                                                    frame = constants6[17];
                                                } else if (isEqual(this.typeId, constants6[41])) {
                                                    frame = constants6[18];
                                                } else if (isEqual(this.typeId, constants6[42])) {
                                                    frame = constants6[43];
                                                } else {
                                                    int next;
                                                    if (isNonZero(this.partAnimated ? 1 : 0)) {
                                                        next = constants6[43];
                                                    } else {
                                                        next = constants6[2];
                                                    }
                                                    frame = next;
                                                }
                                            } else {
                                                frame = constants6[13];
                                            }
                                        } else {
                                            frame = constants6[44];
                                        }
                                    } else {
                                        frame = constants6[45];
                                    }
                                } else {
                                    frame = constants6[46];
                                }
                            } else {
                                frame = constants6[44];
                            }
                            this.animFrame = frame;
                            // Positions are compared against the level edges scaled by
                            // constants6[47], and only the bottom edge limits posY. Leaving the
                            // checked area falls through to the reset below.
                            if (isAtMost(this.posY, World.bottomEdge * constants6[47])
                                    && isAtLeast(this.posX, World.leftEdge * constants6[47])
                                    && !isGreater(this.posX, World.rightEdge * constants6[47])) {
                                // Masking with constants6[2] and comparing to constants6[2] requires
                                // every bit of constants6[2] to be set in the tile, not just one of
                                // them. A bounce is only taken while bounceLockout is zero.
                                if (isZero(this.bounceLockout) && isEqual(TileMap.tileAt(this.posX, this.posY) & constants6[2], constants6[2])) {
                                    int bounce;
                                    // Worked values: a landing limit of 9 exceeds constants6[45]
                                    // (4) and rebounds at constants6[48] (-4), while a limit of 3
                                    // rebounds at -3. Fast landings are capped and slow ones are
                                    // mirrored.
                                    if (isGreater(this.limit, constants6[45])) {
                                        bounce = constants6[48];
                                    } else {
                                        bounce = -this.limit;
                                    }
                                    // A limit above constants6[45] is replaced by constants6[48];
                                    // otherwise it is negated. For example, a limit of 5 that is
                                    // not above constants6[45] becomes -5, reversing the vertical
                                    // motion added to posY each frame.
                                    this.limit = bounce;
                                    // Starting this countdown blocks another bounce until bounceLockout has
                                    // counted back down to zero.
                                    this.bounceLockout = constants6[49];
                                }
                                // The countdown's first step happens on the bounce frame itself,
                                // so a lockout of constants6[49] (16) blocks bounces on the next
                                // fifteen frames.
                                if (isPositive(this.bounceLockout)) {
                                    this.bounceLockout -= constants6[0];
                                }
                                // Inside the checked area the actor stays in state 1, and the
                                // frame continues to updateChase, the removal check and tick.
                                break;
                            }
                            // left the level: reset and skip the rest of this frame
                            this.limit = constants6[1];
                            this.delay = constants6[1];
                            // A chained assignment, so posX and posY both end up at constants6[1].
                            this.posX = this.posY = constants6[1];
                            // hp is restored from the type's frameCount. While that value
                            // is positive, the hp check at the top of update leaves the
                            // state alone.
                            this.hp = this.getEntityType().frameCount;
                            // State constants6[1] fails update's readiness test on every later
                            // frame, so this reset leaves the actor parked at the origin until
                            // some setter gives it a nonzero state.
                            this.state = constants6[1];
                            // Types below constants6[4] restart on frame constants6[1]; the others
                            // take tableValue's pick for the current frame.
                            if (isLess(this.typeId, constants6[4])) {
                                this.animFrame = constants6[1];
                            } else {
                                // tableValue reads tables at row typeId - constants6[4] and
                                // returns constants6[1] on any exception, so a type with no usable
                                // row restarts on frame zero too.
                                this.animFrame = this.tableValue(Game.tickCount);
                            }
                            this.cooldown = constants6[1];
                            // Returning here instead of breaking skips updateChase, the removal
                            // check and tick for this frame, so tick is not called with the reset
                            // state until the next update.
                            return;
                        }
                        // Only types constants6[14] and constants6[15] reach this check, because
                        // every other type either breaks or returns above. The state drops to
                        // constants6[1] once compareLongs of the time since deathTime against 1200L
                        // is positive.
                        if (isPositive(compareLongs(System.currentTimeMillis() - this.deathTime, 1200L))) {
                            this.state = constants6[1];
                        }
                        break;
                    }
                    case 2: {
                        this.cooldown = constants6[1];
                        // partAnimated types above constants6[20] animate from frameSequence instead of the
                        // moveType switch. limit counts every frame, while the cursor moves only on
                        // every constants6[2]-th frame.
                        if (isNonZero(this.partAnimated ? 1 : 0) && isGreater(this.typeId, constants6[20])) {
                            if (isNotNull(entityTypes[this.typeId].frameSequence)) {
                                this.limit += constants6[0];
                                if (isZero(Game.tickCount % constants6[2])) {
                                    this.cursor += constants6[0];
                                }
                                // frameSequence must be non-empty, or even index constants6[1] is
                                // out of bounds when the array is read.
                                if (isAtLeast(this.cursor, entityTypes[this.typeId].frameSequence.length)) {
                                    this.cursor = constants6[1];
                                }
                                this.animFrame = entityTypes[this.typeId].frameSequence[this.cursor];
                                // Leaving this state needs two things: a frame count past
                                // constants6[43] + code % constants6[43], and at least
                                // cooldownMillis since startTime. Java's % keeps the sign of code,
                                // so a negative code lowers the threshold below constants6[43].
                                if (isGreater(this.limit, constants6[43] + this.id % constants6[43])
                                        && isNonNegative(compareLongs(System.currentTimeMillis() - (this.startTime + cooldownMillis), 0L))) {
                                    // Worked example: id 23 gives a threshold of 10 + 3 = 13, so
                                    // the switch comes on the fourteenth frame at the earliest, or
                                    // later if cooldownMillis has not yet passed since startTime.
                                    this.state = constants6[18];
                                    this.limit = constants6[1];
                                }
                            }
                            // This break leaves the whole state switch. partAnimated types above
                            // constants6[20] never use the moveType switch below, even when their
                            // frameSequence is null and nothing animates.
                            break;
                        }
                        // Non-layered types and partAnimated types up to constants6[20] animate by
                        // the type's moveType here. moveType values above 5 reach the default and
                        // do nothing.
                        switch (entityTypes[this.typeId].moveType) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                // Idle frame by type: types constants6[19] and constants6[20], and
                                // every type in the long list, including constants6[5], use
                                // constants6[0]. Type constants6[4] uses constants6[44], type
                                // constants6[42] uses constants6[45], and all others use
                                // constants6[1].
                                if (notEqual(this.typeId, constants6[19]) && notEqual(this.typeId, constants6[20])) {
                                    if (notEqual(this.typeId, constants6[31]) && notEqual(this.typeId, constants6[6])
                                            && notEqual(this.typeId, constants6[21]) && notEqual(this.typeId, constants6[7])
                                            && notEqual(this.typeId, constants6[5]) && notEqual(this.typeId, constants6[22])
                                            && notEqual(this.typeId, constants6[25]) && notEqual(this.typeId, constants6[26])
                                            && notEqual(this.typeId, constants6[32]) && notEqual(this.typeId, constants6[27])) {
                                        if (notEqual(this.typeId, constants6[4]) && notEqual(this.typeId, constants6[5])) {
                                            if (isEqual(this.typeId, constants6[42])) {
                                                this.animFrame = constants6[45];
                                            } else {
                                                this.animFrame = constants6[1];
                                            }
                                        } else {
                                            this.animFrame = constants6[44];
                                        }
                                    } else {
                                        this.animFrame = constants6[0];
                                    }
                                } else {
                                    this.animFrame = constants6[0];
                                }
                                this.limit += constants6[0];
                                // This exit matches the layered branch, but limit keeps its count
                                // on the way to state constants6[18].
                                if (isGreater(this.limit, constants6[43] + this.id % constants6[43])
                                        && isNonNegative(compareLongs(System.currentTimeMillis() - (this.startTime + cooldownMillis), 0L))) {
                                    this.state = constants6[18];
                                }
                                // For partAnimated actors this overwrites the type-based frame chosen
                                // above, so that choice only shows when partAnimated is off.
                                if (isNonZero(this.partAnimated ? 1 : 0)) {
                                    int next;
                                    // A remainder of tickCount % constants6[50] (101) above
                                    // constants6[0] gives frame constants6[1]. Frame constants6[0]
                                    // therefore shows only on remainders 0 and 1, two ticks in
                                    // every 101.
                                    if (isGreater(Game.tickCount % constants6[50], constants6[0])) {
                                        next = constants6[1];
                                    } else {
                                        next = constants6[0];
                                    }
                                    this.animFrame = next;
                                }
                                break;
                            case 4:
                            case 5:
                                // With partAnimated on, the frame comes from frameSequence at the cursor
                                // left by earlier states, so that cursor must already be a valid
                                // index into frameSequence.
                                if (isZero(this.partAnimated ? 1 : 0)) {
                                    if (isLess(this.typeId, constants6[4])) {
                                        int next;
                                        // Remainders 0 and 1 of tickCount % constants6[45] show
                                        // frame constants6[0] and remainders 2 and 3 show
                                        // constants6[1], so the two frames alternate every two
                                        // ticks.
                                        if (isGreater(Game.tickCount % constants6[45], constants6[0])) {
                                            next = constants6[1];
                                        } else {
                                            next = constants6[0];
                                        }
                                        this.animFrame = next;
                                    } else {
                                        this.animFrame = this.lookupFrame(Game.tickCount);
                                    }
                                } else {
                                    this.animFrame = entityTypes[this.typeId].frameSequence[this.cursor];
                                }
                                this.limit += constants6[0];
                                // Formats 4 and 5 have no time condition: only the frame count
                                // against code % constants6[13] decides, and limit is not reset
                                // here.
                                if (isGreater(this.limit, this.id % constants6[13])) {
                                    // Example: id 7 gives 7 % 3 = 1, so starting from a limit of
                                    // zero the second frame here moves to state constants6[18]. A
                                    // negative id gives a threshold of zero or below, and the
                                    // first frame already qualifies.
                                    this.state = constants6[18];
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 3: {
                        // State 3 has three paths. With a parent or a sourceChar the actor follows
                        // updateMotion. With an arrival effect in arrivalEffectId (isUnset false) it uses updateIdle. Only
                        // otherwise does the approach and return logic below run.
                        if (isNull(this.parent) && isNull(this.sourceChar)) {
                            if (isUnset(this.arrivalEffectId)) {
                                if (isNonZero(this.partAnimated ? 1 : 0) && isGreater(this.typeId, constants6[20])) {
                                    if (isNotNull(entityTypes[this.typeId].layers)) {
                                        // A zero limit is the approach phase and constants6[0] is
                                        // the return phase toward homeX and homeY. Any other value
                                        // does nothing in this branch.
                                        if (isZero(this.limit)) {
                                            int targetX = constants6[1];
                                            int targetY = constants6[1];
                                            if (isZero(this.targetMode)) {
                                                // With targetMode at zero the aim follows
                                                // currentTarget, so this needs a non-null
                                                // currentTarget.
                                                targetX = this.currentTarget.posX;
                                                targetY = this.currentTarget.posY;
                                            } else if (isEqual(this.targetMode, constants6[0])) {
                                                // targetMode constants6[0] comes from setDataSource,
                                                // which also stores pointTarget; on that path the
                                                // reads below assume that setter was used.
                                                targetX = this.pointTarget.x;
                                                targetY = this.pointTarget.y;
                                            }
                                            // Here the cursor moves only on every constants6[2]-th
                                            // frame, while the partAnimated path further down
                                            // advances it every frame.
                                            if (isZero(Game.tickCount % constants6[2])) {
                                                this.cursor += constants6[0];
                                            }
                                            // The layer is chosen by distance.
                                            // layers[constants6[0]] is used only when the target is
                                            // at least constants6[51] away horizontally and
                                            // constants6[43] vertically; otherwise
                                            // layers[constants6[1]] is used.
                                            if (isAtLeast(TrigTables.abs(targetX - this.posX), constants6[51])
                                                    && isAtLeast(TrigTables.abs(targetY - this.posY), constants6[43])) {
                                                // Running off the end of the frame list ends the
                                                // approach by setting limit to constants6[0], so one
                                                // pass through the list is one attack.
                                                if (isAtLeast(this.cursor, entityTypes[this.typeId].layers[constants6[0]].length)) {
                                                    // Finishing the far row sets limit to constants6[0],
                                                    // so the walk home starts on the next frame and the
                                                    // row restarts at constants6[1] on the next
                                                    // approach.
                                                    this.limit = constants6[0];
                                                    this.cursor = constants6[1];
                                                }
                                                // Example: a target 60 across and 12 down clears
                                                // both constants6[51] (48) and constants6[43] (10),
                                                // so this far row supplies the frame. A target 60
                                                // across and 5 down falls through to the near row
                                                // below.
                                                this.animFrame = entityTypes[this.typeId].layers[constants6[0]][this.cursor];
                                                break;
                                            }
                                            // The near row has its own length test because the two
                                            // rows can differ in length while they share one
                                            // cursor.
                                            if (isAtLeast(this.cursor, entityTypes[this.typeId].layers[constants6[1]].length)) {
                                                this.limit = constants6[0];
                                                this.cursor = constants6[1];
                                            }
                                            this.animFrame = entityTypes[this.typeId].layers[constants6[1]][this.cursor];
                                            break;
                                        }
                                        if (isEqual(this.limit, constants6[0])) {
                                            if (isNonZero(entityTypes[this.typeId].moveType) && isZero(this.active ? 1 : 0)
                                                    && isZero(this.disabled ? 1 : 0) && isZero(this.fleeing ? 1 : 0)) {
                                                // Each step covers the remaining gap divided by
                                                // constants6[45], truncated toward zero by integer
                                                // division. A gap smaller than constants6[45]
                                                // therefore produces no movement, and arrival relies
                                                // on the constants6[18] tolerance rather than an
                                                // exact match.
                                                this.posX += (this.homeX - this.posX) / constants6[45];
                                                this.posY += (this.homeY - this.posY) / constants6[45];
                                            }
                                            // Worked example: a gap of 37 shrinks to 28, 21, 16,
                                            // 12, 9, 7, 6, 5 and then 4, which is under
                                            // constants6[18] and counts as arrival. If active,
                                            // disabled or fleeing is set, or moveType is zero,
                                            // nothing moves, and arrival only happens if the actor
                                            // is already within 5.
                                            if (isLess(TrigTables.abs(this.homeX - this.posX), constants6[18])
                                                    && isLess(TrigTables.abs(this.homeY - this.posY), constants6[18])) {
                                                // Arrival within constants6[18] on both axes ends the
                                                // round trip. Clearing cursor, limit and delay
                                                // readies them for the next state.
                                                this.state = constants6[2];
                                                this.cursor = constants6[1];
                                                this.limit = constants6[1];
                                                this.delay = constants6[1];
                                            }
                                        }
                                    }
                                    // With layers null, a partAnimated type above constants6[20]
                                    // does nothing in state 3 except reach updateChase and tick.
                                    break;
                                }
                                // Base frame for the non-layered attack. Example: type
                                // constants6[6] gets constants6[46] and type constants6[41] gets
                                // constants6[45]. An unlisted type shows constants6[0] on
                                // remainders 0 and 1 of constants6[45], and otherwise
                                // constants6[13] or constants6[1] depending on whether moveType
                                // equals constants6[18].
                                int frame;
                                if (notEqual(this.typeId, constants6[19]) && notEqual(this.typeId, constants6[20])) {
                                    if (notEqual(this.typeId, constants6[21]) && notEqual(this.typeId, constants6[7])
                                            && notEqual(this.typeId, constants6[5])) {
                                        if (isEqual(this.typeId, constants6[6])) {
                                            frame = constants6[46];
                                        } else if (notEqual(this.typeId, constants6[22])
                                                && notEqual(this.typeId, constants6[25])
                                                && notEqual(this.typeId, constants6[26])
                                                && notEqual(this.typeId, constants6[32])
                                                && notEqual(this.typeId, constants6[31])
                                                && notEqual(this.typeId, constants6[28])
                                                && notEqual(this.typeId, constants6[29])
                                                && notEqual(this.typeId, constants6[30])
                                                && notEqual(this.typeId, constants6[8])) {
                                            if (isEqual(this.typeId, constants6[41])) {
                                                frame = constants6[45];
                                            } else if (notEqual(this.typeId, constants6[40])
                                                    && notEqual(this.typeId, constants6[4])
                                                    && notEqual(this.typeId, constants6[6])
                                                    && notEqual(this.typeId, constants6[21])
                                                    && notEqual(this.typeId, constants6[5])
                                                    && notEqual(this.typeId, constants6[42])) {
                                                int next;
                                                if (isGreater(Game.tickCount % constants6[45], constants6[0])) {
                                                    if (isEqual(entityTypes[this.typeId].moveType, constants6[18])) {
                                                        next = constants6[13];
                                                    } else {
                                                        next = constants6[1];
                                                    }
                                                } else {
                                                    next = constants6[0];
                                                }
                                                frame = next;
                                            } else {
                                                frame = this.selectValue(Game.tickCount);
                                            }
                                        } else {
                                            frame = constants6[13];
                                        }
                                    } else {
                                        frame = constants6[44];
                                    }
                                } else {
                                    frame = constants6[44];
                                }
                                this.animFrame = frame;
                                // Approach phase. The base frame can be overwritten three times
                                // below, in order: by approachFrame when the target is close or
                                // the type does not move, by the images.length rule for
                                // partAnimated, and by the layer rows for partAnimated. The last
                                // write wins.
                                if (isZero(this.limit)) {
                                    int targetX = constants6[1];
                                    int targetY = constants6[1];
                                    if (isZero(this.targetMode)) {
                                        targetX = this.currentTarget.posX;
                                        targetY = this.currentTarget.posY;
                                    } else if (isEqual(this.targetMode, constants6[0])) {
                                        targetX = this.pointTarget.x;
                                        targetY = this.pointTarget.y;
                                    }
                                    // This closeness test uses constants6[47] (24) across and
                                    // constants6[18] (5) down. It is stricter than the
                                    // constants6[51] and constants6[43] pair used to choose
                                    // layers.
                                    if (!isAtLeast(TrigTables.abs(targetX - this.posX), constants6[47])
                                            || !isAtLeast(TrigTables.abs(targetY - this.posY), constants6[18])
                                            || isZero(entityTypes[this.typeId].moveType)) {
                                        int approachFrame;
                                        if (notEqual(this.typeId, constants6[4]) && notEqual(this.typeId, constants6[21])
                                                && notEqual(this.typeId, constants6[7])
                                                && notEqual(this.typeId, constants6[5])) {
                                            if (isEqual(this.typeId, constants6[6])) {
                                                approachFrame = constants6[46];
                                            } else if (notEqual(this.typeId, constants6[22])
                                                    && notEqual(this.typeId, constants6[25])
                                                    && notEqual(this.typeId, constants6[26])
                                                    && notEqual(this.typeId, constants6[32])
                                                    && notEqual(this.typeId, constants6[31])
                                                    && notEqual(this.typeId, constants6[8])) {
                                                if (!notEqual(this.typeId, constants6[40])
                                                        || !notEqual(this.typeId, constants6[4])
                                                        || !notEqual(this.typeId, constants6[5])
                                                        || isEqual(this.typeId, constants6[42])) {
                                                    approachFrame = this.selectValue(Game.tickCount);
                                                } else if (isEqual(entityTypes[this.typeId].images.length, constants6[13])) {
                                                    // A type with exactly constants6[13] images uses
                                                    // image constants6[1]; any other type here uses
                                                    // image constants6[13], which needs at least four
                                                    // images.
                                                    approachFrame = constants6[1];
                                                } else {
                                                    approachFrame = constants6[13];
                                                }
                                            } else {
                                                approachFrame = constants6[13];
                                            }
                                        } else {
                                            approachFrame = constants6[44];
                                        }
                                        this.animFrame = approachFrame;
                                    }
                                    if (isNonZero(this.partAnimated ? 1 : 0) && (!isAtLeast(TrigTables.abs(targetX - this.posX), constants6[51])
                                            || !isAtLeast(TrigTables.abs(targetY - this.posY), constants6[43])
                                            || isZero(entityTypes[this.typeId].moveType))) {
                                        int next;
                                        if (isEqual(entityTypes[this.typeId].images.length, constants6[13])) {
                                            next = constants6[1];
                                        } else {
                                            next = constants6[13];
                                        }
                                        this.animFrame = next;
                                    }
                                    // The layered branch earlier in this state already handled
                                    // partAnimated types above constants6[20]. partAnimated here
                                    // therefore means typeId is not greater than constants6[20],
                                    // and these types still index layers.
                                    if (isNonZero(this.partAnimated ? 1 : 0)) {
                                        // Wrapping here only restarts the row and does not set
                                        // limit, unlike the layered branch, which ends the
                                        // approach when its row runs out.
                                        this.cursor += constants6[0];
                                        if (isAtLeast(TrigTables.abs(targetX - this.posX), constants6[51])
                                                && isAtLeast(TrigTables.abs(targetY - this.posY), constants6[43])) {
                                            if (isAtLeast(this.cursor, entityTypes[this.typeId].layers[constants6[0]].length)) {
                                                this.cursor = constants6[1];
                                            }
                                            this.animFrame = entityTypes[this.typeId].layers[constants6[0]][this.cursor];
                                        } else {
                                            if (isAtLeast(this.cursor, entityTypes[this.typeId].layers[constants6[1]].length)) {
                                                this.cursor = constants6[1];
                                            }
                                            this.animFrame = entityTypes[this.typeId].layers[constants6[1]][this.cursor];
                                        }
                                    }
                                    // The limit writes here and just below must stay ahead of the
                                    // resolve test. Setting limit to constants6[0] makes that test
                                    // pass on this same frame, so the attack resolves before the
                                    // return phase starts.
                                    if (!notEqual(this.animFrame, constants6[13]) || !notEqual(this.animFrame, constants6[44])
                                            || isEqual(this.animFrame, constants6[46])) {
                                        this.limit = constants6[0];
                                    }
                                    if (isNonZero(entityTypes[this.typeId].moveType) && isZero(this.active ? 1 : 0)
                                            && isNonZero(this.disabled ? 1 : 0) && isNonZero(this.fleeing ? 1 : 0)) {
                                        // Example: a target 30 to the right moves the actor 10
                                        // this frame. The move needs active clear with disabled
                                        // and fleeing both set, the opposite of the walk-home
                                        // condition.
                                        this.posX += (targetX - this.posX) / constants6[13];
                                    }
                                    // leashRange acts here as a horizontal leash around homeX. Moving
                                    // more than leashRange past homeX on either side ends the approach.
                                    if (isGreater(this.posX, this.homeX + entityTypes[this.typeId].leashRange)) {
                                        this.limit = constants6[0];
                                    }
                                    if (isLess(this.posX, this.homeX - entityTypes[this.typeId].leashRange)) {
                                        this.limit = constants6[0];
                                    }
                                    if ((!notEqual(entityTypes[this.typeId].moveType, constants6[45])
                                            || isEqual(entityTypes[this.typeId].moveType, constants6[18])) && isZero(this.active ? 1 : 0)) {
                                        // Vertical approach applies only to formats constants6[45]
                                        // and constants6[18], and only while active is false. Each
                                        // frame closes the gap divided by constants6[52], truncated
                                        // toward zero.
                                        this.posY += (targetY - this.posY) / constants6[52];
                                    }
                                    // Counts approach frames. Once the count passes constants6[54],
                                    // the test below resolves the attack even if the target was
                                    // never reached.
                                    this.delay += constants6[0];
                                    // Java binds && tighter than ||, so this fires when any one
                                    // group holds. The groups are: partAnimated with the target under
                                    // constants6[51] horizontally and constants6[53] vertically; the
                                    // target under constants6[54] on both axes; delay past
                                    // constants6[54]; limit already at constants6[0]; or, for a type
                                    // whose width is constants6[55] or constants6[56], the cursor
                                    // sitting on layers[constants6[1]].length - constants6[2].
                                    if (isNonZero(this.partAnimated ? 1 : 0) && isLess(TrigTables.abs(targetX - this.posX), constants6[51])
                                            && !isAtLeast(TrigTables.abs(targetY - this.posY), constants6[53])
                                            || isLess(TrigTables.abs(targetX - this.posX), constants6[54])
                                            && !isAtLeast(TrigTables.abs(targetY - this.posY), constants6[54])
                                            || !isAtMost(this.delay, constants6[54]) || !notEqual(this.limit, constants6[0])
                                            || isNotNull(entityTypes) && isNotNull(entityTypes[this.typeId].layers)
                                            && isEqual(this.cursor, entityTypes[this.typeId].layers[constants6[1]].length - constants6[2])
                                            && (!notEqual(this.getEntityType().attackKind, constants6[55])
                                            || isEqual(this.getEntityType().attackKind, constants6[56]))) {
                                        // With limit at constants6[0], the next frame takes the
                                        // return branch instead of this block, so one approach
                                        // resolves at most one attack.
                                        this.limit = constants6[0];
                                        // With targetMode zero the hit lands on currentTarget, and
                                        // three ranges decide how. A partAnimated actor within
                                        // constants6[51] across and constants6[53] down plays a
                                        // melee effect and hits at once. A target constants6[47]
                                        // or more across, or constants6[53] or more down, gets a
                                        // ranged attack. Anything in between gets a plain hit.
                                        if (isZero(this.targetMode)) {
                                            if (isNonZero(this.partAnimated ? 1 : 0) && isLess(TrigTables.abs(targetX - this.posX), constants6[51])
                                                    && isLess(TrigTables.abs(targetY - this.posY), constants6[53])) {
                                                this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                // Clearing damagePending right after showDamage keeps
                                                // the pending-damage block at the top of update
                                                // from applying the same hit again on the next
                                                // frame.
                                                this.damagePending = constants6[1] != 0;
                                                // Each attackKind below picks its own effects. Where
                                                // a branch compares currentTarget.posX with posX, a
                                                // target to the right gets addStaticEffect and a
                                                // target to the left gets addMovingEffect with byte
                                                // constants6[3].
                                                if (isEqual(this.getEntityType().attackKind, constants6[20])) {
                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                        // The target's side picks the form: the
                                                        // five-argument spawn with constants6[3] is used when
                                                        // currentTarget.posX is not greater than posX.
                                                        AnimatedEffect.addStaticEffect(constants6[57], this.posX, this.posY, constants6[0]);
                                                    } else {
                                                        AnimatedEffect.addMovingEffect(constants6[57], this.posX, this.posY, constants6[0], (byte) constants6[3]);
                                                    }
                                                } else if (isEqual(this.getEntityType().attackKind, constants6[19])) {
                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                        AnimatedEffect.addStaticEffect(constants6[58], this.posX, this.posY, constants6[0]);
                                                    } else {
                                                        AnimatedEffect.addMovingEffect(constants6[58], this.posX, this.posY, constants6[0], (byte) constants6[3]);
                                                    }
                                                } else if (isEqual(this.getEntityType().attackKind, constants6[59])) {
                                                    // This kind anchors its effect to the target instead
                                                    // of placing it at a fixed point.
                                                    AnimatedEffect.addAnchoredEffect(constants6[60], this.currentTarget, constants6[13]);
                                                } else if (isEqual(this.getEntityType().attackKind, constants6[61])) {
                                                    if (isSame(this.currentTarget, Char.getInstance())) {
                                                        World.playerHit = constants6[0];
                                                    }
                                                    World.playerHitDelay = constants6[1];
                                                    // The three ground effects sit at homeY +
                                                    // TileMap.groundOffset, one under the target and one
                                                    // constants6[63] to each side of it.
                                                    AnimatedEffect.addStaticEffect(constants6[62], this.currentTarget.posX, this.homeY + TileMap.groundOffset, constants6[2]);
                                                    AnimatedEffect.addStaticEffect(constants6[62], this.currentTarget.posX - constants6[63], this.homeY + TileMap.groundOffset, constants6[2]);
                                                    AnimatedEffect.addStaticEffect(constants6[62], this.currentTarget.posX + constants6[63], this.homeY + TileMap.groundOffset, constants6[2]);
                                                } else if (isEqual(this.getEntityType().attackKind, constants6[64])) {
                                                    // The level hit state is only set when currentTarget
                                                    // is the same object as Char.getInstance().
                                                    if (isSame(this.currentTarget, Char.getInstance())) {
                                                        World.playerHit = constants6[0];
                                                        World.playerHitDelay = constants6[1];
                                                    }
                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                        // Example: with height 40 the effect sits at posY -
                                                        // 20 + 5, which is fifteen above posY. Before the
                                                        // first paint height is zero and it sits at posY +
                                                        // 5.
                                                        AnimatedEffect.addStaticEffect(constants6[65], this.posX, this.posY - this.height / constants6[2] + constants6[18], constants6[0]);
                                                    } else {
                                                        AnimatedEffect.addStaticEffect(constants6[66], this.posX, this.posY - this.height / constants6[2] + constants6[18], constants6[0]);
                                                    }
                                                    // Three matching effects are centred at half the
                                                    // target's height: one at its x and one
                                                    // constants6[63] to each side.
                                                    AnimatedEffect.addStaticEffect(constants6[67], this.currentTarget.posX, this.currentTarget.posY - this.currentTarget.height / constants6[2], constants6[2]);
                                                    AnimatedEffect.addStaticEffect(constants6[67], this.currentTarget.posX - constants6[63],
                                                            this.currentTarget.posY - this.currentTarget.height / constants6[2], constants6[2]);
                                                    AnimatedEffect.addStaticEffect(constants6[67], this.currentTarget.posX + constants6[63],
                                                            this.currentTarget.posY - this.currentTarget.height / constants6[2], constants6[2]);
                                                } else if (isEqual(this.getEntityType().attackKind, constants6[68])) {
                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                        // The effect starts half the actor's width toward
                                                        // the target and constants6[18] above half its
                                                        // height.
                                                        AnimatedEffect.addStaticEffect(constants6[69], this.posX + this.width / constants6[2],
                                                                this.posY - this.height / constants6[2] - constants6[18], constants6[0]);
                                                    } else {
                                                        AnimatedEffect.addMovingEffect(constants6[69], this.posX - this.width / constants6[2],
                                                                this.posY - this.height / constants6[2] - constants6[18], constants6[0], (byte) constants6[3]);
                                                    }
                                                    AnimatedEffect.addAnchoredEffect(constants6[70], this.currentTarget, constants6[2]);
                                                } else if (isEqual(this.getEntityType().attackKind, constants6[71])) {
                                                    if (isSame(this.currentTarget, Char.getInstance())) {
                                                        World.playerHit = constants6[0];
                                                        World.playerHitDelay = constants6[1];
                                                    }
                                                    AnimatedEffect.addAnchoredEffect(constants6[72], this.currentTarget, constants6[2]);
                                                } else if (notEqual(this.getEntityType().attackKind, constants6[73])
                                                        && notEqual(this.getEntityType().attackKind, constants6[74])) {
                                                    // From here the tests work in pairs. Kinds
                                                    // constants6[73] and constants6[74] took the final
                                                    // else of the enclosing test, constants6[75] and
                                                    // constants6[76] take this test's else, and
                                                    // constants6[77] and constants6[78] the next. A kind
                                                    // that matches no test spawns no effect, but
                                                    // showDamage has already run.
                                                    if (notEqual(this.getEntityType().attackKind, constants6[75])
                                                            && notEqual(this.getEntityType().attackKind, constants6[76])) {
                                                        if (notEqual(this.getEntityType().attackKind, constants6[77])
                                                                && notEqual(this.getEntityType().attackKind, constants6[78])) {
                                                            if (isEqual(this.getEntityType().attackKind, constants6[79])) {
                                                                if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                    AnimatedEffect.addStaticEffect(constants6[80], this.posX + this.width / constants6[2], this.posY - constants6[18], constants6[0]);
                                                                } else {
                                                                    AnimatedEffect.addMovingEffect(constants6[80], this.posX - this.width / constants6[2], this.posY - constants6[18], constants6[0],
                                                                            (byte) constants6[3]);
                                                                }
                                                                AnimatedEffect.addAnchoredEffect(constants6[72], this.currentTarget, constants6[0]);
                                                            } else if (notEqual(this.getEntityType().attackKind, constants6[81])
                                                                    && notEqual(this.getEntityType().attackKind, constants6[82])) {
                                                                if (isEqual(this.getEntityType().attackKind, constants6[56])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        AnimatedEffect.addStaticEffect(constants6[83], this.posX + this.width / constants6[2], this.posY, constants6[0]);
                                                                    } else {
                                                                        AnimatedEffect.addMovingEffect(constants6[83], this.posX - this.width / constants6[2], this.posY, constants6[0], (byte) constants6[3]);
                                                                    }
                                                                } else if (isEqual(this.getEntityType().attackKind, constants6[55])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        AnimatedEffect.addStaticEffect(constants6[58], this.posX + this.width / constants6[2], this.posY, constants6[0]);
                                                                    } else {
                                                                        AnimatedEffect.addMovingEffect(constants6[58], this.posX - this.width / constants6[2], this.posY, constants6[0], (byte) constants6[3]);
                                                                    }
                                                                } else if (isEqual(this.getEntityType().attackKind, constants6[84])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        AnimatedEffect.addStaticEffect(constants6[85], this.posX + this.width / constants6[2], this.posY, constants6[0]);
                                                                    } else {
                                                                        AnimatedEffect.addMovingEffect(constants6[85], this.posX - this.width / constants6[2], this.posY, constants6[0], (byte) constants6[3]);
                                                                    }
                                                                } else if (isEqual(this.getEntityType().attackKind, constants6[86])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        AnimatedEffect.addStaticEffect(constants6[77], this.posX + this.width / constants6[2], this.posY, constants6[0]);
                                                                    } else {
                                                                        AnimatedEffect.addMovingEffect(constants6[77], this.posX - this.width / constants6[2], this.posY, constants6[0], (byte) constants6[3]);
                                                                    }
                                                                } else if (isEqual(this.getEntityType().attackKind, constants6[87])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        AnimatedEffect.addStaticEffect(constants6[57], this.posX + this.width / constants6[2], this.posY, constants6[0]);
                                                                    } else {
                                                                        AnimatedEffect.addMovingEffect(constants6[57], this.posX - this.width / constants6[2], this.posY, constants6[0], (byte) constants6[3]);
                                                                    }
                                                                } else if (isEqual(this.getEntityType().attackKind, constants6[88])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        AnimatedEffect.addStaticEffect(constants6[77], this.posX + this.width / constants6[2], this.posY, constants6[0]);
                                                                    } else {
                                                                        AnimatedEffect.addMovingEffect(constants6[77], this.posX - this.width / constants6[2], this.posY, constants6[0], (byte) constants6[3]);
                                                                    }
                                                                } else if (isEqual(this.getEntityType().attackKind, constants6[89])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        AnimatedEffect.addStaticEffect(constants6[90], this.posX + this.width / constants6[2], this.posY, constants6[0]);
                                                                        AnimatedEffect.addStaticEffect(constants6[91], this.currentTarget.posX, this.currentTarget.posY, constants6[0]);
                                                                    } else {
                                                                        AnimatedEffect.addMovingEffect(constants6[90], this.posX - this.width / constants6[2], this.posY, constants6[0], (byte) constants6[3]);
                                                                        AnimatedEffect.addStaticEffect(constants6[91], this.currentTarget.posX, this.currentTarget.posY, constants6[3]);
                                                                    }
                                                                } else if (isEqual(this.getEntityType().attackKind, constants6[92])) {
                                                                    if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                        AnimatedEffect.addStaticEffect(constants6[90], this.posX + this.width / constants6[2], this.posY, constants6[0]);
                                                                        AnimatedEffect.addStaticEffect(constants6[31], this.currentTarget.posX, this.currentTarget.posY, constants6[0]);
                                                                    } else {
                                                                        AnimatedEffect.addMovingEffect(constants6[90], this.posX - this.width / constants6[2], this.posY, constants6[0], (byte) constants6[3]);
                                                                        AnimatedEffect.addStaticEffect(constants6[31], this.currentTarget.posX, this.currentTarget.posY, constants6[3]);
                                                                    }
                                                                }
                                                            } else {
                                                                if (isGreater(this.currentTarget.posX, this.posX)) {
                                                                    AnimatedEffect.addStaticEffect(constants6[83], this.posX + this.width / constants6[2], this.posY, constants6[0]);
                                                                } else {
                                                                    AnimatedEffect.addMovingEffect(constants6[83], this.posX - this.width / constants6[2], this.posY, constants6[0], (byte) constants6[3]);
                                                                }
                                                                AnimatedEffect.addAnchoredEffect(constants6[70], this.currentTarget, constants6[0]);
                                                            }
                                                        } else {
                                                            if (isSame(this.currentTarget, Char.getInstance())) {
                                                                World.playerHit = constants6[0];
                                                                World.playerHitDelay = constants6[1];
                                                            }
                                                            AnimatedEffect.addAnchoredEffect(constants6[93], this.currentTarget, constants6[2]);
                                                            // Four copies of the same effect surround the
                                                            // target: two constants6[63] to the sides and
                                                            // constants6[63] up, and two constants6[52] to the
                                                            // sides at its own height.
                                                            AnimatedEffect.addStaticEffect(constants6[94], this.currentTarget.posX - constants6[63], this.currentTarget.posY - constants6[63], constants6[0]);
                                                            AnimatedEffect.addStaticEffect(constants6[94], this.currentTarget.posX + constants6[63], this.currentTarget.posY - constants6[63], constants6[0]);
                                                            AnimatedEffect.addStaticEffect(constants6[94], this.currentTarget.posX - constants6[52], this.currentTarget.posY, constants6[2]);
                                                            AnimatedEffect.addStaticEffect(constants6[94], this.currentTarget.posX + constants6[52], this.currentTarget.posY, constants6[2]);
                                                        }
                                                    } else {
                                                        if (isGreater(this.currentTarget.posX, this.posX)) {
                                                            AnimatedEffect.addStaticEffect(constants6[58], this.posX + this.width / constants6[2], this.posY, constants6[0]);
                                                        } else {
                                                            AnimatedEffect.addMovingEffect(constants6[58], this.posX - this.width / constants6[2], this.posY, constants6[0], (byte) constants6[3]);
                                                        }
                                                        // The facing in direction becomes the effect's byte
                                                        // argument, so it must fit in a byte.
                                                        AnimatedEffect.addMovingEffect(constants6[95], this.posX, this.posY, constants6[0], (byte) this.direction);
                                                        AnimatedEffect.addAnchoredEffect(constants6[72], this.currentTarget, constants6[0]);
                                                    }
                                                } else {
                                                    if (isSame(this.currentTarget, Char.getInstance())) {
                                                        World.playerHit = constants6[0];
                                                        World.playerHitDelay = constants6[1];
                                                    }
                                                    AnimatedEffect.addAnchoredEffect(constants6[93], this.currentTarget, constants6[2]);
                                                    AnimatedEffect.addStaticEffect(constants6[94], this.currentTarget.posX - constants6[63], this.currentTarget.posY - constants6[63], constants6[0]);
                                                    AnimatedEffect.addStaticEffect(constants6[94], this.currentTarget.posX + constants6[63], this.currentTarget.posY - constants6[63], constants6[0]);
                                                    AnimatedEffect.addStaticEffect(constants6[94], this.currentTarget.posX - constants6[52], this.currentTarget.posY, constants6[2]);
                                                    AnimatedEffect.addStaticEffect(constants6[94], this.currentTarget.posX + constants6[52], this.currentTarget.posY, constants6[2]);
                                                }
                                            } else if (!isLess(TrigTables.abs(targetX - this.posX), constants6[47])
                                                    || isAtLeast(TrigTables.abs(targetY - this.posY), constants6[53])) {
                                                // Ranged attacks. partAnimated actors either get an
                                                // attack-kind effect anchored on the target and an
                                                // immediate hit, or a HomingMissile2 spawn for some
                                                // kinds. Other actors always launch a projectile.
                                                if (isNonZero(this.partAnimated ? 1 : 0)) {
                                                    if (isEqual(this.getEntityType().attackKind, constants6[20])) {
                                                        if (isGreater(this.currentTarget.posX, this.posX)) {
                                                            AnimatedEffect.addStaticEffect(constants6[24], this.currentTarget.posX, this.currentTarget.posY, constants6[0]);
                                                        } else {
                                                            AnimatedEffect.addMovingEffect(constants6[24], this.currentTarget.posX, this.currentTarget.posY, constants6[0], (byte) constants6[3]);
                                                        }
                                                    } else if (isEqual(this.getEntityType().attackKind, constants6[19])) {
                                                        if (isGreater(this.currentTarget.posX, this.posX)) {
                                                            AnimatedEffect.addStaticEffect(constants6[5], this.currentTarget.posX, this.currentTarget.posY, constants6[0]);
                                                        } else {
                                                            AnimatedEffect.addMovingEffect(constants6[5], this.currentTarget.posX, this.currentTarget.posY, constants6[0], (byte) constants6[3]);
                                                        }
                                                    } else if (notEqual(this.getEntityType().attackKind, constants6[59])
                                                            && notEqual(this.getEntityType().attackKind, constants6[61])) {
                                                        if (isEqual(this.getEntityType().attackKind, constants6[64])) {
                                                            // Kinds handled this way hit at once instead of
                                                            // launching: the effect is anchored on the target,
                                                            // damagePending is cleared, and then showDamage
                                                            // runs.
                                                            AnimatedEffect.addAnchoredEffect(constants6[96], this.currentTarget, constants6[2]);
                                                            this.damagePending = constants6[1] != 0;
                                                            this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                        } else if (isEqual(this.getEntityType().attackKind, constants6[68])) {
                                                            if (isSame(this.currentTarget, Char.getInstance())) {
                                                                World.playerHit = constants6[0];
                                                                World.playerHitDelay = constants6[1];
                                                            }
                                                            AnimatedEffect.addAnchoredEffect(constants6[97], this.currentTarget, constants6[2]);
                                                            this.damagePending = constants6[1] != 0;
                                                            this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                        } else if (isEqual(this.getEntityType().attackKind, constants6[71])) {
                                                            // direction only ever holds constants6[0] or
                                                            // constants6[3]. The X offset is therefore zero in
                                                            // one facing and (constants6[3] - constants6[0]) *
                                                            // constants6[98] in the other; a facing equal to
                                                            // constants6[0] launches straight from posX.
                                                            HomingMissile2.spawn(this.posX + (this.direction - constants6[0]) * constants6[98],
                                                                    this.posY - constants6[98], this.partAnimated, this.rank, this.getEntityType().attackKind,
                                                                    this.damage, this.damageExtra, this.currentTarget);
                                                        } else if (notEqual(this.getEntityType().attackKind, constants6[73])
                                                                && notEqual(this.getEntityType().attackKind, constants6[74])) {
                                                            if (notEqual(this.getEntityType().attackKind, constants6[75])
                                                                    && notEqual(this.getEntityType().attackKind, constants6[76])) {
                                                                if (notEqual(this.getEntityType().attackKind, constants6[77])
                                                                        && notEqual(this.getEntityType().attackKind, constants6[78])) {
                                                                    if (isEqual(this.getEntityType().attackKind, constants6[79])) {
                                                                        AnimatedEffect.addAnchoredEffect(constants6[99], this.currentTarget, constants6[2]);
                                                                        this.damagePending = constants6[1] != 0;
                                                                        this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                                    } else if (notEqual(this.getEntityType().attackKind, constants6[81])
                                                                            && notEqual(this.getEntityType().attackKind, constants6[82])) {
                                                                        // The single-kind branches below each place two
                                                                        // copies of an effect constants6[18] to either side
                                                                        // of the target and one anchored on it, then hit.
                                                                        if (isEqual(this.getEntityType().attackKind, constants6[56])) {
                                                                            AnimatedEffect.addStaticEffect(constants6[93], this.currentTarget.posX + constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addStaticEffect(constants6[93], this.currentTarget.posX - constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addAnchoredEffect(constants6[93], this.currentTarget, constants6[0]);
                                                                            this.damagePending = constants6[1] != 0;
                                                                            this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                                        } else if (isEqual(this.getEntityType().attackKind, constants6[55])) {
                                                                            AnimatedEffect.addStaticEffect(constants6[100], this.currentTarget.posX + constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addStaticEffect(constants6[100], this.currentTarget.posX - constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addAnchoredEffect(constants6[100], this.currentTarget, constants6[0]);
                                                                            this.damagePending = constants6[1] != 0;
                                                                            this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                                        } else if (isEqual(this.getEntityType().attackKind, constants6[84])) {
                                                                            AnimatedEffect.addStaticEffect(constants6[57], this.currentTarget.posX + constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addStaticEffect(constants6[57], this.currentTarget.posX - constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addAnchoredEffect(constants6[57], this.currentTarget, constants6[0]);
                                                                            this.damagePending = constants6[1] != 0;
                                                                            this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                                        } else if (isEqual(this.getEntityType().attackKind, constants6[86])) {
                                                                            AnimatedEffect.addStaticEffect(constants6[85], this.currentTarget.posX + constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addStaticEffect(constants6[85], this.currentTarget.posX - constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addAnchoredEffect(constants6[85], this.currentTarget, constants6[0]);
                                                                            this.damagePending = constants6[1] != 0;
                                                                            this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                                        } else if (isEqual(this.getEntityType().attackKind, constants6[87])) {
                                                                            AnimatedEffect.addStaticEffect(constants6[77], this.currentTarget.posX + constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addStaticEffect(constants6[77], this.currentTarget.posX - constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addAnchoredEffect(constants6[77], this.currentTarget, constants6[0]);
                                                                            this.damagePending = constants6[1] != 0;
                                                                            this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                                        } else if (isEqual(this.getEntityType().attackKind, constants6[88])) {
                                                                            AnimatedEffect.addStaticEffect(constants6[58], this.currentTarget.posX + constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addStaticEffect(constants6[58], this.currentTarget.posX - constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addAnchoredEffect(constants6[58], this.currentTarget, constants6[0]);
                                                                            this.damagePending = constants6[1] != 0;
                                                                            this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                                        } else if (isEqual(this.getEntityType().attackKind, constants6[89])) {
                                                                            AnimatedEffect.addStaticEffect(constants6[101], this.currentTarget.posX + constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addStaticEffect(constants6[101], this.currentTarget.posX - constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addAnchoredEffect(constants6[101], this.currentTarget, constants6[0]);
                                                                            AnimatedEffect.addAnchoredEffect(constants6[91], this.currentTarget, constants6[0]);
                                                                            this.damagePending = constants6[1] != 0;
                                                                            this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                                        } else if (isEqual(this.getEntityType().attackKind, constants6[92])) {
                                                                            AnimatedEffect.addStaticEffect(constants6[102], this.currentTarget.posX + constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addStaticEffect(constants6[102], this.currentTarget.posX - constants6[18], this.currentTarget.posY, constants6[0]);
                                                                            AnimatedEffect.addAnchoredEffect(constants6[102], this.currentTarget, constants6[0]);
                                                                            AnimatedEffect.addAnchoredEffect(constants6[31], this.currentTarget, constants6[0]);
                                                                            this.damagePending = constants6[1] != 0;
                                                                            this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                                        }
                                                                    } else {
                                                                        AnimatedEffect.addAnchoredEffect(constants6[103], this.currentTarget, constants6[0]);
                                                                        this.damagePending = constants6[1] != 0;
                                                                        this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                                    }
                                                                } else {
                                                                    // Launch point for this pair of kinds. x shifts by
                                                                    // (direction - constants6[0]) * constants6[53], so
                                                                    // it is posX - 30 when direction is constants6[3]; y
                                                                    // is constants6[52] above posY.
                                                                    HomingMissile2.spawn(this.posX + (this.direction - constants6[0]) * constants6[53],
                                                                            this.posY - constants6[52], this.partAnimated, this.rank, this.getEntityType().attackKind,
                                                                            this.damage, this.damageExtra, this.currentTarget);
                                                                }
                                                            } else {
                                                                if (isSame(this.currentTarget, Char.getInstance())) {
                                                                    World.playerHit = constants6[0];
                                                                    World.playerHitDelay = constants6[1];
                                                                }
                                                                AnimatedEffect.addAnchoredEffect(constants6[104], this.currentTarget, constants6[0]);
                                                                this.damagePending = constants6[1] != 0;
                                                                this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                            }
                                                        } else {
                                                            if (isSame(this.currentTarget, Char.getInstance())) {
                                                                World.playerHit = constants6[0];
                                                                World.playerHitDelay = constants6[1];
                                                            }
                                                            AnimatedEffect.addAnchoredEffect(constants6[105], this.currentTarget, constants6[2]);
                                                            AnimatedEffect.addStaticEffect(constants6[106], this.currentTarget.posX - constants6[52], this.currentTarget.posY, constants6[2]);
                                                            AnimatedEffect.addStaticEffect(constants6[106], this.currentTarget.posX + constants6[52], this.currentTarget.posY, constants6[2]);
                                                            this.damagePending = constants6[1] != 0;
                                                            this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                        }
                                                    } else {
                                                        // Kinds constants6[59] and constants6[61] launch a
                                                        // missile on this path instead of hitting directly.
                                                        HomingMissile2.spawn(this.posX + (this.direction - constants6[0]) * constants6[53], this.posY - constants6[52],
                                                                this.partAnimated, this.rank, this.getEntityType().attackKind, this.damage, this.damageExtra, this.currentTarget);
                                                    }
                                                } else {
                                                    // Without partAnimated, the projectile uses facing
                                                    // instead of rank and a vertical offset of
                                                    // direction * constants6[43].
                                                    HomingMissile2.spawn(this.posX - constants6[18], this.posY + this.direction * constants6[43], this.partAnimated,
                                                            this.facing, this.getEntityType().attackKind, this.damage, this.damageExtra, this.currentTarget);
                                                }
                                                // Whether the branch above hit directly or handed
                                                // damage and damageExtra to a projectile, the
                                                // pending flag ends here. The top of update
                                                // therefore never calls showDamage again for this
                                                // attack.
                                                this.damagePending = constants6[1] != 0;
                                            } else {
                                                // When the target is close but outside the partAnimated
                                                // melee range, damage is applied without any effect.
                                                this.currentTarget.showDamage(this.damage, this.damageExtra, this.partAnimated, this.getEntityType().attackKind);
                                                this.damagePending = constants6[1] != 0;
                                            }
                                        } else if (isEqual(this.targetMode, constants6[0])) {
                                            // With targetMode constants6[0] the aim is pointTarget
                                            // from setDataSource, and no showDamage call happens
                                            // on this path.
                                            if (isLess(TrigTables.abs(targetX - this.posX), constants6[47])
                                                    && isLess(TrigTables.abs(targetY - this.posY), constants6[53])) {
                                                // A point target counts as reached when it is close
                                                // on both axes; pointTarget is then made visible
                                                // instead of a projectile being launched.
                                                this.pointTarget.visible = constants6[0] != 0;
                                            } else if (isNonZero(this.partAnimated ? 1 : 0)) {
                                                // The partAnimated launch starts constants6[52]
                                                // higher than the plain one. Both start
                                                // constants6[18] to the left of posX and shift
                                                // vertically by direction * constants6[43].
                                                HomingMissile2.spawnToSlot(this.posX - constants6[18], this.posY + this.direction * constants6[43] - constants6[52], this.pointTarget);
                                            } else {
                                                HomingMissile2.spawnToSlot(this.posX - constants6[18], this.posY + this.direction * constants6[43], this.pointTarget);
                                            }
                                            this.damagePending = constants6[1] != 0;
                                        }
                                    }
                                    // face the target
                                    int direction;
                                    // Example: posX 100 with targetX 140 faces constants6[0]. posX
                                    // 140 with targetX 140 faces constants6[3], so a target at the
                                    // same x counts as being on the left.
                                    if (isLess(this.posX, targetX)) {
                                        direction = constants6[0];
                                    } else {
                                        direction = constants6[3];
                                    }
                                    // This runs after the launches above. Projectiles.launch
                                    // offsets therefore use the facing from the previous frame, or
                                    // the initial constants6[0] on the first attack.
                                    this.direction = direction;
                                    break;
                                }
                                // Return phase for non-layered types. It matches the layered
                                // branch except that cursor is not reset on arrival.
                                if (isEqual(this.limit, constants6[0])) {
                                    if (isNonZero(entityTypes[this.typeId].moveType) && isZero(this.active ? 1 : 0)
                                            && isZero(this.disabled ? 1 : 0) && isZero(this.fleeing ? 1 : 0)) {
                                        this.posX += (this.homeX - this.posX) / constants6[45];
                                        this.posY += (this.homeY - this.posY) / constants6[45];
                                    }
                                    if (isLess(TrigTables.abs(this.homeX - this.posX), constants6[18])
                                            && isLess(TrigTables.abs(this.homeY - this.posY), constants6[18])) {
                                        this.state = constants6[2];
                                        this.limit = constants6[1];
                                        this.delay = constants6[1];
                                    }
                                }
                                break;
                            }
                            // Reached only when arrivalEffectId is positive. updateIdle needs a
                            // non-null currentTarget, and layers as well when partAnimated is on.
                            this.updateIdle();
                            break;
                        }
                        // Reached when parent or sourceChar is set. updateChase runs after this
                        // switch on the same frame and also moves toward them, so the actor can
                        // step toward its link in both calls.
                        this.updateMotion();
                        break;
                    }
                    case 4: {
                        this.cooldown = constants6[1];
                        this.animFrame = constants6[1];
                        this.limit += constants6[0];
                        // The wait length differs per actor through code % constants6[18]. The posY
                        // nudge by constants6[2] happens once, on the frame the state changes.
                        if (isGreater(this.limit, constants6[63] + this.id % constants6[18])) {
                            // Example: id 13 gives 13 % 5 = 3 and a threshold of 43, so on the
                            // forty-fourth frame posY drops by constants6[2] and the state becomes
                            // constants6[18].
                            this.posY -= constants6[2];
                            this.state = constants6[18];
                            this.limit = constants6[1];
                        }
                        break;
                    }
                    case 5: {
                        try {
                            // The cursor advances only on every constants6[45]-th frame and only
                            // for partAnimated actors. It wraps to constants6[1] once it passes
                            // frameSequence.length - constants6[0].
                            if (isZero(Game.tickCount % constants6[45]) && isNonZero(this.partAnimated ? 1 : 0)) {
                                this.cursor += constants6[0];
                                if (isGreater(this.cursor, entityTypes[this.typeId].frameSequence.length - constants6[0])) {
                                    this.cursor = constants6[1];
                                }
                            }
                        } catch (Exception e) {
                            // no frame list for this type: the cursor stays where it is
                        }
                        this.cooldown = constants6[1];
                        // updatePatrol runs even when the cursor step above threw.
                        this.updatePatrol();
                        break;
                    }
                    case 6: {
                        this.cooldown = constants6[1];
                        // Example starting from a limit of zero: posY grows by 1, 2, 3 and 4,
                        // moving 10 in four frames, and the clamp below then places it exactly on
                        // homeY.
                        this.limit += constants6[0];
                        this.posY += this.limit;
                        // The clamp stops the accumulated fall from overshooting homeY. Resetting
                        // limit keeps a later fall from starting at the landing speed.
                        if (isAtLeast(this.posY, this.homeY)) {
                            this.posY = this.homeY;
                            this.limit = constants6[1];
                            this.state = constants6[18];
                        }
                        break;
                    }
                    case 7: {
                        // startCooldown is the entry into this state. updateState counts cooldown
                        // down and picks the state that follows.
                        this.updateState();
                        break;
                    }
                    case 8: {
                        // Actors parked here, whether by the constructor or by the no-target check
                        // above, stay until a setter changes their state.
                        this.animFrame = constants6[1];
                        break;
                    }
                    case 9: {
                        // lookupValue returns constants6[1] whenever its row is empty or missing.
                        // That never equals constants6[0], so such a type stays in state 9 until
                        // something else changes its state.
                        this.animFrame = this.lookupValue(Game.tickCount);
                        // When lookupValue returns constants6[0], the attack is finished and the
                        // actor moves to state constants6[9].
                        if (isEqual(this.animFrame, constants6[0])) {
                            this.state = constants6[9];
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Every branch that breaks out of the switch, including the default, reaches
                // updateChase. Only the out-of-area reset in state 1 returns before it.
                this.updateChase();
                // updateChase runs before removal, and tick below is still called after the actor
                // has left World.mobs. Only actors with positive rank are handed back to
                // ActorPool.
                if (isNonZero(this.removeOnDeath ? 1 : 0) && isNonPositive(this.hp)) {
                    World.mobs.removeElement(this);
                    if (isPositive(this.rank)) {
                        ActorPool.release(this);
                    }
                }
                // tick receives constants6[0] and the state as it stands after this frame,
                // including any change made by updateChase.
                this.tick((byte) constants6[0], this.state);
            }
        }
    }

  
  /**
   * Moves the actor by its type's moveType while it is in state 5. Each case ends in a return,
   * except one break that also leaves the try. Any exception, such as a null frameSequence, is
   * swallowed by the outer catch, and the position stays wherever it had got to.
   */
  private void updatePatrol() 
	{
    try
    {
        // While GameState.ended is set nothing moves, not even the knockback restart below.
        if(isNonZero(GameState.ended ? 1 : 0))return;
        // This runs before the disabled check, so even a disabled actor has state, delay, limit
        // and bounceLockout reset. target must be non-null here.
        if(isNonZero(this.active2 ? 1 : 0))
        {
            state = constants6[0];
            // Example: target.direction constants6[3] shifted left by constants6[13] gives -8, and
            // limit constants6[112] starts the arc of state 1. The method carries on after this
            // block, so the moveType branch below can still overwrite state in the same call.
            delay = this.target.direction<<constants6[13];
            limit = constants6[112];
            bounceLockout = constants6[1];
        }
        if(isNonZero(this.disabled ? 1 : 0))return;
        // Either flag holds the actor on frame constants6[1], and active alone is enough even when
        // fleeing is clear.
        if(!isZero(this.active ? 1 : 0) || isNonZero(this.fleeing ? 1 : 0))
        {
            animFrame = constants6[1];
            return;
        }
            switch(entityTypes[typeId].moveType)
            {
            case 0:
                // Only type constants6[21] leaves the stationary patrol, by switching to state
                // constants6[17]. Every other moveType 0 actor stands on frame constants6[1].
                if(isEqual(typeId, constants6[21]))
                    state = constants6[17];
                animFrame = constants6[1];
                return;
            case 1:
            case 2:
            case 3:
            {
                byte xSpeed; 
            // Worked speeds: moveSpeed 1 moves 1 but skips ticks where tickCount % 2 is 1.
            // moveSpeed 3 with id 5 moves 3 + 1 = 4. moveSpeed -2 moves -3 on odd ticks and -2 on
            // even ones. moveSpeed 0 does not move.
            if(isEqual(xSpeed = entityTypes[typeId].moveSpeed, constants6[0]))
            {
                // When moveSpeed equals constants6[0], the whole update, frame included, is skipped on
                // ticks where tickCount % constants6[2] equals constants6[0].
                if(isEqual(Game.tickCount % constants6[2], constants6[0])) return;
            } else
            if(isAtLeast(xSpeed, constants6[2]))
            {
                xSpeed += (id % constants6[2]);
            } else
            if(isEqual(Game.tickCount % constants6[2], constants6[0]) && isNonZero(entityTypes[typeId].moveSpeed))
            {
                xSpeed -= constants6[0];
            }
            // With direction at constants6[1], as the chase helpers can leave it, this step is
            // zero.
            posX += xSpeed * direction;
            // leashRange is both the random range here and the half-width of the patrol band below.
            // startTime records when state constants6[2] is entered.
            if(isEqual(TrigTables.randomRange(constants6[1], entityTypes[typeId].leashRange), entityTypes[typeId].leashRange / constants6[13]))
            {
                // Example: with leashRange 60 the roll must equal 20 for the switch to state
                // constants6[2]. A leashRange of zero makes the target value zero as well.
                state = constants6[2];
                startTime = System.currentTimeMillis();
            }
            // direction multiplies every step and is switched at each edge of the band homeX ±
            // leashRange. Here only types constants6[4] and constants6[7] also change state.
            if(isAtLeast(posX, homeX + entityTypes[typeId].leashRange))
            {
                // Example: with homeX 100 and leashRange 60 the actor turns back at posX 160 or
                // more and forward below 40. Types constants6[4] and constants6[7] also enter
                // state constants6[17] at either edge, after the direction has already flipped.
                direction = constants6[3];
                if(!isNotEqual(typeId, constants6[4]) || isEqual(typeId, constants6[7]))
                {
                    state = constants6[17];
                    limit = constants6[1];
                }
            } else
            if(isLess(posX, homeX - entityTypes[typeId].leashRange))
            {
                direction = constants6[0];
                if(!isNotEqual(typeId, constants6[4]) || isEqual(typeId, constants6[7]))
                {
                    state = constants6[17];
                    limit = constants6[1];
                }
            }
             if (isZero(partAnimated ? 1 : 0))
            {
              if(isLess(typeId, constants6[4]))
              {
                // Frame constants6[1] shows on three ticks in four, and frame constants6[0] when
                // tickCount % constants6[45] is zero.
                animFrame = isAtLeast(Game.tickCount % constants6[45], constants6[0]) ? constants6[1] : constants6[0];
                return;
              }
              // lookupFrame reads codeTable without its own try. A typeId with no row throws
              // there, and this method's catch absorbs it.
              animFrame = lookupFrame(Game.tickCount);
              return;
            }
            // partAnimated actors show frameSequence at the cursor that state 5 in update advances
            // before calling this method.
            animFrame = entityTypes[typeId].frameSequence[cursor];
            return;
            }
            case 4:
                // Flying patrol for types below constants6[113]. Types at or above it follow
                // primaryAt further down.
                if(isLess(typeId, constants6[113]))
                {
                   // xSpeed is the horizontal step and is reused as the vertical step. Example:
                   // moveSpeed 2 with id 7 gives 3.
                   byte xSpeed = (byte)(entityTypes[typeId].moveSpeed + (id % constants6[2]));
                   posX += xSpeed * direction;
     
                    // Vertical steps happen on eight ticks in ten (remainders 2 to 9). Types
                    // constants6[114] to constants6[117] never step vertically here and keep the
                    // animPhase that paintMob advances for them.
                    if(isAtLeast(Game.tickCount % constants6[43], constants6[2])
                         && isNotEqual(typeId, constants6[114]) && isNotEqual(typeId, constants6[115])
                         && isNotEqual(typeId, constants6[116]) && isNotEqual(typeId, constants6[117]))
                      {
                        animPhase = (byte)constants6[3];
                        posY += xSpeed * verticalDir;
                      }
                   // Despite the indentation, the limit assignment after the if always runs. Only
                   // the state change is limited to types constants6[5] and constants6[6].
                   if(isAtLeast(posX, homeX + entityTypes[typeId].leashRange))
                   {
                      direction = constants6[3];
                      if(!isNotEqual(typeId, constants6[5]) || isEqual(typeId, constants6[6]))
                         state = constants6[17];
                      limit = constants6[1];
                   } else
                        if(isLess(posX, homeX - entityTypes[typeId].leashRange))
                     {
                      direction = constants6[0];
                      if(!isNotEqual(typeId, constants6[5]) || isEqual(typeId, constants6[6]))
                         state = constants6[17];
                      limit = constants6[1];
                     }
                     // verticalDir is switched at homeY + constants6[47] and at a lower bound that
                     // shifts with tickCount, so the height of the vertical swing varies from tick
                     // to tick.
                     if(isAtLeast(posY, homeY + constants6[47]))
                     {
                        // Example with homeY 200: verticalDir becomes constants6[3] at posY 224 or
                        // more, and constants6[0] below a bound between 171 and 180 that moves
                        // with tickCount % 10.
                        verticalDir = constants6[3];
                     } else if(isLess(posY, homeY - (constants6[52] + (Game.tickCount % constants6[43]))))
                      {
                        verticalDir = constants6[0];
                      }
                     if(isNonZero(partAnimated ? 1 : 0))
                     {
                        animFrame = entityTypes[typeId].frameSequence[cursor];
                        return;
                     }
                     if(isLess(typeId, constants6[4]))
                     {
                            animFrame = isAtLeast(Game.tickCount % constants6[45], constants6[0]) ? constants6[1] : constants6[0];
                            return;
                     }
                     animFrame = lookupFrame(Game.tickCount);
                     return;
              }
                // Follower path. If primaryAt is null, this case returns without moving or
                // changing the frame.
                if(isNotNull(primaryAt))
                {
                        byte stepX = entityTypes[typeId].moveSpeed,
                         stepY = entityTypes[typeId].moveSpeed;
                        // A primaryAt in any state but constants6[0] or constants6[44] that is at
                        // least leashRange away makes the follower two units faster. Example:
                        // moveSpeed 3 with id 9 gives stepX 6 and stepY 4.
                        if(isNotEqual(primaryAt.state, constants6[0]) && isNotEqual(primaryAt.state, constants6[44])
                                && isAtLeast(distanceBetween(posX, posY, primaryAt.posX, primaryAt.posY),
                                    entityTypes[typeId].leashRange))
                        {
                            stepX = (byte)(entityTypes[typeId].moveSpeed + constants6[2]);
                        }
                        stepX = (byte)(stepX + (id % constants6[2]));
            stepY += id % constants6[2];
                        if(isNotEqual(primaryAt.state, constants6[0]) && isNotEqual(primaryAt.state, constants6[44]))
                        {
                            // Clearing both flags here keeps the overrides after this block from
                            // changing direction while primaryAt is in any other state.
                            forceRight = constants6[1] != 0;
                            forceLeft = constants6[1] != 0;
                            // Inside the band the direction does not change. Beyond either edge it
                            // reverses, and types constants6[5] and constants6[6] also enter state
                            // constants6[17].
                            if(isAtMost(posX, homeX + entityTypes[typeId].leashRange))
                            {
                                if(isLess(posX, homeX - entityTypes[typeId].leashRange))
                                {
                                    direction = constants6[0];
                                    if(!isNotEqual(typeId, constants6[5]) || isEqual(typeId, constants6[6]))
                                        state = constants6[17];
                                    limit = constants6[1];
                                }
                            } else
                            {
                                direction = constants6[3];
                                if(!isNotEqual(typeId, constants6[5]) || isEqual(typeId, constants6[6]))
                                    state = constants6[17];
                                limit = constants6[1];
                            }
                        } else if(isGreater(posX - homeX, entityTypes[typeId].leashRange))
                        {
                            // These branches set forceRight or forceLeft only when posX lies outside
                            // the band. Inside the band both flags keep last tick's values, so a
                            // forced direction carries over.
                            forceLeft = constants6[0] != 0;
                            forceRight = constants6[1] != 0;
                        } else if(isGreater(homeX - posX, entityTypes[typeId].leashRange))
                        {
                            forceRight = constants6[0] != 0;
                            forceLeft = constants6[1] != 0;
                        } 
                        if(isNonZero(forceLeft ? 1 : 0))
                            direction = constants6[3];
                        if(isNonZero(forceRight ? 1 : 0))
                            direction = constants6[0];
                        posX += stepX * direction;
        if(isAtLeast(Game.tickCount % constants6[43], constants6[2])
                               && isNotEqual(typeId, constants6[114]) && isNotEqual(typeId, constants6[115])
                               && isNotEqual(typeId, constants6[116]) && isNotEqual(typeId, constants6[117]))
                        {
                                animPhase = (byte)constants6[3];
                                posY += stepY * verticalDir;
                        }
                        if(isAtLeast(posY, homeY + constants6[47]))
                        {
                            verticalDir = constants6[3];
                        } else if(isLess(posY, homeY - (constants6[52] + (Game.tickCount % constants6[43]))))
                        {
                            verticalDir = constants6[0];
                        }
                        // On this path, with partAnimated set, animFrame is left as it was, unlike
                        // the other cases, which read frameSequence[cursor].
                        if(isZero(partAnimated ? 1 : 0))
                        {
                            if(isLess(typeId, constants6[4]))
                            {
                                animFrame = isAtLeast(Game.tickCount % constants6[45], constants6[0]) ? constants6[1] : constants6[0];
                                return;
                            }
                            animFrame = lookupFrame(Game.tickCount);
                            return;
                        }
                }
                return;
            case 5:
            {
                // Hopping patrol. Example: moveSpeed 2 with id 4 gives stepX 2, and stepY adds
                // (tickCount + id) % 2, so it alternates between 2 and 3.
                byte stepX = (byte)(entityTypes[typeId].moveSpeed + (id % constants6[2]));
                posX += stepX * direction;
                byte stepY = (byte)(stepX + ((Game.tickCount + id) % constants6[2]));
                if(isAtLeast(Game.tickCount % constants6[43], constants6[2]))
                    posY += stepY * verticalDir;
                if(isAtLeast(posX, homeX + entityTypes[typeId].leashRange))
                {
                    direction = constants6[3];
                    // At a band edge, types other than constants6[5] and constants6[6] go to state
                    // constants6[2] and those two go to constants6[17]. startTime is not refreshed
                    // here, so state 2's time check measures from the last random switch.
                    if(isNotEqual(typeId, constants6[5]) && isNotEqual(typeId, constants6[6]))
                        state = constants6[2];
                    else
                        state = constants6[17];
                    limit = constants6[1];
                } else
                    if(isLess(posX, homeX - entityTypes[typeId].leashRange))
                    {
                        direction = constants6[0];
                        if(isNotEqual(typeId, constants6[5]) && isNotEqual(typeId, constants6[6]))
                            state = constants6[2];
                        else
                            state = constants6[17];
                        limit = constants6[1];
                    }
                if(isAtLeast(posY, homeY + constants6[47]))
                    verticalDir = constants6[3];
                else if(isLess(posY, homeY - (constants6[52] + (Game.tickCount % constants6[43]))))
                    verticalDir = constants6[0];
                // On collision, verticalDir is always reset to constants6[3]. On some ticks posY is
                // also clamped and state set to constants6[45].
                if(isNonZero(TileMap.hasFlags(posX, posY, constants6[2]) ? 1 : 0))
                {
                    // Example: a collision on a tick whose tickCount % 10 is 5 or more places the
                    // actor with TileMap.clampY and enters state constants6[45], whose timer later
                    // leads back to state constants6[18].
                    if(isAtLeast(Game.tickCount % constants6[43], constants6[18]))
                    {
                        posY= TileMap.clampY(posY);
                        state = constants6[45];
                        limit = constants6[1];
                    }
                    verticalDir = constants6[3];
                }
                if(isZero(partAnimated ? 1 : 0))
                {
                    if(isLess(typeId, constants6[4]))
                    {
                        // This case uses frame constants6[13] instead of constants6[1] on three
                        // ticks in four.
                        animFrame = isAtLeast(Game.tickCount % constants6[45], constants6[0]) ? constants6[13] : constants6[0];
                        return;
                    }
                    animFrame = lookupFrame(Game.tickCount);
                    // break leaves the switch and reaches the end of the try, so the method ends
                    // just as it does after a return.
                    break;
                }
                animFrame = entityTypes[typeId].frameSequence[cursor];
                return;
            }
            default:
                return;
            }
    }catch(Exception e){
        // a failed movement step is skipped silently
    }
  }

    // Per-frame update: picks the animation frame from the asset and runs the countdown.
    private void updateState() {
        // Nothing changes while BattleState.paused is set, and the cooldown does not count down
        // either.
        if (isZero(BattleState.paused ? 1 : 0)) {
            // The first pass picks a frame from partAnimated and attackKind. The chain after it
            // overrides that frame for the kinds it lists, and unlisted kinds keep the first
            // value. Example: a partAnimated actor with attackKind constants6[79] gets
            // constants6[54] here and keeps it.
            if (isNonZero(partAnimated ? 1 : 0)) {
                if (isEqual(getEntityType().attackKind, constants6[92])) {
                    animFrame = constants6[17];
                } else if (isEqual(getEntityType().attackKind, constants6[89])) {
                    animFrame = constants6[17];
                } else if (isEqual(getEntityType().attackKind, constants6[71])) {
                    animFrame = constants6[45];
                } else if (isEqual(getEntityType().attackKind, constants6[79])) {
                    animFrame = constants6[54];
                } else {
                    animFrame = constants6[43];
                }
            } else {
                animFrame = constants6[2];
            }
            // Example: attackKind constants6[26] passes every notEqual test down to its own
            // isEqual and gets constants6[18]. attackKind constants6[19] fails the first test and
            // gets constants6[13].
            if (isNotEqual(getEntityType().attackKind, constants6[19])) {
                if (isNotEqual(getEntityType().attackKind, constants6[20])) {
                    if (isEqual(getEntityType().attackKind, constants6[75])) {
                        animFrame = constants6[111];
                    } else if (isNotEqual(getEntityType().attackKind, constants6[107]) && isNotEqual(getEntityType().attackKind, constants6[33])
                            && isNotEqual(getEntityType().attackKind, constants6[108]) && isNotEqual(getEntityType().attackKind, constants6[109])
                            && isNotEqual(getEntityType().attackKind, constants6[110])) {
                        if (isNotEqual(getEntityType().attackKind, constants6[4]) && isNotEqual(getEntityType().attackKind, constants6[21])
                                && isNotEqual(getEntityType().attackKind, constants6[7]) && isNotEqual(getEntityType().attackKind, constants6[5])
                                && isNotEqual(getEntityType().attackKind, constants6[22])) {
                            if (isNotEqual(getEntityType().attackKind, constants6[31]) && isNotEqual(getEntityType().attackKind, constants6[32])) {
                                if (isNotEqual(getEntityType().attackKind, constants6[25]) && isNotEqual(getEntityType().attackKind, constants6[24])
                                        && isNotEqual(getEntityType().attackKind, constants6[27]) && isNotEqual(getEntityType().attackKind, constants6[8])) {
                                    if (isEqual(getEntityType().attackKind, constants6[42])) {
                                        animFrame = constants6[43];
                                    } else if (isEqual(getEntityType().attackKind, constants6[26])) {
                                        animFrame = constants6[18];
                                    } else if (isEqual(getEntityType().attackKind, constants6[6])) {
                                        animFrame = constants6[9];
                                    }
                                } else {
                                    animFrame = constants6[45];
                                }
                            } else {
                                animFrame = constants6[44];
                            }
                        } else {
                            animFrame = constants6[46];
                        }
                    } else {
                        animFrame = constants6[13];
                    }
                } else {
                    animFrame = constants6[13];
                }
            } else {
                animFrame = constants6[13];
            }
            // From startCooldown's constants6[45] (4), calls one to three leave 3, 2 and 1, and
            // the fourth call reaches zero and takes the decision below.
            cooldown -= constants6[0];
            // While the count is still positive, neither branch changes the actor.
            if (isPositive(cooldown)) {
                if (isNonZero(entityTypes[typeId].moveType) && isAtLeast(posX, homeX - entityTypes[typeId].leashRange)) {
                    // null check on the current entity type
                    GameAsset asset = entityTypes[typeId];
                    asset.getClass();
                    return;
                }
            } else {
                // && binds tighter than ||, so this reads as (target present and active2 set) or
                // hp zero.
                if (isNotNull(target) && !isZero(active2 ? 1 : 0) || !isNonZero(hp)) {
                    state = constants6[0];
                    // Shifting left by constants6[13] (3) multiplies by 8, so a direction of -1
                    // gives a delay of -8. A mob killed without a target (reset() leaves it so)
                    // flies back against its own facing instead.
                    if (isNotNull(target)) {
                        delay = target.direction << constants6[13];
                    } else {
                        delay = -direction << constants6[13];
                    }
                    // limit constants6[112] starts the arc of state 1 at -5, the same start die
                    // and updatePatrol use.
                    limit = constants6[112];
                    bounceLockout = constants6[1];
                } else {
                    // Recovery: the actor takes the opposite of target.direction and returns to
                    // patrol in state constants6[18], or to state constants6[2] when within
                    // constants6[47] of the target. Example: posX 100 against target.posX 110 is a
                    // gap of 10, under 24, so the state becomes constants6[2].
                    state = constants6[18];
                    if (isNotNull(target)) {
                        direction = -target.direction;
                        if (isLess(TrigTables.abs(posX - target.posX), constants6[47])) {
                            state = constants6[2];
                        }
                    }
                    bounceLockout  = constants6[1];
                    // The chained assignment goes through bounceLockout, so delay, limit and
                    // cooldown all end at constants6[1].
                    delay = bounceLockout;
                    limit = constants6[1];
                    cooldown = constants6[1];
                }
                // target is cleared in both branches. The next cooldown without a new target goes
                // to recovery unless hp is zero.
                target = null;
            }
        }
    }


    /**
     * Moves the actor toward parent and then toward sourceChar, a quarter of the remaining offset
     * each time. It spawns the arrival effect once, when the followed actor reaches a finishing
     * state or comes within constants6[52] on both axes. While either link is set, a partAnimated
     * actor is put back into state constants6[13] on every frame until updateIdle or updateMotion
     * clears the link.
     */
    private void updateChase() {
        if (isNotNull(parent)) {
            if (isNonZero(partAnimated ? 1 : 0)) {
                state = constants6[13];
            } else {
                // The offsets are taken before the move, so the arrival test below compares the
                // gap as it was before this step.
                int offsetX = parent.posX - this.posX;
                int offsetY = parent.posY - this.posY;
                // Integer division truncates toward zero. Once the offset is smaller than
                // constants6[45], the step becomes zero and the actor stops closing in, so the
                // distance test below is what ends the chase.
                this.posX += offsetX / constants6[45];
                this.posY += offsetY / constants6[45];
                int dir;
                // direction here becomes constants6[1] or constants6[0], not the constants6[3]
                // used elsewhere. paintMob treats both constants6[1] and constants6[3] as not
                // positive.
                if (isAtLeast(this.posX, parent.posX)) {
                    dir = constants6[1];
                } else {
                    dir = constants6[0];
                }
                direction = dir;
                // Arrival also counts when parent is in state constants6[0] or in state zero, at
                // any distance. Example: offsets 30 and 10 move the actor 7 and 2 and do not count
                // as arrival; offsets 15 and 19 do.
                if (!notEqual(parent.state, constants6[0]) || !isNonZero(parent.state)
                        || isLess(TrigTables.abs(offsetX), constants6[52]) && isLess(TrigTables.abs(offsetY), constants6[52])) {
                    if (isZero(kind)) {
                        int effectId;
                        // An arrivalEffectId of constants6[3] falls back to effect
                        // constants6[144]. Any other value, including zero, is used as given.
                        if (equal(this.arrivalEffectId, constants6[3])) {
                            effectId = constants6[144];
                        } else {
                            effectId = this.arrivalEffectId;
                        }
                        int x = parent.posX;
                        int y = parent.posY;
                        int effectDir;
                        if (isZero(direction)) {
                            // Effect direction mirrors facing: direction zero maps to
                            // constants6[3], any other value maps to constants6[0].
                            effectDir = constants6[3];
                        } else {
                            effectDir = constants6[0];
                        }
                        AnimatedEffect.addMovingEffect(effectId, x, y, constants6[0], (byte) effectDir);
                    } else if (equal(kind, constants6[0]) && isNonNegative(this.arrivalEffectId)) {
                        // AutoEffect is used only for kind constants6[0] with a non-negative id,
                        // spawned with flag constants6[0] and size constants6[3].
                        short effectId = this.arrivalEffectId;
                        int x = parent.posX;
                        int y = parent.posY;
                        int flag = constants6[0];
                        int size = constants6[3];
                        int effectDir;
                        if (isZero(direction)) {
                            effectDir = constants6[3];
                        } else {
                            effectDir = constants6[0];
                        }
                        AutoEffect.spawn(effectId, x, y, (byte) flag, (short) size, effectDir);
                    }
                    // Clearing parent makes the arrival effect fire once. Kinds other than zero or
                    // constants6[0] spawn nothing but still end the chase.
                    parent = null;
                }
            }
        }

        if (isNotNull(sourceChar)) {
            // A partAnimated actor following sourceChar is held in state constants6[13] and
            // returns here, and updateMotion then plays its layer row.
            if (isNonZero(partAnimated ? 1 : 0)) {
                state = constants6[13];
                return;
            }
            int offsetX = sourceChar.posX - this.posX;
            int offsetY = sourceChar.posY - this.posY;
            this.posX += offsetX / constants6[45];
            this.posY += offsetY / constants6[45];
            int dir;
            if (isAtLeast(this.posX, sourceChar.posX)) {
                dir = constants6[1];
            } else {
                dir = constants6[0];
            }
            direction = dir;
            // sourceChar counts as arrived when its state is constants6[18] or constants6[140], or
            // when it is within constants6[52] on both axes. The spawn rules match the parent
            // block.
            if (!notEqual(sourceChar.state, constants6[18]) || !notEqual(sourceChar.state, constants6[140])
                    || isLess(TrigTables.abs(offsetX), constants6[52]) && isLess(TrigTables.abs(offsetY), constants6[52])) {
                if (isZero(kind)) {
                    int effectId;
                    if (equal(this.arrivalEffectId, constants6[3])) {
                        effectId = constants6[144];
                    } else {
                        effectId = this.arrivalEffectId;
                    }
                    int x = sourceChar.posX;
                    int y = sourceChar.posY;
                    int effectDir;
                    if (isZero(direction)) {
                        effectDir = constants6[3];
                    } else {
                        effectDir = constants6[0];
                    }
                    AnimatedEffect.addMovingEffect(effectId, x, y, constants6[0], (byte) effectDir);
                } else if (equal(kind, constants6[0]) && isNonNegative(this.arrivalEffectId)) {
                    short effectId = this.arrivalEffectId;
                    int x = sourceChar.posX;
                    int y = sourceChar.posY;
                    int flag = constants6[0];
                    int size = constants6[3];
                    int effectDir;
                    if (isZero(direction)) {
                        effectDir = constants6[3];
                    } else {
                        effectDir = constants6[0];
                    }
                    AutoEffect.spawn(effectId, x, y, (byte) flag, (short) size, effectDir);
                }
                sourceChar = null;
            }
        }
    }


    /**
     * Plays an approach for actors that have an arrival effect set. While limit is zero it faces
     * currentTarget, steps through layers[animId] and spawns the effect on the row's last frame,
     * or on every call when partAnimated is off. With limit at constants6[0] it walks home and
     * then returns to state constants6[2]. currentTarget must be non-null whenever limit is zero.
     */
    private void updateIdle() {
        if (isZero(limit)) {
            int targetX = currentTarget.posX;
            int targetY = currentTarget.posY;
            // targetMode is overwritten with animId on every call, so the targetMode set by
            // setCurrentTarget or setDataSource does not carry into this path.
            targetMode = animId;
            // Only types with a positive moveSpeed turn toward the target; the others keep their
            // previous direction.
            if (isPositive(entityTypes[typeId].moveSpeed)) {
                int dir;
                if (isAtLeast(posX, targetX)) {
                    dir = constants6[1];
                } else {
                    dir = constants6[0];
                }
                direction = dir;
            }
            if (isNonZero(partAnimated ? 1 : 0)) {
                cursor += constants6[0];
                // The counter is reset before it is used as an index below, so
                // layers[targetMode][cursor] never reads past the row.
                if (isAtLeast(cursor, entityTypes[typeId].layers[targetMode].length)) {
                    // Finishing the row ends the whole attack: the state becomes constants6[2],
                    // both links are cleared and the counters reset. The rest of this call still
                    // runs, with cursor at constants6[1].
                    cursor = constants6[1];
                    state = constants6[2];
                    parent = null;
                    sourceChar = null;
                    limit = constants6[1];
                    delay = constants6[1];
                }
                // Spawn the effect on the last frame of the animation
                if (equal(cursor, entityTypes[typeId].layers[targetMode].length - constants6[0])) {
                    // Example: a row of length 6 spawns the effect when cursor reaches 5, the
                    // sixth frame. A row of length 1 wraps and spawns on the same call.
                    if (isZero(kind)) {
                        // For kind zero, arrivalEffectId is passed straight through, without the
                        // constants6[144] fallback that updateChase and updateMotion apply to
                        // constants6[3].
                        short effectId = this.arrivalEffectId;
                        int flag = constants6[0];
                        int effectDir;
                        if (isZero(direction)) {
                            effectDir = constants6[3];
                        } else {
                            effectDir = constants6[0];
                        }
                        AnimatedEffect.addMovingEffect(effectId, targetX, targetY, flag, (byte) effectDir);
                    } else if (equal(kind, constants6[0]) && isNonNegative(this.arrivalEffectId)) {
                        short effectId = this.arrivalEffectId;
                        int flag = constants6[0];
                        int size = constants6[3];
                        int effectDir;
                        if (isZero(direction)) {
                            effectDir = constants6[3];
                        } else {
                            effectDir = constants6[0];
                        }
                        AutoEffect.spawn(effectId, targetX, targetY, (byte) flag, (short) size, effectDir);
                    }
                }
                // targetMode was just set to animId, so this is the same row whose length bounded
                // cursor.
                animFrame = entityTypes[typeId].layers[animId][cursor];
            } else {
                // Without partAnimated there is no animation, so the moving effect is spawned every
                // tick while limit stays zero.
                short effectId = this.arrivalEffectId;
                int flag = constants6[0];
                int effectDir;
                if (isZero(direction)) {
                    effectDir = constants6[3];
                } else {
                    effectDir = constants6[0];
                }
                AnimatedEffect.addMovingEffect(effectId, targetX, targetY, flag, (byte) effectDir);
            }
            // Only entity types with a non-zero moveType move, and only when not closed and both
            // climbing and fleeing are set. The walk home below requires the opposite flags.
            if (isNonZero(entityTypes[typeId].moveType) && isZero(active ? 1 : 0) && isNonZero(disabled ? 1 : 0)
                    && isNonZero(fleeing ? 1 : 0)) {
                posX += (targetX - posX) / constants6[13];
            }
            // Leash: drifting more than entityTypes[typeId].leashRange either side of the home x
            // switches limit to constants6[0], the walk-home phase.
            if (isGreater(posX, homeX + entityTypes[typeId].leashRange)) {
                limit = constants6[0];
            }
            if (isLess(posX, homeX - entityTypes[typeId].leashRange)) {
                limit = constants6[0];
                // Both leash checks end the call either way; the return inside the second one
                // changes nothing.
                return;
            }
            return;
        }
        if (equal(limit, constants6[0])) {
            // Walk back to the home position
            if (isNonZero(entityTypes[typeId].moveType) && isZero(active ? 1 : 0) && isZero(disabled ? 1 : 0)
                    && isZero(fleeing ? 1 : 0)) {
                posX += (homeX - posX) / constants6[45];
                posY += (homeY - posY) / constants6[45];
            }
            // Arrival needs both axes within constants6[18]. Because the step truncates, this
            // threshold should not be smaller than what the divided step can still close.
            if (isLess(TrigTables.abs(homeX - posX), constants6[18]) && isLess(TrigTables.abs(homeY - posY), constants6[18])) {
                state = constants6[2];
                cursor = constants6[1];
                limit = constants6[1];
                delay = constants6[1];
            }
        }
    }


    /**
     * Runs the same approach and walk-home cycle as updateIdle, but aims at sourceChar, or parent
     * when sourceChar is null, instead of currentTarget. It always turns toward the aim point and
     * applies the constants6[144] fallback for an arrivalEffectId of constants6[3]. With
     * partAnimated off it only turns and moves, and spawns no effect.
     */
    private void updateMotion() {
        if (isZero(limit)) {
            // With neither parent nor sourceChar set, the target falls back to constants6[1] on both
            // axes. If both are set, sourceChar wins because it is assigned last.
            int targetX = constants6[1];
            int targetY = constants6[1];
            if (isNotNull(parent)) {
                targetX = parent.posX;
                targetY = parent.posY;
            }
            if (isNotNull(sourceChar)) {
                targetX = sourceChar.posX;
                targetY = sourceChar.posY;
            }
            targetMode = animId;
            int dir;
            if (isAtLeast(posX, targetX)) {
                dir = constants6[1];
            } else {
                dir = constants6[0];
            }
            direction = dir;
            if (isNonZero(partAnimated ? 1 : 0)) {
                cursor += constants6[0];
                if (isAtLeast(cursor, entityTypes[typeId].layers[targetMode].length)) {
                    cursor = constants6[1];
                    state = constants6[2];
                    parent = null;
                    sourceChar = null;
                    limit = constants6[1];
                    delay = constants6[1];
                }
                // This fires at length - constants6[2], not at length - constants6[0] as updateIdle
                // does, so the effect appears at a different frame.
                if (equal(cursor, entityTypes[typeId].layers[targetMode].length - constants6[2])) {
                    // Example: a row of length 6 spawns the effect when cursor reaches 4, the
                    // fifth frame. A row of length 1 never spawns, because cursor never equals -1.
                    if (isZero(kind)) {
                        int effectId;
                        if (equal(this.arrivalEffectId, constants6[3])) {
                            effectId = constants6[144];
                        } else {
                            effectId = this.arrivalEffectId;
                        }
                        int flag = constants6[0];
                        int effectDir;
                        if (isZero(direction)) {
                            effectDir = constants6[3];
                        } else {
                            effectDir = constants6[0];
                        }
                        AnimatedEffect.addMovingEffect(effectId, targetX, targetY, flag, (byte) effectDir);
                    } else if (equal(kind, constants6[0]) && isNonNegative(this.arrivalEffectId)) {
                        short effectId = this.arrivalEffectId;
                        int flag = constants6[0];
                        int size = constants6[3];
                        int effectDir;
                        if (isZero(direction)) {
                            effectDir = constants6[3];
                        } else {
                            effectDir = constants6[0];
                        }
                        AutoEffect.spawn(effectId, targetX, targetY, (byte) flag, (short) size, effectDir);
                    }
                }
                animFrame = entityTypes[typeId].layers[animId][cursor];
            }
            // As in updateIdle, the approach step needs active clear and both disabled and fleeing
            // set. The step is a third of the gap, so a gap of 30 moves 10.
            if (isNonZero(entityTypes[typeId].moveType) && isZero(active ? 1 : 0) && isNonZero(disabled ? 1 : 0)
                    && isNonZero(fleeing ? 1 : 0)) {
                posX += (targetX - posX) / constants6[13];
            }
            if (isGreater(posX, homeX + entityTypes[typeId].leashRange)) {
                limit = constants6[0];
            }
            if (isLess(posX, homeX - entityTypes[typeId].leashRange)) {
                limit = constants6[0];
                return;
            }
            return;
        }
        if (equal(limit, constants6[0])) {
            // Walk back to the home position
            if (isNonZero(entityTypes[typeId].moveType) && isZero(active ? 1 : 0) && isZero(disabled ? 1 : 0)
                    && isZero(fleeing ? 1 : 0)) {
                posX += (homeX - posX) / constants6[45];
                posY += (homeY - posY) / constants6[45];
            }
            if (isLess(TrigTables.abs(homeX - posX), constants6[18]) && isLess(TrigTables.abs(homeY - posY), constants6[18])) {
                state = constants6[2];
                cursor = constants6[1];
                limit = constants6[1];
                delay = constants6[1];
            }
        }
    }

  
  /**
   * Enters the cooldown state. With positive hp the actor goes to state constants6[46], and
   * updateState counts cooldown down from constants6[45].
   */
  public final void startCooldown()
  {
    // A non-positive hp leaves cooldown and state unchanged.
    if(isPositive(hp))
    { 
      cooldown = constants6[45];
      state = constants6[46];
    }
  }


    /**
     * Zeroes hp and records deathTime. With a target, it starts the knockback arc at once. Without
     * one, it only sets active, and on the next frame update's hp check moves the actor to state
     * constants6[0] unless id is constants6[3].
     */
    public final void die()
    {
        hp = constants6[1];
        // The deathTime is refreshed before the target check, so even the early return leaves it
        // set to the current time.
        deathTime = System.currentTimeMillis();
        if (isNull(target))
        {
            active = constants6[0]!=0;
            return;
        }
        active = constants6[0]!=0;
        hp = constants6[1];
        // Example: direction constants6[0] ends with a delay of -1 << constants6[2], which is -4,
        // pushing the actor against its facing, while limit constants6[112] starts the vertical
        // arc.
        state = constants6[0];
        limit = constants6[112];
        // Negation binds before the shift, so this is (-direction) shifted left; with direction 3
        // and a shift of 2 the delay becomes -12.
        delay = -direction << constants6[2];
        bounceLockout = constants6[1];
    }


    /**
     * Arms an attack on target. It sets damagePending, state constants6[13] and targetMode zero,
     * clears limit and delay, and presets cursor per type so layer playback starts at a
     * type-specific place. Example: type constants6[6] starts at cursor constants6[46], and type
     * constants6[42] at tick 12 takes selectValue's slot 2, which is constants6[46].
     */
    public final void setCurrentTarget(Char target) {
        damagePending = constants6[0] != 0;
        this.currentTarget = target;
        limit = constants6[1];
        delay = constants6[1];
        state = constants6[13];
        if (notEqual(typeId, constants6[19]) && notEqual(typeId, constants6[20])) {
            if (!notEqual(typeId, constants6[4]) || !notEqual(typeId, constants6[21]) || !notEqual(typeId, constants6[7])
                    || !notEqual(typeId, constants6[5])) {
                cursor = constants6[44];
            } else if (!notEqual(typeId, constants6[107]) || !notEqual(typeId, constants6[108])
                    || !notEqual(typeId, constants6[109]) || !notEqual(typeId, constants6[110])) {
                cursor = constants6[2];
            } else if (equal(typeId, constants6[6])) {
                cursor = constants6[46];
            } else if (!notEqual(typeId, constants6[25]) || !notEqual(typeId, constants6[27])
                    || !notEqual(typeId, constants6[28]) || !notEqual(typeId, constants6[30])
                    || !notEqual(typeId, constants6[29])) {
                cursor = constants6[13];
            } else if (!notEqual(typeId, constants6[26]) || !notEqual(typeId, constants6[33])
                    || !notEqual(typeId, constants6[41])) {
                cursor = constants6[45];
            } else if (!notEqual(typeId, constants6[40]) || !notEqual(typeId, constants6[4])
                    || !notEqual(typeId, constants6[6]) || !notEqual(typeId, constants6[21])
                    || !notEqual(typeId, constants6[5]) || equal(typeId, constants6[42])) {
                cursor = selectValue(Game.tickCount);
            } else {
                cursor = constants6[1];
            }
        } else {
            cursor = constants6[1];
        }
        targetMode = constants6[1];
    }


    /**
     * arrivalEffectId is the effect or particle id used on arrival. kind chooses Effects (zero) or
     * ParticleSystem (constants6[0], non-negative arrivalEffectId only). animId is the animation row played
     * while moving.
     */
    public final void setEffect(short arrivalEffectId, byte animId, byte kind) {
        this.arrivalEffectId = arrivalEffectId;
        this.animId = animId;
        this.kind = kind;
    }

    /**
     * Links sourceChar only. Unlike setDataSource it leaves state and counters alone, so
     * updateChase starts following on the next frame and updateMotion takes over whenever the
     * actor is in state constants6[13].
     */
    public final void setSource(Char source) {
        this.sourceChar = source;
    }
  /**
   * Binding a source resets limit, delay, state and targetMode, so the animation restarts from these
   * values.
   */
  public final void setDataSource(ItemSlot source)
  {
    this.pointTarget = source;
    this.limit = constants6[1];
    this.delay = constants6[1];
    this.state = constants6[13];
    this.targetMode = constants6[0];
  }

  
  /**
   * Links parent only. updateChase starts moving toward it on the next frame, and state
   * constants6[13] hands the actor to updateMotion while the link is set.
   */
  public final void setParentEffect(ActorController parent)
  {
    this.parent = parent;
  }


    /**
     * Returns the shared type entry. A typeId outside entityTypes throws
     * ArrayIndexOutOfBoundsException.
     */
    public final GameAsset getEntityType() {
        return entityTypes[typeId];
    }


    /**
     * Example: level constants6[2] returns constants6[142] and level constants6[13] returns
     * constants6[143]. paintMob passes the result to setColor for the health bar fill.
     */
    public final int getLevelColor() {
        // Totals at or below constants6[0] and totals matching no case both map to constants6[141].
        if (isAtMost(level, constants6[0])) {
            return constants6[141];
        }
        if (equal(level, constants6[2])) {
            return constants6[142];
        }
        if (equal(level, constants6[13])) {
            return constants6[143];
        }
        return constants6[141];
    }


    /**
     * Every element of World.mobs is cast to ActorController, so the list must hold only actors;
     * null entries are skipped.
     */
    public static ActorController findActor(int facing) {
        // Scans from the end, so the most recently added matching actor is returned. Actors with
        // partAnimated set are skipped, and null comes back when none match.
        for (int i = World.mobs.size() - constants6[0]; isNonNegative(i); i--) {
            ActorController actor = (ActorController) World.mobs.elementAt(i);
            if (isNotNull(actor) && equal(actor.facing, facing) && isZero(actor.partAnimated ? 1 : 0)) {
                return actor;
            }
        }
        return null;
    }


  // searches the registered effects from the newest one backwards
  public static ActorController findEffect(int code)
  {
    // Unlike findActor, this matches on id and does not skip partAnimated actors. The scan runs
    // from the end, so the newest match wins.
    for(int i = World.mobs.size() - constants6[0]; isNonNegative(i); i--)
    {
      ActorController fx;
      if(isNotNull(fx = ((ActorController)World.mobs.elementAt(i))) && isEqual(fx.id, code))
      {
        return fx;
      }
    }
    return null;
  }


    /**
     * Integer Euclidean distance between two points, refined by integer Newton steps. Worked
     * example for (0, 0) and (3, 4): dist is 25 and the first guess 13, then 6, then 5. The change
     * of 1 ends the loop and 5 is returned.
     */
    public static int distanceBetween(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        int dist;
        // A zero distance returns constants6[1] before the loop could divide by a zero guess. A
        // sum that overflows int to a negative value also returns zero.
        if (isNonPositive(dist = dx * dx + dy * dy)) {
            return constants6[1];
        }
        int x = (dist + constants6[0]) / constants6[2];
        // Newton-Raphson square root
        int lastX;
        do {
            lastX = x;
            // Each step computes x/2 + dist/(2x) in integers. The loop stops once two successive
            // guesses differ by at most constants6[0].
            x = x / constants6[2] + dist / (x << constants6[0]);
        } while (!isAtMost(Math.abs(lastX - x), constants6[0]));
        return x;
    }


    /**
     * Returns a frame for a few types from frame modulo constants6[18] (5). Example: type
     * constants6[21] at tick 13 has slot 3 and returns constants6[18]. Types with no case, slots
     * with no case (slot 4 for constants6[24]) and negative frames all return constants6[1].
     */
    private int selectValue(final int frame)
    {
        // A negative frame gives a negative slot, which matches no case.
        final int slot = frame % constants6[18];
        if (isEqual(typeId, constants6[24]))
        {
            switch (slot)
            {
                case 0:
                    return constants6[18];
                case 1:
                    return constants6[44];
                case 2:
                    return constants6[46];
                case 3:
                    return constants6[9];
                default:
                break;
            }
        }
        else if (isEqual(typeId, constants6[4]))
        {
            switch (slot)
            {
                case 0:
                    return constants6[0];
                case 1:
                    return constants6[2];
                case 2:
                    return constants6[13];
                case 3:
                    return constants6[45];
                case 4:
                    return constants6[18];
                default:
                break;
            }
        }
        else if (isEqual(typeId, constants6[5]))
        {
            switch (slot)
            {
                case 0:
                    return constants6[1];
                case 1:
                    return constants6[2];
                case 2:
                    return constants6[13];
                case 3:
                    return constants6[45];
                case 4:
                    return constants6[18];
                default:
                break;
            }
        }
        else if (isEqual(typeId, constants6[6]))
        {
            switch (slot)
            {
                case 0:
                    return constants6[1];
                case 1:
                    return constants6[2];
                case 2:
                    return constants6[13];
                case 3:
                    return constants6[45];
                case 4:
                    return constants6[18];
                default:
                break;
            }
        }
        else if (isEqual(typeId, constants6[21]))
        {
            switch (slot)
            {
                case 0:
                    return constants6[2];
                case 1:
                    return constants6[13];
                case 2:
                    return constants6[45];
                case 3:
                    return constants6[18];
                case 4:
                    return constants6[44];
                default:
                break;
            }
        }
        else if (isEqual(typeId, constants6[7]))
        {
            switch (slot)
            {
                case 0:
                    return constants6[0];
                case 1:
                    return constants6[2];
                case 2:
                    return constants6[13];
                case 3:
                    return constants6[45];
                case 4:
                    return constants6[18];
                default:
                break;
            }
        }
        else if (isEqual(typeId, constants6[42]))
        {
            switch (slot)
            {
                case 0:
                    return constants6[18];
                case 1:
                    return constants6[44];
                case 2:
                    return constants6[46];
                case 3:
                    return constants6[9];
                case 4:
                    return constants6[17];
                default:
                break;
            }
        }
        return constants6[1];
    }

    /**
     * Cycles through the type's row in tables, reading i modulo the row length. Any failure, such
     * as a typeId below constants6[4] giving a negative row or a row past the end, returns
     * constants6[1].
     */
    private int tableValue(int i) {
        try {
            return tables[typeId - constants6[4]][i % tables[typeId - constants6[4]].length];
        } catch (Exception e) {
            return constants6[1];
        }
    }
    /**
     * Works like tableValue but over lookupTable, where empty rows make the modulo throw. Only
     * state 9 calls it, and that state ends when the result is constants6[0].
     */
    private int lookupValue(int i) {
        try {
            // Java's % keeps the sign, so a negative i stays negative and indexes out of bounds.
            // That exception, or a typeId with no row, is caught and returns constants6[1].
            i %= lookupTable[typeId - constants6[4]].length;
            return lookupTable[typeId - constants6[4]][i];
        } catch (Exception e) {
            return constants6[1];
        }
    }

  
    /**
     * Picks a frame from codeTable by timeStep modulo the row length, and returns constants6[1]
     * for the six listed types. Example: a row of length 8 read at timeStep 25 gives index 1.
     */
    private int lookupFrame(int timeStep)
    {
        // Rows are indexed from typeId - constants6[4], and every caller in updatePatrol returns
        // earlier for typeId below constants6[4]. The modulo runs before the type check, so every
        // type that reaches here needs a non-empty row, or the division throws.
        int index = timeStep % codeTable[typeId - constants6[4]].length;
        if (isNotEqual(typeId, constants6[84]) && isNotEqual(typeId, constants6[86]) && isNotEqual(typeId, constants6[87])
                && isNotEqual(typeId, constants6[88]) && isNotEqual(typeId, constants6[89]) && isNotEqual(typeId, constants6[92])) {
            return codeTable[typeId - constants6[4]][index];
        }
        return constants6[1];
    }
    /**
     * Culls the actor against World's clip rectangle and rejects frames that cannot be drawn. Only
     * the bottom test adds slack, constants6[98], below the rectangle; the other three edges have
     * none.
     */
    public final boolean isVisible()
    {
        if (isLess(posX, World.clipX))
        {
            return constants6[1]!=0;
        }
        if (isAtLeast(posX, World.clipX + World.clipWidth))
        {
            return constants6[1]!=0;
        }
        if (isLess(posY, World.clipY))
        {
            return constants6[1]!=0;
        }
        if (isAtLeast(posY, World.clipY + World.clipHeight + constants6[98]))
        {
            return constants6[1]!=0;
        }
        if (isNull(entityTypes[typeId]))
        {
            return constants6[1]!=0;
        }
        if (isZero(partAnimated ? 1 : 0))
        {
            if (isAtLeast(animFrame, entityTypes[typeId].images.length))
            {
                return constants6[1]!=0;
            }
            if (isNull(entityTypes[typeId].images[animFrame]))
            {
                return constants6[1]!=0;
            }
            // Types constants6[5], constants6[6] and constants6[8] are hidden while parked in
            // state constants6[9]. Type constants6[21] is hidden on frames constants6[0] and
            // constants6[1].
            if (isNotEqual(typeId, constants6[5]) && isNotEqual(typeId, constants6[6]) && isNotEqual(typeId, constants6[8]))
            {
                if (isEqual(typeId, constants6[21]) && (!isNotEqual(animFrame, constants6[0]) || isZero(animFrame)))
                {
                    return constants6[1]!=0;
                }
            }
            else if (isEqual(state, constants6[9]))
            {
                return constants6[1]!=0;
            }
        }
        // Only a live state (any but 0, dead) reaches the constants6[0] result; every earlier exit
        // and the final fall-through share the constants6[1] result.
        if (isNonZero(state))
        {
            return constants6[0]!=0;
        }
        return constants6[1]!=0;
    }
    /**
     * Draws one actor. It culls with isVisible, applies the bob, measures the size once, draws the
     * bottom layers, the body (parts, whole image or the timed death fade) and the top layers,
     * then the health bar or label and the status overlays. drawY carries the bob, and most
     * overlays are placed from drawY and height.
     */
    public final void paintMob(ScaledGraphics graphics) {
        // Nothing is drawn at all unless isVisible() passes the isNonZero test.
        if (isNonZero(isVisible() ? 1 : 0)) {
            int drawY = posY;
            // Only types constants6[114] to constants6[117] advance the bob here. The flying
            // patrol resets animPhase to constants6[3] for other types, and the check below skips
            // that value.
            if (!isNotEqual(typeId, constants6[114]) || !isNotEqual(typeId, constants6[115]) || !isNotEqual(typeId, constants6[116]) || isEqual(typeId, constants6[117])) {
                animPhase += constants6[0];
                // animPhase wraps to constants6[1] once it reaches Char.bobOffsets.length -
                // constants6[0], so the index stays inside Char.bobOffsets. It is a byte, so Char.bobOffsets
                // must stay within byte range.
                if (isAtLeast(animPhase, Char.bobOffsets.length - constants6[0])) {
                    animPhase = (byte) constants6[1];
                }
            }
            // Example with five entries in Char.bobOffsets: animPhase runs 0, 1, 2, 3 and wraps to
            // 0 on reaching 4, so the last entry is never used.
            if (isNonNegative(animPhase)) {
                drawY += Char.bobOffsets[animPhase];
            }
            GameAsset asset = entityTypes[typeId];
            // A zero width or height means "not measured yet". Each is filled from the first
            // image only once, but a sprite whose measured size is zero is measured again on every
            // paint.
            if (isZero(partAnimated ? 1 : 0)) {
                if (isZero(this.width)) {
                    this.width = ScaledGraphics.getScaledWidth(asset.images[constants6[1]]);
                }
                if (isZero(height)) {
                    height = ScaledGraphics.getScaledHeight(asset.images[constants6[1]]);
                }
            } else {
                // partAnimated actors use a fixed square of constants6[63], so the bar and
                // overlays do not depend on how far the parts actually extend.
                this.width = constants6[63];
                height = constants6[63];
            }
            // renderBottomLayers runs before the try block, so an exception inside the body drawing does
            // not undo it. renderTopLayers, at the end of the try, is skipped when that happens.
            renderBottomLayers(graphics, posX, drawY, constants6[1]);
            outerBlock:
            {
                try {
                    int transform;
                    // The body faces one way when direction is positive and the other way
                    // otherwise. The same test selects the mirrored part placement below.
                    if (isPositive(direction)) {
                        transform = constants6[1];
                    } else {
                        transform = constants6[2];
                    }
                    // Type constants6[118] is reset to transform constants6[1]; every other type
                    // keeps the facing chosen above.
                    if (isEqual(typeId, constants6[118])) {
                        transform = constants6[1];
                    }
                    // The part-based and whole-image paths run for every type but constants6[14]
                    // and constants6[15], and for those two in any state but constants6[0]. Those
                    // two types in state constants6[0] (dying) fall to the timed fade in the else
                    // branch.
                    if (isNotEqual(typeId, constants6[14]) && !isEqual(typeId, constants6[15]) || !isEqual(this.state, constants6[0])) {
                        if (isNonZero(partAnimated ? 1 : 0)) {
                            if (isNotNull(getEntityType().parts)) {
                                // Part drawing for types below constants6[113]. Each part of
                                // parts[animFrame] is cut from images[constants6[1]] with the rect
                                // chosen by rectIndexes. It is drawn at posX plus partX, or posX
                                // minus partX when direction is not positive, one unit above drawY
                                // plus partY.
                                if (isLess(typeId, constants6[113])) {
                                    TileData2 tileData = getEntityType().parts[animFrame];
                                    int index = constants6[1];
                                    while (isLess(index, tileData.partX.length)) {
                                        GameAsset frameAsset = getEntityType();
                                        byte paletteByte = tileData.rectIndexes[index];
                                        Rect rect = frameAsset.animations[paletteByte];
                                        if (isPositive(direction)) {
                                            graphics.drawScaledRegion(getEntityType().images[constants6[1]], rect.x, rect.y, rect.width, rect.height, constants6[1], posX + tileData.partX[index], drawY + tileData.partY[index] - constants6[0], constants6[52]);
                                        } else {
                                            graphics.drawScaledRegion(getEntityType().images[constants6[1]], rect.x, rect.y, rect.width, rect.height, constants6[2], posX - tileData.partX[index], drawY + tileData.partY[index] - constants6[0], constants6[47]);
                                        }
                                        index++;
                                    }
                                } else {
                                    innerBlock:
                                    {
                                        try {
                                            // Advance through the frame sequence every other tick, except in state constants6[13]
                                            if (isZero(Game.tickCount % constants6[2]) && isNotEqual(state, constants6[13])) {
                                                sequenceIndex += constants6[0];
                                                // The wrap happens at frameSequence.length -
                                                // constants6[0], as in paintTopEffects, so the last
                                                // entry of the sequence is never selected.
                                                if (isAtLeast(sequenceIndex, getEntityType().frameSequence.length - constants6[0])) {
                                                    sequenceIndex = constants6[1];
                                                }
                                                animFrame = getEntityType().frameSequence[sequenceIndex];
                                            }
                                            TileData2 tileData = getEntityType().parts[animFrame];
                                            int index = constants6[1];
                                            while (isLess(index, tileData.partX.length)) {
                                                // A part is drawn only when its layers entry
                                                // passes isNonZero. The index still advances for
                                                // skipped parts, so all per-part arrays must share
                                                // the length of partX.
                                                if (isNonZero(tileData.layers[index])) {
                                                    GameAsset frameAsset = getEntityType();
                                                    byte paletteByte = tileData.rectIndexes[index];
                                                    Rect rect;
                                                    int srcX = (rect = frameAsset.animations[paletteByte]).x;
                                                    int srcY = rect.y;
                                                    int srcW = rect.width;
                                                    int srcH = rect.height;
                                                    int offX = tileData.partX[index];
                                                    short offY = tileData.partY[index];
                                                    // Clip the source region to the sprite sheet bounds
                                                    if (isAtLeast(srcX, getEntityType().images[constants6[1]].getWidth())) {
                                                        srcX = constants6[1];
                                                    }
                                                    if (isAtLeast(srcY, getEntityType().images[constants6[1]].getHeight())) {
                                                        srcY = constants6[1];
                                                    }
                                                    // Example: with an image 100 wide and a rect at x 90
                                                    // with width 20, srcW becomes 10. A rect starting at
                                                    // 100 or beyond is moved to x 0 first.
                                                    if (isAtLeast(srcX + srcW, getEntityType().images[constants6[1]].getWidth())) {
                                                        srcW = getEntityType().images[constants6[1]].getWidth() - srcX;
                                                    }
                                                    if (isAtLeast(srcY + srcH, getEntityType().images[constants6[1]].getHeight())) {
                                                        srcH = getEntityType().images[constants6[1]].getHeight() - srcY;
                                                    }
                                                    int flip;
                                                    // Each part carries its own flip in flips: the
                                                    // value constants6[0] selects transform
                                                    // constants6[2], any other constants6[1].
                                                    if (isEqual(tileData.flips[index], constants6[0])) {
                                                        flip = constants6[2];
                                                    } else {
                                                        flip = constants6[1];
                                                    }
                                                    // For actors whose direction is constants6[0],
                                                    // each part's flip is inverted. offX is shifted by
                                                    // srcW so the mirrored part keeps its edge where the
                                                    // unmirrored one had it.
                                                    if (isEqual(direction, constants6[0])) {
                                                        // Example with srcW 16: a part flagged constants6[0]
                                                        // at partX -10 is drawn unflipped at -10 + 16 = 6,
                                                        // and an unflagged part at partX 5 is drawn flipped
                                                        // at -(5 + 16) = -21.
                                                        if (isEqual(flip, constants6[2])) {
                                                            flip = constants6[1];
                                                            offX += srcW;
                                                        } else {
                                                            flip = constants6[2];
                                                            offX = -(offX + srcW);
                                                        }
                                                    }
                                                    // Parts on this path are placed from posY, not
                                                    // drawY, so the bob offset from Char.bobOffsets is not
                                                    // applied here.
                                                    graphics.drawScaledRegion(getEntityType().images[constants6[1]], srcX, srcY, srcW, srcH, flip, posX + offX, posY + offY, constants6[1]);
                                                }
                                                index++;
                                            }
                                        } catch (Exception e) {
                                            // A failing part stops the remaining nonzero-layer
                                            // parts, but paintEffectFrame still runs after the
                                            // labeled block.
                                            e.printStackTrace();
                                            System.err.println(new StringBuffer("Err paintTopMobNew:").append(typeId).toString());
                                            break innerBlock;
                                        }
                                    }
                                    // Parts whose layers entry is zero are drawn here, after the
                                    // nonzero ones, so they are painted over them.
                                    paintEffectFrame(graphics);
                                }
                            }
                        } else {
                            // Without partAnimated, the whole image for animFrame is drawn unclipped
                            // at its scaled size. animFrame must therefore index asset.images.
                            graphics.drawScaledRegion(asset.images[animFrame], constants6[1], constants6[1], ScaledGraphics.getScaledWidth(asset.images[animFrame]), ScaledGraphics.getScaledHeight(asset.images[animFrame]), transform, posX, drawY, LookupTables.slotD);
                        }
                    } else {
                        long currentTimeMillis;
                        // Timed fade keyed on the time since deathTime. Under 400 ms the full
                        // height is drawn. Under 800 ms the height is constants6[13] /
                        // constants6[18] of full. Under 1200 ms it is height / constants6[13].
                        // After that no body is drawn, though the effect below keeps cycling.
                        if (isNegative(compareLongs((currentTimeMillis = System.currentTimeMillis()) - deathTime, 400L))) {
                            graphics.drawScaledRegion(asset.images[animFrame], constants6[1], constants6[1], ScaledGraphics.getScaledWidth(asset.images[animFrame]), ScaledGraphics.getScaledHeight(asset.images[animFrame]), transform, posX, drawY, LookupTables.slotD);
                        } else if (isNegative(compareLongs(currentTimeMillis - deathTime, 800L))) {
                            graphics.drawScaledRegion(asset.images[animFrame], constants6[1], constants6[1], ScaledGraphics.getScaledWidth(asset.images[animFrame]), constants6[13] * ScaledGraphics.getScaledHeight(asset.images[animFrame]) / constants6[18], transform, posX, drawY, LookupTables.slotD);
                        } else if (isNegative(compareLongs(currentTimeMillis - deathTime, 1200L))) {
                            graphics.drawScaledRegion(asset.images[animFrame], constants6[1], constants6[1], ScaledGraphics.getScaledWidth(asset.images[animFrame]), ScaledGraphics.getScaledHeight(asset.images[animFrame]) / constants6[13], transform, posX, drawY, LookupTables.slotD);
                        }
                        // Overlay cycle of constants6[9] ticks: remainders 0 and 1 draw image
                        // constants6[119], 2 and 3 draw constants6[120], 4 and 5 draw
                        // constants6[121], and 6 and 7 draw nothing.
                        if (isLess(Game.tickCount % constants6[9], constants6[2])) {
                            Renderer2.drawImage(graphics, constants6[119], posX, drawY, constants6[1], LookupTables.slotD);
                        } else if (isLess(Game.tickCount % constants6[9], constants6[45])) {
                            Renderer2.drawImage(graphics, constants6[120], posX, drawY, constants6[1], LookupTables.slotD);
                        } else {
                            if (isLess(Game.tickCount % constants6[9], constants6[44])) {
                                Renderer2.drawImage(graphics, constants6[121], posX, drawY, constants6[1], LookupTables.slotD);
                            }
                        }
                    }
                    renderTopLayers(graphics, posX, drawY, constants6[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    break outerBlock;
                }
            }
            // topY starts at drawY and is raised by constants6[52] for two types before the bar is
            // placed.
            int topY = drawY;
            int tier;
            // Health bar and status label when this actor is the current target
            healthBar:
            {
                // The bar appears only while this actor is the target of Char.getInstance() and
                // its state is not constants6[0] (dying). Other actors get only the label and
                // effects.
                if (isNotNull(Char.getInstance().target) && isNonZero(Char.getInstance().target.equals(this) ? 1 : 0) && isNotEqual(this.state, constants6[0])) {
                    if (isNonZero(partAnimated ? 1 : 0)) {
                        // tier is the larger of maxHp and hp, so pct is at most 100
                        // for non-negative values. Example: hp 30 with maxHp 120
                        // gives pct 25. hp 150 with maxHp 120 raises tier to 150,
                        // giving pct 100.
                        if (isLess(tier = maxHp, hp)) {
                            tier = hp;
                        }
                        // The product is taken in long arithmetic, so hp * 100 cannot
                        // overflow int for large values.
                        int pct = (int) (hp * 100L / tier);
                        // Worked example: width 40 gives barWidth 40 + 20 = 60, plus 2 for 62,
                        // with a height of constants6[44]. At pct 25 the fill is 62 * 25 / 100 =
                        // 15.
                        int barWidth = this.width;
                        int barHeight = constants6[45];
                        if (!isNotEqual(rank, constants6[0]) || !isNotEqual(rank, constants6[2]) || !isNotEqual(rank, constants6[13]) || isNonZero(partAnimated ? 1 : 0)) {
                            barHeight = constants6[44];
                            barWidth += barWidth / constants6[2];
                        }
                        barWidth += 2;
                        int fillW;
                        // The fill never drops below constants6[2], so a nearly dead actor still
                        // shows a sliver, and a negative hp is raised to the same minimum.
                        if (isLess(fillW = barWidth * pct / constants6[10], constants6[2])) {
                            fillW = constants6[2];
                        }
                        if (!isNotEqual(typeId, constants6[73]) || isEqual(typeId, constants6[79])) {
                            topY = drawY - constants6[52];
                        }
                        // Types constants6[57] and constants6[85] draw image constants6[123]
                        // instead of a bar. All other types draw background, fill and outline, in
                        // that order.
                        if (isNotEqual(typeId, constants6[57]) && isNotEqual(typeId, constants6[85])) {
                            graphics.setColor(constants6[122]);
                            // The bar is centred on posX, shifted one unit left, and its top sits
                            // constants6[54] above topY - height.
                            graphics.fillScaledRect(posX - barWidth / constants6[2] - constants6[0], topY - height - constants6[54], barWidth, barHeight);
                            graphics.setColor(getLevelColor());
                            graphics.fillScaledRect(posX - barWidth / constants6[2] - constants6[0], topY - height - constants6[54], fillW, barHeight);
                            graphics.setColor(constants6[1]);
                            graphics.drawScaledRect(posX - barWidth / constants6[2] - constants6[0], topY - height - constants6[54], barWidth, barHeight);
                        } else {
                            Renderer2.drawImage(graphics, constants6[123], posX, topY - height, constants6[1], constants6[124]);
                        }
                    } else {
                        if (isLess(tier = maxHp, hp)) {
                            tier = hp;
                        }
                        int pct = (int) (hp * 100L / tier);
                        int barWidth = this.width;
                        // On this path, types from constants6[56] up start from width /
                        // constants6[2] before any widening.
                        if (isAtLeast(typeId, constants6[56])) {
                            barWidth = this.width / constants6[2];
                        }
                        int barHeight = constants6[45];
                        // Outside partAnimated, only ranks constants6[0], constants6[2] and
                        // constants6[13] widen and thicken the bar. Example: width 40 and a typeId
                        // at or above constants6[56] start at 20, rank 2 widens this to 30, and
                        // the border makes 32.
                        if (!isNotEqual(rank, constants6[0]) || !isNotEqual(rank, constants6[2]) || !isNotEqual(rank, constants6[13]) || isNonZero(partAnimated ? 1 : 0)) {
                            barHeight = constants6[44];
                            barWidth += barWidth / constants6[2];
                        }
                        barWidth += 2;
                        int fillW;
                        if (isLess(fillW = barWidth * pct / constants6[10], constants6[2])) {
                            fillW = constants6[2];
                        }
                        if (!isNotEqual(typeId, constants6[73]) || isEqual(typeId, constants6[79])) {
                            topY = drawY - constants6[52];
                        }
                        if (isNotEqual(typeId, constants6[57]) && isNotEqual(typeId, constants6[85])) {
                            graphics.setColor(constants6[122]);
                            graphics.fillScaledRect(posX - barWidth / constants6[2] - constants6[0], topY - height - constants6[54], barWidth, barHeight);
                            graphics.setColor(getLevelColor());
                            graphics.fillScaledRect(posX - barWidth / constants6[2] - constants6[0], topY - height - constants6[54], fillW, barHeight);
                            graphics.setColor(constants6[1]);
                            graphics.drawScaledRect(posX - barWidth / constants6[2] - constants6[0], topY - height - constants6[54], barWidth, barHeight);
                        } else {
                            Renderer2.drawImage(graphics, constants6[123], posX, topY - height, constants6[1], constants6[124]);
                        }
                    }
                    // rank indexes Messages.flagLabels directly, so every positive value used
                    // must have an entry there.
                    if (isPositive(rank)) {
                        // Ranks constants6[0] and constants6[2] use Fonts.mainFont and rank
                        // constants6[13] uses Fonts.altFont. Higher positive ranks draw no text
                        // but still reach the closed check.
                        if (isEqual(rank, constants6[0])) {
                            Fonts.mainFont.drawString(graphics, Messages.flagLabels[rank], posX, topY - height - constants6[125], constants6[2], Fonts.textColor);
                        } else if (isEqual(rank, constants6[2])) {
                            Fonts.mainFont.drawString(graphics, Messages.flagLabels[rank], posX, topY - height - constants6[125], constants6[2], Fonts.textColor);
                        } else if (isEqual(rank, constants6[13])) {
                            Fonts.altFont.drawString(graphics, Messages.flagLabels[rank], posX, topY - height - constants6[125], constants6[2], Fonts.textColor);
                        }
                        if (isNonZero(closed ? 1 : 0)) {
                            Renderer2.drawImage(graphics, constants6[126], posX, topY - height - constants6[127], constants6[1], constants6[124]);
                            break healthBar;
                        }
                    } else if (isNonZero(closed ? 1 : 0)) {
                        // Without a positive rank, the closed image sits at topY - height -
                        // constants6[53] instead of constants6[127].
                        Renderer2.drawImage(graphics, constants6[126], posX, topY - height - constants6[53], constants6[1], constants6[124]);
                    }
                } else if (isPositive(rank)) {
                    // Actors that are not the player's target, or are in state constants6[0], get
                    // only the rank label and the closed image, both placed from drawY.
                    if (isEqual(rank, constants6[0])) {
                        Fonts.mainFont.drawString(graphics, Messages.flagLabels[rank], posX, drawY - height - constants6[52], constants6[2], Fonts.textColor);
                    } else if (isEqual(rank, constants6[2])) {
                        Fonts.mainFont.drawString(graphics, Messages.flagLabels[rank], posX, drawY - height - constants6[52], constants6[2], Fonts.textColor);
                    } else if (isEqual(rank, constants6[13])) {
                        Fonts.altFont.drawString(graphics, Messages.flagLabels[rank], posX, drawY - height - constants6[52], constants6[2], Fonts.textColor);
                    }
                    if (isNonZero(closed ? 1 : 0)) {
                        Renderer2.drawImage(graphics, constants6[126], posX, drawY - height - constants6[128], constants6[1], constants6[124]);
                    }
                } else if (isNonZero(closed ? 1 : 0)) {
                    Renderer2.drawImage(graphics, constants6[126], posX, drawY - height - constants6[18], constants6[1], constants6[124]);
                }
            }
            // The active overlay alternates between images constants6[129] and constants6[130] on
            // even and odd ticks, at half the actor's height.
            if (isNonZero(this.active ? 1 : 0)) {
                if (isZero(Game.tickCount % constants6[2])) {
                    Renderer2.drawImage(graphics, constants6[129], posX, drawY - height / constants6[2], constants6[1], constants6[13]);
                } else {
                    Renderer2.drawImage(graphics, constants6[130], posX, drawY - height / constants6[2], constants6[1], constants6[13]);
                }
            }
            if (isNonZero(disabled ? 1 : 0)) {
                Renderer2.drawImage(graphics, constants6[131], posX, drawY, constants6[1], constants6[124]);
            }
            if (isNonZero(fleeing ? 1 : 0)) {
                // tickCount % constants6[44] picks the image: remainders 0 and 1 draw
                // constants6[134], 2 and 3 draw constants6[133], and 4 and 5 draw constants6[132].
                if (isNonZero(tier = Game.tickCount % constants6[44]) && isNotEqual(tier, constants6[0])) {
                    if (isNotEqual(tier, constants6[2]) && isNotEqual(tier, constants6[13])) {
                        if (!isNotEqual(tier, constants6[45]) || isEqual(tier, constants6[18])) {
                            Renderer2.drawImage(graphics, constants6[132], posX, drawY - height - constants6[18], constants6[1], constants6[13]);
                        }
                    } else {
                        Renderer2.drawImage(graphics, constants6[133], posX, drawY - height - constants6[18], constants6[1], constants6[13]);
                    }
                } else {
                    Renderer2.drawImage(graphics, constants6[134], posX, drawY - height - constants6[18], constants6[1], constants6[13]);
                }
            }
            if (isNonZero(climbing ? 1 : 0)) {
                // One image per tick over a cycle of constants6[49]. Remainders 0 to 3 place the
                // four images at the left, a quarter of the height below the top; 4 to 7 at the
                // right top; 8 to 11 at the left at drawY; 12 to 15 at the right, a quarter height
                // up. Each branch returns because nothing follows this block.
                if (isZero(tier = Game.tickCount % constants6[49])) {
                    Renderer2.drawImage(graphics, constants6[135], posX - this.width / constants6[2], drawY - height + height / constants6[45], constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[0])) {
                    Renderer2.drawImage(graphics, constants6[136], posX - this.width / constants6[2], drawY - height + height / constants6[45], constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[2])) {
                    Renderer2.drawImage(graphics, constants6[137], posX - this.width / constants6[2], drawY - height + height / constants6[45], constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[13])) {
                    Renderer2.drawImage(graphics, constants6[138], posX - this.width / constants6[2], drawY - height + height / constants6[45], constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[45])) {
                    Renderer2.drawImage(graphics, constants6[135], posX + this.width / constants6[2], drawY - height, constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[18])) {
                    Renderer2.drawImage(graphics, constants6[136], posX + this.width / constants6[2], drawY - height, constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[44])) {
                    Renderer2.drawImage(graphics, constants6[137], posX + this.width / constants6[2], drawY - height, constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[46])) {
                    Renderer2.drawImage(graphics, constants6[138], posX + this.width / constants6[2], drawY - height, constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[9])) {
                    Renderer2.drawImage(graphics, constants6[135], posX - this.width / constants6[2], drawY, constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[17])) {
                    Renderer2.drawImage(graphics, constants6[136], posX - this.width / constants6[2], drawY, constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[43])) {
                    Renderer2.drawImage(graphics, constants6[137], posX - this.width / constants6[2], drawY, constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[139])) {
                    Renderer2.drawImage(graphics, constants6[138], posX - this.width / constants6[2], drawY, constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[54])) {
                    Renderer2.drawImage(graphics, constants6[135], posX + this.width / constants6[2], drawY - height / constants6[45], constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[111])) {
                    Renderer2.drawImage(graphics, constants6[136], posX + this.width / constants6[2], drawY - height / constants6[45], constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[140])) {
                    Renderer2.drawImage(graphics, constants6[137], posX + this.width / constants6[2], drawY - height / constants6[45], constants6[1], constants6[13]);
                    return;
                }
                if (isEqual(tier, constants6[53])) {
                    Renderer2.drawImage(graphics, constants6[138], posX + this.width / constants6[2], drawY - height / constants6[45], constants6[1], constants6[13]);
                }
            }
        }
    }

  
  /**
   * Draws the parts whose layers entry is zero at the actor's own posX, posY. Each part's flip
   * comes from flips and is inverted when direction equals constants6[0].
   */
  private void paintEffectFrame(ScaledGraphics g)
  {
    // Any failure, such as an animFrame outside parts, stops the loop, is printed, and leaves the
    // remaining parts undrawn.
    try
    {
      // parts[animFrame] is read without a bounds check, so animFrame must be a valid parts index
      // for partAnimated types.
      TileData2 tileData = getEntityType().parts[animFrame];
      for(int i = constants6[1]; isLess(i, tileData.partX.length); i++)
      {
	    	if (isZero(tileData.layers[i])){
		    	int srcX, srcY, srcW, srcH, destX, destY;
		    	Rect rect = getEntityType().animations[tileData.rectIndexes[i]];
		    	srcX = rect.x;
		    	srcY = rect.y;
		    	srcW = rect.width;
		    	srcH = rect.height;
		    	destX = tileData.partX[i]; destY = tileData.partY[i];
		    	
		    	// Clipping keeps the source region inside images[constants6[1]], the same way
		    	// paintMob's part loop does.
		    	if(isAtLeast(srcX, getEntityType().images[constants6[1]].getWidth())) srcX = constants6[1];
		    	if(isAtLeast(srcY, getEntityType().images[constants6[1]].getHeight())) srcY = constants6[1];
		    	if(isAtLeast(srcX + srcW, getEntityType().images[constants6[1]].getWidth()))
		    		srcW = getEntityType().images[constants6[1]].getWidth() - srcX;
		    	if(isAtLeast(srcY + srcH, getEntityType().images[constants6[1]].getHeight()))
		    		srcH = getEntityType().images[constants6[1]].getHeight() - srcY;		    	
		    	
		    	int flip;
		    	if(isEqual(tileData.flips[i], constants6[0]))
		    		flip = constants6[2];
		    	else
		    		flip = constants6[1];
                        
		    	// facing the other way mirrors each part and its offset
		    	if(isEqual(direction, constants6[0]))
		    	{
		    		if(isEqual(flip, constants6[2]))
		    		{
		    			flip = constants6[1];
		    			destX += srcW;
		    		} else
		    		{
		    			flip = constants6[2];
		    			destX = -(destX + srcW);
		    		}
		    	}
		    	// Placed from posY, so the bob that paintMob adds to drawY does not move these
		    	// parts.
		    	g.drawScaledRegion(getEntityType().images[constants6[1]],srcX,srcY,srcW,srcH,
                                        flip, posX + destX, posY + destY, constants6[1]);
	    	}
      }
    } catch(Exception e)
    {
	  e.printStackTrace();
	  System.err.println("Err DataSkillEff  paintBottomEff:"+typeId);
    }

  }

  
  
	/**
	 * Draws the parts with a nonzero layers entry at a caller-supplied point, always mirrored with
	 * transform constants6[2] and x - (partX + srcW). It ignores direction and the per-part flips.
	 * It also advances sequenceIndex, so a frame that calls both this and paintMob's sequence
	 * branch advances the animation twice.
	 */
	public final void paintTopEffects(ScaledGraphics g, int x, int y)
	{
		try
		{
			// The sequence advances only on ticks divisible by constants6[2], and never while
			// state equals constants6[13]. The wrap test comes before the read, so sequenceIndex
			// stays below frameSequence.length - constants6[0].
			if(isZero(Game.tickCount % constants6[2])
					&& isNotEqual(state, constants6[13]))
			{
				sequenceIndex += constants6[0];
				if(isAtLeast(sequenceIndex, getEntityType().frameSequence.length - constants6[0]))
				{
					sequenceIndex = constants6[1];
				}
				this.animFrame = getEntityType().frameSequence[sequenceIndex];
			}
			TileData2 tileData;
			tileData = getEntityType().parts[this.animFrame];
			for (int i = constants6[1]; isLess(i, tileData.partX.length); i++)
			{
				// Parts with a nonzero layers entry belong to this top pass, and
				// paintBottomEffects draws the zero ones, so between them each part is drawn once.
				if (isNonZero(tileData.layers[i])){
					int srcX, srcY, srcW, srcH, destX, destY;
					Rect rect = getEntityType().animations[tileData.rectIndexes[i]];
					srcX = rect.x;
					srcY = rect.y;
					srcW = rect.width;
					srcH = rect.height;
					destX = tileData.partX[i];
					destY = tileData.partY[i];

					if (isAtLeast(srcX, getEntityType().images[constants6[1]].getWidth()))
						srcX = constants6[1];
					if (isAtLeast(srcY, getEntityType().images[constants6[1]].getHeight()))
						srcY = constants6[1];
					if (isAtLeast(srcX + srcW, getEntityType().images[constants6[1]].getWidth()))
						srcW = getEntityType().images[constants6[1]].getWidth() - srcX;
					if (isAtLeast(srcY + srcH, getEntityType().images[constants6[1]].getHeight()))
						srcH = getEntityType().images[constants6[1]].getHeight() - srcY;

					// Example: x 100, partX 5 and srcW 16 place the part at 100 - 21 = 79,
					// mirroring the offset around x.
					g.drawScaledRegion(getEntityType().images[constants6[1]],srcX,srcY,srcW,srcH,
                                        constants6[2],x - (destX + srcW), y + destY , constants6[1]);

				}

			}
		} catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("Err paintTopMobNew:" + typeId);
		}
	}

	
	
  /**
   * Draws the zero-layer parts at x and y with the same mirroring as paintTopEffects. It does not
   * advance the sequence, so it draws whatever animFrame the last advance left.
   */
  public final void paintBottomEffects(ScaledGraphics g, int x, int y)
  {
    try
    {
      TileData2 tileData = getEntityType().parts[animFrame];
	    for(int i = constants6[1]; isLess(i, tileData.partX.length); i++)
      {
	    	if (isZero(tileData.layers[i])){
		    	int srcX, srcY, srcW, srcH, destX, destY;
		    	Rect rect = getEntityType().animations[tileData.rectIndexes[i]];
		    	srcX = rect.x;
		    	srcY = rect.y;
		    	srcW = rect.width;
		    	srcH = rect.height;
		    	destX = tileData.partX[i]; destY = tileData.partY[i];
		    	
		    	if(isAtLeast(srcX, getEntityType().images[constants6[1]].getWidth())) srcX = constants6[1];
		    	if(isAtLeast(srcY, getEntityType().images[constants6[1]].getHeight())) srcY = constants6[1];
		    	if(isAtLeast(srcX + srcW, getEntityType().images[constants6[1]].getWidth()))
		    		srcW = getEntityType().images[constants6[1]].getWidth() - srcX;
		    	if(isAtLeast(srcY + srcH, getEntityType().images[constants6[1]].getHeight()))
		    		srcH = getEntityType().images[constants6[1]].getHeight() - srcY;		    	
		    	
                        g.drawScaledRegion(getEntityType().images[constants6[1]],srcX,srcY,srcW,srcH,
                                        constants6[2],x - (destX + srcW), y + destY , constants6[1]);
	    	}
                
      }
    } catch(Exception e)
    {
	  e.printStackTrace();
	  System.err.println("Err DataSkillEff  paintBottomEff:"+typeId);
    }
  }


    /**
     * Spawns a status effect chosen by typeId. Most branches anchor it on Char.getInstance().
     * TypeIds constants6[81], constants6[82], constants6[55] and constants6[56] anchor it on
     * currentTarget, which must then be non-null. A typeId that matches no branch spawns nothing.
     */
    public final void reportStatus() {
        if (isEqual(typeId, constants6[64])) {
            AnimatedEffect.addAnchoredEffect(constants6[96], Char.getInstance(), constants6[0]);
            return;
        }
        if (isEqual(typeId, constants6[61])) {
            AnimatedEffect.addAnchoredEffect(constants6[62], Char.getInstance(), constants6[0]);
            return;
        }
        if (isEqual(typeId, constants6[68])) {
            AnimatedEffect.addAnchoredEffect(constants6[70], Char.getInstance(), constants6[0]);
            return;
        }
        if (isEqual(typeId, constants6[71])) {
            AnimatedEffect.addAnchoredEffect(constants6[72], Char.getInstance(), constants6[0]);
            return;
        }
        if (isNotEqual(typeId, constants6[73]) && isNotEqual(typeId, constants6[74])) {
            // The pairs constants6[75] and constants6[76], and constants6[77] and constants6[78],
            // share effect constants6[104].
            if (!isNotEqual(typeId, constants6[75]) || !isNotEqual(typeId, constants6[76])) {
                AnimatedEffect.addAnchoredEffect(constants6[104], Char.getInstance(), constants6[0]);
                return;
            }
            if (!isNotEqual(typeId, constants6[77]) || !isNotEqual(typeId, constants6[78])) {
                AnimatedEffect.addAnchoredEffect(constants6[104], Char.getInstance(), constants6[0]);
                return;
            }
            if (isEqual(typeId, constants6[79])) {
                AnimatedEffect.addAnchoredEffect(constants6[99], Char.getInstance(), constants6[0]);
                return;
            }
            if (!isNotEqual(typeId, constants6[81]) || !isNotEqual(typeId, constants6[82])) {
                AnimatedEffect.addAnchoredEffect(constants6[103], currentTarget, constants6[0]);
                return;
            }
            if (isEqual(typeId, constants6[55])) {
                AnimatedEffect.addAnchoredEffect(constants6[145], currentTarget, constants6[0]);
                return;
            }
            if (isEqual(typeId, constants6[56])) {
                AnimatedEffect.addAnchoredEffect(constants6[146], currentTarget, constants6[0]);
                return;
            }
        } else {
            AnimatedEffect.addAnchoredEffect(constants6[105], Char.getInstance(), constants6[2]);
        }
    }


    // helpers

    private static boolean isPositive(int value) {
        // Strictly greater than zero. Zero counts as not positive, which is why an hp of exactly
        // zero triggers the death rules in update.
        return value > 0;
    }


    private static boolean isNonNegative(int value) {
        return value >= 0;
    }


    /**
     * Returns -1, 0 or 1, and callers test only the sign. For example,
     * isPositive(compareLongs(elapsed, 1200L)) holds once more than 1200 ms have passed.
     */
    private static int compareLongs(long first, long second) {
        return first < second ? -1 : first == second ? 0 : 1;
    }


    /**
     * The same three-way comparison as compareLongs.
     */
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


    /**
     * Compares identity, not equals. It checks whether currentTarget is the very instance returned
     * by Char.getInstance().
     */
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

    private static boolean isAtMost(int n, int threshold) {
        return n <= threshold;
    }

    private static boolean isNonPositive(int n) {
        return n <= 0;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }


  /**
   * Boolean fields are passed in as flag ? 1 : 0, so isZero and isNonZero also serve as boolean
   * tests throughout the class.
   */
  private static boolean isZero(int value)
  {
    return value == 0;
  }


    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    private static boolean isNotEqual(int first, int second) {
        return first != second;
    }

    /**
     * True while no arrival effect is set (arrivalEffectId 0 or below); update then plays the approach
     * without updateIdle.
     */
    private static boolean isUnset(short arrivalEffectId) {
        return arrivalEffectId <= 0;
    }
}
