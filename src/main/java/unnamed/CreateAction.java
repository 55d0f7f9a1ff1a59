package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action of a form's export button: it asks the source to export itself, by setting its
 * {@link PropertyKey#EXPORT} to true.
 */
public class CreateAction extends AbstractAction {

	/** the form the button is on */
	private final FilterHandler form;
	private final SourceFactory source;

	public CreateAction(FilterHandler form, String name, SourceFactory source) {
		super(name);
		this.form = form;
		this.source = source;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!source.setValue(PropertyKey.EXPORT, Boolean.TRUE, true))
			Log.logger.debug("Not exported: " + source.getTitle() + " (" + form.getClass().getSimpleName() + ")");
	}
}
