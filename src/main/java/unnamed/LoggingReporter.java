/*
 * Stands in as a Reporter when no application context is set up. The message methods pass text
 * straight to the shared logger at the matching level, and every other member does nothing or
 * returns an empty result (null, 0 or false). A shared instance and a name are built once in the
 * static block, the name through the character scrambling in decode.
 */
package unnamed;

import static unnamed.Log.logger;

import annotations.Nullable;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * Disabled LoggingReporter for non-initialized application context
 */
public class LoggingReporter implements Reporter {

    @Override
    public void log(@Nullable String message) {
        Log.logger.info(message);
    }

    @Override
    public void logPair(String name, String meaning) {
        // Only the meaning reaches the log and the name argument is dropped, so two pairs with the
        // same meaning log the same line.
        logger.info(meaning);
    }

    @Override
    public void error(String message) {
        logger.error(message);
    }

    @Override
    public void warn(String message) {
        logger.warn(message);
    }

    @Override
    public void notice(String message) {
        // Notices have no level of their own here and are logged at info, like log and info.
        logger.info(message);
    }

    @Override
    public void debug(String message) {
        logger.debug(message);
    }

    @Override
    public void setLevel(int verboseLevel) {
        return;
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
        // Returns null rather than an empty string, so callers that print or compare the label
        // must handle null.
        return null;
    }

    @Override
    public void info(String message) {
        logger.info(message);
    }

    @Override
    public List<String> getHistory() {
        return null;
    }

    @Override
    public void setTag(String tag) {
        return;
    }

    @Override
    public void addTags(String[] tags) {
        return;
    }

    @Override
    public void setName(String name) {
        return;
    }

    @Override
    public void setOptions(String[] options) {
        return;
    }

    @Override
    public Component createView(PanelState panelState) {
        return null;
    }

    @Override
    public void reset() {
        return;
    }

    @Override
    public AbstractButton createButton() {
        return null;
    }

    @Override
    public void printStatus() {
        return;
    }

    @Override
    public boolean setProgress(@Nullable Float progress) {
        // Progress is never stored: the call always returns false, and getProgress stays at 0.
        return false;
    }

    @Override
    public float getProgress() {
        return 0;
    }

    @Override
    public @Nullable LogBuffer getSink() {
        return null;
    }

    @Override
    public void flush() {
        return;
    }

    /**
     * No time is recorded, so getStartTime and getElapsed both stay at 0.
     */
    @Override
    public void markStart() {
        return;
    }

    @Override
    public long getStartTime() {
        return 0;
    }

    @Override
    public long getElapsed() {
        return 0;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Lifecycle getLifecycle() {
        return null;
    }

    /**
     * Set once by the static block and returned by getName for every instance.
     */
    private static final String name;

    /**
     * Ready-made shared reporter. Objects created with new LoggingReporter() behave the same,
     * since the class keeps no per-instance state.
     */
    public static final LoggingReporter instance;
    static {
        name = decode("(3t", 66);
        instance = new LoggingReporter();
    }

    private static String decode(final String encoded, final int key) {
        final char[] chars = encoded.toCharArray();
        int index = 0;
        // a text of at most one char is decoded before its length is checked
        boolean checkLength = chars.length > 1;
        while (true) {
            if (checkLength && chars.length <= index) {
                break;
            }
            checkLength = true;
            final int mask;
            // The mask cycles through seven values by position, and each char is XORed with key ^
            // mask. For example, index 9 gives 9 % 7 = 2 and mask 81, so with key 66 the char is
            // XORed with 66 ^ 81 = 19.
            switch (index % 7) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 30;
                    break;
                case 2:
                    mask = 81;
                    break;
                case 3:
                    mask = 20;
                    break;
                case 4:
                    mask = 109;
                    break;
                case 5:
                    mask = 25;
                    break;
                default:
                    mask = 31;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        // XOR with the same value twice restores a char, so this routine both scrambles and
        // unscrambles. intern returns the pooled copy of the result.
        return new String(chars).intern();
    }
}
