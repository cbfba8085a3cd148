/**
 * The sender of client requests. The message types and layouts of the server are not written
 * yet, so each request waits in pending ({kind, id} int pairs) until the network layer sends it.
 */
public final class ActionSender {
    // Request kinds in pending.
    public static final int SKILL_EFFECT = 0;
    public static final int AUTO_EFFECT_IMAGE = 1;
    public static final int AUTO_EFFECT_LAYOUT = 2;

    private static ActionSender instance;
    public SyncVector pending = new SyncVector();

    public static ActionSender getInstance() {
        if (instance == null) {
            instance = new ActionSender();
        }
        return instance;
    }

    /**
     * Asks for the data and sheet of a skill effect.
     */
    public void requestEffect(short id) {
        pending.addElement(new int[] { SKILL_EFFECT, id });
    }

    /**
     * Asks for an auto-effect image (kind 0) or layout (kind 1).
     */
    public void requestEffect(byte kind, short id) {
        pending.addElement(new int[] { kind == 0 ? AUTO_EFFECT_IMAGE : AUTO_EFFECT_LAYOUT, id });
    }
}
