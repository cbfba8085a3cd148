/**
 * Base for a screen layer with up to three soft-key actions (left, middle, right), where null
 * means no action in that slot. render resets the graphics translation, clips to the whole screen
 * and draws the bottom rule and soft-key labels. handleKey latches raw key codes into
 * Game.heldKeys and Game.pressed. update later consumes the latches or pointer taps for indexes 5,
 * 12 and 13, fires the matching action, then flushes input and updates the screen.
 */
public abstract class ActorGroup {
    private static int[] constants;
    UiElement middleAction;
    UiElement leftAction;
    UiElement rightAction;

    static  {
    	initConstants();
    }
    
    public void render(ScaledGraphics graphics) {
        // Translating by the negated current offsets puts the origin back at 0,0, so the clip and
        // soft keys are placed in screen coordinates whatever earlier drawing left behind.
        graphics.translate(-graphics.getTranslatedX(), -graphics.getTranslatedY());
        // constants[0] is 0, so the clip covers the full Game.screenWidth by Game.screenHeight
        // area.
        graphics.setScaledClip(ActorGroup.constants[0], ActorGroup.constants[0], Game.screenWidth, Game.screenHeight);
        UiDrawing.drawBottomRule(graphics);
        UiDrawing.drawSoftKeys(graphics, this.leftAction, this.middleAction, this.rightAction);
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }

    public void update() {
        // The slots are checked in the order middle, left, right, and each check is independent,
        // so one update can fire several actions. A slot's field is read after earlier fire()
        // calls, so if one action replaces another slot's action, the new one is the one checked.
        if (isNotNull(this.middleAction)) {
            // constants[6] is 5. This fires on the press latched at index 5 (keys -5 and 10) or
            // when GameScreen.isSoftKeyTapped accepts the layer.
            if (!isZero(Game.pressed[constants[6]] ? 1 : 0) || isNonZero(GameScreen.isSoftKeyTapped(this.middleAction) ? 1 : 0)) {
            	// The latch is cleared and pointerHeld and actionPending set to false before fire(), so one
            	// press fires once. direction is set to -1 both before and after, which undoes any
            	// value fire() leaves.
            	Game.pressed[constants[6]] = (ActorGroup.constants[0] != 0);
            	Game.pointerHeld = (ActorGroup.constants[0] != 0);
                GameScreen.pointerSlot = ActorGroup.constants[7];
                Game.actionPending = (ActorGroup.constants[0] != 0);
                if (isNotNull(this.middleAction)) {
                    this.middleAction.fire();
                }
                GameScreen.pointerSlot = ActorGroup.constants[7];
            }
         }
         if (isNotNull(this.leftAction)) {
            // Same sequence as the middle action, for the latch at index 12 (keys -21 and -6) or a
            // tap on the left action.
            if (!isZero(Game.pressed[constants[5]] ? 1 : 0) || isNonZero(GameScreen.isSoftKeyTapped(this.leftAction) ? 1 : 0)) {
                Game.pressed[constants[5]] = (ActorGroup.constants[0] != 0);
                Game.pointerHeld = (ActorGroup.constants[0] != 0);
                GameScreen.pointerSlot = ActorGroup.constants[7];
                Game.actionPending = (ActorGroup.constants[0] != 0);
                if (isNotNull(this.leftAction)) {
                    this.leftAction.fire();
                }
                GameScreen.pointerSlot = ActorGroup.constants[7];
            }
         }
         if (isNotNull(this.rightAction)) {
                // Same again for index 13 (keys -22 and -7) and the right action.
                if (!isZero(Game.pressed[constants[4]] ? 1 : 0) || isNonZero(GameScreen.isSoftKeyTapped(this.rightAction) ? 1 : 0)) {
                    Game.pressed[constants[4]] = (ActorGroup.constants[0] != 0);
                    Game.pointerHeld = (ActorGroup.constants[0] != 0);
                    Game.actionPending = (ActorGroup.constants[0] != 0);
                    GameScreen.pointerSlot = ActorGroup.constants[7];
                    if (isNotNull(this.rightAction)) {
                        this.rightAction.fire();
                    }
                GameScreen.pointerSlot = ActorGroup.constants[7];
            }
        }
        // Runs on every update whether or not anything fired.
        Game.flushInput();
        Game.updateScreen();
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static void initConstants() {
        (ActorGroup.constants = new int[8])[0] = ((0x4e ^ 0xe) & ~(0xf9 ^ 0xb9));
        ActorGroup.constants[1] = (0x6c ^ 0x48 ^ (0x59 ^ 0x75));
        ActorGroup.constants[2] = " ".length();
        ActorGroup.constants[3] = "  ".length();
        ActorGroup.constants[4] = (0xd2 ^ 0xc7 ^ (0x93 ^ 0x8b));
        ActorGroup.constants[5] = (9 ^ 5);
        ActorGroup.constants[6] = (0x12 ^ 0x67 ^ (0x64 ^ 0x14));
        ActorGroup.constants[7] = -" ".length();
    }
    
    public void handleKey(int keyCode) {
        // Each case sets both heldKeys and pressed to true for one index: -22/-7 → 13, -21/-6 →
        // 12, -39/-2 → 8, -38/-1 → 2, -5/10 → 5. Other codes are ignored. update clears only 5, 12
        // and 13.
        switch (keyCode) {
        case -22:
        case -7: {
        	// heldKeys is set alongside pressed, but nothing in this class clears it.
        	Game.heldKeys[constants[4]] = (ActorGroup.constants[2] != 0);
        	Game.pressed[constants[4]] = (ActorGroup.constants[2] != 0);
            break;
        }
        case -21:
        case -6: {
            Game.heldKeys[constants[5]] = (ActorGroup.constants[2] != 0);
            Game.pressed[constants[5]] = (ActorGroup.constants[2] != 0);
            break;
        }
        case -39:
        case -2: {
        	Game.heldKeys[constants[1]] = (ActorGroup.constants[2] != 0);
        	Game.pressed[constants[1]] = (ActorGroup.constants[2] != 0);
            break;
        }
        case -38:
        case -1: {
        	Game.heldKeys[constants[3]] = (ActorGroup.constants[2] != 0);
        	Game.pressed[constants[3]] = (ActorGroup.constants[2] != 0);
            break;
        }
        case -5:
        case 10: {
            Game.heldKeys[constants[6]] = (ActorGroup.constants[2] != 0);
            Game.pressed[constants[6]] = (ActorGroup.constants[2] != 0);
            break;
        }
        }
    }
}
