package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action of a form's localize button: it asks the source of the button's item to find the item in the
 * views, by setting the item's key ({@link InfoAction#LOCALIZE}) to true.
 */
public class LocalizeAction extends AbstractAction {

	/** the form the button is on */
	private final FilterHandler form;

	public LocalizeAction(FilterHandler form, String name) {
		super(name);
		this.form = form;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ButtonItem item = ButtonItem.of(e);
		if (item != null && !item.source.setValue(item.key, Boolean.TRUE, true))
			Log.logger.debug("Not localized: " + item.source.getTitle() + " (" + form.getClass().getSimpleName() + ")");
	}
}
