/**
 * Goes to a map by its id and fights its mobs until none is left there; then the task that
 * started it runs on.
 */
public class MapTask extends BaseTask {
    private final int mapId;
    private final BaseTask back;

    public MapTask(int id) {
        mapId = id;
        // The task running when this one is built is captured here, and it is put back once the
        // map has no mobs left.
        back = BattleState.task;
    }

    protected void update() {
        if (isDead()) {
            revive(true);
        } else if (GameState.currentMapId != mapId) {
            // -2 accepts any zone.
            moveTo(mapId, -2, -1, -1);
        } else if (findNearest(Char.getInstance().posX, Char.getInstance().posY) != null) {
            huntTarget(-1, -1);
        } else {
            BattleState.task = back;
        }
    }
}
