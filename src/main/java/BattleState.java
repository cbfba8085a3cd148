import java.util.Vector;

/**
 * The auto-play runner and its shared settings. start runs one task on a worker thread: reset
 * once, then update over and over (ticks sleep), until stop; nextTask, when set, takes over at
 * the next tick.
 */
public final class BattleState implements Runnable {
    // Target frame time in ms; the canvas loop sleeps the rest of each frame.
    public static long frameDelay = 50L;
    // Type of the last message received and how many came, for the tasks that wait for a reply.
    public static byte lastPacketType;
    public static int packetCount;
    // The "no effects" switch: skip cast animations, freeze mob animation.
    public static boolean paused;
    // The running task and the one that takes over at the next tick.
    public static BaseTask task;
    public static BaseTask nextTask;
    // The shared PK spot (-1 = take the current one) and the zone to wait in.
    public static short pkMap = 70;
    public static int pkZone = 1;
    public static int pkX = 1500;
    public static int pkY = 528;
    public static int waitZone = 1;
    // A battle is in progress; AutoBuffer may PK; the listed enemy names; the party leader, null
    // without a party.
    public static boolean active;
    public static boolean fighting;
    public static Vector enemies = new Vector();
    public static String leaderName;
    // The boss maps and the maps beside them that lead in (Integer), as the server lists them.
    public static Vector bossMaps = new Vector();
    public static Vector bossGates = new Vector();
    // The hunt radius around the player, negative = unlimited.
    public static int range = 400;
    // Clears the player's current target while a task waits.
    public static Hud hud = new Hud();
    private static Thread worker;

    public static final class Hud {
        public void refresh() {
            Char.getInstance().target = null;
        }
    }

    /**
     * Runs the task in place of the one running now.
     */
    public static synchronized void start(BaseTask t) {
        // The swap and the reset both happen under the class lock, on the caller's thread. The
        // worker picks up the new task on its next pass.
        task = t;
        nextTask = null;
        t.reset();
        // Only one worker runs at a time. The worker clears this field under the same lock when it
        // finds no task, so a start after that makes a new thread.
        if (worker == null) {
            worker = new Thread(new BattleState());
            worker.start();
        }
    }

    public static synchronized void stop() {
        // stop only clears the fields. The worker sees this on its next pass and ends, after the
        // current update and one 100 ms wait at most.
        task = null;
        nextTask = null;
    }

    public static boolean isAutoOn() {
        return task != null;
    }

    public void run() {
        while (true) {
            BaseTask t;
            synchronized (BattleState.class) {
                // A queued task replaces the running one and is reset on the worker thread before
                // its first update.
                if (nextTask != null) {
                    task = nextTask;
                    nextTask = null;
                    task.reset();
                }
                t = task;
                if (t == null) {
                    worker = null;
                    return;
                }
            }
            try {
                // update runs outside the lock, so start or stop may change the task meanwhile.
                // The change takes effect from the next pass.
                t.update();
            } catch (RuntimeException e) {
                // a tick that meets a map in change is retried
                e.printStackTrace();
            }
            // Ticks are at least 100 ms apart, plus however long update took.
            BaseTask.waitFor(100L);
        }
    }

    /**
     * Sees every received message before anything reads it.
     */
    public static void onPacket(byte type, byte[] data) {
        lastPacketType = type;
        packetCount++;
    }

    /**
     * A public chat line.
     */
    public static void showMessage(String text) {
        ActionSender.getInstance().sendText(text);
    }

    public static boolean isHostile(String name) {
        return enemies.contains(name);
    }

    public static boolean isAllied(String name) {
        // Any name not listed as an enemy counts as allied, unknown names included.
        return !enemies.contains(name);
    }
}
