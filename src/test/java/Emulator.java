import org.microemu.app.Headless;

/**
 * Starts GameMidlet once in MicroEmulator's headless runner, with the program's own classes,
 * and stops its frame loop so that tests drive the frames themselves.
 */
final class Emulator {
    private static Game game;

    static synchronized Game start() throws Exception {
        if (game == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320", "GameMidlet" });
            for (int i = 0; i < 100 && !(Game.currentCanvas instanceof TickCounter); i++) {
                Thread.sleep(50);
            }
            Thread.sleep(100);
            GameCanvas.running = false;
            Thread.sleep(200);
            game = (Game) GameCanvas.instance.scene;
        }
        return game;
    }
}
