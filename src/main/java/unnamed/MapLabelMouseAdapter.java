package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on the map icon of a panorama panel shows or hides the panel's small map. */
public class MapLabelMouseAdapter extends MouseAdapter {
    private final PovPanel owner;
    private final PovPanel panel;
    private final Application app;

    public MapLabelMouseAdapter(PovPanel owner, PovPanel panel, Application app) {
        this.owner = owner;
        this.panel = panel;
        this.app = app;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        SceneViewer map = panel.getViewerPanel();
        if (map == null)
            return;
        map.setVisible(!map.isVisible());
        owner.refreshMapIcon(!map.isVisible());
        if (app != null && app.getFrame() != null)
            app.getFrame().repaint();
    }
}
