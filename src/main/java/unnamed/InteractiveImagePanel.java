package unnamed;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

/**
 * Custom {@link ImagePanelBase} which renders the image and the tools. Includes tool click
 * handling code.
 */
@SuppressWarnings("serial")
final class InteractiveImagePanel extends ImagePanelBase {
	
	final AnnotationDialog owner;

	/**
	 * Constructs a new InteractiveImagePanel.
	 *
	 * @param image the image to render
	 */
	InteractiveImagePanel(final AnnotationDialog annotator, final BufferedImage image, final String caption, final String file) {
		super(image, caption, file);
		this.owner = annotator;
	}

	/**
	 * Overridden to render tools
	 */
	@Override
	public void update(final Graphics g) {
		super.update(g);
		final Point mouse = this.getMousePosition();
		this.owner.transform = this.getTransform();
		// Render All tools
		for (final Element3 t : this.owner.tools) {
			// Update position if pointer target
			if (t instanceof PointerTarget && mouse != null) {
				Point2D pos = new Point2D.Double(mouse.getX(), mouse.getY());
				try {
					pos = this.owner.transform.inverseTransform(pos, null);
				} catch (NoninvertibleTransformException ex) {
					Log.logger.error(ex);
					pos = new Point2D.Double();
				}
				((PointerTarget) t).setPosition(pos);
			}
			// Render tool
			t.draw(g, this.owner.transform, this.owner.activeTool == t && t.isAvailable());
		}
	}

	/**
	 * Overriden to update active element
	 */
	@Override
	public void mouseMoved(final MouseEvent e) {
		super.mouseMoved(e);
		if (this.owner.activeTool != null) {
			this.owner.activeTool.update();
		}
		this.revalidate();
		this.repaint();
	}

	/**
	 * Overriden to handle tool activation
	 */
	@Override
	public void mouseClicked(final MouseEvent e) {
		super.mouseClicked(e);
		final AffineTransform transform = this.owner.canvas.getTransform();
		if (this.owner.activeTool == null) {
			this.selectFirstActivatable();
		} else {
			if (this.owner.reselectPending) {
				if (!this.selectFirstActivatable()) {
					this.owner.clearDoneTools();
				}
			} else {
				this.owner.selectTool(this.owner.activeTool.getType());
				this.owner.activeTool.update();
				if (this.owner.activeTool instanceof PointerTarget) {
					Point2D clickPos = new Point2D.Double(e.getX(), e.getY());
					try {
						clickPos = transform.inverseTransform(clickPos, null);
					} catch (NoninvertibleTransformException ex) {
						Log.logger.error(ex);
					}
					((PointerTarget) this.owner.activeTool).onClick(clickPos);
				}
			}
		}
		this.owner.refreshControls();
	}
	
	/**
	 * Selects and activates the first tool that is both available and ready
	 * @return <code>true</code> if the tool was activated,
	 * otherwise <code>false</code>
	 */
	private boolean selectFirstActivatable() {
		for (final Element3 e : this.owner.tools) {
			if (e.isAvailable() && e.isReady()) {
				this.owner.activeTool = e;
				this.owner.reselectPending = true;
				e.activate();
				return true;
			}
		}
		return false;
	}

}
