package unnamed;

import static unnamed.Log.logger;

import annotations.Nullable;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * Console level logging reporter implementation
 */
public class ConsoleReporter implements Reporter {

    protected final @Nullable LogBuffer sink;
    protected long startTime;
    float progress;

    @Override
    public Lifecycle getLifecycle() {
        return null;
    }

    public ConsoleReporter() {
        this(false);
    }


    public ConsoleReporter(final boolean isVerbose) {
        this(isVerbose, null);
    }

    public ConsoleReporter(boolean isVerbose, @Nullable String processPrefix) {
        this(isVerbose, processPrefix, null);
    }

    public ConsoleReporter(final boolean isVerbose, @Nullable String processPrefix, @Nullable String startMessage) {
        sink = isVerbose ? new LogBuffer() : null;
        if (processPrefix != null) {
            logger.info(texts[3] + processPrefix);
        }
        if (startMessage != null) {
            logger.info(startMessage);
        }
        markStart(); // fire start time
        if (Registry2.current() == null) {
            ActionRecorder.setPool(new String[5]);
        }
    }

    @Override
    public void log(@Nullable final String message) {
        logger.info(message);
    }

    @Override
    public void logPair(final String process, final String message) {
        final String[] recorderPool = ActionRecorder.getPool();

        if (hasSink()) {
            sink.add(process, message);
            if (recorderPool != null) {
                return;
            }
        }
        logger.info(process + texts[0] + message);
    }

    @Override
    public void setLevel(final int verboseLevel) {
        //Stub call
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Job getReport() {
        return null;
    }

    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public void info(final String message) {
        logger.info(message);
    }

    @Override
    public List<String> getHistory() {
        return null;
    }

    @Override
    public void setTag(final String tag) {
        //Stub call
    }

    @Override
    public void addTags(final String[] tags) {
        //Stub call no tags are used
    }

    @Override
    public void setName(final String name) {
        //Stub call
    }

    @Override
    public void setOptions(final String[] options) {
        //Stub call no options are used
    }

    @Override
    public Component createView(final PanelState state) {
        return null;
    }

    @Override
    public void reset() {
        //Stub call
    }

    @Override
    public AbstractButton createButton() {
        return null;
    }

    @Override
    public void printStatus() {
        if (isVerbose()) {
            System.out.print(texts[1] + getSink().toText());
        }
    }

    @Override
    public void flush() {
        if (hasSink()) {
            sink.clear();
        }
    }

    private boolean hasSink() {
        return sink != null;
    }

    @Override
    public boolean setProgress(Float progress) {
        if (progress >= 0) {
            this.progress = Math.min(100f, progress);
            System.out.print(String.format(texts[2],this.progress));
            return true;
        }
        return false;
    }

    @Override
    public float getProgress() {
        return progress;
    }

    @Override
    public @Nullable LogBuffer getSink() {
        return sink;
    }

    @Override
    public final void markStart() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getElapsed() {
        return System.currentTimeMillis() - startTime;
    }

    private static final String[] texts;

    static {
        final String[] decoded = new String[4];
        int count = 0;
        String blob = "zY\u0005\u000C\u0016g\u001A4";
        int blobLength = "zY\u0005\u000C\u0016g\u001A4".length();
        int chunkLength = 2;
        int offset = -1;
        int key = 74;
        boolean lastBlob = false;
        while (true) {
            offset++;
            decoded[count++] = decode(blob.substring(offset, offset + chunkLength), key);
            if ((offset += chunkLength) < blobLength) {
                chunkLength = blob.charAt(offset);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "`\u0004_btCF\u001E'\u0017-6\u001F\u0013\u000Bq\u0008\t=&BnvBPWt";
            blobLength = "`\u0004_btCF\u001E'\u0017-6\u001F\u0013\u000Bq\u0008\t=&BnvBPWt".length();
            chunkLength = 17;
            offset = -1;
            key = 103;
            lastBlob = true;
        }
        texts = decoded;
    }

    private static String decode(final String encoded, final int key) {
        final char[] chars = encoded.toCharArray();
        int index = 0;
        // a chunk of at most one char is decoded before its length is checked
        boolean checkLength = chars.length > 1;
        while (true) {
            if (checkLength && chars.length <= index) {
                break;
            }
            checkLength = true;
            final int mask;
            switch (index % 7) {
                case 0:
                    mask = 10;
                    break;
                case 1:
                    mask = 51;
                    break;
                case 2:
                    mask = 74;
                    break;
                case 3:
                    mask = 106;
                    break;
                case 4:
                    mask = 116;
                    break;
                case 5:
                    mask = 86;
                    break;
                default:
                    mask = 68;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }
}
