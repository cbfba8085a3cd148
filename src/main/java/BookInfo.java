/**
 * Plain record of a label template, a code and a mode, all writable fields.
 */
public final class BookInfo
{
    public String name;
    public int code;
    public int mode;
}
