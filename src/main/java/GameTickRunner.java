/*
 * Runs a fixed number of game ticks on its own thread, but only when the player is on the map
 * whose id is constants[0]. Each pass sends an update through ActionSender, advances Game.tick and
 * sleeps sleepMillis. If the player is on any other map, run shows two messages and does nothing
 * else. The static initializer fills constants before any instance can run.
 */
import java.util.Random;

public final class GameTickRunner implements Runnable {

    private int            limit;
    public static int      idleCount;
    /**
     * Public and static, so every runner shares it. It is read on each pass, so a change takes
     * effect at the next sleep.
     */
    public static long     sleepMillis = 10L;
    private static int[]   constants;

    private static boolean isNotEqualInt(int i, int j) {
        return i != j;
    }

    private static boolean isGreaterInt(int i, int j) {
        return i > j;
    }

    GameTickRunner(int maxTicks) {
        limit = maxTicks;
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = 0x26 ^ 0x6E;
        constants[1] = (0x68 ^ 0x1D ^ (0x7E ^ 0x26)) & (0x3D ^ 0x2D ^ (0x4F ^ 0x72) ^ -" ".length());
        constants[2] = 0x1E ^ 0;
    }

    static {
        initConstants();
        new Random();
    }

    public final void run() {
        // The tick loop runs only when the current map id equals constants[0]; otherwise control
        // falls through to the messages.
        if (!isNotEqualInt(GameState.currentMapId, constants[0])) {
            World.setMode(constants[2], constants[1], constants[1]);
            int ticks = constants[1];
            // This is a do-while, so at least one tick always runs. ticks is raised before each
            // tick and the loop repeats while ticks <= limit. If ticks started at 0 with limit 3,
            // exactly 3 ticks would run.
            do {
                ticks++;
                ActionSender.getInstance().sendUpdate();
                Game.tick();
                try {
                    Thread.sleep(sleepMillis);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                    // An interrupt during the sleep ends the whole run at once, not just the
                    // current pass.
                    return;
                }
            } while (!isGreaterInt(ticks, limit));
            return;
        }
        World.showMessage("Đứng ở Okaza để auto");
        World.showMessage("0");
    }
}
