package modifiers;

import annotations.NotNull;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.CollectionUtils;
import unnamed.Log;
import unnamed.Messages2;
import unnamed.Registry2;

public class Shortcut {
	protected @NotNull List<Modifiers> modifiers;
	private String name;
	private final @NotNull Messages2 key;

	public @NotNull String getName() {
		return name;
	}

	public @NotNull List<Modifiers> getModifiers() {
		return modifiers;
	}

	public @NotNull Messages2 getKey() {
		return key;
	}

	public @NotNull Messages2 getDefaultKey() {
		return key.getDefault();
	}

	public Shortcut(@NotNull final String name, @NotNull Messages2 key, InputModifiers... modifiers) {
		this.name = Objects.requireNonNull(name, m(0));
		this.key = Objects.requireNonNull(key, m(1));
		this.modifiers = CollectionUtils.toList(modifiers);
	}

	@Deprecated
	public Shortcut(@NotNull Shortcut src) {
		this(src.getName(), src.getKey());
		this.modifiers.addAll(src.getModifiers());
	}

	@Override
	public String toString() {
		final boolean notTesting = InputModifiers.isTestModeOff();
		final StringBuilder s = new StringBuilder(
				String.format(m(3), getKey().toString(), getDefaultKey().toString()));

		for (Modifiers mod : getModifiers()) {
			s.append(mod.toString() + "\n");
		}
		s.append("");
		String r = s.toString();
		if (Registry2.current() == null)
			InputModifiers.setTestMode(!notTesting);
		return r;
	}

	@NotNull
	public boolean hasDuplicateModifiers() {
		return Modifiers.hasDuplicates(getModifiers());
	}

	public static boolean combine(Shortcut... presets) {
		final List<Modifiers> mods = new ArrayList<>();
		for (final Shortcut p : presets) {
			mods.addAll(p.getModifiers());
		}
		return Modifiers.hasDuplicates(mods);
	}

	public boolean parse(List<String> parts) {
		if (!Objects.equals(getName(), parts.get(0))) {
			return false;
		}

		final String mods = parts.get(1);
		String[] ss = mods.split(";");
		for (int i = 0; i < ss.length; i++) {
			final String m = ss[i];
			if (i >= getModifiers().size()) {
				Log.logger.error(m(4));
			} else if (!getModifiers().get(i).parse(m)) {
				Log.logger.error(m(2));
			}
		}
		return true;
	}

	public String describe() {
		final StringBuilder s = new StringBuilder(getName() + m(5));
		for (int i = 0; i < getModifiers().size(); i++) {
			if (i > 0) {
				s.append(";");
			}
			s.append(getModifiers().get(i).getText());
		}
		return s.toString();
	}

	public boolean sameModifiers(Shortcut preset) {
		if (getModifiers().size() != preset.getModifiers().size())
			return false;
		for (int i = 0; i < getModifiers().size(); i++) {
			if (!preset.modifierAt(i).equals(modifierAt(i))) {
				return false;
			}
		}
		return true;
	}

	private Modifiers modifierAt(final int i) {
		return i >= getModifiers().size() ? null : modifiers.get(i);
	}

	/**
	 * @return whether the buttons and keys held in the event (its {@link InputEvent#getModifiersEx()})
	 * are those of one of the modifiers of this shortcut
	 */
	public boolean matches(InputEvent event) {
		InputModifiers held = new InputModifiers(event.getModifiersEx());
		for (Modifiers m : getModifiers()) {
			if (held.sameMask(m))
				return true;
		}
		return false;
	}

	public void clearAll() {
		for (Modifiers m : getModifiers())
			m.clear();
	}

	private static String m(int index) {
		return messages[index];
	}

	private static final String[] messages;
	static {
		String[] decoded = new String[6];
		int count = decode(decoded, 0, "\u000Bkl\u000F\u0003\u000Eox)\u0006ko\u00046/_\u0017o`\u000Ey/\u0017\u0000*l\u0005=2\u0019\u000Cos\u0019y4\u0019E~i\u000Fy(\u0017\nxu\t,/", 4, 54);
		decode(decoded, count, "\u001E'\u007F\u001Cc`GZ!3@' R\u0012nU$V;-Q'hN_=9]bwR\u001B 7Ui%US1\u007FGojSO7*@'m@H\u0001\u0006", 17, 104);
		messages = decoded;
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
			case 0 -> 83;
			case 1 -> 60;
			case 2 -> 55;
			case 3 -> 92;
			case 4 -> 111;
			case 5 -> 109;
			default -> 73;
		};
	}
}
