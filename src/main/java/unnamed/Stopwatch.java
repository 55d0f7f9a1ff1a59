package unnamed;

import annotations.Nullable2;

/**
 * A "stopwatch" that can be used to measure the time that elapsed since the moment the watch
 * has been started. It also logs the elapsed time into the {@link Log}.
 */
public class Stopwatch {
   protected long startTime;

   /**
    * Creates the stopwatch.
    */
   public Stopwatch() {
      startTime = System.currentTimeMillis();
   }

   /**
    * Reads the current time and calculates the time that elapsed since the moment the stopwatch has been started. If
    * this time is not less than {@code msec}, then it is logged into the {@link Log} along with the comment (
    * {@code label}). The function returns the time when the measurement was done. The measurement does not reset the
    * stopwatch.
    *
    * @param msec  threshold; don't log lap times smaller than this.
    * @param label a text comment for the lap.
    *
    * @return the current time
    */
   public long lapWithThreshold(@Nullable2 final String label, final long msec) {
      long curtime = System.currentTimeMillis();
      long elapsed = curtime - startTime;

      if (elapsed >= msec) {
         logLap(elapsed, label);
      }

      return curtime;
   }

   /**
    * Reads the current time and calculates the time that elapsed since the moment the stopwatch has been started. The
    * time is logged into the {@link Log} along with the comment ({@code label}). The function returns the time when the
    * measurement was done. The measurement does not reset the stopwatch.
    *
    * @param label a text comment for the lap.
    *
    * @return the current time
    */
   public long lap(@Nullable2 final String label) {
      return lapWithThreshold(label, 0L);
   }

   /**
    * Returns the elapsed time in milliseconds. Does not log anything.
    *
    * @return elapsed time since the last {@link Stopwatch} reset
    */
   public long getElapsed() {
      long curtime = System.currentTimeMillis();
      long elapsed = curtime - startTime;

      return elapsed;
   }

   /**
    * Logs the lap along with the comment ({@code label}) and resets the starting time.
    *
    * @param label the comments for the last lap.
    *
    * @return new time reference
    */
   public long restart(@Nullable2 final String label) {
      return restartWithThreshold(label, 0L);
   }

   /**
    * Resets the starting time and logs the elapsed time along with the comment ({@code label}) if it is not less
    * than {@code msec}.
    *
    * @param msec  threshold; don't log lap times smaller than this.
    * @param label a text comment for the last lap.
    *
    * @return new time reference
    */
   public long restartWithThreshold(@Nullable2 final String label, final long msec) {
      final long val = lapWithThreshold(label, msec);

      startTime = val;

      return val;
   }

   // default implementation; subclasses may override it
   protected void logLap(final long msec, @Nullable2 final String label) {
      String cmt = label != null ? label : STRINGS[0];

      Log.logger.warn(cmt + STRINGS[1] + DateUtils.formatElapsed(msec));
   }

   /**
    * Sets the shared context string.
    *
    * @param msg the new context, may be {@code null}
    */
   public static void setContext(final String msg) {
      Stopwatch.context = msg;
   }

   /**
    * @return the shared context string, may be {@code null}
    */
   public static String getContext() {
      return Stopwatch.context;
   }

   private static String context;

   private static final String[] STRINGS;

   // decodes the string table
   static {
      String[] table = new String[2];
      int tableIndex = 0;
      String text = "\u0014+\u001A\u0011ULUq3\u0012\u000CC\u0002kg";
      int textLen = text.length();
      setContext(null);
      char size = '\u000C';
      int index = -1;
      int modulus = 7;
      int salt = 117;

      while (true) {
         index += 1;

         char[] chars = text.substring(index, index + size).toCharArray();
         int i = 0;

         do {
            char ch = chars[i];
            int mod = i % modulus;
            int key = mod == 0 ? 36
                               : mod == 1 ? 50
                                          : mod == 2 ? 14
                                                     : mod == 3 ? 20
                                                                : mod == 4 ? 83
                                                                           : mod == 5 ? 92
                                                                                      : 68;
            chars[i] = (char) (ch ^ (salt ^ key));
            i++;
         } while (i < chars.length);

         String result = new String(chars).intern();
         table[tableIndex++] = result;

         index += size;

         if (index >= textLen) {
            break;
         }

         size = text.charAt(index);
      }

      STRINGS = table;
   }
}
