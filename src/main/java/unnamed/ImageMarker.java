package unnamed;

import java.awt.image.BufferedImage;

import geometry.Point2;

/**
 * The mark on an imported image that shows the picked direction: a point of the image, in pixels.
 */
class ImageMarker {

    private final BufferedImage image;
    private Point2 position;

    ImageMarker(BufferedImage image) {
        this.image = image;
    }

    public Point2 getPosition() {
        return position;
    }

    public void setPosition(Point2 position) {
        this.position = position;
    }

    /**
     * Draws the mark: a vertical line through the picked column and a cross at the point.
     *
     * @param toPanel the transform from the shown image's pixels to the panel
     * @param shownWidth the width of the shown image, which may be a scaled copy of the marked one
     */
    void paint(java.awt.Graphics2D g, java.awt.geom.AffineTransform toPanel, int shownWidth) {
        if (position == null)
            return;
        double scale = (double) shownWidth / image.getWidth();
        java.awt.geom.Point2D top = toPanel.transform(new java.awt.geom.Point2D.Double(position.x * scale, 0), null);
        java.awt.geom.Point2D bottom = toPanel.transform(
                new java.awt.geom.Point2D.Double(position.x * scale, image.getHeight() * scale), null);
        java.awt.geom.Point2D at = toPanel.transform(
                new java.awt.geom.Point2D.Double(position.x * scale, position.y * scale), null);
        g.setColor(java.awt.Color.RED);
        g.draw(new java.awt.geom.Line2D.Double(top, bottom));
        int x = (int) Math.round(at.getX()), y = (int) Math.round(at.getY());
        g.drawLine(x - 6, y, x + 6, y);
        g.drawOval(x - 4, y - 4, 8, 8);
    }
}
