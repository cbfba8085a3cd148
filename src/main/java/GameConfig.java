/**
 * Holds nine starting values copied from a static table and exposes one shared instance, built
 * when the class loads. Every new GameConfig gets the same table values, so instances differ only
 * if their public fields are changed later.
 */
public final class GameConfig {
    public int startLives;
    public int startHealth;
    public int startAmmo;
    public int startLevel;
    public int startSpeed;
    public int startShields;
    public int startTimer;
    public int startCoins;
    public int startBonus;
    private static GameConfig instance;
    private static int[] constants;

    public GameConfig() {
        // Table indices do not follow field declaration order: index 1 fills startLevel and index
        // 2 fills startHealth.
        this.startLives = GameConfig.constants[0];
        this.startLevel = GameConfig.constants[1];
        this.startHealth = GameConfig.constants[2];
        this.startAmmo = GameConfig.constants[3];
        this.startSpeed = GameConfig.constants[4];
        this.startShields = GameConfig.constants[5];
        this.startTimer = GameConfig.constants[6];
        this.startCoins = GameConfig.constants[7];
        this.startBonus = GameConfig.constants[8];
    }

    static {
        // The table must be filled before the shared instance is built, because the constructor
        // reads it.
        initConstants();
        GameConfig.instance = new GameConfig();
    }

    public static GameConfig getInstance() {
        return GameConfig.instance;
    }

    private static void initConstants() {
        (constants = new int[9])[0] = 0;
        GameConfig.constants[1] = 13;
        GameConfig.constants[2] = 6;
        GameConfig.constants[3] = 4;
        GameConfig.constants[4] = 11;
        GameConfig.constants[5] = 2;
        GameConfig.constants[6] = 7;
        GameConfig.constants[7] = 8;
        GameConfig.constants[8] = 15;
    }
}
