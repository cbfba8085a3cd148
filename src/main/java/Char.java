/**
 * A character on the map: the local player (getInstance()) and the others.
 */
public class Char {
    private static Char player;

    public int posX;
    public int posY;
    public int height;
    // This character's speech bubble; null clears it.
    public SpeechBubble animation;
    // Bag slots; null slots are empty.
    public Post[] bagBoxes = new Post[0];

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
