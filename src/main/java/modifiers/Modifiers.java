/*
 * Defines a set of modifier flags (shift, control, meta, alt, alt-graph) that can be set, queried,
 * cleared, shown as text and parsed back from text, plus a static check for equal entries in a
 * list.
 */
package modifiers;

import annotations.NotNull;

import java.util.List;

public interface Modifiers {
	void clear();

	void setShift(boolean v);

	void setControl(boolean v);

	void setMeta(boolean v);

	void setAlt(boolean v);

	void setAltGraph(boolean v);

	boolean isShift();

	boolean isControl();

	boolean isMeta();

	boolean isAlt();

	boolean isAltGraph();

	boolean hasExtraButtons();

	@NotNull
	static boolean hasDuplicates(List<Modifiers> modifiers) {
		// Compares each pair once by equals, since j starts after i; an empty or one-element list
		// returns false.
		for (int i = 0; i < modifiers.size(); i++) {
			for (int j = i + 1; j < modifiers.size(); j++) {
				Modifiers first = modifiers.get(i);
				Modifiers second = modifiers.get(j);
				if (first.equals(second)) {
					return true;
				}
			}
		}
		return false;
	}

	@NotNull
	String getText();

	boolean parse(@NotNull String in);
}
