/*
 * Holds one item entry owned by an ItemDef, plus static helpers that keep single-record byte
 * stores in the device record store system. Every store name gets a "vj" prefix, and its data sits
 * in record 1: writeRecord and saveRecord overwrite or create that record, and readRecord reads it
 * back. writeByte, writeString, readString and readFirstByte wrap these for one byte or UTF-8
 * text. serialize writes the seven fields in the order parse reads them, and the upgrade checks
 * compare fields with the bag count Char.countBagItems gives for the owner's item id.
 */
import javax.microedition.rms.RecordStore;

public final class ItemRecord {
    public int baseValue;
    public int bonusValue;
    public int bonusRate;
    public String label;
    public int maxValue;
    public ItemDef owner;
    public int quantity;
    public int recordId;
    /**
     * Filled by initConstants with 1, 0, -1, 2, 3, 4, 5, 6. Index 0 serves as record id 1 and as
     * true; index 1 serves as offset 0, as false and as part index 0.
     */
    private static int[] constants;

    public static void writeByte(String recordName, int value) {
        try {
            // A one-byte array, so readFirstByte later returns this value sign-extended; any
            // failure is dropped silently.
            byte[] data = new byte[constants[0]];
            data[constants[1]] = (byte) value;
            writeRecord(recordName, data);
        } catch (Exception e) {
        }
    }

    public static void writeString(String recordName, String value) {
        try {
            writeRecord(recordName, value.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] readRecord(String recordName) {
        try {
            // Opened without creating, so a store that does not exist throws and the method
            // returns null.
            RecordStore store = RecordStore.openRecordStore("vj" + recordName, constants[1] != 0);
            byte[] data = store.getRecord(constants[0]);
            store.closeRecordStore();
            return data;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * True only when quantity is positive and the Char.countBagItems count for owner.itemId exceeds
     * maxValue.
     */
    public final boolean isUpgradable() {
        return (quantity <= 0 || Char.countBagItems(owner.itemId) <= maxValue) ? constants[1] != 0 : constants[0] != 0;
    }

    public final int getRemaining() {
        // Zero unless quantity is positive and the bag holds more than maxValue; with 7 in the bag
        // and maxValue 5 it returns 2.
        return (quantity <= 0 || Char.countBagItems(owner.itemId) <= maxValue) ? constants[1] : Char.countBagItems(owner.itemId) - maxValue;
    }

    public final boolean isBonusUpgradable() {
        // True only when bonusValue is positive and the bag count is still below bonusRate.
        return (bonusValue <= 0 || Char.countBagItems(owner.itemId) >= bonusRate) ? constants[1] != 0 : constants[0] != 0;
    }

    public static void deleteRecord(String recordName) {
        try {
            RecordStore.deleteRecordStore("vj" + recordName);
        } catch (Exception e) {
        }
    }

    public static void saveRecord(String recordName, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore("vj" + recordName, constants[0] != 0);
            try {
                // Overwrites record 1 when the store already has records, otherwise adds the first
                // one; unlike writeRecord, failures here print a stack trace.
                if (store.getNumRecords() > 0) {
                    store.setRecord(constants[0], data, constants[1], data.length);
                } else {
                    store.addRecord(data, constants[1], data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readString(String recordName) {
        byte[] bytes = readRecord(recordName);
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return new String(bytes);
        }
    }

    public static void writeRecord(String recordName, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore("vj" + recordName, constants[0] != 0);
            try {
                if (store.getNumRecords() > 0) {
                    store.setRecord(constants[0], data, constants[1], data.length);
                } else {
                    store.addRecord(data, constants[1], data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    public final String serialize() {
        return label + " " + recordId + " " + quantity + " " + maxValue + " " + baseValue + " " + bonusValue + " " + bonusRate;
    }

    public static int readFirstByte(String recordName) {
        byte[] data = readRecord(recordName);
        // Returns -1 when the store is missing or unreadable.
        return data == null ? constants[2] : data[constants[1]];
    }

    public static void clearAllStores() {
        // deleteRecord adds the "vj" prefix and ignores stores that do not exist.
        deleteRecord("nj_arrow");
        deleteRecord("nj_effect");
        deleteRecord("nj_image");
        deleteRecord("nj_part");
        deleteRecord("nj_skill");
        deleteRecord("data");
        deleteRecord("dataVersion");
        deleteRecord("map");
        deleteRecord("mapVersion");
        deleteRecord("skill");
        deleteRecord("killVersion");
        deleteRecord("item");
        deleteRecord("itemVersion");
    }

    public static ItemRecord parse(ItemDef owner, String input) {
        ItemRecord result = new ItemRecord();
        result.owner = owner;
        // Label, recordId, quantity, maxValue, baseValue, bonusValue and bonusRate are expected as
        // parts 0 to 6, the order serialize writes.
        String[] parts = TrigTables.split(input, " ", 0);
        result.label = parts[constants[1]];
        // A malformed or missing number resets the base and bonus values and parsing goes on
        try {
            result.recordId = Integer.parseInt(parts[constants[0]]);
            result.quantity = Integer.parseInt(parts[constants[3]]);
            result.maxValue = Integer.parseInt(parts[constants[4]]);
        } catch (Exception e) {
            result.baseValue = constants[1];
            result.bonusValue = constants[1];
        }
        // Shorter input such as "Sword 3 0 5" fails at part 4, so base and bonus become 0; with
        // quantity 0 as well, parse returns null.
        try {
            result.baseValue = Integer.parseInt(parts[constants[5]]);
            result.bonusValue = Integer.parseInt(parts[constants[6]]);
            result.bonusRate = Integer.parseInt(parts[constants[7]]);
        } catch (Exception e) {
            result.baseValue = constants[1];
            result.bonusValue = constants[1];
        }
        // An entry with neither quantity nor bonus is dropped, and callers receive null.
        if (result.quantity == 0 && result.bonusValue == 0) {
            return null;
        }
        return result;
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = " ".length();
        constants[1] = (0x6f ^ 0x4c) & ~(0x3d ^ 0x1e);
        constants[2] = -" ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0x20 ^ 0x24;
        constants[6] = 100 + 32 - 97 + 164 ^ 102 + 30 - 84 + 146;
        constants[7] = 0x10 ^ 0x49 ^ (0x7e ^ 0x21);
    }

    static {
        initConstants();
    }
}
