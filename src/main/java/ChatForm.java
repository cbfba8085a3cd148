/*
 * Keeps the text of a one-line entry field and shows it on the game canvas. While focused,
 * handleKey edits the text. A tap inside the field's bounds, seen in update, sets focus and calls
 * show, which puts up a native TextBox seeded with the current text, maxLength and inputMode. The
 * listener given that box receives the phone editor's result. render draws the frame, masks
 * password input, shifts long text left so its end stays visible, and blinks a caret.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * A single-line text field drawn on the game canvas. Keys type into it directly; show() opens
 * the phone's own TextBox, and ChatCommandListener hands the text back.
 */
public final class ChatForm implements Drawable {
    /**
     * Must be set before show(), which gets the Display from it.
     */
    public static MIDlet midlet;
    public static Canvas canvas;

    public int x;
    public int y;
    public int width;
    /**
     * x, y, width and height serve both for drawing and for update's tap hit test.
     */
    public int height = 16;
    public String title = "";
    public String label = "";
    public String text = "";
    public boolean focused;
    public boolean sendEnabled;
    public boolean fullScreenMode = true;
    public UiElement deleteButton;
    private int maxLength = 50;
    /**
     * A TextField constraint value; handleKey masks it with CONSTRAINT_MASK to test for NUMERIC,
     * and render tests its PASSWORD flag.
     */
    private int inputMode = TextField.ANY;

    public ChatForm() {
        deleteButton = new UiElement(Messages.deleteLabel, this, 8002, null);
    }

    public final void setMaxLength(int length) {
        maxLength = length;
    }

    public final void setInputMode(int mode) {
        inputMode = mode;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String s) {
        text = s;
    }

    /**
     * Deletes the last character.
     */
    public final void deleteLastChar() {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
    }

    public final void show() {
        TextBox box = new TextBox(title, text, maxLength, inputMode);
        box.addCommand(new Command(Messages.SEND_COMMAND, Command.OK, 1));
        box.addCommand(new Command(Messages.BACK_LABEL, Command.BACK, 2));
        box.setCommandListener(new ChatCommandListener(this, box));
        // Cleared because the native editor now owns the display instead of the canvas.
        fullScreenMode = false;
        Display.getDisplay(midlet).setCurrent(box);
    }

    /**
     * A printable key types its character; the phone's clear key (-8) and backspace delete one.
     */
    public final void handleKey(int keyCode) {
        if (!focused) {
            return;
        }
        // Example: in NUMERIC mode key 'a' (97) passes the >= 32 test but fails the digit test, so
        // nothing is added; once the text holds maxLength characters, printable keys are ignored.
        if (keyCode == -8 || keyCode == 8) {
            deleteLastChar();
        } else if (keyCode >= 32 && text.length() < maxLength && ((inputMode & TextField.CONSTRAINT_MASK) != TextField.NUMERIC || (keyCode >= '0' && keyCode <= '9'))) {
            text = text + (char) keyCode;
        }
    }

    /**
     * A tap inside the field focuses it and opens the phone's editor.
     */
    public final void update() {
        // Clearing scrollRequested here means no control checked later in this frame acts on the
        // same tap.
        if (Game.scrollRequested && Game.isPointerIn(x, y, width, height)) {
            Game.scrollRequested = false;
            focused = true;
            show();
        }
    }

    public final void render(ScaledGraphics g) {
        g.setColor(0xFFFFFF);
        g.fillScaledRect(x, y, width, height);
        g.setColor(focused ? 0xFF9900 : 0x808080);
        g.drawScaledRect(x, y, width, height);
        g.setScaledClip(x + 1, y, width - 2, height);
        String shown = text;
        if ((inputMode & TextField.PASSWORD) != 0) {
            StringBuffer hidden = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                hidden.append('*');
            }
            shown = hidden.toString();
        }
        int textX = x + 3;
        // Example: width 100 leaves 92 px; text 110 px wide gives overflow 18, so the text starts
        // 15 left of x and its end stays visible while the clip hides the cut start.
        int overflow = Fonts.wrapFont.stringWidth(shown) - (width - 8);
        if (overflow > 0) {
            textX -= overflow;
        }
        if (text.length() == 0) {
            // the caption stands in the empty field
            Fonts.wrapFont.drawString(g, label, textX, y + 2, 0, 0x808080);
        }
        Fonts.wrapFont.drawString(g, shown, textX, y + 2, 0);
        // The caret is on for 8 ticks, then off for 8.
        if (focused && (Game.tickCount / 8) % 2 == 0) {
            g.setColor(0x000000);
            int caretX = textX + Fonts.wrapFont.stringWidth(shown) + 1;
            g.fillScaledRect(caretX, y + 2, 1, height - 4);
        }
        // Resets the clip to the whole screen so later drawing is not confined to the field.
        g.setScaledClip(0, 0, Game.screenWidth, Game.screenHeight);
    }

    /**
     * The field's own soft key deletes one character.
     */
    public final void handleEvent(int commandId, Object data) {
        // commandId is ignored; deleteButton (8002) is the element made here with this field as
        // its listener.
        deleteLastChar();
    }
}
