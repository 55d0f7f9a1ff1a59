package unnamed;

/**
 * The properties of a group of project entries (campaigns) in the project tree.
 */
public enum CampaignField implements DataSource {
    /** How many entries the group holds. */
    NUM_CAMPAIGNS("Number of campaigns"),
    /** The entries of the group. */
    CAMPAIGN_LIST("Campaigns");

    private final String label;

    CampaignField(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
