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
        // find must not be empty: indexOf would return start every time, start would never
        // advance, and the loop would not end.
        while ((next = s.indexOf(find, start)) >= 0) {
            result.append(s.substring(start, next)).append(repl);
            // The search resumes after the match, so a match inside the replacement text is never
            // scanned again.
            start = next + find.length();
        }
        // Appends the text after the last match. With no match this is the whole string, for
        // example replace("abc", "x", "y") gives "abc".
        return result.append(s.substring(start)).toString();
    }

    /**
     * The field without the quotes around it; a field without them is returned as it is.
     */
    public static String unwrap(String s) {
        // A lone quote has length 1 and is returned unchanged rather than emptied.
        if (s.length() >= 2 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }
}
