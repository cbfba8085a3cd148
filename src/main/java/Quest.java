/**
 * The base of the quest-step handlers (TaskHandler, ReturnQuest), run by the auto-play menu like
 * the tasks: each tick hands the player, and the map and NPC of the quest's giver, to
 * performTask, which does one step of the player's quest.
 */
public abstract class Quest extends BaseTask {
    // The zone index that a step looks at.
    public int cursor;
    // The menu entry picked by the next talk, -1 none.
    private int slot;

    public void reset() {
        super.reset();
        // The scan starts from the zone the player is in at the time of the reset.
        cursor = GameState.zoneId;
        // -1 means no entry until selectSlot is called.
        slot = -1;
    }

    protected void update() {
        Char c = Char.getInstance();
        Char.QuestInfo quest = c.quest;
        // With no quest, both map and NPC are sent as -1. The values are cut to a byte, so map 200
        // arrives as -56.
        performTask(c, (byte) (quest == null ? -1 : quest.map), (byte) (quest == null ? -1 : quest.npc));
    }

    /**
     * One step of the player's quest; a quest that has no steps here (none, or ids below 9) ends
     * the run.
     */
    public void performTask(Char c, byte map, byte npc) {
        // By default the run stops; handlers that have steps override this.
        BattleState.stop();
    }

    /**
     * This handler applies to the player.
     */
    public abstract boolean canPerform(Char c);

    /**
     * Goes to the map and zone (-1 and -2 any) and the point (-1 anywhere), a step a tick.
     */
    public void travelTo(int map, int zone, int x, int y) {
        moveTo(map, zone, x, y);
    }

    /**
     * The menu entry that the next talk picks.
     */
    public void selectSlot(int slot) {
        this.slot = slot;
    }

    /**
     * Talks to an NPC of this map (-1 the one the quest points to) and picks the menu's entry.
     */
    public void openNpcMenu(int npc, int menu) {
        // The slot stays set after the talk, so later talks pick it too until it is changed.
        World.selectNpcMenu(npc, menu, slot);
        DeviceCheck.awaitReply();
    }
}
