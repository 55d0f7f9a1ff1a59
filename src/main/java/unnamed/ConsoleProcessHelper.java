package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * Command line process helper
 */
public class ConsoleProcessHelper {
    private static final int MAX_ATTEMPTS = 3;
    private static final String[] STRINGS;

    static {
        String[] decoded = new String[16];
        int count = 0;
        setPauseMillis(0);
        // two masked blocks of length-prefixed segments; the length of each block's first segment is given here
        for (int block = 0; block < 2; block++) {
            String packed = block == 0 ? ",%u0&\u0004u&1$je?E<\u001Ckl+$E>\u000C/%$<W%\u00009virE!\u0016>h,<Cr\u000B$+$59`6!\u0004\u0017\u000B?`7rB=\u0017kq-7\u00046\u0000-d0>Pr\u0004%v27VhE\u0018Bkl6rJ=\u0011kde$E>\u000C/%$<W%\u00009+" : "4\u0000R\u0003\"\u0010H\u0005\u0000\u000C\u0014\u00151\u0005\u0000\u000C\u001451\u0003\"\u0010H\u0010\u0018\u001AV\u0016\rt\u0008{\u0013Z\u0012\u0000\u007F\u0008aU\u0002aU\u000F{\u0014O\u000F\tw\u001C/\u0006\u001B\u0017\t|\u0018u\u0005\u0000,\u0014\u00151\u00025\u001A\u00035\u001AU\u00025\u001A";
            int seed = block == 0 ? 79 : 113;
            int segmentLength = block == 0 ? 7 : 3;
            int pos = 0;
            while (true) {
                char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
                int k = 0;
                do {
                    int mask;
                    switch (k % 7) {
                        case 0:
                            mask = 42;
                            break;
                        case 1:
                            mask = 4;
                            break;
                        case 2:
                            mask = 74;
                            break;
                        case 3:
                            mask = 10;
                            break;
                        case 4:
                            mask = 29;
                            break;
                        case 5:
                            mask = 107;
                            break;
                        default:
                            mask = 29;
                            break;
                    }
                    chars[k] = (char) (chars[k] ^ (seed ^ mask));
                    k++;
                } while (k < chars.length);
                decoded[count++] = new String(chars).intern();
                pos += segmentLength;
                if (pos >= packed.length()) {
                    break;
                }
                segmentLength = packed.charAt(pos);
                pos++;
            }
        }
        STRINGS = decoded;
    }

    public static boolean askYesNo(String question, Boolean defaultAnswer, PrintStream ps, InputStream in) throws IOException {

        int oldPauseMillis = ConsoleProcessHelper.getPauseMillis();

        int attemptsLeft = MAX_ATTEMPTS;

        final String choices;
        if (defaultAnswer == null) {
            choices = STRINGS[6];
        } else if (defaultAnswer) {
            choices = STRINGS[12];
        } else {
            choices = STRINGS[7];
        }

        while (true) {

            if (attemptsLeft <= 0) {
                ps.println(STRINGS[1]);
                if (ServiceProvider.getInstance() == null) {
                    ++oldPauseMillis;
                    ConsoleProcessHelper.setPauseMillis(oldPauseMillis);
                }
                return false;
            }

            ps.println(question + " " + choices + STRINGS[10]);

            String answer = java.util.Objects.toString(readLine(in), "");
            String lowerAnswer = answer.toLowerCase();
            switch (lowerAnswer.hashCode()) {
                case 0:
                    if (lowerAnswer.equals("") && defaultAnswer != null) {
                        return defaultAnswer;
                    }
                    break;
                case 110:
                    if (lowerAnswer.equals("n")) {
                        return false;
                    }
                    break;
                case 111:
                    if (lowerAnswer.equals("o")) {
                        return true;
                    }
                    break;
                case 121:
                    if (lowerAnswer.equals("y")) {
                        return true;
                    }
                    break;
                case 3521:
                    if (lowerAnswer.equals(STRINGS[13])) {
                        return false;
                    }
                    break;
                case 109261:
                    if (lowerAnswer.equals(STRINGS[14])) {
                        return false;
                    }
                    break;
                case 110403:
                    if (lowerAnswer.equals(STRINGS[4])) {
                        return true;
                    }
                    break;
                case 119527:
                    if (lowerAnswer.equals(STRINGS[8])) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
            ps.println(STRINGS[0] + answer + STRINGS[3]);

            if (defaultAnswer != null) {
                if (defaultAnswer) {
                    ps.println(STRINGS[2] + STRINGS[5]);
                } else {
                    ps.println(STRINGS[2] + STRINGS[15]);
                }
            }

            ps.println(attemptsLeft + STRINGS[11]);
            --attemptsLeft;
        }
    }

    /**
     * fixes Enter issue in Windows.
     * Windows adds 13 in addition to standard 10 aka LF,
     * I just flush it.
     * @param in input stream, e.g. System.in
     * @param prompt the prompt, printed as a format string
     * @return true unless reading failed
     */
    public static boolean promptChar(InputStream in, String prompt) {
        return promptChar(in, prompt, System.out);
    }

    public static boolean promptChar(InputStream in, String prompt, PrintStream out) {
        out.printf(prompt);
        try {
            char c = (char) in.read();
            if (c == 13) {
                in.read(); // only on windows, anoying
            }
            return true;
        } catch (IOException ex) {
            Log.logger.error(Log.describe(ex));
            return false;
        }
    }

    /**
     * read a trimmed line from an input stream
     * @param in the stream to read
     * @return the line, trimmed of leading and trailing whitespace, or null when the stream has ended
     * @throws IOException if reading fails
     */
    public static String readLine(InputStream in) throws IOException {
        int sleepMillis = ConsoleProcessHelper.getPauseMillis();
        StringBuilder answerBuilder = new StringBuilder();
        while (true) {
            int available = in.read();
            if (available != -1) {
                char c = (char) available;
                if (c == '\n') {
                    String answer = answerBuilder.toString().trim();
                    if (sleepMillis != 0) {
                        ServiceProvider.performSleep(new ServiceProvider[5]);
                    }
                    return answer;
                }
                answerBuilder.append(c);
            } else {
                return answerBuilder.length() == 0 ? null : answerBuilder.toString().trim();
            }
            Thread.yield();
        }
    }

    /**
     * 
     * @param command either a single string or an array of strings, each string either programName or an option
     *  Note that if what you passed in is actually just command line, then you probably do not want
     *  to have it parsed with String.split on spaces etc, as that will not work with  string arguments
     *  that themselves contain spaces.  For instance most file system paths.
     *  A taskmaster such as bash or cmd.exe is supposed to take a single String argument
     *  and parse it into program and options, in whatever way their postmodern brains desire.
     * @return the process's return value, or 999 if it could not be run or was interrupted
     */

    public static int runProcess(String... command) {
        return runProcess((StringWriter) null, command);
    }

    /**
     * 
     * @param stringWriter an output writer to copy the processes' output to before it is closed when the process
     *  finishes, if this is null then the process gets mated to the parent's output
     * @param command either a single string or an array of strings, each string either programName or an option
     *  Note that if what you passed in is actually just command line, then you probably do not want
     *  to have it parsed with String.split on spaces etc, as that will not work with  string arguments
     *  that themselves contain spaces.  For instance most file system paths.
     *  A taskmaster such as bash or cmd.exe is supposed to take a single String argument
     *  and parse it into program and options, in whatever way their postmodern brains desire.
     * @return the process's return value, or 999 if it could not be run or was interrupted
     */

    public static int runProcess(StringWriter stringWriter, String... command) {
        List<String> literalCommand = new ArrayList<>(command.length);
        for (String s : command) {
            if (s != null) {
                literalCommand.add(s);
            }
        }
        try {
            ProcessBuilder processBuilder = new ProcessBuilder().command(literalCommand);
            if (stringWriter == null) {
                processBuilder.inheritIO();
            }
            Process process = processBuilder.start();
            if (stringWriter != null) {
                stringWriter.append(IOUtils.toString(process.getInputStream(), StandardCharsets.UTF_8));
            }
            return process.waitFor();
        } catch (IOException ioException) {
            Log.logger.error(Log.describe(ioException));
        } catch (InterruptedException interruptedException) {
            Log.logger.error(Log.describe(interruptedException));
            Thread.currentThread().interrupt();
        }
        return 999;
    }

    /**
     * runs a command line command and logs error
     * @param command the command line to run
     * @param out receives the command's output
     * @return return value of command, or -2 if it could not be run
     * @deprecated better to use ConsoleProcessHelper.runProcess(String ...) unless there is real need to
     * retrieve the command line output
     */
    @Deprecated
    public static int runCommand(String command, StringBuilder out) {
        char eof = (char) -1;
        int returnedValue = -2;
        try {
            Process p = Runtime.getRuntime().exec(command);
            InputStream in = p.getInputStream();
            char c;
            while ((c = (char) in.read()) != eof) {
                out.append(c);
            }
            in.close();
            returnedValue = p.waitFor();
        } catch (Exception e) {
            Log.logger.error(STRINGS[9] + e.getMessage()
                + '\n' + e.getStackTrace());
        }
        return returnedValue;
    }

    private static int pauseMillis;

    public static void setPauseMillis(int p) {
        pauseMillis = p;
    }

    public static int getPauseMillis() {
        return pauseMillis;
    }

    public static int defaultPauseMillisIfUnset() {
        if (getPauseMillis() == 0) {
            return 50;
        }
        return 0;
    }
}
