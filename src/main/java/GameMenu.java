/**
 * The in-game menu overlay, opened with the left soft key in the game; while it is visible the
 * screen's own soft keys are hidden. Keys 2 and 8 move, the middle key or a tap picks an entry,
 * the right soft key closes it. The chat entry opens the chat window; the bag shows in the menu's
 * place, so the game runs on under it; the auto-play entry lists the tasks by their labels, starts
 * the chosen one from where the player stands, or stops the running one.
 */
public final class GameMenu {
    public boolean visible;
    // The bag is open in the menu's place.
    public boolean bagOpen;
    public int selectedIndex;
    private String[] labels;
    // The auto-play tasks while their list is shown, else null.
    private BaseTask[] tasks;

    public final void open() {
        labels = new String[] { Messages.chatLabel, Messages.bagLabel, Messages.autoLabel };
        tasks = null;
        selectedIndex = 0;
        visible = true;
    }

    /**
     * The tasks, configured from where the player stands: its map, zone and the type of the mob
     * it has selected, or else of the nearest one.
     */
    private void openTasks() {
        AutoBuffer buff = new AutoBuffer();
        AutoBuffer heal = new AutoBuffer();
        AutoBuffer both = new AutoBuffer();
        tasks = new BaseTask[] { new AutoAttack(), new HangBot(), new MassacreTask(), new AutoWait(), new GameOverScreen(), new Fighter(), new Hero(), new AutoAttack2(), new AutoPkTask(), buff, heal, both, new LoseScreen(), new WinScreen() };
        labels = new String[tasks.length + 1];
        ActorController mob = Char.getInstance().target;
        if (mob == null) {
            mob = BaseTask.findNearest(Char.getInstance().posX, Char.getInstance().posY);
        }
        // party support: buffs, revives, or both, where the player stands
        buff.setup(GameState.currentState, GameState.zoneId, true, false);
        heal.setup(GameState.currentState, GameState.zoneId, false, true);
        both.setup(GameState.currentState, GameState.zoneId, true, true);
        for (int i = 0; i < tasks.length; i++) {
            tasks[i].setTarget(mob == null ? -1 : mob.typeId, GameState.currentState, GameState.zoneId);
            labels[i] = tasks[i].toString();
        }
        labels[tasks.length] = Messages.stopLabel;
        selectedIndex = 0;
    }


    public final void close() {
        visible = false;
        bagOpen = false;
    }

    /**
     * Takes this frame's keys, so that the screen under the menu does not act on them.
     */
    public final void update() {
        if (bagOpen) {
            BagScreen.getInstance().update();
            return;
        }
        if (Game.pressed[2]) {
            selectedIndex = (selectedIndex + labels.length - 1) % labels.length;
        }
        if (Game.pressed[8]) {
            selectedIndex = (selectedIndex + 1) % labels.length;
        }
        for (int i = first(); i < labels.length && i < first() + ROWS; i++) {
            if (Game.scrollRequested && Game.isPointerIn(left(), top() + (i - first()) * 20, 120, 20)) {
                selectedIndex = i;
                Game.pressed[5] = true;
                break;
            }
        }
        if (Game.pressed[13]) {
            close();
        } else if (Game.pressed[5] && tasks != null) {
            close();
            if (selectedIndex < tasks.length) {
                BattleState.start(tasks[selectedIndex]);
            } else {
                BattleState.stop();
            }
        } else if (Game.pressed[5] && selectedIndex == 0) {
            close();
            ChatScreen.getInstance().show();
        } else if (Game.pressed[5] && selectedIndex == 1) {
            bagOpen = true;
        } else if (Game.pressed[5]) {
            openTasks();
        }
        Game.resetKeys();
        Game.resetPointer();
    }

    public final void paint(ScaledGraphics g) {
        if (bagOpen) {
            BagScreen.getInstance().paint(g);
            return;
        }
        UiDrawing.drawPanel(left() - 4, top() - 4, 128, Math.min(labels.length, ROWS) * 20 + 8, g);
        for (int i = first(); i < labels.length && i < first() + ROWS; i++) {
            if (i == selectedIndex) {
                UiDrawing.fillRect(left(), top() + (i - first()) * 20, 120, 20, g);
            }
            Fonts.regular.drawString(g, labels[i], left() + 60, top() + (i - first()) * 20 + 4, 2);
        }
    }

    // The rows shown at once; a longer list scrolls with the selection.
    private static final int ROWS = 8;

    private int first() {
        return Math.max(0, Math.min(selectedIndex - ROWS / 2, labels.length - ROWS));
    }

    private static int left() {
        return Game.screenWidth / 2 - 60;
    }

    private static int top() {
        return Game.screenHeight / 3;
    }
}
