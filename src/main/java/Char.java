/**
 * A character on the map: the local player (getInstance()) and the others.
 */
public class Char {
    private static Char player;

    // Part placement per pose: [pose][part]{frame, dx, dy} for the head, body, legs and the
    // fourth (held) part.
    public static int[][][] offsetTable = { { { 0, 0, 36 }, { 0, 0, 22 }, { 0, 0, 10 }, { 0, 8, 22 } } };

    public String label;
    public int posX;
    public int posY;
    public int height;
    // This character's speech bubble; null clears it.
    public SpeechBubble animation;
    // Bag slots; null slots are empty.
    public Post[] bagBoxes = new Post[0];
    // Vertical bob offsets of a mob by its animPhase. The table is missing data, so it holds one
    // zero entry: mobs are drawn without a bob.
    public static byte[] cellTable = new byte[1];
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
     * The default part set of a variant.
     */
    public static SlotArray getSpriteById(byte id) {
        return World.slotArrays[id];
    }

    public static Char getInstance() {
        if (player == null) {
            player = new Char();
        }
        return player;
    }

    /**
     * How many bag slots of the player hold the item.
     */
    public static int countSprites(short itemId) {
        int count = 0;
        Post[] boxes = getInstance().bagBoxes;
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i] != null && boxes[i].stage != null && boxes[i].stage.itemId == itemId) {
                count++;
            }
        }
        return count;
    }
}
