package unnamed;

/**
 * What a tab of a {@link TabbedSettingsPanel} shows: its title and tool tip.
 */
public interface TabContent {

    String getTitle();

    String getTooltip();
}
