/**
 * Plain holder of thirteen integer character attributes, such as health, mana, armor and level,
 * with no behaviour.
 */
public final class Stats {

    public int maxHealth;
    public int armor;
    public int speed;
    public int maxMana;
    public int evasion;
    public int level;
    public int critChance;
    public int strength;
    public int defense;
    public int attack;
    public int intellect;
    public int agility;
    public int luck;

}
