package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import geometry.Point2;

/**
 * Picks the viewing direction on the imported panorama: a click sets the angle from the clicked column (the
 * image spans a full turn) and moves the marker there.
 */
class ImageMouseAdapter extends MouseAdapter {

    final ImageImportDialog owner;
    private final BufferedImage image;

    ImageMouseAdapter(ImageImportDialog owner, BufferedImage image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // back through the panel's transform, to the shown image's pixels and from there to the marked image's
        ImagePanelBase panel = (ImagePanelBase) e.getComponent();
        java.awt.geom.AffineTransform toPanel = panel.getTransform();
        double scale = (double) image.getWidth() / panel.getImage().getWidth();
        double x = (e.getX() - toPanel.getTranslateX()) / toPanel.getScaleX() * scale;
        double y = (e.getY() - toPanel.getTranslateY()) / toPanel.getScaleY() * scale;
        x = Math.max(0, Math.min(image.getWidth(), x));
        y = Math.max(0, Math.min(image.getHeight(), y));
        owner.angle = 2 * Math.PI * x / image.getWidth();
        if (owner.imageMarker != null)
            owner.imageMarker.setPosition(new Point2(x, y));
        owner.showAngle(Geometry2.toDisplayAngle(owner.angle));
        owner.updateStartEnabled();
        e.getComponent().repaint();
    }
}
