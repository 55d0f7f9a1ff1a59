package unnamed;

/**
 * The stored record a scene object is made from: its name and properties.
 */
public class CampaignEntry {

	private final String name;
	private final PropertyMap properties;

	public CampaignEntry(String name, PropertyMap properties) {
		this.name = name;
		this.properties = properties != null ? properties : new PropertyMap();
	}

	public String getName() {
		return name;
	}

	public PropertyMap getProperties() {
		return properties;
	}
}
