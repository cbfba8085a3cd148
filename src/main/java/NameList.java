/*
 * Keeps a persistent list of distinct names in memory and mirrors every change to the "V6PKS"
 * store through ItemRecord. The static initializer loads the list once. add, remove and clear each
 * rewrite the whole store with save, as an int count followed by one writeUTF string per entry.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class NameList {
    private static SyncVector entries;
    private static int[] constants;

    public static void add(String name) {
        // Duplicates are ignored, and nothing is saved when the list does not change.
        if (isZero(entries.contains(name) ? 1 : 0)) {
            entries.addElement(name);
            save();
        }
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    public static void clear() {
        entries.removeAllElements();
        save();
    }

    private static boolean isNonZero(int val) {
        return val != 0;
    }

    public static void remove(String name) {
        if (isNonZero(entries.contains(name) ? 1 : 0)) {
            entries.removeElement(name);
            save();
        }
    }

    public static boolean contains(String name) {
        return entries.contains(name);
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    public static SyncVector getNumberedList() {
        SyncVector result = new SyncVector();
        // Numbering starts at 0, so entries a and b become "0. a" and "1. b".
        for (int i = constants[0]; isLess(i, entries.size()); i++) {
            result.addElement(new StringBuffer().append(i).append(". ").append((String) entries.elementAt(i)).toString());
        }
        return result;
    }

    private static void initConstants() {
        constants = new int[1];
        // Evaluates to 0, the start index for every loop in this class.
        constants[0] = ((0xC9 ^ 0x91 ^ (0xC7 ^ 0x81)) & (0x80 ^ 0xA9 ^ (0xA6 ^ 0x91) ^ -" ".length()));
    }

    private static void save() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeInt(entries.size());
            for (int i = constants[0]; isLess(i, entries.size()); i++) {
                dos.writeUTF((String) entries.elementAt(i));
            }
            dos.flush();
            baos.flush();
            // Replaces record 1 of the store; a failed write leaves the in-memory change in place
            // but unsaved.
            ItemRecord.writeRecord("V6PKS", baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        initConstants();
        entries = new SyncVector();
        entries.removeAllElements();
        // If the record is missing or cannot be read, the catch keeps whatever names were added
        // before the failure, normally none.
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(ItemRecord.readRecord("V6PKS"));
            DataInputStream dis = new DataInputStream(bais);
            int count = dis.readInt();
            for (int i = constants[0]; isLess(i, count); i++) {
                entries.addElement(dis.readUTF());
            }
            dis.close();
            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
