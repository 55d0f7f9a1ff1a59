package unnamed;

import javax.swing.SwingUtilities;

/**
 * Animates a {@link StyledMessageLabel} while it is animating: its text sways (its shear swings to
 * either side and back), one step of the label's rate each frame.
 */
public class AnimationThread extends Thread {

    /** The time between two frames, in milliseconds. */
    private static final long FRAME = 40;

    private final StyledMessageLabel label;

    public AnimationThread(StyledMessageLabel label) {
        this.label = label;
        setDaemon(true);
    }

    @Override
    public void run() {
        final double shear = label.getShear();
        try {
            while (label.animating && label.animator == this) {
                label.animationProgress = (label.animationProgress + label.animationStep) % 100;
                final double swing = Math.sin(label.animationProgress * 2 * Math.PI / 100) * 0.25;
                SwingUtilities.invokeLater(() -> label.setShear(shear + swing));
                Thread.sleep(FRAME);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        SwingUtilities.invokeLater(() -> label.setShear(shear));
    }
}
