/**
 * String helpers that CLDC lacks.
 */
public final class StringUtils {

    /**
     * Replaces every occurrence of find with repl.
     */
    public static String replace(String s, String find, String repl) {
        StringBuffer result = new StringBuffer();
        int start = 0;
        int next;
        while ((next = s.indexOf(find, start)) >= 0) {
            result.append(s.substring(start, next)).append(repl);
            start = next + find.length();
        }
        return result.append(s.substring(start)).toString();
    }
}
