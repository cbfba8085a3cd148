import javax.microedition.lcdui.TextField;

/**
 * The title screen: the boot background, the chosen server, and the soft keys for the server
 * choice, the login and exit. The server list comes from ServerRecords, refreshed once in the
 * background.
 */
public final class TitleScreen extends GameScreen implements Drawable, Runnable {
    private int serverIndex;
    private boolean listRequested;

    /**
     * The title screen is off the server: a session still open (Back from character creation)
     * ends here, so the next login starts a fresh one.
     */
    public final void show() {
        // Disconnect first, so the party and battle state cleared below cannot be refilled by the
        // old session.
        AppContext.getInstance().disconnect();
        // the session's in-game menu, auto-play and party end with it
        Game.overlay.close();
        BattleState.stop();
        World.partyMembers = new SyncVector();
        BattleState.leaderName = null;
        World.setEnabled(true);
        super.show();
        // The cached list and the background refresh happen once per screen object. Showing it
        // again only rebuilds the soft keys.
        if (!listRequested) {
            listRequested = true;
            ServerRecords.loadCachedRecords();
            // Picks from the cached records at once, so a server name is shown before the network
            // answers.
            chooseServer(0);
            // run() re-selects server 0 when the refresh succeeds, which replaces any choice made
            // in the meantime.
            new Thread(this).start();
        }
        super.leftAction = new UiElement(Messages.serverLabel, this, 1, null);
        super.middleAction = new UiElement(Messages.loginLabel, this, 2, null);
        super.rightAction = new UiElement(Messages.exitLabel, Game.mainListener, 8885, null);
    }

    /**
     * Refreshes the server list from the network.
     */
    public final void run() {
        if (ServerRecords.loadRecords()) {
            chooseServer(0);
        }
    }

    private void chooseServer(int index) {
        // The modulo wraps Next from the last server back to the first. names must not be empty,
        // or the modulo throws ArithmeticException.
        serverIndex = index % ServerRecords.names.length;
        AppContext.serverName = ServerRecords.names[serverIndex];
        AppContext.host = ServerRecords.hosts[serverIndex];
        AppContext.port = ServerRecords.ports[serverIndex];
    }

    public final void handleEvent(int commandId, Object data) {
        switch (commandId) {
        case 1:
            chooseServer(serverIndex + 1);
            break;
        case 2: {
            LabeledPairScreen form = new LabeledPairScreen();
            form.setLabels(Messages.accountLabel, Messages.passwordLabel);
            // The form is the data of its Login command, so case 3 can read both fields from it.
            form.setContent(Messages.loginPrompt, new UiElement(Messages.backLabel, this, 4, null), new UiElement(Messages.loginLabel, this, 3, form), 20, 20);
            form.panelTwo.setInputMode(TextField.ANY | TextField.PASSWORD);
            break;
        }
        case 3: {
            LabeledPairScreen form = (LabeledPairScreen) data;
            Platform.username = form.panelOne.getText();
            Platform.password = form.panelTwo.getText();
            Game.showWaitBox(Messages.waitText);
            // Connect before sending the login, so the login goes out on the new session.
            AppContext.getInstance().connect(AppContext.host, AppContext.port);
            ActionSender.getInstance().login(Platform.username, Platform.password, "2.1.7");
            break;
        }
        case 4:
            Game.dismiss();
            break;
        default:
            break;
        }
    }

    public final void update() {
        // Example: at screen width 240, the offset climbs to 820 and then restarts at 100.
        if (++World.scrollOffset > Game.screenWidth * 3 + 100) {
            World.scrollOffset = 100;
        }
    }

    public final void paint(ScaledGraphics g) {
        Game.clearScreen(g);
        Game.drawBackground(g);
        Fonts.titleFont.drawString(g, Messages.serverLabel + ": " + AppContext.serverName, Game.centerX, Game.centerY, 2);
        super.paint(g);
    }
}
