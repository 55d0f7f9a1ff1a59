package unnamed;

import modifiers.InputModifiers;
import modifiers.Modifiers;
import modifiers.Shortcut;

import annotations.NotNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Represents an {@link Shortcut} in an {@link OptionsPanel2 editable} format.
 */
public class ModelEditorPanel extends JPanel {

	private static final long serialVersionUID = -4990050625432588048L;

	/**
	 * Passed on to each child {@link OptionsPanel2 editor}. Can be {@code null}.
	 */
	protected final @Nullable Runnable callback;
	
	/**
	 * The {@link Shortcut} being edited.
	 */
	protected final @NotNull Shortcut model;

	/**
	 * The child {@link OptionsPanel2 editors}, one for each {@link InputModifiers}.
	 */
	List<OptionsPanel2> editors = new ArrayList<>();
	
	/**
	 * Return the associated {@link Shortcut}.
	 * @return A non-{@code null} reference.
	 */
	public Shortcut getModel() {
		return model;
	}
	
	/**
	 * Return the associated list of sub-editors.
	 * @return A non-{@code null} reference.
	 */
	public List<OptionsPanel2> getEditors() {
		return editors;
	}

	/**
	 * Create a new instance over the associated {@link Shortcut}.
	 * @param model The non-{@code null} {@link Shortcut}.
	 * @param callback The {@link Runnable} to invoke, or {@code null}. See {@link #callback}.
	 */
	public ModelEditorPanel(@NotNull Shortcut model, @Nullable Runnable callback) {
		super(new MigLayout(strings[1], strings[2], strings[4])); // Layout, columns, then rows
		this.model = Objects.requireNonNull(model);
		this.callback = callback;
		setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), ""));
		setToolTipText(model.getDefaultKey().toString());
		rebuild();
		allChildrenValid();
	}

	/**
	 * Rebuild the associated {@link OptionsPanel2 UI}.
	 */
	protected final void rebuild() {
		editors.clear();

		// Number the names only when there is more than one modifier.
		final int modCount = model.getModifiers().size(); 

		for (int i = 0; i < model.getModifiers().size(); i++) {
			
			final Modifiers t = model.getModifiers().get(i);
			String name = model.getKey().toString();
			if (modCount > 1) {
				name += strings[3] + (i + 1);
			}
			add(createEditorPanel(t, name));
		}
	}

	/**
	 * Create the appropriate type of {@link JPanel}, based on the type of the model.
	 * @param t The non-{@code null} {@link Modifiers}.
	 * @param name The name given to the modifiers. Can vary dependent on the number of
	 * modifiers it maps.
	 * @return The non-{@code null} {@link JPanel}.
	 */
	protected final @NotNull JPanel createEditorPanel(@NotNull Modifiers t, @NotNull String name) {
		if (t instanceof InputModifiers i) {
			final OptionsPanel2 panel = new OptionsPanel2(i, name, callback);
			editors.add(panel);
			return panel;
		}
		
		final JPanel result = new JPanel();
		result.add(new JLabel(name + strings[0]));
		return result;
	}

	/**
	 * Call {@link OptionsPanel2#loadSettings()} on each child editor, stopping at the first
	 * that returns {@code false}.
	 * @return {@code true} if all child editors returned {@code true}.
	 */
	public final boolean allChildrenValid() {
		for (OptionsPanel2 model : editors) {
			if (!model.loadSettings()) return false;
		}
		return true;
	}

	/**
	 * Call {@link OptionsPanel2#saveSettings()} on each child editor, stopping at the first
	 * that returns {@code false}.
	 * @return {@code true} if all child editors returned {@code true}.
	 */
	public final boolean allChildrenComplete() {
		for (OptionsPanel2 model : editors) {
			if (!model.saveSettings()) return false;
		}
		return true;
	}
	
	private static final String[] strings;

	static {
		// Decode the string table.
		final String[] decoded = new String[5];
		int count = 0;
		String packed = "`2\u001C`B\u0006\u0016>{\u0006nTJ\u0016zz\u0017}S\u0010-`\u0013\u007F\u0016\u0017_z{\u001C|SR\u0000z \u000B\u0001u\u0000`A\n\u00153~\u001ER";
		int packedLength = "`2\u001C`B\u0006\u0016>{\u0006nTJ\u0016zz\u0017}S\u0010-`\u0013\u007F\u0016\u0017_z{\u001C|SR\u0000z \u000B\u0001u\u0000`A\n\u00153~\u001ER".length();
		char partLength = '\u0013';
		int pos = -1;
		outer: while (true) {
			int key = 112;
			pos++;
			String part = packed.substring(pos, pos + partLength);
			int stage = -1;
			while (true) {
				final char[] chars = part.toCharArray();
				int charIndex = 0;
				do {
					final int mask;
					switch (charIndex % 7) {
					case 0:
						mask = 42;
						break;
					case 1:
						mask = 98;
						break;
					case 2:
						mask = 2;
						break;
					case 3:
						mask = 127;
						break;
					case 4:
						mask = 70;
						break;
					case 5:
						mask = 86;
						break;
					default:
						mask = 3;
						break;
					}
					chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
					charIndex++;
				} while (charIndex < chars.length);
				final String value = new String(chars).intern();
				switch (stage) {
				case 0:
					decoded[count++] = value;
					if ((pos += partLength) < packedLength) {
						partLength = packed.charAt(pos);
						break;
					}
					strings = decoded;
					break outer;
				default:
					decoded[count++] = value;
					if ((pos += partLength) < packedLength) {
						partLength = packed.charAt(pos);
						continue outer;
					}
					// Continue with the second packed string.
					packed = "\u0014_\u0002o!";
					packedLength = "\u0014_\u0002o!".length();
					partLength = '\u0002';
					pos = -1;
					break;
				}
				key = 30;
				pos++;
				part = packed.substring(pos, pos + partLength);
				stage = 0;
			}
		}
	}
}
