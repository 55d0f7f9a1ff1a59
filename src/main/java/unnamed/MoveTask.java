package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Processes campaign items: reads each photo and keeps its size in pixels as the item's properties,
 * then stores them. What it did goes to the log.
 */
public class MoveTask extends AbstractProgressTask {

	static final String WIDTH = "width", HEIGHT = "height";

	private final String trackedNode;
	private final List<Session> models;
	private final List<PropertyMap> properties;
	private final String rootNode;
	private final PropertyMap channels;
	private final LogBuffer log;

	MoveTask(StatusView view, String trackedNode, List<Session> models, List<PropertyMap> properties, String rootNode,
			PropertyMap channels, LogBuffer log) {
		super(view);
		this.trackedNode = trackedNode;
		this.models = models;
		this.properties = properties;
		this.rootNode = rootNode;
		this.channels = channels;
		this.log = log;
	}

	/** @return the name its maker gave the task, else the standard one */
	@Override
	public String getName() {
		return name != null ? name : super.getName();
	}

	@Override
	public void run() {
		for (int i = 0; i < models.size(); i++) {
			Session item = models.get(i);
			try {
				BufferedImage image = item.getFile().isFile() ? ImageIO.read(item.getFile()) : null;
				if (image == null) {
					log.add(LogLevel.ERROR.getName(), item.getLabel() + ": not an image");
					continue;
				}
				item.setProperty(WIDTH, image.getWidth(), true);
				item.setProperty(HEIGHT, image.getHeight(), true);
				item.setDirty(true);
				item.store();
				log.add(LogBuffer.traceLevel, item.getLabel() + ": " + image.getWidth() + " x " + image.getHeight());
			} catch (IOException e) {
				log.add(LogLevel.ERROR.getName(), item.getLabel() + ": " + e.getMessage());
			}
		}
	}
}
