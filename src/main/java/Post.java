/*
 * Represents one item instance: its definition in item, a SyncVector of BookPosition options that
 * each pair shared info (code, mode) with a per-instance value, and level, kind, position and time
 * fields. Predicates test kind against fixed sets and item.category against fixed ranges, and
 * option scans match on each entry's code or mode. clone builds a copy with fresh option entries,
 * and copyWithLevel uses it to shift option values by the level change. formatDate and timeAgo
 * both render lastUpdate, one as a GMT+7 calendar time and the other as a rough elapsed span.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class Post {

    public int count;
    public boolean dirty;
    public int priority;
    public long lastUpdate;
    public int level;
    public boolean flagged;
    public int trend;
    public int slot;
    public long createdTime;
    public int upgradeLevel;
    public boolean enabled = false;
    public long updatedTime;
    public int selection;
    public Path attributes;
    /**
     * Shared definition. Every category and levelRequired check dereferences it, so those methods
     * need it to be non-null.
     */
    public ItemDef item;
    public int width;
    public int index;
    private int depth;
    public int x;
    public int height;
    public int kind;
    private int extra;
    public Image icon;
    /**
     * Holds BookPosition entries. Each scan casts its elements to that type, and a null vector is
     * treated as having no options.
     */
    public SyncVector options;
    public int y;
    public long expireTime;
    public boolean pending;
    public boolean selected;

    public Post() {
        createdTime = 0L;
        expireTime = 0L;
        pending = false;
        flagged = false;
        trend = 0;
        updatedTime = 0L;
    }

    /**
     * The three upgrade-cost groups: even categories 0 to 8, category 1, odd categories 3 to 9.
     */
    public final boolean usesEvenCosts() {
        return isEvenSmallCategory();
    }

    public final boolean usesCategoryOneCosts() {
        return isCategoryOne();
    }

    public final boolean usesOddCosts() {
        return isOddSmallCategory();
    }

    public final boolean isKind14() {
        if (isIntEqual(kind, 14)) {
            return true;
        }
        return false;
    }

    private static boolean isNonNegative(int firstInt) {
        return firstInt >= 0;
    }

    /**
     * True at the first option whose info.code is 155. False when options is null.
     */
    public final boolean hasKind155Item() {
        if (isNotNull(options)) {
            for (int i = 0; isLessThan(i, options.size()); i++) {
                if (isIntEqual(((BookPosition) options.elementAt(i)).info.code, 155)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isLessOrEqual(int firstInt, int secondInt) {
        return firstInt <= secondInt;
    }

    public final boolean isTimedCategory() {
        // Inclusive range, so categories 29 through 33 all count as timed. Needs item to be
        // non-null.
        if (isLessOrEqual(29, item.category) && isLessOrEqual(item.category, 33)) {
            return true;
        }
        return false;
    }

    /**
     * True only for kinds 3, 4, 5 and 39.
     */
    public final boolean isMinorKind() {
        if (isNotEqual(kind, 5) && isNotEqual(kind, 3) && isNotEqual(kind, 4) && !isIntEqual(kind, 39)) {
            return false;
        }
        return true;
    }

    /**
     * Counts options whose info.mode equals group and skips null entries. A null options vector
     * gives 0.
     */
    public final int countGroup(int group) {
        int count = 0;
        if (isNotNull(options)) {
            for (int i = 0; isLessThan(i, options.size()); i++) {
                BookPosition option;
                if (isNotNull(option = (BookPosition) options.elementAt(i))
                        && isIntEqual(option.info.mode, group)) {
                    count++;
                }
            }
        }
        return count;
    }

    // Returns a marked copy whose item amounts are scaled by the level difference, per item kind.
    public final Post copyWithLevel(int newLevel) {
        Post copy;
        (copy = clone()).dirty = true;
        int diff;
        // diff is negative when the level goes down, so the same steps below then subtract.
        if (isZero(diff = newLevel - copy.level)) {
            return copy;
        }
        copy.level = newLevel;
        if (isNotNull(copy.options)) {
            for (int i = 0; isLessThan(i, copy.options.size()); i++) {
                BookPosition option;
                // Amount added per level of difference: codes 6 and 7 add 15; codes 8, 9 and 19
                // add 10; codes 10 to 15, 17, 18 and 20 add 5; codes 21 to 26 add 150; code 16
                // adds 3; any other code is left unchanged. For example, going from level 2 to 5
                // gives diff 3, so a code 8 value of 40 becomes 40 + 3 * 10 = 70.
                if (isNotEqual((option = (BookPosition) copy.options.elementAt(i)).info.code, 6)
                        && isNotEqual(option.info.code, 7)) {
                    int itemKind = option.info.code;
                    if (isNotEqual(itemKind, 8) && isNotEqual(itemKind, 9) && isNotEqual(itemKind, 19)) {
                        if (isNotEqual(itemKind, 10) && isNotEqual(itemKind, 11) && isNotEqual(itemKind, 12)
                                && isNotEqual(itemKind, 13) && isNotEqual(itemKind, 14)
                                && isNotEqual(itemKind, 15) && isNotEqual(itemKind, 17)
                                && isNotEqual(itemKind, 18) && isNotEqual(itemKind, 20)) {
                            if (isNotEqual(itemKind, 21) && isNotEqual(itemKind, 22) && isNotEqual(itemKind, 23)
                                    && isNotEqual(itemKind, 24) && isNotEqual(itemKind, 25)
                                    && isNotEqual(itemKind, 26)) {
                                if (isIntEqual(itemKind, 16)) {
                                    option.value += diff * 3;
                                }
                            } else {
                                option.value += diff * 150;
                            }
                        } else {
                            option.value += diff * 5;
                        }
                    } else {
                        option.value += diff * 10;
                    }
                } else {
                    option.value += diff * 15;
                }
            }
        }
        return copy;
    }

    /**
     * Maps levelRequired to a level: 1 to 19 gives 4, 20 to 39 gives 8, 40 to 49 gives 12, 50 to
     * 59 gives 14. Anything else, including 0, negatives and 60 or more, gives 16. For example, 45
     * gives 12.
     */
    public final int getExpectedLevel() {
        if (isPositive(item.levelRequired) && isLessThan(item.levelRequired, 20)) {
            return 4;
        }
        if (isGreaterOrEqual(item.levelRequired, 20) && isLessThan(item.levelRequired, 40)) {
            return 8;
        }
        if (isGreaterOrEqual(item.levelRequired, 40) && isLessThan(item.levelRequired, 50)) {
            return 12;
        }
        if (isGreaterOrEqual(item.levelRequired, 50) && isLessThan(item.levelRequired, 60)) {
            return 14;
        }
        return 16;
    }

    /**
     * Three-way comparison of two longs that returns -1, 0 or 1. compareSpans does exactly the
     * same.
     */
    private static int compareMillis(long l1, long l2) {
        return l1 < l2 ? -1 : l1 == l2 ? 0 : 1;
    }

    /**
     * True for categories 0, 2, 4, 6 and 8.
     */
    public final boolean isEvenSmallCategory() {
        if (isNonZero(item.category) && isNotEqual(item.category, 2) && isNotEqual(item.category, 4)
                && isNotEqual(item.category, 6) && !isIntEqual(item.category, 8)) {
            return false;
        }
        return true;
    }

    private static boolean isNotEqual(int firstInt, int secondInt) {
        return firstInt != secondInt;
    }

    private static boolean isGreaterOrEqual(int firstInt, int secondInt) {
        return firstInt >= secondInt;
    }

    private static int compareSpans(long l1, long l2) {
        return l1 < l2 ? -1 : l1 == l2 ? 0 : 1;
    }

    private static boolean isNotNull(Object o1) {
        return o1 != null;
    }

    /**
     * True only for kinds 7 and 9.
     */
    public final boolean isKind7Or9() {
        if (isNotEqual(kind, 7) && !isIntEqual(kind, 9)) {
            return false;
        }
        return true;
    }

    /**
     * Covers the main group (kinds 2, 6, 8, 16 to 29 and 34) plus 14, 15 and 32. The isKind34 test
     * adds nothing, because 34 is already in the main group.
     */
    public final boolean isKindInAnyGroup() {
        if (isKindInMainGroup()) {
            return true;
        }
        if (!isKind14() && !isKind15() && !isKind32() && !isKind34()) {
            return false;
        }
        return true;
    }

    public final boolean isCategoryOne() {
        if (isIntEqual(item.category, 1)) {
            return true;
        }
        return false;
    }

    public final boolean isKind15() {
        if (isIntEqual(kind, 15)) {
            return true;
        }
        return false;
    }

    public final boolean canSelectCategoryBasedOnCriteria() {
        // True when level matches the value from getExpectedLevel. For example, levelRequired 25
        // expects 8, so this holds only at level 8.
        if (isIntEqual(getExpectedLevel(), level)) {
            return true;
        }
        return false;
    }

    public final boolean isCategory34() {
        if (isIntEqual(item.category, 34)) {
            return true;
        }
        return false;
    }

    /**
     * The item reference is shared with the original, while the options vector and its entries are
     * new.
     */
    public final Post clone() {
        Post copy;
        (copy = new Post()).item = item;
        if (isNotNull(options)) {
            copy.options = new SyncVector();
            int i = 0;
            while (isLessThan(i, options.size())) {
                BookPosition option;
                (option = new BookPosition()).info = ((BookPosition) options.elementAt(i)).info;
                option.value = ((BookPosition) options.elementAt(i)).value;
                copy.options.addElement(option);
                i++;
            }
        }
        // x, y, icon, attributes, enabled, pending, flagged, trend and the created, updated and
        // expire times are not copied. They keep the constructor's defaults in the copy.
        copy.selection = selection;
        copy.extra = extra;
        copy.slot = slot;
        copy.count = count;
        copy.lastUpdate = lastUpdate;
        copy.dirty = dirty;
        copy.upgradeLevel = upgradeLevel;
        copy.level = level;
        copy.width = width;
        copy.height = height;
        copy.index = index;
        copy.depth = depth;
        copy.priority = priority;
        copy.kind = kind;
        copy.selected = selected;
        return copy;
    }

    public final boolean isKind34() {
        if (isIntEqual(kind, 34)) {
            return true;
        }
        return false;
    }

    public final boolean isKindInMainGroup() {
        if (isNotEqual(kind, 20) && isNotEqual(kind, 21) && isNotEqual(kind, 22) && isNotEqual(kind, 23)
                && isNotEqual(kind, 24) && isNotEqual(kind, 25) && isNotEqual(kind, 26)
                && isNotEqual(kind, 27) && isNotEqual(kind, 28) && isNotEqual(kind, 29)
                && isNotEqual(kind, 16) && isNotEqual(kind, 17) && isNotEqual(kind, 18)
                && isNotEqual(kind, 19) && isNotEqual(kind, 2) && isNotEqual(kind, 6) && isNotEqual(kind, 8)
                && !isIntEqual(kind, 34)) {
            return false;
        }
        return true;
    }

    private static boolean isZero(int firstInt) {
        return firstInt == 0;
    }

    public final String formatDate() {
        // A lastUpdate of zero or less means no time is set, and the method returns
        // Messages.noTime.
        if (isZeroOrNegative(compareSpans(lastUpdate, 0L))) {
            return Messages.noTime;
        }
        Calendar calendar;
        (calendar = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone("GMT+7"));
        calendar.setTime(new Date(lastUpdate));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so 1 is added to show January as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        // Numbers are not zero-padded, so hour 9 and minute 5 come out as 9h5'.
        return new StringBuffer().append(day).append("/").append(month).append("/").append(year)
                .append(" ").append(hour).append("h").append(min).append("'").toString();
    }

    /**
     * Returns the value of the first non-null option with code 85, or -1 when there is none or
     * options is null.
     */
    public final int getAmountForKind() {
        if (isNotNull(options)) {
            for (int i = 0; isLessThan(i, options.size()); i++) {
                BookPosition option;
                if (isNotNull(option = (BookPosition) options.elementAt(i))
                        && isIntEqual(option.info.code, 85)) {
                    return option.value;
                }
            }
        }
        return -1;
    }

    public final boolean isKind32() {
        if (isIntEqual(kind, 32)) {
            return true;
        }
        return false;
    }

    public final boolean isOddSmallCategory() {
        if (isNotEqual(item.category, 3) && isNotEqual(item.category, 5) && isNotEqual(item.category, 7)
                && !isIntEqual(item.category, 9)) {
            return false;
        }
        return true;
    }

    /**
     * Reads lastUpdate as a span in milliseconds and reports it in the largest unit with at least
     * one whole step. The units are 30-day months, weeks, days, hours and minutes, and integer
     * division drops any remainder.
     */
    public final String timeAgo() {
        if (isZeroOrNegative(compareMillis(lastUpdate, 0L))) {
            return Messages.noTime;
        }
        // For example, 90,000,000 ms is 90,000 s. That is below a week but at least 86,400 s, so
        // the result is 1 followed by Messages.days.
        if (isNonNegative(compareMillis(lastUpdate / 1000, 30 * 24 * 60 * 60))) {
            return lastUpdate / 1000 / (30 * 24 * 60 * 60) + " " + Messages.months;
        }
        if (isNonNegative(compareMillis(lastUpdate / 1000, 7 * 24 * 60 * 60))) {
            return lastUpdate / 1000 / (7 * 24 * 60 * 60) + " " + Messages.weeks;
        }
        if (isNonNegative(compareMillis(lastUpdate / 1000, 24 * 60 * 60))) {
            return lastUpdate / 1000 / (24 * 60 * 60) + " " + Messages.days;
        }
        if (isNonNegative(compareMillis(lastUpdate / 1000, 60 * 60))) {
            return lastUpdate / 1000 / (60 * 60) + " " + Messages.hours;
        }
        if (isNonNegative(compareMillis(lastUpdate / 1000, 60))) {
            return lastUpdate / 1000 / 60 + " " + Messages.minutes;
        }
        // Spans under 60 seconds give an empty string.
        return "";
    }

    /**
     * Clears lastUpdate unless the item category is in the timed range 29 to 33. Needs item to be
     * non-null.
     */
    public final void resetLastUpdate() {
        if (!isTimedCategory()) {
            lastUpdate = 0L;
        }
    }

    private static boolean isIntEqual(int int1, int int2) {
        return int1 == int2;
    }

    /**
     * True for categories 0 to 15 inclusive.
     */
    public final boolean isWithinLimit() {
        if (isNonNegative(item.category) && isLessOrEqual(item.category, 15)) {
            return true;
        }
        return false;
    }

    private static boolean isNonZero(int firstInt) {
        return firstInt != 0;
    }

    /**
     * True at the first non-null option whose info.code equals itemValue. A null options vector
     * gives false.
     */
    public final boolean containsKind(int itemValue) {
        if (isNotNull(options)) {
            for (int i = 0; isLessThan(i, options.size()); i++) {
                BookPosition option;
                if (isNotNull(option = (BookPosition) options.elementAt(i))
                        && isIntEqual(option.info.code, itemValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isLessThan(int firstInt, int secondInt) {
        return firstInt < secondInt;
    }

    private static boolean isPositive(int firstInt) {
        return firstInt > 0;
    }

    private static boolean isZeroOrNegative(int firstInt) {
        return firstInt <= 0;
    }
}
