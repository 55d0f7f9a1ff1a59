package unnamed;

import java.util.List;

/**
 * The window part whose items get a right-click menu from a {@link ContextMenuBuilder}.
 */
public interface MenuHost {

	/** @return the host's options; under the builder's menu key a provider may supply the whole menu */
	Item getOptions();

	/** @return the items the host keeps picked (the menu's group entries add to them) */
	Picks getMenu();

	/** Shows the item anew, e.g. after a task on it ended or the menu changed it. */
	void refresh(Session item);

	/** The items a host keeps picked. */
	interface Picks {

		/** Adds the items to the picked ones. */
		void addItems(List<Session> items);

		/** Makes the item the main one of the picked ones, adding it when it is not among them. */
		void addItem(Session item);
	}
}
