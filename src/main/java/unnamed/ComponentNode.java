package unnamed;

import java.io.File;

/** The folder a loader writes content into, with its label and loader settings. */
public class ComponentNode {

	private final Campaign campaign;
	private final File folder;
	private final String label;
	private final PropertyMap config;

	public ComponentNode(Campaign campaign, File folder, String label, PropertyMap config) {
		this.campaign = campaign;
		this.folder = folder;
		this.label = label;
		this.config = config;
	}

	/** @return the campaign the folder is in */
	public Campaign getCampaign() {
		return campaign;
	}

	public File getFolder() {
		return folder;
	}

	public String getLabel() {
		return label;
	}

	public PropertyMap getConfig() {
		return config;
	}
}
