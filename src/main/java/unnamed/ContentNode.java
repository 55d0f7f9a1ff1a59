package unnamed;

import java.io.File;
import java.util.List;

/** A folder of a campaign: the items below it, and the folders new content is loaded into. */
public class ContentNode {

	private final Campaign campaign;
	private final File folder;

	public ContentNode(Campaign campaign, File folder) {
		this.campaign = campaign;
		this.folder = folder;
	}

	public Campaign getCampaign() {
		return campaign;
	}

	public File getFolder() {
		return folder;
	}

	/** @return the items of the campaign that lie below this folder */
	public List<Session> getItems() {
		String base = folder.getAbsolutePath() + File.separator;
		List<Session> items = campaign.getItems();
		items.removeIf(item -> !item.getFile().getAbsolutePath().startsWith(base));
		return items;
	}

	/**
	 * @param id     the name of the new child's folder
	 * @param label  the child's name as the user reads it
	 * @param size   the bytes the child holds so far
	 * @param config the loader settings of the child
	 * @return a new child entry, made on disk by {@link Amount#initialize()}
	 */
	public Amount createChild(String id, String label, long size, PropertyMap config) {
		return new Amount(new ComponentNode(campaign, new File(folder, id), label, config), size);
	}
}
