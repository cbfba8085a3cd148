/*
 * Appends timestamped text entries to the "SaveFileNTGT" record store, through a shared instance
 * created lazily. Each saveEntry call adds a new record of the form DD-MM-YYYY_key:data and never
 * overwrites earlier ones.
 */
import java.util.Calendar;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveLogger {
    private static SaveLogger instance = null;
    private static int[] constants;

    public final void saveEntry(String key, String data) {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(constants[0]);
        // Calendar.MONTH counts from 0, so 1 is added before printing.
        int month = calendar.get(constants[1]) + constants[2];
        int year = calendar.get(constants[2]);
        StringBuffer timestamp = new StringBuffer();
        // Values below 10 get a leading zero, so day 7 prints as "07".
        String dayStr = day < constants[3] ? new StringBuffer("0").append(day).toString() : String.valueOf(day);
        timestamp.append(dayStr).append("-");
        String monthStr = month < constants[3] ? new StringBuffer("0").append(month).toString() : String.valueOf(month);
        String dateStr = timestamp.append(monthStr).append("-").append(year).toString();
        String entryKey = new StringBuffer().append(dateStr).append("_").append(key).toString();
        try {
            // Created on first use; unlike the ItemRecord stores, this name has no "vj" prefix.
            RecordStore store = RecordStore.openRecordStore("SaveFileNTGT", constants[2] != 0);
            String entry = new StringBuffer().append(entryKey).append(":").append(data).toString();
            // Encoded with the platform default charset, not UTF-8.
            byte[] buffer = entry.getBytes();
            try {
                store.addRecord(buffer, constants[4], buffer.length);
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    public static SaveLogger getInstance() {
        // Created on the first call and returned unchanged afterwards.
        if (isNull(instance)) {
            instance = new SaveLogger();
        }
        return instance;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static void initConstants() {
        // Resolves to 5, 2, 1, 10 and 0: Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR, the
        // padding limit and the record offset. Index 2 also serves as the month offset and the
        // create flag.
        constants = new int[5];
        constants[0] = 0xb4 ^ 0xb1;
        constants[1] = "  ".length();
        constants[2] = " ".length();
        constants[3] = 3 + 105 - 74 + 112 ^ 40 + 80 - 72 + 104;
        constants[4] = (0x8b ^ 0xc6 ^ (0x29 ^ 0x37)) & (0x69 ^ 0x2b ^ (0xb1 ^ 0xa0) ^ -" ".length());
    }

    static {
        initConstants();
    }
}
