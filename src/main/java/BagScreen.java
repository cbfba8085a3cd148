/**
 * The bag, shown by the in-game menu in its place while the game runs on: each slot's item with
 * its icon, name and count, and under the list the selected item's level, option lines and
 * upgrade cost. Keys 2 and 8 or a tap select. The left soft key uses the item; the middle one
 * uses all of a stack, one use at a time, or upgrades an item with the bag's stones; the right
 * one closes the menu.
 */
public final class BagScreen implements Drawable {
    // The upgrade material, as TaskHandler picks it.
    private static final int STONE = 26;
    private static BagScreen instance;
    public int selectedIndex;
    public UiElement leftAction;
    public UiElement middleAction;
    public UiElement rightAction;

    public static synchronized BagScreen getInstance() {
        if (instance == null) {
            instance = new BagScreen();
        }
        return instance;
    }

    private BagScreen() {
        leftAction = new UiElement(Messages.useLabel, this, 1, null);
        middleAction = new UiElement(Messages.useAllLabel, this, 2, null);
        rightAction = new UiElement(Messages.CLOSE_LABEL, this, 3, null);
    }

    public final Post selectedItem() {
        Post[] boxes = Char.getInstance().bagBoxes;
        // An index past the bag gives null, just as an empty slot does.
        return selectedIndex < boxes.length ? boxes[selectedIndex] : null;
    }

    /**
     * 1 uses the item, 2 uses all of a stack or upgrades, 3 closes.
     */
    public final void handleEvent(int commandId, Object data) {
        Post item = selectedItem();
        // Close is checked before the null test, so the menu closes even on an empty slot.
        if (commandId == 3) {
            Game.overlay.close();
        } else if (item == null) {
            return;
        } else if (commandId == 1) {
            ActionSender.getInstance().useItem(item.slot);
        } else if (item.item.stackable) {
            new Thread(new RefreshLoop(item)).start();
        } else {
            World.selected = item;
            World.pendingItems = new Post[18];
            Post[] boxes = Char.getInstance().bagBoxes;
            // Up to 18 stones are gathered in bag order; the unused entries stay null and are left
            // out by sendUpgrade.
            for (int i = 0, k = 0; i < boxes.length && k < 18; i++) {
                if (boxes[i] != null && boxes[i].item.itemId == STONE) {
                    World.pendingItems[k++] = boxes[i];
                }
            }
            ActionSender.getInstance().sendUpgrade(item, World.pendingItems);
        }
    }

    /**
     * Takes this frame's keys and taps, so that the game under the bag does not act on them.
     */
    public final void update() {
        int size = Char.getInstance().bagBoxes.length;
        if (Game.pressed[2] && selectedIndex > 0) {
            selectedIndex--;
        }
        if (Game.pressed[8] && selectedIndex < size - 1) {
            selectedIndex++;
        }
        // a tap on a row selects it, one on the bottom row is the soft key there
        int key = -1;
        if (Game.scrollRequested) {
            if (Game.pointerY >= Game.screenHeight - GameScreen.cellHeight) {
                // The bottom row splits into thirds: width 240 and x 100 give 1, the middle key.
                key = Game.pointerX * 3 / Game.screenWidth;
            } else if (Game.pointerY >= 20 && (Game.pointerY - 20) / 18 + first() < size) {
                selectedIndex = (Game.pointerY - 20) / 18 + first();
            }
        }
        Post item = selectedItem();
        // An item that does not stack offers upgrade on the middle key; a stack offers use-all.
        middleAction.label = item != null && !item.item.stackable ? Messages.upgradeLabel : Messages.useAllLabel;
        boolean left = Game.pressed[12] || key == 0;
        boolean middle = Game.pressed[5] || key == 1;
        boolean right = Game.pressed[13] || key == 2;
        // Keys and taps are cleared before a command fires, so the game under the bag never sees
        // them.
        Game.resetKeys();
        Game.resetPointer();
        // At most one command fires per frame, left before middle before right.
        if (left) {
            leftAction.fire();
        } else if (middle) {
            middleAction.fire();
        } else if (right) {
            rightAction.fire();
        }
    }

    private int first() {
        // Keeps the selection at most 5 rows below the top of the list: selection 8 shows from row
        // 3.
        return Math.max(0, selectedIndex - 5);
    }

    public final void paint(ScaledGraphics g) {
        g.setColor(0x302010);
        g.fillScaledRect(0, 0, Game.screenWidth, Game.screenHeight);
        Char player = Char.getInstance();
        Fonts.regular.drawString(g, Messages.bagLabel + "   " + Messages.moneyLabel + ": " + player.money + ", " + player.gems, 4, 2, 0);
        Post[] boxes = player.bagBoxes;
        int first = first();
        for (int i = first; i < boxes.length && i < first + 10; i++) {
            int y = 20 + (i - first) * 18;
            if (i == selectedIndex) {
                UiDrawing.fillRect(2, y, Game.screenWidth - 4, 18, g);
            }
            if (boxes[i] != null) {
                String label = boxes[i].item.itemName + (boxes[i].upgradeLevel > 0 ? " +" + boxes[i].upgradeLevel : "") + " x" + boxes[i].count;
                // the icon goes left of the text, as wide as two of its own widths (16 here)
                new CooldownLabel(boxes[i].item.itemId, (short) i, 0L, label, (byte) 0).draw(g, 6 + Fonts.shadow.stringWidth(label + " : ") + 32, y + 2);
            }
        }
        Post item = selectedItem();
        if (item != null) {
            // The details start under the ten rows: 20 + 10 × 18 + 4 = 204.
            int y = 20 + 10 * 18 + 4;
            for (int i = 0; i < item.options.size(); i++) {
                Fonts.regular.drawString(g, ((BookPosition) item.options.elementAt(i)).getShortLabel(), 4, y, 0);
                y += 14;
            }
            if (item.usesEvenCosts() || item.usesCategoryOneCosts() || item.usesOddCosts()) {
                FrameData2 cost = new FrameData2(item);
                Fonts.regular.drawString(g, Messages.upgradeLabel + ": " + cost.moneyCost + ", " + cost.gemCost, 4, y, 0);
            }
        }
        UiDrawing.drawSoftKeys(g, leftAction, middleAction, rightAction);
    }
}
