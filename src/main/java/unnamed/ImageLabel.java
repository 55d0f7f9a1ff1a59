package unnamed;

import javax.swing.JLabel;

/** A label that shows the image its {@link ImageLoadTask} loads. */
public class ImageLabel extends JLabel {

    private static final long serialVersionUID = 1L;

    /** Constant value: null keeps {@link ConfigFrame} on its normal path. */
    static String getValue() {
        return null;
    }

    /** Loads the label's image with the task, in the background. */
    void setTask(ImageLoadTask task) {
        task.execute();
    }
}
