package unnamed;

import annotations.NotNull;
import annotations.Nullable2;
import geometry.Matrix2;
import lombok.Getter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.function.BiConsumer;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.jogamp.java3d.loaders.IncorrectFormatException;
import org.jogamp.java3d.loaders.Loader;
import org.jogamp.java3d.loaders.LoaderBase;
import org.jogamp.java3d.loaders.ParsingErrorException;
import org.jogamp.java3d.loaders.Scene;

public abstract class AbstractSceneLoader extends LoaderBase implements Loader {

    protected static final boolean ENABLED = true;

    public static final BiConsumer<Long, Long> noopProgress;

    public static final String defaultName;

    @Getter
    protected String name = "";

    @Getter
    protected String description = "";

    public abstract TreeNode createParser();

    protected Matrix2 listener = null;

    @NotNull
    @Getter
    protected final Reporter errorSink;

    public Reporter getErrorSink() {
        return errorSink;
    }

    public void setListener(Matrix2 listener) {
        this.listener = listener;
    }

    public Matrix2 getListener() {
        return listener;
    }

    public boolean loaded = false;

    protected File fileDir;
    protected File file = null;
    protected String fileName = null;

    protected int mode = 0;
    protected int counter = 0;
    protected int lineNumber = 0;

    protected boolean stopped = false;

    @Nullable2
    protected EntrySource options;

    @NotNull
    @Getter
    protected LoadSettings settings = new LoadSettings();

    public void setSettings(@NotNull LoadSettings settings) {
        this.settings = new LoadSettings(settings);
    }

    @Getter
    protected Item context = new Item();

    protected BiConsumer<Long, Long> progress = noopProgress;
    private long totalSize;

    private static final String[] strings;

    // decodes the packed string table
    static {
        String[] decoded = new String[33];
        int count = 0;
        String packed = "\u0016B:\u0003\u0005E\u001BE\u000Et\u0011tF0W\u0015M\rS\u0007$\u0016\u0003D^YAt\t\u0016F W\u001BE\u0010S\u0007\u000ExH W\u0016\u000C\u0010CJ6\u0012\u0005\u0016^\u000CuF:\u0019\u0018X^DB5\u0013W\u001AcI'\u0002\u0007\\\u0011DS1\u0013WO\u0016WU5\u0014\u0003I\u000C\u0016T1\u0003W\t\u0016F W\u001BE\u0010S\u0007\u0018s_$\u0012\u0014X\u001BR\u00075W\u0000C\u000CR\u00075\u0003W@\u0017XBt\u0005\u0016A;\u0005W\u0002\u000C\u0007&dB5\u0013\u001EB\u0019\u0016P=\u0003\u001F\u000C\n^Bt\u0013\u0012J\u001FCK W\u0014D\u001FDF7\u0003\u0012^^EB \u0018uF:\u0019\u0018X^DB5\u0013WM^DB7\u0018\u0005H^YAt\u000CuF:\u0019\u0018X^DB5\u0013W\u0011cI1\u000F\u0007I\u001DBB0W\u0003C\u0015SIt\u0005{H0\u0012\u001B";
        int packedLength = packed.length();
        char partLength = '\n';
        setFrames(null);
        int key = 20;
        boolean secondPart = false;
        int index = -1;
        while (true) {
            index++;
            char[] chars = packed.substring(index, index + partLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 34;
                        break;
                    case 1:
                        mask = 51;
                        break;
                    case 2:
                        mask = 64;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    case 4:
                        mask = 99;
                        break;
                    case 5:
                        mask = 56;
                        break;
                    default:
                        mask = 106;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (key ^ mask));
                position++;
            } while (position < chars.length);
            decoded[count++] = new String(chars).intern();
            index += partLength;
            if (index < packedLength) {
                partLength = packed.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "\u0001?Ic&3`3vCis3k\u000F\u00049Pjb}a(\"\u0005ji<kg\tg7Q&j4a\"v\u0005g0Jt&\u001A\u00128Vsv-`5\"@b&>g&$Der8}g%@r&\u001A\u0002.Uce)j#vD&h(b%3W&g)/+?Kc&\u001A\u0002.Uce)j#vD&h(b%3W&g)/+?Kc&\tg7Q&j4a\"v\n\u00057A&v<{/l\u0005!\u00047Khi)/53Db&)g\"vVo|8/(0\u0005rn8/.8Usr\tg7Q&j4a\"v\u001C\u0002.Uce)j#vDh&4a33Bct}n3vIoh8/\u0002}v\u0010\t9Q&g3/.8Qca8}}v\u0008g~D`r8}g\u0014\u00047Khi)/53Db&)g\"vCoj8\u000E\u00153Fit9/.1Kit8k&\u00153Dbo3hg!Lrn}{/3\u0005bc;n2:Q&e5n57Frc//43Q";
            packedLength = packed.length();
            partLength = '\u000E';
            index = -1;
            key = 101;
            secondPart = true;
        }
        strings = decoded;
        defaultName = strings[14];
        noopProgress = (v1, v2) -> {};
    }

    public static void updateProgress(@NotNull InputReader ir, Counter per, BiConsumer<Long, Long> progressHandler, Reporter reporter) {
        int size = 0;
        try {
            size = ir.available();
        } catch (IOException ex) {
            Log.logger.error(strings[24]);
            Log.logger.error(Log.describe(ex));
        }
        if (size == 0) return;
        long at = ir.bytesRead();
        long total = (long) size + at;
        float progress = (100.0f * at) / (float) total;
        if (Math.floor(progress) == per.getValue()) return;
        per.setValue((int) Math.floor(progress));
        if (reporter != null)
            reporter.setProgress(progress);
        if (progressHandler != null) progressHandler.accept(at, total);
    }

    protected void setTotalSize(long size) {
        totalSize = size;
    }

    public void prepareSize(File local) {
        if (local.exists())
            setTotalSize(local.length());
        else
            setTotalSize(0);
    }

    public AbstractSceneLoader(@Nullable2 Reporter reporter) {
        errorSink = reporter != null ? reporter : LoggingReporter.instance;
    }

    public AbstractSceneLoader() {
        this(LoggingReporter.instance);
    }

    public void onFinish() {

    }

    private void readFile(File input) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        file = input;
        final File fileBase = (basePath != null) ? new File(basePath) : input;
        fileName = FilenameUtils.getBaseName(fileBase.getName());
        fileDir = input.getParentFile();
        URL baseUrl = null;
        try {
            if (ENABLED) baseUrl = fileBase.toURI().toURL();
        } catch (MalformedURLException ex) {
            Log.logger.debug(Log.describe(ex));
        }
        prepareSize(input);

        try (InputStream is = openStream(input)) {
            try {
                parseStream(new InputStreamReader(is, Language.label), baseUrl);
            } catch (UnsupportedEncodingException ex) {
                Log.logger.error(strings[5] + Language.label + strings[8] + input);
                Log.logger.error(ex.getMessage());
                Log.logger.info(strings[10]);
                loadReader(new InputStreamReader(openStream(input)));
            }
        } catch (java.io.FileNotFoundException ex) {
            Log.logger.error(strings[15]);
            Log.logger.error(Log.describe(ex));
        } catch (java.io.IOException ex) {
            Log.logger.error(strings[30]);
            Log.logger.error(Log.describe(ex));
        }
        loaded = true;
    }

    protected InputStream openStream(File input) throws FileNotFoundException, IOException {
        return new FileInputStream(input);
    }

    @Override
    public Scene load(String location) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        return loadFile(new File(location));
    }

    public Scene loadFile(File location) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        if (!loaded) {
            readFile(location);
        }
        return null;
    }

    @Override
    public Scene load(URL location) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        if (!loaded) {
            this.loadUrl(location);
        }
        return null;
    }

    @Override
    public Scene load(java.io.Reader reader) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        if (!loaded) {
            loadReader(reader);
        }
        return null;
    }

    private void loadUrl(URL input) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {

        URL base = baseUrl != null ? baseUrl : input;

        try (InputStream is = input.openStream()) {
            setTotalSize(is.available());
            try {
                parseStream(new InputStreamReader(is, Language.label), base);
            } catch (UnsupportedEncodingException ex) {
                Log.logger.error(strings[19] + Language.label + strings[18] + is);
                Log.logger.error(ex.getMessage());
                Log.logger.info(strings[32]);
                loadReader(new InputStreamReader(is));
            }
        } catch (IOException ex) {
            throw new FileNotFoundException(strings[4] + input);
        }
        loaded = true;
    }

    private void loadReader(java.io.Reader input) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        parseStream(input, null);
        loaded = true;
    }

    private void parseStream(java.io.Reader input, URL base) throws FileNotFoundException {
        if (!(input instanceof BufferedReader)) {
            input = new BufferedReader(input);
        }
        try {
            parseTokens(input, base);
        } catch (IOException ex) {
            throw new ParsingErrorException(ex.getMessage());
        } catch (Throwable e) {
            throw new ParsingErrorException(e.getMessage());
        } finally {
            try {
                input.close();
            } catch (IOException ex) {
                throw new ParsingErrorException(ex.getMessage());
            }
        }
        loaded = true;
    }

    public void onParseStart() {

    }

    private void parseTokens(java.io.Reader input, URL base) throws IOException {
        onParseStart();
        long read = 0;
        int freq = 100;
        if (totalSize > 20000000) {
            freq = 1000;
        }
        if (totalSize > 200000000) {
            freq = 10000;
        }
        if (totalSize > 2000000000) {
            freq = 100000;
        }
        String name = base != null ? FilenameUtils.getBaseName(base.toString()) : "";
        final StreamTokenizer st = NumberParser.createTokenizer(input);
        while (st.nextToken() != StreamTokenizer.TT_EOF && !stopped) {
            switch (st.ttype) {
                case StreamTokenizer.TT_WORD:
                    try {
                        read = read + parseRecord(st, base);
                        if (lineNumber % freq == 0) reportProgress(read, totalSize);
                    } catch (Exception ex) {
                        Log.logger.error(strings[11] + name + strings[2] + st.lineno());
                        Log.logger.error(Log.describe(ex));
                    }
                    lineNumber++;
                    break;
                case StreamTokenizer.TT_EOL:
                    break;
                default:
                    throw new IncorrectFormatException(strings[13] + st.sval + strings[25] + st.lineno());
            }
        }
    }

    public int parseRecord(StreamTokenizer st, URL base) throws IOException {
        Log.logger.debug(strings[31]);
        return 0;
    }

    public static int readInt(StreamTokenizer st) throws IOException {
        int ttype = st.nextToken();
        if (ttype == StreamTokenizer.TT_WORD) {
            try {
                return Integer.parseInt(st.sval);
            } catch (java.lang.NumberFormatException nfe) {
                throw new IncorrectFormatException(strings[28] + st.sval + strings[22] + st.lineno());
            }
        } else {
            throw new IncorrectFormatException(strings[26] + st.lineno());
        }
    }

    public static String readString(StreamTokenizer st) throws IOException {
        int ttype = st.nextToken();
        if (ttype == StreamTokenizer.TT_WORD) {
            return st.sval;
        } else {
            throw new IncorrectFormatException(strings[7] + st.lineno());
        }
    }

    public static float readFloat(StreamTokenizer st) throws IOException {
        int ttype = st.nextToken();
        if (ttype == StreamTokenizer.TT_WORD) {
            try {
                return Float.parseFloat(st.sval);
            } catch (java.lang.NumberFormatException nfe) {
                throw new IncorrectFormatException(strings[3] + st.sval + strings[6] + st.lineno());
            }
        } else {
            throw new IncorrectFormatException(strings[20] + st.lineno());
        }
    }

    public static double readDouble(StreamTokenizer st) throws IOException {
        int ttype = st.nextToken();
        if (ttype == StreamTokenizer.TT_WORD) {
            try {
                return Double.parseDouble(st.sval);
            } catch (java.lang.NumberFormatException nfe) {
                throw new IncorrectFormatException(strings[3] + st.sval + strings[17] + st.lineno());
            }
        } else {
            throw new IncorrectFormatException(strings[21] + st.lineno());
        }
    }

    public void ensureLoaded(File b3D) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        if (!loaded)
            parseFile(b3D);
    }

    private void parseFile(File input) {
        file = input;
        File fileBase = null;
        fileBase = (basePath != null) ? new File(basePath) : input;

        fileName = fileBase.getName();
        if (fileName.contains(".")) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }

        fileDir = (File) input.getParentFile();

        try {
            fileBase.toURI().toURL();
        } catch (Exception ex) {
            Log.logger.error(strings[1] + input + strings[27] + ex.getMessage());
        }

        try {
            InputStream stream = openStream(input);
            InputStreamReader reader = new InputStreamReader(stream, Language.label);
            parseLines(reader);
            reader.close();
            stream.close();
        } catch (Exception ex) {
            Log.logger.error(strings[12] + input + strings[9] + ex.getMessage());
        }
        loaded = true;
    }

    public void parseLines(InputStreamReader input) throws Exception {
        onParseStart();
        BufferedReader reader = new BufferedReader(input);
        lineNumber = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            parseLine(line);
            lineNumber += 1;
        }
        try {
            reader.close();
        } catch (Exception ex) {
            Log.logger.debug(Log.describe(ex));
        }
    }

    public void parseLine(String line) throws IOException {
    }

    public byte[] loadBytes(File of) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        byte[] any = null;
        if (!loaded) {
            any = readBytes(of);
        }
        return any;
    }

    private byte[] readBytes(File of) {
        file = of;
        File fileBase = (basePath != null) ? new File(basePath) : of;

        fileName = FilenameUtils.getBaseName(fileBase.getName());
        fileDir = (File) of.getParentFile();

        try {
            baseUrl = fileBase.toURI().toURL();
        } catch (Exception ex) {
            String cause = strings[23] + of;
            getErrorSink().error(cause);
            loaded = true;
            return null;
        }

        try {
            InputStream is = openStream(of);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(is.available());

            IOUtils.copy(is, baos);
            is.close();

            final byte[] contents = baos.toByteArray();
            final InputReader input = new InputReader(new ByteArrayInputStream(contents));
            onParseStart();
            BodyItem b3D = buildScene(input);
            if (ENABLED) {
                if (options != null) {
                    options.data = contents;
                    b3D.apply(options);
                }
            }
            input.close();
            loaded = true;
            return b3D != null ? contents : null;
        } catch (Exception ex) {
            int entryCount = (this instanceof PackageLoader) ? ((PackageLoader) this).getEntryCount() : -1;
            String cause = strings[16] + ((entryCount != -1) ? strings[29] + entryCount + strings[0] : "") + of;
            getErrorSink().error(cause);
            getErrorSink().report(ex);
        }
        loaded = true;
        return null;
    }

    public BodyItem buildScene(InputReader input) throws Exception {
        return null;
    }

    public void setProgress(BiConsumer<Long, Long> progress) {
        if (progress != null) this.progress = progress;
        else this.progress = noopProgress;
    }

    public void reportProgress(Long read, Long bodyCount) {
        if (progress != null)
            progress.accept(read, bodyCount);
    }

    public void setVerbose(boolean verbose) {
    }

    public static void setFrames(Registry2[] frames) {
        AbstractSceneLoader.frames = frames;
    }

    public static Registry2[] getFrames() {
        return frames;
    }

    private static Registry2[] frames;
}
