/**
 * Base screen with three soft key actions. Only one screen is current at a time, held in
 * Game.currentScreen.
 */
public class GameScreen {
    /**
     * Width of each soft key hit region: 70 times ScaledGraphics.scale, computed once at class
     * load, so a later scale change does not reach it.
     */
    public static int cellWidth;
    /**
     * Starts at 22 and stays there until updateLayout sets 26 for portrait or 24 otherwise.
     */
    public static int cellHeight;
    public static final int lineHeight;
    private static int[] constants;

    /**
     * Any of the three actions may be null; processInput checks for null before firing.
     */
    public UiElement leftAction;
    public UiElement middleAction;
    // Soft key slot under the pointer: 0 left, 1 middle, 2 right, -1 none.
    public static int pointerSlot;

    public UiElement rightAction;

    public GameScreen() {
    }

    /**
     * Resources and input are reset first. The previous screen then gets onPause before
     * Game.currentScreen is replaced, so the pause reaches the old screen, not this one.
     */
    public void show() {
        Game.releaseResources();
        Game.flushInput();

        if (isNotNull(Game.currentScreen)) {
            Game.currentScreen.onPause();
        }

        Game.currentScreen = this;
        GameCanvas.instance.setFullScreenMode(true);
    }

    public void onPause() {
    }

    public void onKeyPressed(final int keycode) {
    }

    public void paint(ScaledGraphics screen) {
        // Subtracting the current translation moves the origin back to 0,0, so the clip and soft
        // keys are placed in screen coordinates whatever earlier drawing translated.
        screen.translate(-screen.getTranslatedX(), -screen.getTranslatedY());
        screen.setScaledClip(constants[4], constants[4], Game.screenWidth, Game.screenHeight + constants[0]);
        UiDrawing.drawBottomRule(screen);

        // Soft keys follow a fixed priority: a speech bubble shows only its next-page command in
        // the middle, chat input shows send, menu and back, an open dialog or visible overlay
        // draws none here, and only otherwise are this screen's actions drawn.
        if (isNotNull(SpeechBubble.current)) {
            UiDrawing.drawSoftKeys(screen, null, SpeechBubble.current.nextPageCommand, null);
            return;
        }
        if(isNonZero(ChatController.getInstance().inputActive ? 1 : 0)){
            UiDrawing.drawSoftKeys(screen, ChatController.getInstance().sendButton, ChatController.getInstance().menuButton, ChatController.getInstance().backButton);
            return;
        }
        if (!(isNull(Game.activeDialog) && isZero(Game.overlay.visible ? 1 : 0))) {
            return;
        }
        UiDrawing.drawSoftKeys(screen, this.leftAction, this.middleAction, this.rightAction);
    }

    // Checks whether a pointer release over a soft key triggers the given element, and records the slot under the pointer.
    public static boolean isSoftKeyTapped(final UiElement element) {
        // A null element never counts as tapped.
        if (isNull(element)) {
            return constants[4] != 0;
        }
        // An element with both x and y nonzero does its own hit test; only an element at x 0 or y
        // 0 is tested against the fixed soft key slots below.
        if (isNonZero(element.x) && isNonZero(element.y)) {
            return element.isTapped();
        }
        if (isNotNull(Game.activeDialog)) {
            // Each slot is a cellWidth-wide box starting 5 above the bottom cellHeight strip and
            // cellHeight plus 10 tall; the middle x is (screenWidth - cellWidth) >> 1, since
            // subtraction binds tighter than shift. With screenWidth 240, screenHeight 320,
            // cellWidth 70 and cellHeight 26, the middle box spans x 85 to 155 and y 289 to 325.
            if (isNotNull(((ActorGroup) Game.activeDialog).middleAction) && isNonZero(Game.isPointerIn(Game.screenWidth - cellWidth >> constants[0], Game.screenHeight - cellHeight - constants[3], cellWidth, cellHeight + constants[8]) ? 1 : 0)) {
                // The slot is recorded whenever the pointer is over a non-null dialog action, even
                // if the element asked about is another one or the pointer conditions fail, so the
                // last such region checked wins.
                GameScreen.pointerSlot = constants[0];
                // A match needs this exact dialog action plus both Game.pointerHeld and
                // Game.actionPending set.
                if (isSame(element, ((ActorGroup) Game.activeDialog).middleAction) && isNonZero(Game.pointerHeld ? 1 : 0) && isNonZero(Game.actionPending ? 1 : 0)) {
                    return constants[0] != 0;
                }
            }
            if (isNotNull(((ActorGroup) Game.activeDialog).leftAction) && isNonZero(Game.isPointerIn(constants[4], Game.screenHeight - cellHeight - constants[3], cellWidth, cellHeight + constants[8]) ? 1 : 0)) {
                GameScreen.pointerSlot = constants[4];
                if (isSame(element, ((ActorGroup) Game.activeDialog).leftAction) && isNonZero(Game.pointerHeld ? 1 : 0) && isNonZero(Game.actionPending ? 1 : 0)) {
                    return constants[0] != 0;
                }
            }
            if (isNotNull(((ActorGroup) Game.activeDialog).rightAction) && isNonZero(Game.isPointerIn(Game.screenWidth - cellWidth, Game.screenHeight - cellHeight - constants[3], cellWidth, cellHeight + constants[8]) ? 1 : 0)) {
                GameScreen.pointerSlot = constants[9];
                // The right slot also accepts the chat back button, so it can trigger while a
                // dialog is open even though it is not the dialog's right action.
                if ((!isNotSame(element, ((ActorGroup) Game.activeDialog).rightAction) || isSame(element, ChatController.getInstance().backButton)) && isNonZero(Game.pointerHeld ? 1 : 0) && isNonZero(Game.actionPending ? 1 : 0)) {
                    return constants[0] != 0;
                }
            }
        } else {
            // Without a dialog, a slot is recorded only when the element is that slot's action on
            // the current screen and the pointer is over it.
            if (isSame(element, Game.currentScreen.leftAction) && isNonZero(Game.isPointerIn(constants[4], Game.screenHeight - cellHeight - constants[3], cellWidth, cellHeight + constants[8]) ? 1 : 0)) {
                GameScreen.pointerSlot = constants[4];
                if (isNonZero(Game.pointerHeld ? 1 : 0) && isNonZero(Game.actionPending ? 1 : 0)) {
                    return constants[0] != 0;
                }
            }
            if (isSame(element, Game.currentScreen.rightAction) && isNonZero(Game.isPointerIn(Game.screenWidth - cellWidth, Game.screenHeight - cellHeight - constants[3], cellWidth, cellHeight + constants[8]) ? 1 : 0)) {
                GameScreen.pointerSlot = constants[9];
                if (isNonZero(Game.pointerHeld ? 1 : 0) && isNonZero(Game.actionPending ? 1 : 0)) {
                    return constants[0] != 0;
                }
            }
            // While a speech bubble is current, the middle slot matches any element that reaches
            // this check, in line with paint drawing the bubble's next-page command there.
            if ((!isNotSame(element, Game.currentScreen.middleAction) || isNotNull(SpeechBubble.current)) && isNonZero(Game.isPointerIn(Game.screenWidth - cellWidth >> constants[0], Game.screenHeight - cellHeight - constants[3], cellWidth, cellHeight + constants[8]) ? 1 : 0)) {
                GameScreen.pointerSlot = constants[0];
                if (isNonZero(Game.pointerHeld ? 1 : 0) && isNonZero(Game.actionPending ? 1 : 0)) {
                    return constants[0] != 0;
                }
            }
        }
        return constants[4] != 0;
    }

    /**
     * Key indices 5, 12 and 13 map to middle, left and right. A pressed key short-circuits the
     * pointer check, so isSoftKeyTapped does not run for that slot.
     */
    public void processInput() {
        // Hit tests use Game.currentScreen's actions while firing uses this screen's, so the two
        // agree only when this is the current screen.
        if (!isZero(Game.pressed[constants[3]] ? 1 : 0) || isNonZero(isSoftKeyTapped(Game.currentScreen.middleAction) ? 1 : 0)) {
            // Clearing the key flag makes one press fire once, and clearing Game.actionPending
            // stops the same pointer action from also matching the left or right slot later in
            // this call, since isSoftKeyTapped requires it.
            Game.pressed[constants[3]] = constants[4] != 0;
            GameScreen.pointerSlot = constants[5];
            Game.actionPending = (constants[4] != 0);
            if (isNotNull(this.middleAction)) {
                this.middleAction.fire();
            }
        }
        if (!isZero(Game.pressed[constants[6]] ? 1 : 0) || isNonZero(isSoftKeyTapped(Game.currentScreen.leftAction) ? 1 : 0)) {
            Game.pressed[constants[6]] = constants[4] != 0;
            GameScreen.pointerSlot = constants[5];
            Game.actionPending = (constants[4] != 0);
            // While chat input is active, the left slot fires ChatController's sendButton instead
            // of leftAction.
            if (isNonZero(ChatController.getInstance().inputActive ? 1 : 0)) {
                if (isNotNull(ChatController.getInstance().sendButton)) {
                    ChatController.getInstance().sendButton.fire();
                }
            } else if (isNotNull(this.leftAction)) {
                this.leftAction.fire();
            }
        }
        if (!isZero(Game.pressed[constants[7]] ? 1 : 0) || isNonZero(isSoftKeyTapped(Game.currentScreen.rightAction) ? 1 : 0)) {
            Game.pressed[constants[7]] = constants[4] != 0;
            GameScreen.pointerSlot = constants[5];
            Game.actionPending = (constants[4] != 0);
            // Likewise, the right slot fires the chat backButton instead of rightAction while chat
            // input is active.
            if (isNonZero(ChatController.getInstance().inputActive ? 1 : 0)) {
                if (isNotNull(ChatController.getInstance().backButton)) {
                    ChatController.getInstance().backButton.fire();
                }
            } else if (isNotNull(this.rightAction)) {
                this.rightAction.fire();
            }
        }
    }

    public void update() {
    }

    public static void updateLayout() {
        // Only cellHeight changes with orientation; cellWidth keeps its class-load value.
        if (isNonZero(Game.portrait ? 1 : 0)) {
            cellHeight = constants[1];
        } else {
            cellHeight = constants[2];
        }
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    static {
        initConstants();
        // initConstants must run first, since every value below is read from the table it fills.
        lineHeight = Fonts.defaultFont.getHeight() + constants[10];
        GameScreen.cellWidth = constants[11] * ScaledGraphics.scale;
        GameScreen.cellHeight = constants[12];
        GameScreen.pointerSlot = constants[5];
    }

    /**
     * Index 0 serves both as the value 1 behind true results and as the shift that centres the
     * middle slot; index 4 is 0, used both for false and as the left edge.
     */
    private static void initConstants() {
        (constants = new int[13])[0] = 1;
        GameScreen.constants[1] = 26;
        GameScreen.constants[2] = 24;
        GameScreen.constants[3] = 5;
        GameScreen.constants[4] = 0;
        GameScreen.constants[5] = -1;
        GameScreen.constants[6] = 12;
        GameScreen.constants[7] = 13;
        GameScreen.constants[8] = 10;
        GameScreen.constants[9] = 2;
        GameScreen.constants[10] = 8;
        GameScreen.constants[11] = 70;
        GameScreen.constants[12] = 22;
    }
}
