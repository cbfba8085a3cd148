/**
 * A character on the map: the local player (getInstance()) and the others.
 */
public class Char {
    private static Char player;

    // Part placement per pose: [pose][part]{frame, dx, dy} for the head, body, legs and the
    // fourth (held) part.
    public static int[][][] offsetTable = { { { 0, 0, 36 }, { 0, 0, 22 }, { 0, 0, 10 }, { 0, 8, 22 } } };

    public String label;
    // The character's id on the server.
    public int id;
    public int posX;
    public int posY;
    public int height = 40;
    // Vertical speed while jumping (negative) or falling.
    public int fallSpeed;
    // PK/action mode; non-zero hands an NPC's drawing to paint() here.
    public int actionType;
    // Pose index into offsetTable.
    public int animState;
    // The object the player has focused.
    public Object focusedObject;
    // Overlay animation (quest marker) and its frame, -1 hidden.
    public Path overlay;
    public int overlayFrame = -1;
    // HP and max HP, MP and max MP.
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    // Hit-box half-width and half-height, and the size an orb flying into the character ends at.
    public int hitHalfWidth = 8;
    public int hitHalfHeight = 20;
    public int radius = 40;
    // A friendly target (escort, a shot at a friend), the shot in flight (a SpriteMover, null once
    // it lands), and whether this is the character the player controls.
    public Char friendTarget;
    public Object shot;
    public boolean isControlled;
    // The player's skills (TimedEffect, with their cooldowns) and running buffs (EffectSlot).
    public SyncVector skills = new SyncVector();
    public SyncVector buffs = new SyncVector();
    // The current quest id, the quest's progress (null = none), the quests handed in and the
    // class.
    public int taskId;
    public QuestInfo quest;
    public int questProgress;
    // The character's variant (1 or another), which picks a quest item.
    public int subType;
    public ClassInfo classInfo = new ClassInfo();
    // This character's speech bubble; null clears it.
    public SpeechBubble speechBubble;
    // Bag slots and equipped slots; null slots are empty. Money and the second currency.
    public Post[] bagBoxes = new Post[0];
    public Post[] actions = new Post[10];
    public int money;
    public int gems;
    // Auto-play settings: revive the party, switch to ready skills, skills 67-72 when solo, allow
    // skill 31, self-heal, use buffs, revive and return, go home when the bag is full, the three
    // target filters; the HP and MP thresholds in percent.
    public static boolean autoRevive;
    public static boolean autoSkill;
    public static boolean useSoloSkills;
    public static boolean allowSkill31;
    public static boolean autoHeal = true;
    public static boolean useSkills = true;
    public static boolean debugMode = true;
    public static boolean autoMode;
    public static boolean targetFlag;
    public static boolean showHints;
    public static boolean drawGrid;
    public static int hpThresholdPercent = 50;
    public static int mpThresholdPercent = 30;
    // Needs recovery (rest or potions).
    public boolean needsRecovery;
    // The escorted NPC, the party partner (null when solo), and the current opponents' ids.
    public Char partner;
    public Object linked;
    public int opponentId = -1;
    public int secondOpponentId = -1;
    // Level, experience and negative experience (from PK), PK points; the focused character;
    // a counter of casts.
    public int level;
    public long exp;
    public long negativeExp;
    public int pkLevel;
    public Char focus;
    public int castCount;
    // Vertical bob offsets of a mob by its animPhase. The table is missing data, so it holds one
    // zero entry: mobs are drawn without a bob.
    public static byte[] bobOffsets = new byte[1];
    // Facing, +1 or -1.
    public int direction = 1;
    // Action state (15 = gone).
    public int state;
    // The mob this character has selected.
    public ActorController target;
    // The state record whose animationFrames.frameIndexes picks a mob's knock-back drift.
    public StateInfo stateInfo;
    // The last hit taken, for the damage display: amount, second value, big hit, and the width of
    // the attacker's type; damageTick is the frame it arrived on.
    public int damageTaken;
    public int damageExtra;
    public boolean damageBig;
    public int damageWidth;
    public int damageTick = -1;

    /**
     * Records a hit taken from a mob or a projectile so that it can be shown over the character.
     */
    public void showDamage(int damage, int extra, boolean big, int width) {
        damageTaken = damage;
        damageExtra = extra;
        damageBig = big;
        damageWidth = width;
        damageTick = Game.tickCount;
    }

    /**
     * The class of a character: 0 to 6, 6 the healer.
     */
    public static final class ClassInfo {
        public int id;
    }

    /**
     * Progress in a quest: the step index and the steps, and the map and NPC of its giver.
     */
    public static final class QuestInfo {
        public int mode;
        public Object[] steps;
        public int map;
        public int npc;
    }

    /**
     * Shown and inside the camera view.
     */
    public boolean isVisible() {
        // The test point is one pixel above the feet, so a character standing on the bottom edge
        // still counts.
        return state != 15 && Game.isOnScreen(posX, posY - 1);
    }

    /**
     * The character's parts are missing art, so it is drawn as a blank frame of its height with
     * its name above.
     */
    public void paint(ScaledGraphics g) {
        g.setColor(this == player ? 0xFFCC00 : 0x66CCFF);
        // A box 16 px wide, centred on posX, rising height px above the feet.
        g.drawScaledRect(posX - 8, posY - height, 16, height);
        if (label != null) {
            Fonts.regular.drawString(g, label, posX, posY - height - Fonts.regular.getHeight(), 2);
        }
        if (shot != null) {
            ((SpriteMover) shot).render(g);
        }
        // A hit shows for 21 ticks, drifting up one pixel per tick. Five ticks after the hit it is
        // drawn 5 px above its start.
        if (damageTick >= 0 && Game.tickCount - damageTick <= 20) {
            Fonts.regular.drawString(g, "-" + damageTaken, posX, posY - height - 2 * Fonts.regular.getHeight() - (Game.tickCount - damageTick), 2, 0xFF4444);
        }
    }

    /**
     * One tick: the shot in flight moves on, and a character off the ground falls onto the ground
     * tile below it.
     */
    public void update() {
        if (shot != null) {
            ((SpriteMover) shot).moveTowardTarget();
        }
        // Standing still on a flag-2 tile or at the map's bottom, there is nothing to move.
        if (fallSpeed == 0 && (TileMap.hasFlags(posX, posY, 2) || posY >= TileMap.rows * TileMap.TILE_SIZE)) {
            return;
        }
        posY += fallSpeed;
        // Speed grows 2 per tick until it reaches 12. From rest the steps are 0, 2, 4 … 12; a jump
        // at -10 rises 10, 8 … then falls.
        if (fallSpeed < 12) {
            fallSpeed += 2;
        }
        // Only a downward move lands. It snaps to the tile's clamped y, or to the map bottom (rows
        // times TILE_SIZE).
        if (fallSpeed > 0 && (TileMap.hasFlags(posX, posY, 2) || posY >= TileMap.rows * TileMap.TILE_SIZE)) {
            posY = TileMap.hasFlags(posX, posY, 2) ? TileMap.clampY(posY) : TileMap.rows * TileMap.TILE_SIZE;
            fallSpeed = 0;
        }
    }

    /**
     * After a shot lands: a target that has died is let go.
     */
    public void updateTargets() {
        // The target is let go once dead, or once it is no longer in the current mob list, as
        // after a map change.
        if (target != null && (target.hp <= 0 || !World.mobs.contains(target))) {
            target = null;
        }
    }

    /**
     * After a shot lands the player stands in its first pose again.
     */
    public void updateAnimation() {
        animState = 0;
    }

    /**
     * Puts the player at x, y and keeps the camera on it.
     */
    public static void scrollCamera(int x, int y) {
        getInstance().posX = x;
        getInstance().posY = y;
        World.updateCamera();
    }

    /**
     * The default part set of a variant.
     */
    public static SlotArray getSpriteById(byte id) {
        return World.slotArrays[id];
    }

    /**
     * Synchronized so that threads calling at the same time still share one player object.
     */
    public static synchronized Char getInstance() {
        if (player == null) {
            player = new Char();
            player.isControlled = true;
        }
        return player;
    }

    /**
     * Plays a cast animation on this character, as its overlay.
     */
    public void playCastAnimation(Path anim, int loops) {
        overlay = anim;
        // The overlay restarts from its first frame.
        overlayFrame = 0;
    }

    /**
     * The player's second currency, compared with an upgrade cost.
     */
    public static int getGems() {
        return getInstance().gems;
    }

    /**
     * Free bag slots of the player.
     */
    public static int countFreeBagSlots() {
        int free = 0;
        Post[] boxes = getInstance().bagBoxes;
        for (int i = 0; i < boxes.length; i++) {
            // A null slot counts as free.
            if (boxes[i] == null) {
                free++;
            }
        }
        return free;
    }

    /**
     * The player's first bag item with that template id, or null.
     */
    public static Post findBagItem(int itemId) {
        Post[] boxes = getInstance().bagBoxes;
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i] != null && boxes[i].item.itemId == itemId) {
                return boxes[i];
            }
        }
        return null;
    }

    /**
     * The bag slot of the player's first item with that template id, or -1.
     */
    public static int findSlotIndex(int itemId) {
        Post item = findBagItem(itemId);
        return item == null ? -1 : item.slot;
    }

    public static boolean hasBagItem(int itemId) {
        return findBagItem(itemId) != null;
    }

    /**
     * Uses the first bag item with that id (the tasks' potions), if the bag holds one.
     */
    public final boolean useBagItem(int itemId) {
        Post item = findBagItem(itemId);
        if (item != null) {
            // This only sends the request; the local bag is unchanged until a new bag message
            // replaces it.
            ActionSender.getInstance().useItem(item.slot);
        }
        return item != null;
    }

    /**
     * How many bag slots of the player hold the item.
     */
    public static int countBagItems(short itemId) {
        int count = 0;
        Post[] boxes = getInstance().bagBoxes;
        for (int i = 0; i < boxes.length; i++) {
            // This counts slots, not units: two slots of 5 potions give 2.
            if (boxes[i] != null && boxes[i].item != null && boxes[i].item.itemId == itemId) {
                count++;
            }
        }
        return count;
    }
}
