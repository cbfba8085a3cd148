import javax.microedition.lcdui.TextField;

/**
 * The chat window: the tabs of TabManager across the top and the current tab's lines, the newest
 * at the bottom. Keys 4 and 6 switch tabs, 2 and 8 scroll. The left soft key opens the chat bar,
 * whose text goes to the map or, on a private tab, to that character; the middle key asks for a
 * name and opens a private tab; the right key goes back to the game.
 */
public final class ChatScreen extends GameScreen implements ChatSender, Drawable {
    // The chat window is open.
    public static boolean visible;
    // The line at the bottom of the view, kept at the end when new lines come.
    public static int bottomLine;
    /**
     * Created on first getInstance(). The synchronized getter keeps it to one instance.
     */
    private static ChatScreen instance;
    // The colours of the lines' "cN" codes.
    private static final int[] COLORS = { 0xFFFFFF, 0xFFFFFF, 0xFFFF66, 0x66FF66, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xAAAAAA, 0xFFFFFF };
    private static final int LINE_HEIGHT = 14;

    public static synchronized ChatScreen getInstance() {
        if (instance == null) {
            instance = new ChatScreen();
        }
        return instance;
    }

    private ChatScreen() {
        leftAction = new UiElement(Messages.chatLabel, this, 1, null);
        middleAction = new UiElement(Messages.privateLabel, this, 2, null);
        rightAction = new UiElement(Messages.CLOSE_LABEL, this, 3, null);
    }

    public final void show() {
        super.show();
        // the tabs are made (on first use) before the window counts as open
        scrollToEnd();
        visible = true;
    }

    public final void scrollToEnd() {
        // On an empty tab this is -1, and paint then draws no lines.
        bottomLine = TabManager.getInstance().getCurrentTab().items.size() - 1;
    }

    /**
     * 1 opens the chat bar, 2 the name prompt, 3 goes back to the game, 4 is the prompt's answer.
     */
    public final void handleEvent(int commandId, Object data) {
        switch (commandId) {
        case 1:
            openBar();
            break;
        case 2: {
            MessageScreen prompt = new MessageScreen();
            // The prompt itself is the button's data, and case 4 casts it back to read the field.
            prompt.setContent(Messages.namePrompt, new UiElement(Messages.selectLabel, this, 4, prompt), 20);
            break;
        }
        case 3:
            visible = false;
            World.getInstance().show();
            break;
        case 4: {
            String name = ((MessageScreen) data).inputField.getText().trim();
            // The prompt closes even for a blank name, which opens nothing.
            Game.dismiss();
            if (name.length() > 0) {
                TabManager tabs = TabManager.getInstance();
                // An existing tab with that name is reused, so a name never gets two tabs.
                ItemBag tab = tabs.findTab(name);
                if (tab == null) {
                    tab = tabs.addTab(name);
                }
                tabs.markOpened(name);
                tabs.selectTab(tab);
                scrollToEnd();
                openBar();
            }
            break;
        }
        default:
            break;
        }
    }

    private void openBar() {
        ChatController bar = ChatController.getInstance();
        // the bar was made before the language was chosen
        bar.sendButton.label = Messages.SEND_LABEL;
        bar.start(TextField.ANY, this, "");
        bar.chatForm.focused = true;
    }

    /**
     * On a private tab (type 2) the line goes to the tab's character, elsewhere to the map.
     */
    public final void send(String text, String target) {
        if (text.length() == 0) {
            return;
        }
        ItemBag tab = TabManager.getInstance().getCurrentTab();
        // The target parameter is not used; the recipient comes from the current tab.
        ActionSender.getInstance().sendText(text, tab.tabType == 2 ? tab.label : "");
    }

    public final void cancel() {
    }

    /**
     * With the bar open, a typed character goes into it and is no key command.
     */
    public final void onKeyPressed(int key) {
        // handleKeyPress has already latched this key. Resetting stops a typed "4" or "6" from
        // also switching tabs in update().
        if (ChatController.getInstance().inputActive && key >= 32) {
            ChatController.getInstance().chatForm.handleKey(key);
            Game.resetKeys();
        }
    }

    public final void update() {
        // While the bar is open, tab and scroll keys are ignored.
        if (ChatController.getInstance().inputActive) {
            ChatController.getInstance().chatForm.update();
            return;
        }
        TabManager tabs = TabManager.getInstance();
        if (Game.pressed[4]) {
            tabs.selectPrevious();
            scrollToEnd();
        }
        if (Game.pressed[6]) {
            tabs.selectNext();
            scrollToEnd();
        }
        if (Game.pressed[2] && bottomLine > 0) {
            bottomLine--;
        }
        if (Game.pressed[8] && bottomLine < tabs.getCurrentTab().items.size() - 1) {
            bottomLine++;
        }
    }

    public final void paint(ScaledGraphics g) {
        g.setColor(0x202040);
        g.fillScaledRect(0, 0, Game.screenWidth, Game.screenHeight);
        TabManager tabs = TabManager.getInstance();
        int x = 2;
        // Tabs run left to right, each label width + 6 px with a 2-px gap.
        for (int i = 0; i < tabs.tabs.size(); i++) {
            String label = ((ItemBag) tabs.tabs.elementAt(i)).label;
            int w = Fonts.regular.stringWidth(label) + 6;
            if (i == tabs.selectedIndex) {
                UiDrawing.fillRect(x, 2, w, 16, g);
            }
            Fonts.regular.drawString(g, label, x + 3, 4, 0);
            x += w + 2;
        }
        SyncVector items = tabs.getCurrentTab().items;
        int bottom = Game.screenHeight - cellHeight - 20;
        // Lines are drawn upward from bottomLine and stop once the next top would be at or above y
        // 40. For example, with bottom 200 the k-th line up sits at 200 - 14k, so k runs 1 to 11.
        for (int i = bottomLine; i >= 0 && bottom - (bottomLine - i + 1) * LINE_HEIGHT > 40; i--) {
            String line = (String) items.elementAt(i);
            int color = 0xFFFFFF;
            // The "cN" prefix needs at least two characters and is stripped before drawing.
            if (line.length() > 1 && line.charAt(0) == 'c' && Character.isDigit(line.charAt(1))) {
                color = COLORS[line.charAt(1) - '0'];
                line = line.substring(2);
            }
            Fonts.chatFont.drawString(g, line, 4, bottom - (bottomLine - i + 1) * LINE_HEIGHT, 0, color);
        }
        super.paint(g);
    }
}
