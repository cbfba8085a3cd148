/**
 * Describes one item type; the constructor copies nine values and leaves levelRequired at 0. A
 * static table holds the bounds the two checks use, and the static initializer fills it once when
 * the class loads. isWeapon is true only for category 23 to 25 inclusive, so 24 qualifies and 26
 * does not. isUsable returns true for category 0 to 15 and false for any other category, negative
 * ones included.
 */
public final class ItemDef
{
    public short                           itemId;
    public byte                           category;
    public byte                        slot;
    public String                     itemName;
    public String                  description;
    public byte                             rarity;
    public short                              value;
    public short                              power;
    public boolean                         stackable;
    // Level requirement of the item.
    public int                             levelRequired;
    private static int[]                constants;
    
    public final boolean isWeapon() {
        if (isAtLeast(category, constants[3]) && isAtMost(category, constants[4])) {
            return true;
        }
        return false;
    }
    
    public final boolean isUsable() {
        if (isNonNegative(category) && isAtMost(category, constants[0])) {
            return constants[1] != 0;
        }
        return constants[2] != 0;
    }
    
    private static void initTable() {
        ItemDef.constants = new int[5];
        ItemDef.constants[0] = 15;
        ItemDef.constants[1] = 1;
        ItemDef.constants[2] = 0;
        ItemDef.constants[3] = 23;
        ItemDef.constants[4] = 25;
    }
    
    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
    
    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }
    
    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    public ItemDef(final short itemId, final byte category, final byte slot, final String itemName, final String description, final byte rarity, final short value, final short power, final boolean stackable) {
        super();
        this.itemId = itemId;
        this.category = category;
        this.slot = slot;
        this.itemName = itemName;
        this.description = description;
        this.rarity = rarity;
        this.value = value;
        this.power = power;
        this.stackable = stackable;
    }
    
    static {
        initTable();
    }
}
