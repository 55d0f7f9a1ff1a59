package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * The middle panel of the sequence dialog: by its flags, the sequence's name and position (1), the table of
 * its items (2) and the editor of a new item (4), one under the other.
 */
class ButtonPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    ButtonPanel(ItemDialog owner, byte flags) {
        setLayout(new MigLayout("insets 0", "[grow,fill]", "[]"));
        if ((flags & 1) != 0) {
            JPanel camera = new JPanel();
            add(camera, "growx, wrap");
            owner.buildCameraPanel(camera);
        }
        if ((flags & 4) != 0)
            owner.buildItemPanel(this, null);
        if ((flags & 2) != 0)
            owner.buildTablePanel(this, new JPanel());
    }
}
