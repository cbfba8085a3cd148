/**
 * Mutable player record whose name starts empty and whose other fields start zero or null.
 */
public final class PlayerState
{
    public String    name;
    public Post     bag;
    public int   gold;
    public int level;
    public int lives;

    public PlayerState() {
        super();
        this.name = "";
    }
}
