/**
 * Keeps a single shared set of chat tabs, the selected tab and a list of opened names. The
 * constructor builds four fixed tabs from message tables and seeds each with "c8"-prefixed texts.
 * appendEntry finds or creates the named tab, appends a "c3@" sender line and "c0" wrapped text
 * lines, keeps ChatScreen at the end if the reader was there, and trims the tab. The selection
 * methods move selectedIndex through tabs with wraparound, and getCurrentTab reads it without a
 * bounds check.
 */
public final class TabManager {

    /**
     * List order is the order used by selectedIndex and the wraparound selection methods.
     */
    public SyncVector tabs = new SyncVector();
    public static boolean visible;
    public int selectedIndex;
    private static TabManager instance;
    public static boolean enabled;
    public static boolean dirty;
    public static boolean active;
    /**
     * Entries are unique when added only through markOpened.
     */
    public SyncVector openedNames;

    private static int[] constants;

    static {
        initConstants();
    }

    private static boolean isZero(int n) {
        return n == constants[1];
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    private static boolean isNegative(int n) {
        return n < constants[1];
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNonZero(int n) {
        return n != constants[1];
    }

    private static boolean isEqualInt(int a, int b) {
        return a == b;
    }

    private static boolean isSameObject(Object a, Object b) {
        return a == b;
    }

    public TabManager() {
        this.selectedIndex = constants[1];
        this.openedNames = new SyncVector();
        this.tabs.addElement(new ItemBag(Messages.firstTabTexts[constants[1]], constants[1]));
        // Each fixed tab gets its own second argument, while addTab uses constants[4] for every
        // tab added later.
        this.tabs.addElement(new ItemBag(Messages.secondTabTexts[constants[1]], constants[0]));
        this.tabs.addElement(new ItemBag(Messages.thirdTabTexts[constants[1]], constants[2]));
        this.tabs.addElement(new ItemBag(Messages.fourthTabTexts[constants[1]], constants[3]));

        ItemBag helpTab = findTab(Messages.thirdTabTexts[constants[1]]);
        // The help tab is seeded with entries 1, 2 and 3 of its table, in that order.
        helpTab.addText(new StringBuffer("c8").append(Messages.thirdTabTexts[constants[0]]).toString());
        helpTab.addText(new StringBuffer("c8").append(Messages.thirdTabTexts[constants[4]]).toString());
        helpTab.addText(new StringBuffer("c8").append(Messages.thirdTabTexts[constants[2]]).toString());

        findTab(Messages.secondTabTexts[constants[1]]).addText(new StringBuffer("c8").append(Messages.secondTabTexts[constants[0]]).toString());
        findTab(Messages.fourthTabTexts[constants[1]]).addText(new StringBuffer("c8").append(Messages.fourthTabTexts[constants[0]]).toString());
        ItemBag mainTab = findTab(Messages.firstTabTexts[constants[1]]);
        mainTab.addText(new StringBuffer("c8").append(Messages.firstTabTexts[constants[0]]).toString());
    }

    /**
     * Created lazily under the class lock; after clearInstance the next call builds the four
     * default tabs again with an empty openedNames.
     */
    public static synchronized TabManager getInstance() {
        if (isNull(instance)) {
            instance = new TabManager();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Linear search returning the first label match; appendEntry treats null as a request to
     * create the tab.
     */
    public ItemBag findTab(String name) {
        for (int i = constants[1]; isLessThan(i, tabs.size()); i++) {
            ItemBag tab = (ItemBag) tabs.elementAt(i);
            if (isNonZero(tab.label.equals(name) ? 1 : 0)) {
                return tab;
            }
        }
        return null;
    }

    public ItemBag addTab(String name) {
        ItemBag tab = new ItemBag(name, constants[4]);
        // The notice is added only when Game.hideTabNotice is false, and it becomes the new tab's
        // first text.
        if (isZero(Game.hideTabNotice ? 1 : 0)) {
            tab.addText(new StringBuffer("c2").append(Messages.newTabNotice).toString());
        }
        tabs.addElement(tab);
        return tab;
    }

    public void appendEntry(String tabName, String sender, String text) {
        ItemBag tab = findTab(tabName);
        if (isNull(tab)) {
            tab = addTab(tabName);
        }

        // Keep following the newest line if the reader was already at the end of this tab
        int wasAtEnd = constants[1];
        // Checked before appending: ChatScreen.bottomLine must equal the last index of the old list,
        // because the list grows just below. If the reader was scrolled up, the view stays put.
        if (isNonZero(ChatScreen.visible ? 1 : 0) && isSameObject(getInstance().getCurrentTab(), tab)
                && isEqualInt(ChatScreen.bottomLine, tab.items.size() - constants[0])) {
            wasAtEnd = constants[0];
        }

        // One message adds a sender line plus one line per wrapped piece at width constants[5];
        // text wrapping to three lines adds four items.
        tab.items.addElement(new StringBuffer("c3@").append(sender).toString());
        SyncVector wrappedLines = Fonts.chatFont.splitLines(text, constants[5]);
        for (int i = constants[1]; isLessThan(i, wrappedLines.size()); i++) {
            tab.items.addElement(new StringBuffer("c0").append(wrappedLines.elementAt(i)).toString());
        }

        if (isNonZero(wasAtEnd)) {
            // Scrolls before trimItems runs, so trimming may still remove older items afterward.
            ChatScreen.getInstance().scrollToEnd();
        }
        tab.trimItems();
    }

    public ItemBag getCurrentTab() {
        return (ItemBag) tabs.elementAt(selectedIndex);
    }

    public void selectTab(ItemBag tab) {
        // Takes whatever index the list reports for the tab, without checking that the tab is
        // present.
        selectedIndex = tabs.indexOf(tab);
    }

    public void selectNext() {
        selectedIndex += constants[0];
        // With four tabs, stepping forward from index 3 gives 4, which is above 3, so selection
        // returns to constants[1].
        if (isGreaterThan(selectedIndex, tabs.size() - constants[0])) {
            selectedIndex = constants[1];
        }
    }

    public void selectPrevious() {
        selectedIndex -= constants[0];
        if (isNegative(selectedIndex)) {
            // With four tabs, stepping back from the first index wraps to index 3.
            selectedIndex = tabs.size() - constants[0];
        }
    }

    public void setSelectedIndex(int index) {
        // Not range-checked; getCurrentTab will index the list with this value.
        this.selectedIndex = index;
    }

    public boolean isOpened(String name) {
        for (int i = constants[1]; isLessThan(i, openedNames.size()); i++) {
            if (isNonZero(((String) openedNames.elementAt(i)).equals(name) ? 1 : 0)) {
                // Comparisons use equals, so the match is by content, not identity.
                return constants[0] != 0;
            }
        }
        return constants[1] != 0;
    }

    public void markOpened(String name) {
        for (int i = constants[1]; isLessThan(i, openedNames.size()); i++) {
            // Returning on the first match keeps each name in the list once.
            if (isNonZero(((String) openedNames.elementAt(i)).equals(name) ? 1 : 0)) {
                return;
            }
        }
        openedNames.addElement(name);
    }

    public void markClosed(String name) {
        for (int i = constants[1]; isLessThan(i, openedNames.size()); i++) {
            if (isNonZero(((String) openedNames.elementAt(i)).equals(name) ? 1 : 0)) {
                // Removes only the first match, which is the name's only entry when it was added
                // through markOpened.
                openedNames.removeElementAt(i);
                return;
            }
        }
    }

    public void selectLast() {
        // Selects the newest tab, which is where addTab appends.
        selectedIndex = tabs.size() - constants[0];
    }

    // Values: 1, 0, 3, 4, 2, 160
    private static void initConstants() {
        // Filled in by the static initializer before the constructor or any helper reads it.
        constants = new int[6];
        constants[0] = " ".length();
        constants[1] = (0xB8 ^ 0x94) & ~(0xB6 ^ 0x9A);
        constants[2] = "   ".length();
        constants[3] = 0xE ^ 0xA;
        constants[4] = "  ".length();
        constants[5] = 50 + 17 - 9 + 102;
    }
}
