import java.util.Vector;

/**
 * The in-game menu overlay, opened with the left soft key in the game; while it is visible the
 * screen's own soft keys are hidden. Keys 2 and 8 move, the middle key or a tap picks an entry,
 * the right soft key closes it. The chat entry opens the chat window; the bag shows in the menu's
 * place, so the game runs on under it; the auto-play entry lists the tasks by their labels, starts
 * the chosen one from where the player stands, or stops the running one; its name list edits the
 * names that the party task attacks (NameList) and switches that fighting on or off; the quest
 * handlers that apply to the player, the zone hop and the map-72 loop come last.
 */
public final class GameMenu implements Drawable {
    public boolean visible;
    // The bag is open in the menu's place.
    public boolean bagOpen;
    public int selectedIndex;
    /**
     * The rows as drawn. A row's index decides what picking it does, so this layout must match the
     * branches in update.
     */
    private String[] labels;
    // The auto-play tasks while their list is shown, else null.
    private BaseTask[] tasks;
    // Listed after the relogin switch: the quest handlers that apply to the player (the one that
    // hands in compares the quests handed in with those when the list first opened), then the
    // zone hop and the map-72 loop, which run on threads of their own.
    private Vector extras = new Vector();
    private ReturnQuest returnQuest;
    // The name list is shown: the numbered names, then add, clear and the fighting switch.
    private boolean names;
    // A drag scrolls the list; a tap picks the entry under it.
    private final Scroller scroller = new Scroller();

    /**
     * The top level puts chat at row 0, the bag at row 1 and auto-play at row 2. Row 2 reaches
     * openTasks through the last branch of update.
     */
    public final void open() {
        labels = new String[] { Messages.chatLabel, Messages.bagLabel, Messages.autoLabel };
        tasks = null;
        names = false;
        selectedIndex = 0;
        visible = true;
        scroller.reset();
        follow();
    }

    /**
     * The tasks, configured from where the player stands: its map, zone and the type of the mob
     * it has selected, or else of the nearest one.
     */
    private void openTasks() {
        // the arena tasks' listed names are the name list's
        SyncVector numberedNames = NameList.getNumberedList();
        // The list is rebuilt from empty each time, so a removed name does not linger. For
        // example, "0. a" and "1. b" give "a,b".
        Constants.NAMES_LIST = "";
        for (int i = 0; i < numberedNames.size(); i++) {
            Constants.NAMES_LIST += (i > 0 ? "," : "") + unnumbered((String) numberedNames.elementAt(i));
        }
        // These are kept in locals as well, because setup below reaches them after they are placed
        // in the array.
        AutoBuffer buff = new AutoBuffer();
        AutoBuffer heal = new AutoBuffer();
        AutoBuffer both = new AutoBuffer();
        tasks = new BaseTask[] { new AutoAttack(), new HangBot(), new MassacreTask(), new AutoWait(), new GameOverScreen(), new Fighter(), new Hero(), new AutoAttack2(), new AutoPkTask(), buff, heal, both, new LoseScreen(), new WinScreen(), bossTask() };
        // It is made once and kept, so its record of quests handed in survives reopening the list.
        if (returnQuest == null) {
            returnQuest = new ReturnQuest();
        }
        Quest[] all = { new TaskHandler(0), new AutoTaskModule(Platform.username), returnQuest };
        extras.removeAllElements();
        for (int i = 0; i < all.length; i++) {
            if (all[i].canPerform(Char.getInstance())) {
                extras.addElement(all[i]);
            }
        }
        // The last two extras must stay the zone hop and the loop, because their labels are
        // written at the end of labels rather than taken from toString.
        extras.addElement(new AutoTask());
        // 100 updates, then the loop ends
        extras.addElement(new GameTickRunner(100));
        // Rows are the tasks, then stop, the name list, relogin, then the extras. For example, 15
        // tasks and 4 extras give 22 rows: 15 stops, 16 opens names, 17 is relogin and 18 to 21
        // are extras.
        labels = new String[tasks.length + 3 + extras.size()];
        ActorController mob = Char.getInstance().target;
        if (mob == null) {
            mob = BaseTask.findNearest(Char.getInstance().posX, Char.getInstance().posY);
        }
        // party support: buffs, revives, or both, where the player stands
        buff.setup(GameState.currentMapId, GameState.zoneId, true, false);
        heal.setup(GameState.currentMapId, GameState.zoneId, false, true);
        both.setup(GameState.currentMapId, GameState.zoneId, true, true);
        for (int i = 0; i < tasks.length; i++) {
            // The type is -1 when no mob is selected and none is near.
            tasks[i].setTarget(mob == null ? -1 : mob.typeId, GameState.currentMapId, GameState.zoneId);
            labels[i] = tasks[i].toString();
        }
        labels[tasks.length] = Messages.stopLabel;
        labels[tasks.length + 1] = Messages.namesLabel;
        labels[tasks.length + 2] = AppContext.autoLogin ? Messages.reloginOnLabel : Messages.reloginOffLabel;
        // The loop stops two short, since the last two extras get the hop and loop labels below.
        for (int i = 0; i < extras.size() - 2; i++) {
            labels[tasks.length + 3 + i] = extras.elementAt(i).toString();
        }
        labels[labels.length - 2] = Messages.hopLabel;
        labels[labels.length - 1] = Messages.loopLabel;
        selectedIndex = 0;
        scroller.reset();
        follow();
    }

    private void openNames() {
        SyncVector list = NameList.getNumberedList();
        tasks = null;
        names = true;
        labels = new String[list.size() + 3];
        list.copyInto(labels);
        labels[list.size()] = Messages.addLabel;
        labels[list.size() + 1] = Messages.clearLabel;
        labels[list.size() + 2] = BattleState.fighting ? Messages.fightOnLabel : Messages.fightOffLabel;
        // The cursor stays on about the same row after a pick, clamped when the list has shrunk.
        selectedIndex = Math.min(selectedIndex, labels.length - 1);
        scroller.reset();
        follow();
    }

    /**
     * A numbered name is removed; add asks for a name; clear empties the list; the last entry
     * switches fighting.
     */
    private void pickName() {
        // After the names come add at count, clear at count + 1 and the fighting switch at count +
        // 2.
        int count = labels.length - 3;
        if (selectedIndex < count) {
            NameList.remove(unnumbered(labels[selectedIndex]));
        } else if (selectedIndex == count) {
            // The menu closes so the prompt gets the keys. The answer comes back to handleEvent as
            // id 1, and the list is not reopened afterwards.
            close();
            MessageScreen prompt = new MessageScreen();
            prompt.setContent(Messages.addLabel, new UiElement(Messages.selectLabel, this, 1, prompt), 20);
            return;
        } else if (selectedIndex == count + 1) {
            NameList.clear();
        } else {
            BattleState.fighting = !BattleState.fighting;
        }
        openNames();
    }

    /**
     * The name of a NameList.getNumberedList line ("0. name").
     */
    private static String unnumbered(String line) {
        // A line without ". " loses only its first character, because indexOf then gives -1.
        return line.substring(line.indexOf(". ") + 2);
    }

    /**
     * 1: the name prompt's answer, added to the list.
     */
    public final void handleEvent(int commandId, Object data) {
        String name = ((MessageScreen) data).inputField.getText().trim();
        Game.dismiss();
        // An empty or all-space answer adds nothing.
        if (name.length() > 0) {
            NameList.add(name);
        }
    }

    /**
     * The boss PK task: the party leader (or a player alone) visits the boss maps and comes back
     * here; a member waits for it.
     */
    private static BossPkTask bossTask() {
        // A member of someone else's party gets the waiting form. A leader, or a player with no
        // leader set, gets the visiting form.
        if (BattleState.leaderName != null && !BattleState.leaderName.equals(Char.getInstance().label)) {
            return new BossPkTask(GameState.currentMapId);
        }
        // These are new vectors, so the task's lists do not follow later changes to BattleState's.
        // bossGates must be at least as long as bossMaps.
        SyncVector maps = new SyncVector();
        SyncVector gates = new SyncVector();
        for (int i = 0; i < BattleState.bossMaps.size(); i++) {
            maps.addElement(BattleState.bossMaps.elementAt(i));
            gates.addElement(BattleState.bossGates.elementAt(i));
        }
        return new BossPkTask(maps, gates, GameState.currentMapId);
    }

    public final void close() {
        visible = false;
        bagOpen = false;
    }

    /**
     * Takes this frame's keys, so that the screen under the menu does not act on them.
     */
    public final void update() {
        // The bag takes both keys and drawing. The keys are not reset here, so the bag's own
        // update handles them.
        if (bagOpen) {
            BagScreen.getInstance().update();
            return;
        }
        if (Game.pressed[2]) {
            // Adding the length before subtracting wraps row 0 to the last row without a negative
            // remainder.
            selectedIndex = (selectedIndex + labels.length - 1) % labels.length;
        }
        if (Game.pressed[8]) {
            selectedIndex = (selectedIndex + 1) % labels.length;
        }
        if (Game.pressed[2] || Game.pressed[8]) {
            follow();
        }
        ScrollResult picked = scroller.step();
        scroller.update();
        // A tap is turned into the middle key, so it goes through the same branches below.
        if (picked.selected && picked.index >= 0 && picked.index < labels.length) {
            selectedIndex = picked.index;
            Game.pressed[5] = true;
        }
        // The order of these branches matters. The test for "greater than tasks.length" relies on
        // the earlier ones having taken tasks.length + 1 and everything past tasks.length + 2.
        if (Game.pressed[13]) {
            close();
        } else if (Game.pressed[5] && names) {
            pickName();
        } else if (Game.pressed[5] && tasks != null && selectedIndex == tasks.length + 1) {
            openNames();
        } else if (Game.pressed[5] && tasks != null && selectedIndex > tasks.length + 2) {
            close();
            // Extras start at row tasks.length + 3.
            Object extra = extras.elementAt(selectedIndex - tasks.length - 3);
            if (extra instanceof Quest) {
                BattleState.start((Quest) extra);
            } else {
                // Extras that are not Quests are run as Runnables on their own thread, beside the
                // frame loop.
                new Thread((Runnable) extra).start();
            }
        } else if (Game.pressed[5] && tasks != null && selectedIndex > tasks.length) {
            // the auto-relogin switch
            AppContext.autoLogin = !AppContext.autoLogin;
            // Only this row's text changes, and the menu stays open.
            labels[selectedIndex] = AppContext.autoLogin ? Messages.reloginOnLabel : Messages.reloginOffLabel;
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
        // Keys and taps are cleared on every frame the menu shows, so the screen under it never
        // sees them.
        Game.resetKeys();
        Game.resetPointer();
    }

    public final void paint(ScaledGraphics g) {
        if (bagOpen) {
            BagScreen.getInstance().paint(g);
            return;
        }
        // The panel reaches 4 px past the 120-px rows on each side, and is never taller than ROWS
        // rows.
        UiDrawing.drawPanel(left() - 4, top() - 4, 128, Math.min(labels.length, ROWS) * 20 + 8, g);
        // the rows in the scroller's window, moved by its offset
        scroller.applyView(g);
        for (int i = 0; i < labels.length; i++) {
            if (i == selectedIndex) {
                UiDrawing.fillRect(left(), top() + i * 20, 120, 20, g);
            }
            Fonts.regular.drawString(g, labels[i], left() + 60, top() + i * 20 + 4, 2);
        }
        TrigTables.resetBounds(g);
    }

    // The rows shown at once; a longer list scrolls with the selection or a drag.
    private static final int ROWS = 8;

    /**
     * Fits the scroller to the list and brings the selected entry to the middle of the view.
     */
    private void follow() {
        scroller.configure(labels.length, 20, left(), top(), 120, Math.min(labels.length, ROWS) * 20, true, 1);
        // The scroll target is the row's pixel offset. For example, row 10 gives 200.
        scroller.setTarget(selectedIndex * 20);
    }

    private static int left() {
        // This gives a 120-px column centred on the screen.
        return Game.screenWidth / 2 - 60;
    }

    private static int top() {
        return Game.screenHeight / 3;
    }
}
