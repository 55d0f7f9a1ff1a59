package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * Menu item collection.
 */
public class EntryGroup
{

	public EntryGroup setEnabled(boolean isEnabled)
	{
		this.enabled = isEnabled;
		return this;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	@Override
	public String toString()
	{
		return separator + entries.toString();
	}

	public List<MenuItem> getEntries()
	{
		return entries;
	}

	public boolean hasSameOwner()
	{
		SourceFactory check = null;
		for (MenuItem entry : entries)
		{
			if (check == null)
			{
				check = entry.getSubmenu();
				continue;
			}
			if (check != entry.getSubmenu())
			{
				return false;
			}
		}
		return true;
	}

	@NotNull
	private final List<MenuItem> entries = new ArrayList<>();

	private boolean enabled = false;

	private static final String separator;

	public void addOwnedEntry(@Nullable final SourceFactory cls, @Nullable final Messages2 key)
	{
		addOwnedEntryWithIcon(cls, key, null);
	}

	public MenuItemAction addOwnedEntryWithIcon(@Nullable final SourceFactory cls, @Nullable final Messages2 key,
			@Nullable final Icon icon)
	{
		MenuItemAction entry = new MenuItemAction(key, false, icon, null);
		entry.setOwner(cls);
		addEntry((entry));
		return entry;
	}

	public boolean addEntry(@Nullable final MenuItem entry)
	{
		if (entry == null)
			return false;
		entries.add(entry);
		return true;
	}

	public void addAllEntries(@NotNull List<MenuItem> entriesToAdd)
	{
		entries.addAll((entriesToAdd));
	}

	public boolean hasEntries()
	{
		return !entries.isEmpty();
	}

	public boolean matchesOwners(@Nullable final List<ClassInfo> list)
	{
		if (list == null)
		{
			return false;
		}
		List<SourceFactory> owners = distinctOwners();
		return list.size() == owners.size() && owners.containsAll(list);

	}

	@Nullable
	private Object firstOwner()
	{
		for (MenuItem entry : entries)
		{
			if (entry.getSubmenu() != null)
			{
				return entry.getSubmenu();
			}
		}
		return null;
	}

	@NotNull
	public List<SourceFactory> distinctOwners()
	{
		List<SourceFactory> owners = new ArrayList<>();
		for (MenuItem entry : entries)
		{
			if (entry.getSubmenu() != null && !owners.contains(entry.getSubmenu()))
			{
				owners.add(entry.getSubmenu());
			}
		}
		return owners;
	}

	/* Statics & Static Block */
	static
	{
		int key = 104;
		char[] chars = "(\u0007\u001DU3~q\u0002\u001C\u0019".toCharArray();
		int index = 0;

		do
		{
			int salt = -1;

			switch (index % 7)
			{
			case 0:
				salt = 5;
				break;
			case 1:
				salt = 1;
				break;
			case 2:
				salt = 1;
				break;
			case 3:
				salt = 79;
				break;
			case 4:
				salt = 34;
				break;
			case 5:
				salt = 81;
				break;
			default:
				salt = 107;
				break;
			}
			chars[index] ^= key ^ salt;
			index++;
		}
		while (index < chars.length);

		separator = new String(chars).intern();
	}
}
