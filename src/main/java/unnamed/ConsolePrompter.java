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
        String encoded = "";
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
                        encoded = "";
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
    public void report(Messages2 summary, Messages2 detail, Severity severity, Icon icon) {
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
                Log.errorLog.error(Log.describe(e));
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
    public boolean promptYesNo(Messages2 summary, Messages2 detail, Severity severity) {
        try {
            if (detail != null) {
                printLine(detail.toString());
            }

            String input = readLine(new Messages2(strings[2], summary)
                    .toString());
            input = input.toLowerCase();
            switch (input.hashCode()) {
                case 111:
                    return input.equals("");
                case 121:
                    return input.equals("");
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
            if (!StringUtils.isEmpty(catalogs)) {
                baseDir = catalogs.get(0).getRootPath();
            }

            if (!StringUtils.isEmpty(baseDir)) {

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

            if (StringUtils.isBlank(input)) {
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
                        new Message(strings[4]), Severity.ERROR, null);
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
                inputQueue.add(line);
            } catch (IOException e) {
                Log.errorLog.error(Log.describe(e));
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
