package unnamed;

import annotations.Annotation;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemGroup implements PlayerEventListener, ActionProvider {

	public static final String KEY_GROUP_TAGS;

	private static final String[] strings;

	static {
		String[] decoded = new String[14];
		int count = decode("Ag=\u001F\r@m<\u0005\u0015lqLy}\u001B\u0008$\u0004Ga'\u000E\u0005]g'\u0007\u0003\u0010@m<\u0005\u0015l|H`0\u000E\nmoGi\u0005_o?\u001E\u0003\u0004]k+\u001F", 4, 11, decoded, 0);
		decode("@P\u0005?+\u001D\u0004tG\u0007=}\u001FV}@\u0018\u000CSQ\u000Cp)\u0017\u0004uG\u0007%-\u000EA]\u0007'}\u0008Ka\\\u001C92\u0016W\u0007\u007FP\u000528\nW\u0007\u007FP\u000528\nW\u0007fZ\u0007<)\u0011T\u0003#\u001BX", 17, 48, decoded, count);
		strings = decoded;
		KEY_GROUP_TAGS = strings[11];
	}

	// Расшифровка строк: после каждой порции следует символ с длиной следующей
	private static int decode(String blob, int firstLength, int key, String[] target, int count) {
		int[] mask = { 34, 5, 88, 96, 109, 72, 20 };
		int pos = 0;
		int chunkLength = firstLength;
		while ( true ) {
			char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
			for ( int k = 0; k < chars.length; k++ ) {
				chars[k] = (char) (chars[k] ^ (key ^ mask[k % 7]));
			}
			target[count++] = new String(chars).intern();
			pos += chunkLength;
			if ( pos >= blob.length() ) {
				return count;
			}
			chunkLength = blob.charAt(pos);
			pos++;
		}
	}

	protected Preferences3 owner;

	protected Application handler;

	private ClassInfo metadata = null;
	private Color color = Color.YELLOW;

	// Состояние группы (активный/не активный)
	private boolean active = false;

	/** Список элементов группы */
	private ArrayList<ColumnEntity> items = new ArrayList<ColumnEntity>();

	/** Список тегов для классов данной группы */
	private ArrayList<String> tags = new ArrayList<String>();

	public Preferences3 getOwner() {
		return owner;
	}

	public void setOwner(Preferences3 owner) {
		this.owner = owner;
	}

	public AppContext5 getDiagram() {
		return owner != null ? owner.getApp() : null;
	}

	public ClassInfo getMetadata() {
		return metadata;
	}

	public Color getDisplayColor() {
		if ( metadata == null ) {
			return Color.YELLOW;
		}
		return metadata.getStyle().getColor();
	}

	private void updateShape(boolean mutate) {
		if ( metadata == null ) {
			return;
		}

		if ( mutate ) {
			metadata.setColor(Color.RED, false, false);
		} else {
			metadata.setColor(getDisplayColor(), false, false);
		}
		metadata.refresh();
		metadata.fireChange(ChangeKind.RECALCULATE_SHAPE, false);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean state) {
		this.active = state;
	}

	public void toggleSelection() {
		boolean toActivate = active;

		for ( ColumnEntity te : items ) {

			if ( active ) {
				if ( !te.isChecked() ) {
					continue;
				}
				toActivate = false;
				break;
			}

			if ( te.isChecked() ) {
				toActivate = true;
				break;
			}
		}

		if ( toActivate ) {
			this.active = !active;
			updateShape(active);
		}
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public ArrayList<ColumnEntity> getItems() {
		return items;
	}

	// Переустановка списка тегов для классов данной группы
	public void setTags(ArrayList<String> list) {
		this.tags.clear();
		if ( list != null ) {
			this.tags.addAll(list);
		}
	}

	// Запрос списка тегов для классов данной группы
	public ArrayList<String> getTags() {
		return tags;
	}

	// Возвращает список имен всех элементов группы
	public ArrayList<String> getAllNames() {
		ArrayList<String> list = new ArrayList<String>();

		// Если в группе еще нет ни одного элемента, то имена хранятся в тегах
		if ( items == null || items.size() == 0 ) {
			list.addAll(tags);
			return list;
		}

		// Если в группе уже есть хотя бы один элемент, то собираем имена за счет перебора
		for ( ColumnEntity te : items ) {
			list.add(te.getName());
		}
		return list;
	}

	/** Возвращает заголовок задания */
	@Annotation
	public String getTitle() {
		return metadata != null ? metadata.getTitle() : "";
	}

	/** Возвращает содержимое задания */
	@Annotation
	public String getText() {
		return metadata != null ? metadata.getText() : "";
	}

	// Получение текста задания для текущей группы
	public String getDescription() {
		return metadata != null ? metadata.getText() : "";
	}

	@Annotation
	public String getNote() {
		return "";
	}

	@Annotation
	public String getTooltip() {
		return "";
	}

	@Annotation
	public String getHint() {
		return "";
	}

	public ItemGroup() {
	}

	public ItemGroup(Preferences3 owner) {
		this.metadata = null;
		this.owner = owner;
	}

	// Конструктор группы
	public ItemGroup(Preferences3 owner, ClassInfo high) {
		this.metadata = high;
		this.owner = owner;
	}

	public boolean addItem(ColumnEntity te, boolean notify) {
		if ( !items.contains(te) ) {
			items.add(te);

			String s = (String) metadata.getValue(strings[10]);
			if ( s == null ) {
				s = "";
			}

			String prefix = s.equals("") ? "" : ",";
			String temp = s + prefix + te.getName();

			metadata.setValue(strings[11], temp, notify);
			return true;
		}
		return false;
	}

	public boolean removeItem(ColumnEntity te, boolean notify) {
		if ( items.contains(te) ) {
			items.remove(te);

			String s = (String) metadata.getValue(strings[11]);
			if ( s != null ) {
				String ss = "";
				String[] ss1 = s.split(",");
				for ( int i = 0; i < ss1.length; i++ ) {
					String name = ss1[i];
					name = name.trim();
					if ( !te.getName().equals(name) ) {
						String prefix = ss.equals("") ? "" : ",";
						ss = ss + prefix + name;
					}
				}
				metadata.setValue(strings[11], ss, false);
				if ( notify ) {
					metadata.fireChange(ChangeKind.METADATA_SET_MODIFIED, false);
				}
			}
			return true;
		}
		return false;
	}

	public void clearItems(boolean notify) {
		this.items.clear();
		this.tags.clear();

		if ( metadata != null ) {
			metadata.setValue(strings[11], "", notify);
		}
	}

	public void load(DataInputStream dis, String appVersion, String appName, Context mt) {
		if ( dis == null ) {
			return;
		}

		clearItems(false);

		if ( appVersion != null ) {
			appVersion.trim().toLowerCase();
		} else {
			strings[13].trim().toLowerCase();
		}

		try {
			metadata = InstanceFactory.read(dis, mt, appVersion, appName, null);

			// Загружаем список тегов классов группы
			int tagQty = dis.readInt();
			for ( int j = 0; j < tagQty; j++ ) {
				tags.add(dis.readUTF());
			}

			// Загружаем цвет группы
			int r = dis.readInt();
			int g = dis.readInt();
			int b = dis.readInt();
			this.color = new Color(r, g, b);

			metadata.setColor(this.color, true, true);
			metadata.setAlpha(0.50f, true);
			metadata.fireChange(ChangeKind.RECALCULATE_SHAPE, false);

		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		}
	}

	public void save(DataOutputStream dos, String appVersion, String appName, boolean globalRefs, Path sourceDir) {
		try {
			FormatOptions options = (new FormatOptions()).output(dos).version(appVersion).name(appName)
					.globalRefs(globalRefs).path(sourceDir).properties((Map) null);
			metadata.write(options);

			// Сохраняем имена элементов группы
			dos.writeInt(items.size());
			for ( ColumnEntity te : items ) {
				dos.writeUTF(te.getName());
			}

			// Сохраняем цвет группы
			dos.writeInt(color.getRed());
			dos.writeInt(color.getGreen());
			dos.writeInt(color.getBlue());

		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		}
	}

	@Override
	public List<MenuItem> getItems(PopupEvent event) {
		List<MenuItem> items = new ArrayList<>();
		MainFrame3 frame = this.getDiagram().getFrame();

		MenuItemAction addClassAction = MenuItemFactory.createLegacyItem(strings[8], strings[1],
				true, false, () -> {
					this.getDiagram()
							.attach(this.getMetadata(), null, true, SettingsManager.snapAngles);
				});
		items.add(addClassAction);

		if ( this.getDiagram().getSelection() != null ) {
			MenuItemAction removeClassAction = MenuItemFactory.createLegacyItem(strings[7], strings[4],
					true, false, () -> {
						this.getDiagram().detach(this.getMetadata(),
								this.getDiagram().getSelection(),
								null);
					});
			items.add(removeClassAction);
		}

		MenuItemAction removeGroupAction = MenuItemFactory
				.createLegacyItem(strings[9], "",
						true, false, () -> {
							frame.getPositionTable().show(frame, this);
						});
		items.add(removeGroupAction);

		return items;
	}

	@Override
	public Object getProperty(String message, String... args) {
		if ( args.length == 0 && message.equals(strings[5]) ) {
			return getTitle();
		}
		if ( args[0].equals(strings[3]) ) {
			return getTitle();
		}
		if ( args[0].equals(strings[6]) ) {
			return getText();
		}
		if ( args[0].equals(strings[2]) ) {
			return getNote();
		}
		if ( args[0].equals(strings[12]) ) {
			return getTooltip();
		}
		if ( args[0].equals(strings[0]) ) {
			return getHint();
		}
		return null;
	}

}
