/**
 * Reconnects and logs in on a loop. Each pass restarts the game, disconnects, waits 5 s and
 * connects to AppContext.host and port. It then logs in with the stored platform credentials,
 * waits 15 s, selects MenuScreen.selectedName and waits 5 s. Passes repeat while autoLogin is on
 * and the current screen is not World.gameScreen. An interrupted sleep ends the task.
 */
public final class ServerLoginTask implements Runnable {

    private AppContext session;

    ServerLoginTask(AppContext context) {
        session = context;
    }

    private static boolean isSameObject(Object obj, Object obj1) {
        return obj == obj1;
    }

    public final void run() {
        do {
            try {
                Game.restart();
                session.disconnect();
                Thread.sleep(5000L);
                session.connect(AppContext.host, AppContext.port);
                GameMidlet.serverLogin = AppContext.serverName;
                ActionSender.getInstance().login(Platform.username, Platform.password, "2.1.7");
                AppContext.pause(15000L);
                ActionSender.getInstance().selectCharacter(MenuScreen.selectedName);
                AppContext.pause(5000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        } while (isNonZero(AppContext.autoLogin ? 1 : 0) && !isSameObject(Game.currentScreen, World.gameScreen));
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }
}
