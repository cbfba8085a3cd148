public final class TickCounter extends GameScreen {

    public static int counter;

    private static int[] constants11;

    static {
        initConstants();
    }

    /**
     * Each call adds 1 to the counter. From the seventh call on, when the previous count exceeds
     * 5, it leaves. It goes to language selection while "indLanguage" is unset (negative), otherwise
     * to the title screen.
     */
    public final void update() {
        int previous = counter;
        counter = previous + TickCounter.constants11[0];

        if (isGreater(previous, TickCounter.constants11[1])) {
            if (isNegative(ItemRecord.readFirstByte("indLanguage"))) {
                Game.prepareScreenChange();
                Game.languageScreen.show();
            } else {
                Game.prepareScreenChange();
                Game.titleScreen.show();
            }
        }
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static boolean isNegative(int v) {
        return v < 0;
    }

    private static void initConstants() {
        TickCounter.constants11 = new int[2];
        TickCounter.constants11[0] = " ".length();
        TickCounter.constants11[1] = 5;
    }

}
