package modifiers;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CollectionUtils;
import unnamed.Registry2;

public class InputModifiers implements Modifiers {
	protected int mask;

	public final static int buttonMask = combineButtons();

	/**
	 * combined mask of the listed buttons
	 */
	protected static final int combineButtons() {
		int buttons[] = { InputEvent.BUTTON1_DOWN_MASK, InputEvent.BUTTON2_DOWN_MASK, InputEvent.BUTTON3_DOWN_MASK,
				InputEvent.getMaskForButton(4), InputEvent.getMaskForButton(5), InputEvent.getMaskForButton(6) };
		int mask = 0;
		for (int i = 0; i < buttons.length; i++)
			mask |= buttons[i];
		return mask;
	}

	/**
	 * create empty modifiers set
	 */
	public InputModifiers() {
		clear();
	}

	/**
	 * create modifiers set with the given mask
	 */
	public InputModifiers(int mask) {
		this();
		this.mask = mask;
	}

	public InputModifiers(@NotNull InputModifiers src) {
		this();
		this.mask = src.mask;
	}

	@NotNull
	@Override
	public String toString() {
		return m2(4) + getText();
	}

	@NotNull
	@Override
	public String getText() {
		return InputEvent.getModifiersExText(mask);
	}

	public static final String ALT_LABEL;
	public static final String ALT_GRAPH_LABEL;
	public static final String SHIFT_LABEL;
	public static final String META_LABEL;
	public static final String CONTROL_LABEL;

	@Override
	public boolean parse(String text) {
		final boolean testing = isTestMode();
		final String delimiter = m2(7);
		List<String> modifiers = new ArrayList<>(Arrays.asList(text.split(delimiter)));

		clear();
		setMeta(modifiers.remove(m2(6)));
		setControl(modifiers.remove(m2(11)));
		setShift(modifiers.remove(m2(9)));
		setAlt(modifiers.remove(m2(2)));
		final Pattern pattern = Pattern.compile(m2(0));
		if (!testing)
			Registry2.setEntries(new Registry2[2]);

		for (String mod : modifiers) {
			final Matcher m = pattern.matcher(mod);
			if (!m.find())
				continue;
			setButton(Integer.parseInt(m.group(0).replaceAll(m2(10), "")), true, false);
		}
		return isAnyPressed();
	}

	public boolean matchesAny(@Nullable Integer... listeners) {
		if (listeners == null)
			return false;
		if (listeners.length == 0)
			return hasButtons();
		for (Integer integer : listeners) {
			if (integer == null)
				continue;
			if (matchesButton(integer)) {
				return true;
			}
		}
		return false;
	}

	public boolean hasButtons() {
		return (mask & buttonMask) != 0;
	}

	@Override
	public boolean hasExtraButtons() {
		return (mask & ~buttonMask) != 0;
	}

	public void clearButtons() {
		mask = mask & ~buttonMask;
	}

	public boolean isAnyPressed() {
		return mask > 0;
	}

	public boolean matchesAll(@Nullable Integer... listeners) {
		if (listeners == null)
			return false;
		for (Integer integer : listeners) {
			if (integer == null || !matchesButton(integer)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * reset state
	 */
	@Override
	public final void clear() {
		mask = 0;
	}

	/**
	 * Sets or unsets the given button; all buttons are cleared first if
	 * {@code clear} is set or the button is 0
	 * 
	 * @param button
	 *            button number; 0 to clear
	 * @param value
	 *            whether the button is set
	 * @param clear
	 *            clear all previously defined buttons first
	 */
	public void setButton(final int button, boolean value, boolean clear) {
		if (clear || button == 0) {
			clearButtons();
			if (button == 0)
				return;
		}
		setMask(InputEvent.getMaskForButton(button), value);
	}

	@Override
	public void setShift(boolean v) {
		setMask(InputEvent.SHIFT_DOWN_MASK, v);
	}

	@Override
	public void setControl(boolean v) {
		setMask(InputEvent.CTRL_DOWN_MASK, v);
	}

	@Override
	public void setMeta(boolean v) {
		setMask(InputEvent.META_DOWN_MASK, v);
	}

	@Override
	public void setAlt(boolean v) {
		setMask(InputEvent.ALT_DOWN_MASK, v);
	}

	@Override
	public void setAltGraph(boolean v) {
		setMask(InputEvent.ALT_GRAPH_DOWN_MASK, v);
	}

	public void setMask(int mask, boolean value) {
		this.mask = CollectionUtils.setBits(this.mask, mask, value);
	}

	/**
	 * check if the given button is set in current state
	 * 
	 * @param button
	 *            button number
	 */
	public boolean matchesButton(final int button) {
		final int mask = InputEvent.getMaskForButton(button);
		return (mask & this.mask) != 0;
	}

	@Override
	public boolean isShift() {
		return (mask & InputEvent.SHIFT_DOWN_MASK) != 0;
	}

	@Override
	public boolean isControl() {
		return (mask & InputEvent.CTRL_DOWN_MASK) != 0;
	}

	@Override
	public boolean isMeta() {
		return (mask & InputEvent.META_DOWN_MASK) != 0;
	}

	@Override
	public boolean isAlt() {
		return (mask & InputEvent.ALT_DOWN_MASK) != 0;
	}

	@Override
	public boolean isAltGraph() {
		return (mask & InputEvent.ALT_GRAPH_DOWN_MASK) != 0;
	}

	public static void setTestMode(boolean testMode) {
		InputModifiers.testMode = testMode;
	}

	public static boolean isTestMode() {
		return testMode;
	}

	public static boolean isTestModeOff() {
		return !isTestMode();
	}

	private static boolean testMode = true;

	public int firstButton() {
		for (int button = 1; button < 21; button++) {
			if (matchesButton(button))
				return button;
		}
		return 0;
	}

	public boolean sameMask(Object o) {
		if (o instanceof InputModifiers) {
			InputModifiers v = (InputModifiers) o;
			return mask == v.mask;
		}
		return false;
	}

	@Override
	public boolean equals(Object o) {
		return sameMask(o);
	}

	@Override
	public int hashCode() {
		return mask;
	}

	private static String m2(int index) {
		return strings[index];
	}

	private static final String[] strings;
	static {
		String[] decoded = new String[13];
		int count = decode(decoded, 0, "\u0015l\"\t&\u0004:32\t\u0016u\"]\u000E\u0018\u0007'q\u0003\u0016u\"\u0004\u001A|\"\u001C\u000B:v2\u0014/\u0003\u0003%jl]\u0005\u0004q?\u001B=\u0004\u001A|\"\u001C", 9, 126);
		decode(decoded, count, " \u0019\u0004?F\u000F:\u0005/Z\u00140\u0016\u0002 v\u0004?F\u000F:\u0003=^\t", 2, 85);
		strings = decoded;
		ALT_GRAPH_LABEL = m2(1);
		CONTROL_LABEL = m2(8);
		META_LABEL = m2(3);
		SHIFT_LABEL = m2(5);
		ALT_LABEL = m2(12);
	}

	/**
	 * unpacks one block of the string table, each entry prefixed by its
	 * length except the first; returns the next free index
	 */
	private static int decode(String[] out, int index, String packed, int firstLength, int key) {
		int length = firstLength;
		int pos = -1;
		while (true) {
			pos++;
			final char[] chars = packed.substring(pos, pos + length).toCharArray();
			int j = 0;
			do {
				chars[j] = (char) (chars[j] ^ (key ^ mix(j)));
				j++;
			} while (j < chars.length);
			out[index++] = new String(chars).intern();
			pos += length;
			if (pos >= packed.length())
				return index;
			length = packed.charAt(pos);
		}
	}

	private static int mix(int position) {
		return switch (position % 7) {
			case 0 -> 41;
			case 1 -> 103;
			case 2 -> 40;
			case 3 -> 3;
			case 4 -> 55;
			case 5 -> 20;
			default -> 24;
		};
	}
}
