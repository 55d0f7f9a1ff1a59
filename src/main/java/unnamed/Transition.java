package unnamed;

import javax.swing.Timer;

/** Fades the panorama of a panel in or out over a time. */
public class Transition {
    private static final int STEP_MS = 40;

    private final PovPanel panel;
    private final TransitionKind kind;
    private final int durationMs;
    private Timer timer;

    /**
     * @param durationMs how long the fade takes
     * @param start whether the fade starts at once
     */
    public Transition(PovPanel panel, TransitionKind kind, int durationMs, boolean start) {
        this.panel = panel;
        this.kind = kind;
        this.durationMs = Math.max(1, durationMs);
        if (start)
            start();
    }

    /** Starts the fade: the canvas's panorama goes from shown to hidden (fade out) or back (fade in). */
    public void start() {
        if (timer != null)
            timer.stop();
        final long begin = System.currentTimeMillis();
        timer = new Timer(STEP_MS, null);
        timer.addActionListener(e -> {
            float t = Math.min(1f, (System.currentTimeMillis() - begin) / (float) durationMs);
            panel.getCanvas().setPanoramaOpacity(kind == TransitionKind.FADE_IN ? t : 1f - t);
            if (t >= 1f)
                timer.stop();
        });
        timer.start();
    }

    /** @return whether the fade is running */
    public boolean isRunning() {
        return timer != null && timer.isRunning();
    }
}
