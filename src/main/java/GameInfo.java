/**
 * Shared game figures shown on the map: counter stands above a kind-13 NPC.
 */
public final class GameInfo {
    /**
     * A single static shared by the whole game; it starts at 0.
     */
    public static int counter;
}
