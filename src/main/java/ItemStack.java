/**
 * Groups an item definition with a count and a label, each fixed once by the constructor.
 */
public final class ItemStack
{
    public final ItemDef def;
    public final int count;
    public final String label;

    public ItemStack(ItemDef def, int count, String label) {
        super();
        this.def = def;
        this.count = count;
        this.label = label;
    }
}
