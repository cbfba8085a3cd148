/*
 * Keeps every registered ItemDef in one static table, keyed by a Short built from its itemId and
 * created in the static initializer. register stores a definition, getItem and getItemValue read
 * one back by id, and findByName walks all entries looking for a name and slot match.
 */
import java.util.Enumeration;

public final class ItemRegistry
{
    /**
     * Lookup registry for all item definitions keyed by ID.
     */
    public static SynchronizedHashtable items;
    private static int[]                constants;
    
    public static ItemDef getItem(final short id) {
        return (ItemDef) ItemRegistry.items.get(new Short(id));
    }
    
    public static short getItemValue(final short id) {
        return getItem(id).value;
    }
    
    public static ItemDef findByName(final String name, final byte slot) {
        // Returns the first match in the table's enumeration order, or null when nothing matches.
        final Enumeration elements = items.elements();
        while (isNonZero(elements.hasMoreElements() ? 1 : 0)) {
            final ItemDef itemDef = (ItemDef) elements.nextElement();
            // an item in slot 2 matches whatever slot is requested
            if (isNonZero(itemDef.itemName.equals(name) ? 1 : 0) && (!notEquals(itemDef.slot, constants[0]) || equalsInt(itemDef.slot, slot))) {
                return itemDef;
            }
        }
        return null;
    }
    
    public static void register(final ItemDef itemDef) {
        items.put(new Short(itemDef.itemId), itemDef);
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean notEquals(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean equalsInt(final int n, final int n2) {
        return n == n2;
    }
    
    private static void initTable() {
        ItemRegistry.constants = new int[1];
        // Slot 2 acts as the any-slot value in findByName.
        ItemRegistry.constants[0] = 2;
    }
    
    static {
        initTable();
        ItemRegistry.items = new SynchronizedHashtable();
    }
}
