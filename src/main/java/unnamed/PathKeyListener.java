package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Checks the path of a {@link FileChooserField} again after each key typed in it.
 */
public class PathKeyListener extends KeyAdapter {

    private final FileChooserField field;

    public PathKeyListener(FileChooserField field) {
        this.field = field;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        field.refresh();
    }
}
