package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.Console;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.function.Supplier;

import javax.swing.Icon;

public class ConsolePrompter extends App {

    private static final boolean active = true;
    private boolean running;
    private BlockingQueue<String> inputQueue;
    private Thread[] workers;

    private static final String[] strings;

    // Decodes the string table from its encoded chunks
    static {
        String[] decodedStrings = new String[33];
        int count = 0;
        String encoded = "E\u0001\u000B\u0014\rXB\u007F\u0011KKY\u0011B{\u000FW\nK\u0013\u0003f\u0013\u0000\u000CQD\u001F/UWOY[\u000C`T ~\u001C\u0007/\r\\E@\u0011\u0001{]FKYT\u0017a\u000EO\\O\u0010Bl\u0015ODM\u0011\u0011!'~\u001C\u0007/\r\\EM\u0006\u0003b]MKD\u001A\r{]IE\n\u001B\u000C/\u001C@N\n\u0003\u000Bc\u0011\u000EOR\u001D\u0016!\u0001\u0014Dz\u0006\re\u0018M^\n\u0012\rc\u0019KX\n\\\u0006j\u001BO_F\u0000BtMS\u0011\n\u0004\u0010j\u000E]\no\u001A\u0016j\u000F\u000E^ET\u000Ef\u000EZ\n^\u001C\u0007/\u0016@E]\u001ABi\u0012BNO\u0006\u0011&G\t|\u0011\u0010|\u0014AD\u0010T\u0002\u0003T\u0004B\u0011\u000E\u007F\u0003S\u0011\u00115d\u0001\u000Fm\u0018\\\nE\u0012B{\u0015K\nZ\u0006\re\u0018M^\n\u0012\rc\u0019KX\n\\'a\tKX\n\u0012\r}]ZBOT\u0006j\u001BO_F\u0000K5\u0002\u000F\u0007\u0010I\u001B\u000C|\u0012BO\u0007\u0017\rb\u0010ODN\u0007\u0006z\u0015\u0016gG\u000E7z\u0006\re\u0018M^\n\u0012\rc\u0019KX\n\\\u0012}\u0018]Y\n1\u000C{\u0018\\\n^\u001BBc\u0014]^\n\u0000\nj]EDE\u0003\u000C/\u001BAFN\u0011\u0010|T\u00141i\u001B\u000C|\u0012BO\n\u0019\rk\u0018\u000EY^\u0015\u0010{\u0018J\u0011\n\u0000\u001B\u007F\u0018\u000EBO\u0018\u0012/\u001BAX\n\u0000\nj]MEG\u0019\u0003a\u0019]\u0004\u0013K\u0004\u0012c\u0018\u0000K]\u0000LZ4kFO\u0019\u0007a\t,d\u001BBl\u0012@YE\u0018\u0007/\u001CZ^K\u0017\nj\u0019\u0002\nX\u0011\u0003k\u0014@M\n\u0007\u0016n\u0013JKX\u0010Bf\u0013^_^Z\u0008\u0007\u0017\ra\u000EAFO\u0011i\u001B\u000C|\u0012BO\n\u0015\u0016{\u001CMBO\u0010L";
        int encodedLength = encoded.length();
        char chunkLength = '\u0003';
        int offset = -1;
        outer:
        while (true) {
            int key = 54;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 28;
                            break;
                        case 1:
                            mask = 66;
                            break;
                        case 2:
                            mask = 84;
                            break;
                        case 3:
                            mask = 57;
                            break;
                        case 4:
                            mask = 75;
                            break;
                        case 5:
                            mask = 24;
                            break;
                        default:
                            mask = 28;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                String deobfuscatedString = new String(chars).intern();
                switch (mode) {
                    case 0:
                        decodedStrings[count++] = deobfuscatedString;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        strings = decodedStrings;
                        break outer;
                    default:
                        decodedStrings[count++] = deobfuscatedString;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "\u0002ON\"J\u001F\u001A\u0017$XY\"PP1\u001A^Y#\u0003\u0004\u001BTIS?E\u0019\u0006\u0019\u0004\u0006YDS6V\u0019\r\u0017ER\"L\u001C\u0011YCR!V\u0004\u0011!DW?L\u0007\u001ATIS<N\u0011\u001A\u0010\u0010\u001C\u000E=DJ0O\u0019\u0010TZ]%KPS\u0004\u0005_U%\u0004\u0000XI4i7EQ<B\u001E\u0010\u0007\u0010\u001C'F\u0002\u0007\u001DERq\u000B\u0000\u0006\u001BMN0NP\u0002\u0011XO8L\u001E]X\nL#L\u001A\u0011\u0017^\u001CyB\u0013\u0000\u001D\\YqS\u0002\u001B\u001EO_%\n\\T\u0005_U%\u0003X\u0018\u0011KJ4\u0003\u0004\u001C\u0011\nL#L\u0017\u0006\u0015G\u0015}\u0003\u0018\u0011\u0018Z\u001CyW\u0018\u001D\u0007\nH4[\u0004]\u0004QY\u0019?\u0007\u0004XS;F\u0013\u0000\t$XS;F\u0013\u0000N\n";
                        encodedLength = encoded.length();
                        chunkLength = '\u0007';
                        offset = -1;
                        break;
                }
                key = 104;
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                mode = 0;
            }
        }
    }

    public static Supplier<ConsolePrompter> fromArgs(String[] args) {
        for (String arg : args) {
            if (strings[19].equalsIgnoreCase(arg)) {
                return ConsolePrompter::new;
            }
            if (strings[23].equalsIgnoreCase(arg)) {
                return ConsolePrompter::new;
            }
        }
        return null;
    }

    @Override
    public void report(Messages2 summary, Messages2 detail, MessageType severity, Icon icon) {
        if (detail != null) {
            printLine(detail.toString());
        }

        confirm(summary.toString());
    }

    private boolean confirm(String prompt) {
        Console console = System.console();
        if (console != null) {
            printLine(prompt);

            try {
                int result = console.reader().read();
                return result != -1;
            } catch (IOException e) {
                Log.logger.error(Log.describe(e));
                return false;
            }
        } else {
            return ConsoleProcessHelper.promptChar(System.in, prompt, System.out);
        }
    }

    private String readLine(String prompt) throws IOException {
        printLine(prompt);
        Console console = System.console();
        if (console != null) {

            printLine(prompt);

            StringBuilder builder = new StringBuilder();

            // Keeps polling the console until a full line has been read
            while (true) {
                int c = console.reader().read();
                if (c != -1) {
                    if ((char) c == '\n') {
                        return builder.toString().trim();
                    }
                    builder.append((char) c);
                }
                Thread.yield();
            }
        }
        return ConsoleProcessHelper.readLine(System.in);
    }

    private void printLine(String prompt) {
        if (System.console() != null) {
            System.console().printf(strings[30], prompt);
            return;
        }
        System.out.println(prompt);
    }

    private void print(String text) {
        if (System.console() != null) {
            System.console().printf(strings[12], text);
            return;
        }
        System.out.print(text);
    }

    @Override
    public boolean isSupported() {
        System.setProperty(strings[17], strings[28]);
        GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsEnvironment.isHeadless();
        if (System.console() != null) {
            printLine(strings[20]);
            return true;
        }
        printLine(strings[18]);
        return true;
    }

    @Override
    public boolean promptYesNo(Messages2 summary, Messages2 detail, MessageType severity) {
        try {
            if (detail != null) {
                printLine(detail.toString());
            }

            String input = readLine(new Messages2(strings[2], summary)
                    .toString());
            if (input == null) {
                return false;
            }
            input = input.toLowerCase();
            switch (input.hashCode()) {
                case 111:
                    return input.equals("o");
                case 121:
                    return input.equals("y");
                case 110403:
                    return input.equals(strings[0]);
                case 119527:
                    return input.equals(strings[10]);
                default:
                    return false;
            }
        } catch (IOException e) {
            printLine(Log.describe(e));
        }
        return false;
    }

    @Override
    public boolean isBatch() {
        return false;
    }

    /** The console mode opens no main window. */
    @Override
    public boolean supportsWindow() {
        return false;
    }

    @Override
    protected StatusView newHandler(AppContext context, String operation, Platform2 p) {
        return new ConsoleStatusView(this);
    }

    @Override
    protected Platform2 chooseLocation(AppContext context, EntryRegistry manager, Platform2 platform) {
        String input = "";

        try {
            List<CatalogEntry> catalogs = manager.sortedEntries();
            Path baseDir = DirUtils.DEFAULT_PATH;
            if (!CollectionUtils.isEmpty(catalogs)) {
                baseDir = catalogs.get(0).getRootPath();
            }

            if (!CollectionUtils.isEmpty(baseDir)) {

                input = readLine(new Messages2(strings[6], baseDir).toString());
            } else {

                input = readLine(new Messages2(strings[15])
                        .toString());
            }
            // An empty answer lists the known catalogs and lets the user pick one by number
            if ("".equalsIgnoreCase(input)) {

                int i = 1;
                for (CatalogEntry catalogEntry : catalogs) {

                    String line = new StringBuilder(String.valueOf(i++)).append(strings[8]).append(catalogEntry.getRootPath()).toString();

                    printLine(line);
                }
                String choice = readLine(new Messages2(strings[11]).toString());

                if (NumberFormatHelper.isNumeric(choice)) {
                    int b = NumberParser.parse(choice, Integer.valueOf(1)) - 1;

                    if (b < catalogs.size()) {

                        input = catalogs.get(b).getRootPath().toString();
                    }
                } else {
                    input = choice;
                }
            }

            if (CollectionUtils.isBlank(input)) {
                input = baseDir.toString();
            }
            return Platform2.fromPath(Paths.get(input), true);
        } catch (InvalidPathException ipe) {
            printLine(new StringBuilder(strings[26]).append(input).append(strings[1]).toString());
            return chooseLocation(context, manager, platform);
        } catch (IOException ioe) {
            return null;
        }
    }

    @Override
    public boolean allowsInput() {
        return super.allowsInput();
    }

    @Override
    public void start2(AbstractProgressTask task) {
        super.start2(task);
        printLine(strings[16]);
        startThreads();
    }

    @Override
    public void stop() {
        super.stop();
        running = false;
        for (Thread w : workers) {
            w.interrupt();
        }
    }

    private void processCommands() {
        while (running) {
            String cmd = inputQueue.poll();
            if (cmd != null) {
                handleCommand(cmd.trim());
            }
            Thread.yield();
        }
    }

    private void handleCommand(String cmd) {
        if (strings[21].equalsIgnoreCase(cmd)) {
            printLine(new StringBuilder(strings[7]).append(BuildInfo.getVersionInfo()).toString());
            return;
        }
        if (strings[31].equalsIgnoreCase(cmd)) {
            Project3 project = App2.getProject().getActive();
            printLine(new StringBuilder(strings[32]).append(project.getName()).toString());
            printLine(new StringBuilder(strings[14]).append(project.getPath().toString()).toString());
            if (project.isModified()) {

                printLine(strings[3]);
            }
            return;
        }
        if (strings[27].equalsIgnoreCase(cmd)) {
            if (allowsInput()) {
                confirm(strings[22]);
            } else {
                showMessage(Messages2.FATAL,
                        new Message(strings[4]), MessageType.ERROR, null);
                System.exit(1);
            }
            return;
        }
        if (strings[9].equalsIgnoreCase(cmd)) {
            printLine(strings[29]);
            return;
        }
        printLine(new StringBuilder(strings[25]).append(cmd).toString());
    }

    private void readInput() {

        while (running) {
            try {
                String line = readLine(strings[5]);
                if (line == null) {
                    return;
                }
                inputQueue.add(line);
            } catch (IOException e) {
                Log.logger.error(Log.describe(e));
            }
            Thread.yield();
        }
    }

    private void startThreads() {
        inputQueue = new ArrayBlockingQueue<>(100);
        workers = new Thread[2];
        workers[0] = new Thread(this::readInput);
        workers[1] = new Thread(this::processCommands);
        workers[0].setName(strings[24]);
        workers[1].setName(strings[13]);
        running = true;
        for (Thread t : workers) {
            t.start();
        }
    }
}
