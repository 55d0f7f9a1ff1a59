package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * A panel showing an image as large as fits, centred; without an image it shows its caption. It listens to
 * its own mouse, for subclasses to act on.
 */
public class ImagePanelBase extends JPanel implements MouseListener, MouseMotionListener {
	private static final long serialVersionUID = 1L;

	private BufferedImage image;
	private final String caption;
	/** The marks drawn over the image, in the order they were added. */
	private final java.util.List<ImageMarker> markers = new java.util.ArrayList<>();

	/**
	 * @param caption shown while there is no image
	 * @param file name of the image's file, shown as the tool tip when not empty
	 */
	public ImagePanelBase(BufferedImage image, String caption, String file) {
		this.image = image;
		this.caption = caption;
		if (file != null && !file.isEmpty())
			setToolTipText(file);
		setFocusable(true);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	/** @param background the colour around the image, and of the whole panel without one */
	public ImagePanelBase(BufferedImage image, String caption, String file, Color background) {
		this(image, caption, file);
		setBackground(background);
	}

	/** Shows the image (null for none, the caption then). */
	public void setImage(BufferedImage image) {
		this.image = image;
		repaint();
	}

	/** @return the image shown, null for none */
	public BufferedImage getImage() {
		return image;
	}

	/** Puts the mark at the index of the marks drawn over the image; repaints when asked. */
	public void addMarker(int index, ImageMarker marker, boolean repaint) {
		markers.add(Math.min(index, markers.size()), marker);
		if (repaint)
			repaint();
	}

	/** Removes every mark. */
	public void clearMarkers() {
		markers.clear();
		repaint();
	}

	/**
	 * @return the transform from image pixels to this panel's coordinates: the image scaled to fit inside
	 *         the border, centred
	 */
	public AffineTransform getTransform() {
		if (image == null)
			return new AffineTransform();
		Insets in = getInsets();
		double w = getWidth() - in.left - in.right;
		double h = getHeight() - in.top - in.bottom;
		double scale = Math.min(w / image.getWidth(), h / image.getHeight());
		if (scale <= 0)
			scale = 1; // not laid out yet
		AffineTransform t = new AffineTransform();
		t.translate(in.left + (w - scale * image.getWidth()) / 2, in.top + (h - scale * image.getHeight()) / 2);
		t.scale(scale, scale);
		return t;
	}

	/** Swing paints through here, so that subclasses draw over the image by overriding it. */
	@Override
	protected void paintComponent(Graphics g) {
		update(g);
	}

	/** Clears the panel and draws the image (or the caption when there is none). */
	@Override
	public void update(Graphics g) {
		super.paintComponent(g);
		if (image == null) {
			if (caption != null) {
				FontMetrics fm = g.getFontMetrics();
				g.setColor(Color.GRAY);
				g.drawString(caption, (getWidth() - fm.stringWidth(caption)) / 2, getHeight() / 2);
			}
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.drawImage(image, getTransform(), null);
		for (ImageMarker marker : markers)
			marker.paint(g2, getTransform(), image.getWidth());
		g2.dispose();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		requestFocusInWindow();
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}
}
