package unnamed;

import javax.swing.JPanel;

/**
 * The panel holding the fields of the image import dialog.
 */
class ContentPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    final ImageImportDialog owner;

    ContentPanel(ImageImportDialog owner) {
        this.owner = owner;
    }
}
