/*
 * Boots the game once per JVM and hands tests a Game whose frames, keys and taps they drive by
 * hand. start creates a GameServer with port 0, asks it for its real port, and writes that port
 * into a temporary JAD. It then runs the MIDlet headless on a 240x320 device and stops the canvas
 * loop once the splash is up. After that, frames, key and tap run frames synchronously on the
 * caller's thread, and waitFor polls a condition.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import org.microemu.app.Headless;

/**
 * Starts the stand-in game server and then GameMidlet, once, in MicroEmulator's headless runner
 * with the program's own classes; the MIDlet property Game-Server points at the stand-in. The
 * frame loop is stopped so that tests drive the frames themselves.
 */
final class Emulator {
    static GameServer server;
    static Game game;

    static synchronized Game start() throws Exception {
        if (game == null) {
            server = new GameServer(0);
            server.start();
            File jad = File.createTempFile("game", ".jad");
            jad.deleteOnExit();
            FileWriter w = new FileWriter(jad);
            w.write("MIDlet-1: Game, , GameMidlet\nGame-Server: 127.0.0.1:" + server.getPort() + "\n");
            w.close();
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", jad.getPath(), "--resizableDevice", "240", "320", "GameMidlet" });
            // Waits up to 5 s (100 × 50 ms) for the splash screen before stopping the loop.
            for (int i = 0; i < 100 && !(Game.currentScreen instanceof TickCounter); i++) {
                Thread.sleep(50);
            }
            Thread.sleep(100);
            // The pauses around the flag give the loop thread time to see it and finish its last
            // frame before the scene is read.
            GameCanvas.running = false;
            Thread.sleep(200);
            game = (Game) GameCanvas.instance.scene;
        }
        return game;
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.runFrame();
        }
    }

    static void key(int code) {
        game.handleKeyPress(code);
        game.handleKeyRelease(code);
        frames(1);
    }

    static void tap(int x, int y) {
        game.handlePointerPress(x, y);
        game.handlePointerRelease(x, y);
        frames(1);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call().booleanValue(); i++) {
            Thread.sleep(50);
        }
        // The final call asserts, so a condition that never held fails the test after about 20 s.
        assertTrue(condition.call().booleanValue());
    }
}
