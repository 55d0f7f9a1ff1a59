package unnamed;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * The banner at the top of the program's dialogs: the program's logo, centred on a
 * panel that is raised when it stands apart from the content.
 */
public class ClassInitHelper extends JPanel {

    private static final long serialVersionUID = 1L;

    /** A raised banner. */
    public ClassInitHelper() {
        this(true);
    }

    /**
     * @param raised whether the banner has a raised border
     */
    public ClassInitHelper(boolean raised) {
        super(new BorderLayout());
        if (raised)
            setBorder(new BevelBorder(BevelBorder.RAISED));
        JLabel logo = new JLabel("", SwingConstants.CENTER);
        URL url = ResourceLocator.getLogoUrl();
        if (url != null)
            logo.setIcon(new ImageIcon(url));
        add(logo, BorderLayout.CENTER);
    }
}
