package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The progress panel of the start-up: a bar from 0 to 100.
 */
public class Lifecycle extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JProgressBar bar = new JProgressBar(0, 100);

    public Lifecycle() {
        super(new BorderLayout());
        add(bar, BorderLayout.CENTER);
    }

    public JProgressBar getBar() {
        return bar;
    }

    /** Whether the user asked the running job to stop; whether the job's changes are kept out of one group. */
    private volatile boolean cancelled;
    private volatile boolean groupingLocked;

    /** Asks the running job to stop. */
    public void cancel() {
        cancelled = true;
    }

    /** @return whether the panel is there and its job was asked to stop */
    public static boolean isCancelled(Lifecycle panel) {
        return panel != null && panel.cancelled;
    }

    /** Shows the text on the bar of the panel, when there is one. */
    public static void setStatus(Lifecycle panel, String text) {
        if (panel == null)
            return;
        panel.bar.setStringPainted(text != null);
        panel.bar.setString(text);
    }

    /** Starts a job on the panel: shows its text from 0 and clears an earlier stop. */
    public static void begin(Lifecycle panel, String text) {
        if (panel == null)
            return;
        panel.cancelled = false;
        panel.bar.setValue(0);
        setStatus(panel, text);
    }

    /** Shows the percentage (0 to 100) on the panel, when there is one. */
    public static void setProgress(Lifecycle panel, double percent) {
        if (panel != null)
            panel.bar.setValue((int) Math.round(Math.max(0, Math.min(100, percent))));
    }

    /** Ends a job that ran to its end: the bar full, its text cleared, the panel enabled again. */
    public static void finish(Lifecycle panel) {
        if (panel == null)
            return;
        panel.bar.setIndeterminate(false);
        panel.bar.setValue(100);
        setStatus(panel, null);
        panel.setEnabled(true);
    }

    /** Ends a job, done or not: the bar back at 0 and its text cleared, the panel enabled again. */
    public static void end(Lifecycle panel) {
        if (panel == null)
            return;
        panel.bar.setIndeterminate(false);
        panel.bar.setValue(0);
        setStatus(panel, null);
        panel.setEnabled(true);
    }

    /** Shows the panel while a job runs on it, or hides it. */
    public void setActive(boolean active) {
        setVisible(active);
    }

    /** Shows the bar as busy (running without a known end) or not. */
    public void setBusy(boolean busy) {
        bar.setIndeterminate(busy);
    }

    /** @param locked whether the job's changes are kept out of one undo group */
    public void setGroupingLock(boolean locked) {
        groupingLocked = locked;
    }

    public boolean isGroupingLocked() {
        return groupingLocked;
    }
}
