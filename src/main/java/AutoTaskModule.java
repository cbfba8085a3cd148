/**
 * Task handler that, for a character whose taskId equals constants[4] while pending is false,
 * closes the open menu, logs in with the stored username and then sets pending from constants[1];
 * any other case goes to TaskHandler.performTask unchanged. The constructor passes constants[0] to
 * TaskHandler and records the username.
 */
public final class AutoTaskModule extends TaskHandler {
    private String username;
    private boolean pending;
    private static int[] constants;

    static {
        initConstants();
    }

    public AutoTaskModule(final String user) {
        super(AutoTaskModule.constants[0]);
        // With no platform connection pending starts true, which keeps performTask on the
        // superclass path until pending is cleared.
        this.pending = !Platform.isConnected();
        this.username = user;
    }

    @Override
    public final void performTask(final Char chr, final byte state, final byte task) {
        if (isEqual(chr.taskId, AutoTaskModule.constants[4]) && isZero(this.pending ? 1 : 0)) {
            ActionSender.getInstance().closeMenu();
            ActionSender.getInstance().login(this.username, "PASSWORD_PLACEHOLDER", "");
            // The thread sleeps 5000 ms after sending the login, so pending changes only after
            // that wait.
            Delay.sleep(5000L);
            this.pending = (AutoTaskModule.constants[1] != 0);
        }
        else {
            super.performTask(chr, state, task);
        }
    }

    @Override
    public final String toString() {
        // Fixed display label; performTask and canPerform do not depend on it.
        return "Auto Nhi\u1ec7m V\u1ee5 20S";
    }

    @Override
    public final boolean canPerform(final Char chr) {
        // Gated only on chr.taskId reaching constants[3].
        return isAtLeast(chr.taskId, AutoTaskModule.constants[3]) ? (AutoTaskModule.constants[1] != 0) : (AutoTaskModule.constants[2] != 0);
    }

    private static void initConstants() {
        (AutoTaskModule.constants = new int[5])[0] = (0xAF ^ 0x9D ^ (0x80 ^ 0xB4));
        AutoTaskModule.constants[1] = " ".length();
        AutoTaskModule.constants[2] = ((0x6A ^ 0x75 ^ (0x11 ^ 0x5E)) & (0xDB ^ 0x89 ^ "  ".length() ^ -" ".length()));
        AutoTaskModule.constants[3] = (0x74 ^ 0x65);
        AutoTaskModule.constants[4] = "   ".length();
    }

    private static boolean isAtLeast(final int a, final int b) {
        return a >= b;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }
}
