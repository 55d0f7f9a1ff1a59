package unnamed;

import java.util.List;

import javax.swing.JComponent;

/**
 * Builds the option form of a kind of source (see {@link FilterPanel#registerHandler}): its groups of
 * options, the Swing component that shows them, and a text describing them.
 */
public interface FilterHandler {

	/** @return the form of the source's options */
	JComponent createComponent(SourceFactory source);

	/** @return the entries of the form: the first group, the sections and the closing row */
	FormComponent[] createItems(SourceFactory source);

	/** @return the form's options as text, one a line */
	String describe(SourceFactory source);

	/** @return the group of the common options */
	OptionGroup createGroup(SourceFactory source);

	/** @return the further groups of options */
	List<FormComponent> createSections(SourceFactory source);

	/** @return the row closing the form */
	FormComponent createRow(SourceFactory source);
}
