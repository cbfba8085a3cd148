/**
 * Implements the character selection/creation screen.
 */
public final class CreateCharScr extends GameScreen implements Drawable {
    /**
     * Read-only lookup table used for every layout number, command id and part id in this class.
     * The static block fills it through initConstants before anything else reads it. Indices 3, 7
     * and 20 hold 2, 1 and 3, taken from string lengths, so "/ constantTable[3]" halves a value
     * and "+= constantTable[7]" steps by one.
     */
    private static int[] constantTable;
    /**
     * Set to 0 by the constructor and to 1 or 2 by handleEvent, always together with
     * highlightMode. Within the shown code it is read only in the equality test right after those
     * assignments.
     */
    private int pendingAction;
    /**
     * 0 puts the name field in focus, 1 the row choice and 2 the column choice. Higher values up
     * to Messages.fieldNames.length - 1 change only the arrow position.
     */
    private static int highlightMode;
    /**
     * Box for the row choice. It sends command 8002 and is drawn at World.y + 100.
     */
    private UiElement titleBox;
    /**
     * Box for the column choice. It sends command 8003 and is drawn at World.y + 140, 40 pixels
     * below titleBox.
     */
    private UiElement detailBox;
    /**
     * Static, so each construction replaces the field that every later call works on. getInstance
     * makes sure this happens only once.
     */
    private static ChatForm nameField;
    /**
     * Row index shared by primaryPartIds, secondPartIds, thirdPartIds and Messages.genderNames.
     * Those tables have two rows, so it must stay at 0 or 1.
     */
    private static int selectedRow;
    /**
     * Column index into primaryPartIds[selectedRow] and Messages.optionNames[selectedRow]. The
     * part table has four columns, so it must stay between 0 and 3.
     */
    private static int selectedColumn;
    /**
     * Part ids indexed by [row][column]. paint uses them as indexes into World.slotArrays, and
     * handleEvent sends them with the create request. Row 0 holds 11, 26, 27, 28 and row 1 holds
     * 2, 23, 24, 25.
     */
    private static int[][] primaryPartIds;
    /**
     * One part id per row, indexed by selectedRow: 9 for row 0 and 0 for row 1.
     */
    private static int[] secondPartIds;
    /**
     * One part id per row, indexed by selectedRow: 10 for row 0 and 1 for row 1.
     */
    private static int[] thirdPartIds;
    private static CreateCharScr instance;

    private static boolean isNegative(int n) {
        return n < 0;
    }

    public CreateCharScr() {
        // Resets the recorded action to 0 for this instance.
        this.pendingAction = CreateCharScr.constantTable[0];
        // A screen exactly 128 pixels wide gets a 128×120 panel pinned to the top-left corner. On
        // any other width the panel is 170×190, centred horizontally. It is also centred
        // vertically as if it were 220 tall, which leaves 30 extra pixels below it. Example: on a
        // 240×320 screen, World.x = (240-170)/2 = 35 and World.y = (320-220)/2 = 50.
        if (intsEqual(Game.screenWidth, CreateCharScr.constantTable[1])) {
            World.setSize(CreateCharScr.constantTable[1], CreateCharScr.constantTable[2]);
            World.x = (Game.screenWidth - CreateCharScr.constantTable[1]) / CreateCharScr.constantTable[3];
            World.y = CreateCharScr.constantTable[0];
        }
        else {
            World.setSize(CreateCharScr.constantTable[4], CreateCharScr.constantTable[5]);
            World.x = (Game.screenWidth - CreateCharScr.constantTable[4]) / CreateCharScr.constantTable[3];
            World.y = (Game.screenHeight - CreateCharScr.constantTable[6]) / CreateCharScr.constantTable[3];
        }
        CreateCharScr.selectedRow = CreateCharScr.constantTable[7];
        CreateCharScr.nameField = new ChatForm();
        CreateCharScr.nameField.title = Messages.nameCaption;
        CreateCharScr.nameField.width = CreateCharScr.constantTable[8];
        // The value set here is overwritten on the next line, which centres a 100-wide field:
        // World.x + World.width/2 - 50.
        CreateCharScr.nameField.x = World.x + CreateCharScr.constantTable[9];
        CreateCharScr.nameField.x = World.x + World.width / CreateCharScr.constantTable[3] - CreateCharScr.nameField.width / CreateCharScr.constantTable[3];
        CreateCharScr.nameField.y = World.y + CreateCharScr.constantTable[10];
        // On the 128-wide layout the width shrinks to 60 after x has already been worked out from
        // 100. paint recentres the field from its current width on every frame.
        if (intsEqual(Game.screenWidth, CreateCharScr.constantTable[1])) {
            CreateCharScr.nameField.width = CreateCharScr.constantTable[11];
        }
        CreateCharScr.nameField.height = CreateCharScr.constantTable[12];
        // constantTable[7] is 1, so the name field starts focused.
        CreateCharScr.nameField.focused = (CreateCharScr.constantTable[7] != 0);
        CreateCharScr.nameField.setInputMode(CreateCharScr.constantTable[0]);
        CreateCharScr.selectedRow = CreateCharScr.constantTable[7];
        CreateCharScr.selectedColumn = CreateCharScr.constantTable[0];
        // Command ids 8000 to 8003 given to these four elements are the cases that handleEvent
        // switches on.
        super.middleAction = new UiElement(Messages.createLabel, this, CreateCharScr.constantTable[13], null);
        super.leftAction = new UiElement(Messages.backLabel, this, CreateCharScr.constantTable[14], null);
        // Both boxes are centred on the panel by subtracting half of GameScreen.cellWidth. They
        // differ only in command id and y.
        this.titleBox = new UiElement("", this, CreateCharScr.constantTable[15], null, World.x + World.width / CreateCharScr.constantTable[3] - GameScreen.cellWidth / CreateCharScr.constantTable[3], World.y + CreateCharScr.constantTable[16] + CreateCharScr.constantTable[17]);
        this.detailBox = new UiElement("", this, CreateCharScr.constantTable[18], null, World.x + World.width / CreateCharScr.constantTable[3] - GameScreen.cellWidth / CreateCharScr.constantTable[3], World.y + CreateCharScr.constantTable[16] + CreateCharScr.constantTable[16]);
        // The right soft action starts as the name field's delete button, matching highlightMode
        // 0.
        super.rightAction = CreateCharScr.nameField.deleteButton;
    }
    
    /**
     * Must run before any other static or instance code, because every method reads the table. The
     * static block calls it first.
     */
    private static void initConstants() {
        (CreateCharScr.constantTable = new int[47])[0] = 0;
        CreateCharScr.constantTable[1] = 128;
        CreateCharScr.constantTable[2] = 120;
        CreateCharScr.constantTable[3] = "  ".length();
        CreateCharScr.constantTable[4] = 170;
        CreateCharScr.constantTable[5] = 190;
        CreateCharScr.constantTable[6] = 220;
        CreateCharScr.constantTable[7] = " ".length();
        CreateCharScr.constantTable[8] = 100;
        CreateCharScr.constantTable[9] = 45;
        CreateCharScr.constantTable[10] = 62;
        CreateCharScr.constantTable[11] = 60;
        CreateCharScr.constantTable[12] = 26;
        CreateCharScr.constantTable[13] = 8000;
        CreateCharScr.constantTable[14] = 8001;
        CreateCharScr.constantTable[15] = 8002;
        CreateCharScr.constantTable[16] = 70;
        CreateCharScr.constantTable[17] = 30;
        CreateCharScr.constantTable[18] = 8003;
        CreateCharScr.constantTable[19] = 4;
        CreateCharScr.constantTable[20] = "   ".length();
        CreateCharScr.constantTable[21] = 320;
        CreateCharScr.constantTable[22] = 160;
        CreateCharScr.constantTable[23] = 35;
        CreateCharScr.constantTable[24] = 88;
        CreateCharScr.constantTable[25] = 8;
        CreateCharScr.constantTable[26] = 6;
        CreateCharScr.constantTable[27] = 5;
        CreateCharScr.constantTable[28] = 65;
        CreateCharScr.constantTable[29] = 40;
        CreateCharScr.constantTable[30] = 20;
        CreateCharScr.constantTable[31] = 50;
        CreateCharScr.constantTable[32] = -5;
        CreateCharScr.constantTable[33] = 989;
        CreateCharScr.constantTable[34] = 10;
        CreateCharScr.constantTable[35] = 7;
        CreateCharScr.constantTable[36] = 76;
        CreateCharScr.constantTable[37] = 15;
        CreateCharScr.constantTable[38] = 85;
        CreateCharScr.constantTable[39] = 66;
        CreateCharScr.constantTable[40] = 11;
        CreateCharScr.constantTable[41] = 27;
        CreateCharScr.constantTable[42] = 28;
        CreateCharScr.constantTable[43] = 23;
        CreateCharScr.constantTable[44] = 24;
        CreateCharScr.constantTable[45] = 25;
        CreateCharScr.constantTable[46] = 9;
    }
    
    static {
        // Builds the part-id tables from the constant table. It runs once, when the class is
        // loaded.
        initConstants();
        // Two rows of four entries. Each entry is assigned explicitly, so the table is fully set
        // before anything reads it.
        final int[][] partTable = new int[CreateCharScr.constantTable[3]][];
        final int firstRow = CreateCharScr.constantTable[0];
        final int[] firstRowParts = new int[CreateCharScr.constantTable[19]];
        firstRowParts[CreateCharScr.constantTable[0]] = CreateCharScr.constantTable[40];
        firstRowParts[CreateCharScr.constantTable[7]] = CreateCharScr.constantTable[12];
        firstRowParts[CreateCharScr.constantTable[3]] = CreateCharScr.constantTable[41];
        firstRowParts[CreateCharScr.constantTable[20]] = CreateCharScr.constantTable[42];
        partTable[firstRow] = firstRowParts;
        final int secondRow = CreateCharScr.constantTable[7];
        final int[] secondRowParts = new int[CreateCharScr.constantTable[19]];
        secondRowParts[CreateCharScr.constantTable[0]] = CreateCharScr.constantTable[3];
        secondRowParts[CreateCharScr.constantTable[7]] = CreateCharScr.constantTable[43];
        secondRowParts[CreateCharScr.constantTable[3]] = CreateCharScr.constantTable[44];
        secondRowParts[CreateCharScr.constantTable[20]] = CreateCharScr.constantTable[45];
        partTable[secondRow] = secondRowParts;
        CreateCharScr.primaryPartIds = partTable;
        // Two entries, one per row. The same goes for thirdParts below. These tables must have as
        // many entries as primaryPartIds has rows.
        final int[] secondParts = new int[CreateCharScr.constantTable[3]];
        secondParts[CreateCharScr.constantTable[0]] = CreateCharScr.constantTable[46];
        secondParts[CreateCharScr.constantTable[7]] = CreateCharScr.constantTable[0];
        CreateCharScr.secondPartIds = secondParts;
        final int[] thirdParts = new int[CreateCharScr.constantTable[3]];
        thirdParts[CreateCharScr.constantTable[0]] = CreateCharScr.constantTable[34];
        thirdParts[CreateCharScr.constantTable[7]] = CreateCharScr.constantTable[7];
        CreateCharScr.thirdPartIds = thirdParts;
    }

    @Override
    public final void handleEvent(final int commandId, final Object data) {
        // Commands arrive from the four UiElements made in the constructor. Any other id is
        // ignored.
        switch (commandId) {
            case 8000: {
                // Sends the typed name, the row, and the part id picked by row and column.
                // Example: row 1, column 2 sends part id 24.
                ActionSender.getInstance().createCharacter(CreateCharScr.nameField.getText(), CreateCharScr.selectedRow, CreateCharScr.primaryPartIds[CreateCharScr.selectedRow][CreateCharScr.selectedColumn]);
                return;
            }
            case 8001: {
                // With existing entries this goes to the character list, otherwise to the title
                // screen.
                if (!MenuScreen.getInstance().noEntries) {
                    MenuScreen.getInstance().show();
                    return;
                }
                Game.titleScreen.show();
                return;
            }
            case 8002: {
                // A titleBox press puts the highlight on the row choice. pendingAction gets the
                // same value, so the test that follows always passes and the row steps back by
                // one.
                CreateCharScr.highlightMode = (this.pendingAction = CreateCharScr.constantTable[7]);
                // Decrementing from 0 gives -1, which wraps to the last entry of
                // Messages.genderNames.
                if (intsEqual(this.pendingAction, CreateCharScr.highlightMode) && isNegative(CreateCharScr.selectedRow -= CreateCharScr.constantTable[7])) {
                    // The row wraps to the last category, so Messages.genderNames may not have more
                    // entries than primaryPartIds has rows.
                    CreateCharScr.selectedRow = Messages.genderNames.length - CreateCharScr.constantTable[7];
                    return;
                }
                return;
            }
            case 8003: {
                // A detailBox press puts the highlight on the column choice and steps the column
                // forward by one. It wraps back to 0 after the last option of row 0.
                CreateCharScr.highlightMode = (this.pendingAction = CreateCharScr.constantTable[3]);
                // The column wrap uses the option count of row 0 for every row. Each row of
                // Messages.optionNames needs at least that many entries, and row 0 may have at most
                // four.
                if (intsEqual(this.pendingAction, CreateCharScr.highlightMode) && isGreater(CreateCharScr.selectedColumn += CreateCharScr.constantTable[7], Messages.optionNames[CreateCharScr.constantTable[0]].length - CreateCharScr.constantTable[7])) {
                    CreateCharScr.selectedColumn = CreateCharScr.constantTable[0];
                    return;
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void processInput() {
        // Game.pressed index 2 moves the highlight up. Going below 0 wraps to the last field,
        // Messages.fieldNames.length - 1.
        if (isNonZero(Game.pressed[CreateCharScr.constantTable[3]] ? 1 : 0) && isNegative(CreateCharScr.highlightMode -= CreateCharScr.constantTable[7])) {
            CreateCharScr.highlightMode = Messages.fieldNames.length - CreateCharScr.constantTable[7];
        }
        // Game.pressed index 8 moves the highlight down. Reaching Messages.fieldNames.length wraps
        // to 0.
        if (isNonZero(Game.pressed[CreateCharScr.constantTable[25]] ? 1 : 0) && isAtLeast(CreateCharScr.highlightMode += CreateCharScr.constantTable[7], Messages.fieldNames.length)) {
            CreateCharScr.highlightMode = CreateCharScr.constantTable[0];
        }
        // The highlight is adjusted first, so the field chosen this frame already gets this
        // frame's input. Only the name field is updated, and only while it holds the highlight. It
        // also regains the delete button as the right action.
        if (isZero(CreateCharScr.highlightMode)) {
            super.rightAction = CreateCharScr.nameField.deleteButton;
            CreateCharScr.nameField.update();
        }
        if (intsEqual(CreateCharScr.highlightMode, CreateCharScr.constantTable[7])) {
            // On the row choice, pressed index 4 steps back and index 6 steps forward, both
            // wrapping within Messages.genderNames. Example with two entries: 0 minus 1 becomes 1,
            // and 1 plus 1 becomes 0.
            if (isNonZero(Game.pressed[CreateCharScr.constantTable[19]] ? 1 : 0) && isNegative(CreateCharScr.selectedRow -= CreateCharScr.constantTable[7])) {
                CreateCharScr.selectedRow = Messages.genderNames.length - CreateCharScr.constantTable[7];
            }
            if (isNonZero(Game.pressed[CreateCharScr.constantTable[26]] ? 1 : 0) && isGreater(CreateCharScr.selectedRow += CreateCharScr.constantTable[7], Messages.genderNames.length - CreateCharScr.constantTable[7])) {
                CreateCharScr.selectedRow = CreateCharScr.constantTable[0];
            }
            // The row choice has no right action. The column choice below leaves rightAction as it
            // was, so it stays null when reached from the row choice.
            super.rightAction = null;
        }
        if (intsEqual(CreateCharScr.highlightMode, CreateCharScr.constantTable[3])) {
            // Column wrapping uses the option count of row 0 for both rows, just as handleEvent
            // does.
            if (isNonZero(Game.pressed[CreateCharScr.constantTable[19]] ? 1 : 0) && isNegative(CreateCharScr.selectedColumn -= CreateCharScr.constantTable[7])) {
                CreateCharScr.selectedColumn = Messages.optionNames[CreateCharScr.constantTable[0]].length - CreateCharScr.constantTable[7];
            }
            if (isNonZero(Game.pressed[CreateCharScr.constantTable[26]] ? 1 : 0) && isGreater(CreateCharScr.selectedColumn += CreateCharScr.constantTable[7], Messages.optionNames[CreateCharScr.constantTable[0]].length - CreateCharScr.constantTable[7])) {
                CreateCharScr.selectedColumn = CreateCharScr.constantTable[0];
            }
        }
        // A pointer press on the strip from World.y + 65, one line high and starting 5 pixels in
        // from the panel's left edge, gives the name field the highlight.
        if (isNonZero(Game.pointerPressed ? 1 : 0)) {
            if (isNonZero(Game.isPointerIn(World.x + CreateCharScr.constantTable[27], World.y + CreateCharScr.constantTable[28], World.width - CreateCharScr.constantTable[27], GameScreen.lineHeight) ? 1 : 0)) {
                CreateCharScr.highlightMode = CreateCharScr.constantTable[0];
            }
        }
        // The base class handles its own input before the key and pointer state is cleared.
        // Clearing it stops a press from acting again on the next frame.
        super.processInput();
        Game.resetKeys();
        Game.resetPointer();
    }

    /**
     * Created on the first call and reused afterwards. The selection state is static anyway, so it
     * survives between uses. The message handler's thread and the frame thread both ask for it, so
     * the first call is synchronized and makes one instance only.
     */
    public static synchronized CreateCharScr getInstance() {
        // getInstance is synchronized, so the check and the creation cannot interleave between
        // threads.
        if (isNull(CreateCharScr.instance)) {
            CreateCharScr.instance = new CreateCharScr();
        }
        return CreateCharScr.instance;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    @Override
    public final void update() {
        // The shared scroll offset grows by 1 each frame. Once it passes screenWidth*3 + 100 it
        // goes back to 100. Example: on a 240-wide screen it runs from 100 up to 820, then
        // restarts at 100.
        if (isGreater(World.scrollOffset += CreateCharScr.constantTable[7], Game.screenWidth * CreateCharScr.constantTable[20] + CreateCharScr.constantTable[8])) {
            World.scrollOffset = CreateCharScr.constantTable[8];
        }
        // Only on touch screens at least 320 wide are the three soft actions laid out along a row
        // 26 pixels above the bottom edge. Example: on a 360-wide screen, left, middle and right
        // get x = 20, 145 and 268.
        if (isNonZero(Game.touchScreen ? 1 : 0) && isAtLeast(Game.screenWidth, CreateCharScr.constantTable[21])) {
            if (isNotNull(super.leftAction)) {
                super.leftAction.x = Game.screenWidth / CreateCharScr.constantTable[3] - CreateCharScr.constantTable[22];
                super.leftAction.y = Game.screenHeight - CreateCharScr.constantTable[12];
            }
            if (isNotNull(super.middleAction)) {
                super.middleAction.x = Game.screenWidth / CreateCharScr.constantTable[3] - CreateCharScr.constantTable[23];
                super.middleAction.y = Game.screenHeight - CreateCharScr.constantTable[12];
            }
            if (isNotNull(super.rightAction)) {
                super.rightAction.x = Game.screenWidth / CreateCharScr.constantTable[3] + CreateCharScr.constantTable[24];
                super.rightAction.y = Game.screenHeight - CreateCharScr.constantTable[12];
            }
        }
        // Both boxes are polled every frame through fireIfReady. The null checks also cover update
        // running before the boxes exist.
        if (isNotNull(this.detailBox)) {
            this.detailBox.fireIfReady();
        }
        if (isNotNull(this.titleBox)) {
            this.titleBox.fireIfReady();
        }
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    @Override
    public final void onKeyPressed(final int key) {
        // All key presses go to the name field, whichever choice holds the highlight. processInput
        // handles navigation separately through Game.pressed.
        CreateCharScr.nameField.handleKey(key);
    }

    @Override
    public final void paint(final ScaledGraphics painter) {
        try {
            Game.clearScreen(painter);
            UiDrawing.drawPanel(World.x, World.y, World.width, World.height, painter);
            // Vertical spacing between choices is 40 pixels, or 20 on the 128-wide layout. It
            // places both the arrows and the non-touch labels.
            int lineHeight = CreateCharScr.constantTable[29];
            if (intsEqual(Game.screenWidth, CreateCharScr.constantTable[1])) {
                lineHeight = CreateCharScr.constantTable[30];
            }
            // All three parts come from the current selection, so the preview follows row and
            // column changes at once.
            final int primaryPart = CreateCharScr.primaryPartIds[CreateCharScr.selectedRow][CreateCharScr.selectedColumn];
            final int secondPart = CreateCharScr.secondPartIds[CreateCharScr.selectedRow];
            final int thirdPart = CreateCharScr.thirdPartIds[CreateCharScr.selectedRow];
            final SlotArray primarySprite = World.slotArrays[primaryPart];
            final SlotArray secondSprite = World.slotArrays[secondPart];
            final SlotArray thirdSprite = World.slotArrays[thirdPart];
            final int centerX = Game.screenWidth / CreateCharScr.constantTable[3];
            final int baseY = World.y + CreateCharScr.constantTable[31];
            // Each part uses one entry of Char.offsetTable[0]: element 0 picks the slot, element 1
            // is added to x and element 2 is subtracted from y. The slot's own offsetX and offsetY
            // are added after that. Entry 1 is used for the second part, entry 2 for the third and
            // entry 0 for the primary part.
            Renderer2.drawImage(painter, secondSprite.slots[Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[7]][CreateCharScr.constantTable[0]]].imageId, centerX + Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[7]][CreateCharScr.constantTable[7]] + secondSprite.slots[Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[7]][CreateCharScr.constantTable[0]]].offsetX, baseY - Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[7]][CreateCharScr.constantTable[3]] + secondSprite.slots[Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[7]][CreateCharScr.constantTable[0]]].offsetY, CreateCharScr.constantTable[0], CreateCharScr.constantTable[0]);
            Renderer2.drawImage(painter, thirdSprite.slots[Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[3]][CreateCharScr.constantTable[0]]].imageId, centerX + Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[3]][CreateCharScr.constantTable[7]] + thirdSprite.slots[Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[3]][CreateCharScr.constantTable[0]]].offsetX, baseY - Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[3]][CreateCharScr.constantTable[3]] + thirdSprite.slots[Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[3]][CreateCharScr.constantTable[0]]].offsetY, CreateCharScr.constantTable[0], CreateCharScr.constantTable[0]);
            // The primary part is drawn last of the three.
            Renderer2.drawImage(painter, primarySprite.slots[Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[0]][CreateCharScr.constantTable[0]]].imageId, centerX + Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[0]][CreateCharScr.constantTable[7]] + primarySprite.slots[Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[0]][CreateCharScr.constantTable[0]]].offsetX, baseY - Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[0]][CreateCharScr.constantTable[3]] + primarySprite.slots[Char.offsetTable[CreateCharScr.constantTable[0]][CreateCharScr.constantTable[0]][CreateCharScr.constantTable[0]]].offsetY, CreateCharScr.constantTable[0], CreateCharScr.constantTable[0]);
            // Arrows are drawn only without a touch screen, and only beside the row that matches
            // highlightMode.
            if (isZero(Game.touchScreen ? 1 : 0)) {
                int row = CreateCharScr.constantTable[0];
                while (isLess(row, Messages.fieldNames.length)) {
                    if (intsEqual(CreateCharScr.highlightMode, row)) {
                        int shift;
                        // Rows after the first are raised by 5 pixels. Example with lineHeight 40:
                        // row 1's arrows sit at World.y + 76 + 40 - 5 = World.y + 111.
                        if (isPositive(row)) {
                            shift = CreateCharScr.constantTable[32];
                        }
                        else {
                            shift = CreateCharScr.constantTable[0];
                        }
                        int arrowImage = CreateCharScr.constantTable[33];
                        final int leftX = World.x + CreateCharScr.constantTable[34];
                        // arrows blink by one pixel every few frames
                        int leftBlink;
                        // tickCount % 7 exceeds 3 on ticks 4, 5 and 6 of every 7. The arrows move
                        // one pixel inwards then, the left one right and the right one left.
                        if (isGreater(Game.tickCount % CreateCharScr.constantTable[35], CreateCharScr.constantTable[20])) {
                            leftBlink = CreateCharScr.constantTable[7];
                        }
                        else {
                            leftBlink = CreateCharScr.constantTable[0];
                        }
                        // Both arrows use image 989. The left one passes 2 and the right one 0 as
                        // the second-last argument of drawImage.
                        Renderer2.drawImage(painter, arrowImage, leftX + leftBlink, World.y + CreateCharScr.constantTable[36] + row * lineHeight + shift, CreateCharScr.constantTable[3], LookupTables.slotG);
                        arrowImage = CreateCharScr.constantTable[33];
                        final int rightX = World.x + World.width - CreateCharScr.constantTable[37];
                        int rightBlink;
                        if (isGreater(Game.tickCount % CreateCharScr.constantTable[35], CreateCharScr.constantTable[20])) {
                            rightBlink = CreateCharScr.constantTable[7];
                        }
                        else {
                            rightBlink = CreateCharScr.constantTable[0];
                        }
                        Renderer2.drawImage(painter, arrowImage, rightX - rightBlink, World.y + CreateCharScr.constantTable[36] + row * lineHeight + shift, CreateCharScr.constantTable[0], LookupTables.slotG);
                    }
                    ++row;
                }
            }
            // On touch screens the boxes draw their own labels. Otherwise the frames, highlight
            // fill and text are drawn here.
            if (isNonZero(Game.touchScreen ? 1 : 0)) {
                this.titleBox.label = Messages.genderNames[CreateCharScr.selectedRow];
                this.titleBox.paint(painter);
                this.detailBox.label = Messages.optionNames[CreateCharScr.selectedRow][CreateCharScr.selectedColumn];
                this.detailBox.paint(painter);
            }
            else {
                UiDrawing.drawFrame(this.titleBox.x, this.titleBox.y, this.titleBox.width, this.titleBox.height, painter);
                // The box for the highlighted choice is filled with the highlight colour, and its
                // frame is drawn again on top of the fill.
                if (intsEqual(CreateCharScr.highlightMode, CreateCharScr.constantTable[7])) {
                    painter.setColor(UiDrawing.highlightColor);
                    painter.fillScaledRect(this.titleBox.x, this.titleBox.y, this.titleBox.width, this.titleBox.height);
                    UiDrawing.drawFrame(this.titleBox.x, this.titleBox.y, this.titleBox.width, this.titleBox.height, painter);
                }
                UiDrawing.drawFrame(this.detailBox.x, this.detailBox.y, this.detailBox.width, this.detailBox.height, painter);
                if (intsEqual(CreateCharScr.highlightMode, CreateCharScr.constantTable[3])) {
                    painter.setColor(UiDrawing.highlightColor);
                    painter.fillScaledRect(this.detailBox.x, this.detailBox.y, this.detailBox.width, this.detailBox.height);
                    UiDrawing.drawFrame(this.detailBox.x, this.detailBox.y, this.detailBox.width, this.detailBox.height, painter);
                }
                // Labels are drawn one and two line-heights below World.y + 66. lineHeight << 1
                // doubles it: with 40 they fall at World.y + 106 and World.y + 146.
                Fonts.regular.drawString(painter, Messages.genderNames[CreateCharScr.selectedRow], World.x + CreateCharScr.constantTable[38], World.y + CreateCharScr.constantTable[39] + lineHeight, CreateCharScr.constantTable[3]);
                Fonts.regular.drawString(painter, Messages.optionNames[CreateCharScr.selectedRow][CreateCharScr.selectedColumn], World.x + CreateCharScr.constantTable[38], World.y + CreateCharScr.constantTable[39] + (lineHeight << CreateCharScr.constantTable[7]), CreateCharScr.constantTable[3]);
            }
            // The name field is recentred and relabelled on every frame. This way a width change
            // made after construction still lines up.
            CreateCharScr.nameField.x = World.x + World.width / CreateCharScr.constantTable[3] - CreateCharScr.nameField.width / CreateCharScr.constantTable[3];
            CreateCharScr.nameField.y = World.y + CreateCharScr.constantTable[10];
            CreateCharScr.nameField.label = Messages.nameCaption;
            CreateCharScr.nameField.render(painter);
            super.paint(painter);
            // Colour 0 is set last, after the base class paint.
            painter.setColor(CreateCharScr.constantTable[0]);
        }
        catch (Exception ex) {
            // Paint errors are printed and swallowed, so one bad frame does not end the frame
            // loop.
            System.out.println(new StringBuffer("CreateCharScr.paint(): ").append(CreateCharScr.constantTable[0]).toString());
            ex.printStackTrace();
        }
    }

    @Override
    public final void show() {
        // The starting choice comes from the tick count. Example: tickCount 13 gives row 13 % 2 =
        // 1 and column 13 % 4 = 1.
        CreateCharScr.selectedRow = Game.tickCount % CreateCharScr.constantTable[3];
        CreateCharScr.selectedColumn = Game.tickCount % CreateCharScr.constantTable[19];
        super.show();
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean intsEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
}
