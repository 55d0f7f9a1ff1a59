package unnamed;

/**
 * The states of the options of a form's color group: the color, where the item is drawn, the localize
 * button and the name field.
 */
public class ColorFlags {

	final ActionEnablement color;
	final ActionEnablement drawn;
	final ActionEnablement drawnInMap;
	final ActionEnablement drawnIn3D;
	final ActionEnablement localize;
	final ActionEnablement select;

	public ColorFlags(ActionEnablement color, ActionEnablement drawn, ActionEnablement drawnInMap,
			ActionEnablement drawnIn3D, ActionEnablement localize, ActionEnablement select) {
		this.color = color;
		this.drawn = drawn;
		this.drawnInMap = drawnInMap;
		this.drawnIn3D = drawnIn3D;
		this.localize = localize;
		this.select = select;
	}
}
