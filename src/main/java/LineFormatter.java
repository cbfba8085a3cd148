/**
 * Turns newline-separated comma records into display lines; apart from formatLines, the class only
 * holds public fields for callers to set. Each call rebuilds formattedText from scratch, one
 * output line per record it accepts.
 */
public final class LineFormatter {
   public String label = "";
   public String prefix = "";
   public String suffix;
   public String formattedText;
   public int index;
   public int lineCount;
   public int startIndex;
   public int fontSize;
   public int colorCode;
   public int width;
   public int height;
   public int alignment;
   public int offset;
   public int depth;
   public Database[] runs;
   public String title = "";

   // Each non-empty line holds comma-separated fields; the second one selects the colour prefix and label.
   public final void formatLines(String text) {
      String[] lines = TrigTables.split(text, "\n", 0);
      this.formattedText = "";

      try {
         for(int i = 0; i < lines.length; ++i) {
            String line;
            // Lines that are empty or only whitespace are skipped before any parsing.
            if (!(line = lines[i].trim()).equals("")) {
               try {
                  String[] fields = TrigTables.split(line, ",", 0);
                  String entry = fields[0];
                  // A missing or non-numeric second field throws here, so that line is dropped by
                  // the inner catch.
                  int type = Integer.parseInt(fields[1]);
                  // Example: "Ann,1,x,5" gives "c1Ann", a space, LINE_NAMES[2], a space, the
                  // unwrapped "x", a space, LINE_NAMES[0], a space and "5". Types 0 to 5 need four
                  // fields, or the line is dropped.
                  if (type == 0) {
                     entry = "c0" + entry + Messages.LINE_NAMES[1] + " " + StringUtils.unwrap(fields[2]) + " " + Messages.LINE_NAMES[0] + " " + fields[3];
                  } else if (type == 1) {
                     entry = "c1" + entry + " " + Messages.LINE_NAMES[2] + " " + StringUtils.unwrap(fields[2]) + " " + Messages.LINE_NAMES[0] + " " + fields[3];
                  } else if (type == 2) {
                     entry = "c2" + entry + " " + Messages.LINE_NAMES[3] + " " + StringUtils.unwrap(fields[2]) + " " + Messages.LINE_NAMES[0] + " " + fields[3];
                  } else if (type == 3) {
                     entry = "c1" + entry + " " + Messages.LINE_NAMES[4] + " " + StringUtils.unwrap(fields[2]) + " " + Messages.LINE_NAMES[0] + " " + fields[3];
                  } else if (type == 4) {
                     entry = "c1" + entry + Messages.LINE_NAMES[5] + " " + StringUtils.unwrap(fields[2]) + " " + Messages.LINE_NAMES[0] + " " + fields[3];
                  } else if (type == 5) {
                     entry = "c2" + entry + " " + Messages.LINE_NAMES[6] + " " + StringUtils.unwrap(fields[2]) + " " + Messages.LINE_NAMES[0] + " " + fields[3];
                  }

                  // A type outside 0 to 5 keeps only the bare first field. Every accepted line,
                  // the last included, ends with a newline.
                  this.formattedText = this.formattedText + entry + "\n";
               } catch (Exception e) {
                  // malformed lines are skipped
               }
            }
         }

      } catch (Exception e) {
         return;
      }
   }

   public LineFormatter() {
      this.formattedText = "";
      this.suffix = "";
      new SyncVector();
   }
}
