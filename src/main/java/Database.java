/**
 * The element type of LineFormatter.runs, which nothing reads.
 */
public final class Database {
}
