/**
 * Builds display text from a BookInfo by replacing each "#" in info.name with value. When
 * info.mode is 9, value is read as hundredths, so 250 prints "2.5", 300 prints "3" and 207 prints
 * "2.07"; otherwise it prints as a plain integer. getRangeLabel also appends a span ending at
 * value, always printed as a plain integer, whose width depends on info.code: 50, 10, 5 or 3. So
 * code 0 with value 100 gives " (51-100)", and codes not listed fall back to the short label. The
 * two-argument constructor takes info from World.bookInfos, while the no-argument one leaves info
 * null, which both label methods dereference.
 */
public final class BookPosition
{
    public byte                         kind;
    public BookInfo                     info;
    public int                          value;
    
    
    public final String getShortLabel() {
        if (equalsInt(info.mode, 9)) {
            return StringUtils.replace(info.name, "#", formatNumber(value));
        }
        return StringUtils.replace(info.name, "#", String.valueOf(value));
    }
    
    public final String getRangeLabel() {
        String label = null;
        switch (info.code) {
            case 0:
            case 1:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26: {
                label = new StringBuffer().append(StringUtils.replace(info.name, "#", String.valueOf(value))).append(" (").append(value - 50 + 1).append("-").append(value).append(")").toString();
                break;
            }
            case 6:
            case 7:
            case 8:
            case 9:
            case 19: {
                label = new StringBuffer().append(StringUtils.replace(info.name, "#", String.valueOf(value))).append(" (").append(value - 10 + 1).append("-").append(value).append(")").toString();
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
            case 20: {
                label = new StringBuffer().append(StringUtils.replace(info.name, "#", String.valueOf(value))).append(" (").append(value - 5 + 1).append("-").append(value).append(")").toString();
                break;
            }
            case 16: {
                label = new StringBuffer().append(StringUtils.replace(info.name, "#", String.valueOf(value))).append(" (").append(value - 3 + 1).append("-").append(value).append(")").toString();
                break;
            }
            default: {
                if (equalsInt(info.mode, 9)) {
                    label = StringUtils.replace(info.name, "#", formatNumber(value));
                    break;
                }
                label = StringUtils.replace(info.name, "#", String.valueOf(value));
                break;
            }
        }
        return label;
    }
    
    // Formats a value given in hundredths as a decimal string, e.g. 125 -> "1.25".
    private static String formatNumber(int hundredths) {
        String text = null;
        if (isZero(hundredths % 100)) {
            text = String.valueOf(hundredths / 100);
        }
        else if (isZero(hundredths % 10)) {
            text = new StringBuffer().append(hundredths / 100).append(".").append(hundredths % 100 / 10).toString();
        }
        else {
            text = new StringBuffer().append(hundredths / 100).append(".").append(hundredths % 100 / 10).append(hundredths % 10).toString();
        }
        return text;
    }
    
    /**
     * kind indexes World.bookInfos, so it must lie within that array's bounds.
     */
    public BookPosition(final int kind, final int position) {
        super();
        this.value = position;
        this.info = World.bookInfos[kind];
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean equalsInt(final int n, final int n2) {
        return n == n2;
    }
    
    public BookPosition() {
        super();
    }
}
