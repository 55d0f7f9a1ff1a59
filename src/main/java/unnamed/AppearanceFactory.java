package unnamed;

import org.jogamp.java3d.Appearance;

/**
 * Appearances of scene objects by style key, from one shared {@link AppearanceStyles}.
 */
public final class AppearanceFactory {

	private static AppearanceStyles styles;

	private AppearanceFactory() {
	}

	/** @return the unselected appearance of the style key in the view */
	public static synchronized Appearance create(String key, Holder holder) {
		if (styles == null) {
			AppearanceStyles.configure(AppHost.getInstance());
			styles = new AppearanceStyles();
		}
		return styles.getAppearance(SelectionState.UNSELECTED, key, "", "", AppearanceStyles.whiteColor, holder, false);
	}
}
