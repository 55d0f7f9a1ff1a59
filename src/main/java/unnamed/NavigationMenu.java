package unnamed;

import annotations.NotNull;

import widgets.Background;
import widgets.Button;
import widgets.Icon2;
import widgets.OverlayItem;
import widgets.OverlayMenu;
import widgets.ToggleItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.geom.RoundRectangle2D;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public class NavigationMenu extends OverlayMenu {
	private static final int ICON_SIZE = 30;
	private static final Path ICON_DIR;

	private static final Paint NORMAL_FILL, HOVER_FILL, PRESSED_FILL;

	private static final String[] strings;
	
	static {
		String[] table = new String[63];
		int count = decodeBlock(table, 0, "[-@j{:\u0016[fDpu\u0007N$M0b:\u0016\u000FI=@q~;\u0010L\u0017[p<$\u001FO\nF)Bwu5\u0005A'Z\r^!QiM6\u0010K#\u001An|3\u0015F)Bwu5\u0005A'Z0b&\u001EB-Wj{;\u001F\rE'B{M8\u0014N<\u001An|3\u0010E'B{M2\u001EZ?Ulvz\u0001F/\u000F^!QiM8\u0014N<\u0000+<$\u001FO\u000C[&UnM;\u0017NfDpu\u0008[)B{<$\u001FO\u0010F)Bwu5\u0005A'Z0d=\u0014_f\u000FF)Bwu5\u0005A'Z0a:\u0010X\u0013F)Bwu5\u0005A'Z0a1\u0005\\!Zya\u0019F)Bwu5\u0005A'Z0{9\u0001G:@0v&\u0010_!Zy\u000BF)Bwu5\u0005A'Z0\tZ-G{fz\u0001F/\u0010A%Dq` .D)M{`z\u0001F/\u0011F)Bwu5\u0005A'Z0d=\u0014_{P\u0017F)Bwu5\u0005A'Z0{9\u0001G:@0~5\u0008M:\u0008_)Xu<$\u001FO\u0012F)Bwu5\u0005A'Z0t8\u0008\u007F)Xu\u0013F)Bwu5\u0005A'Z0a \u0010\\![pa\u000BE'P{Mf\u0015\u00068Zy\u0010F)Bwu5\u0005A'Z0`1\u0002M<#| Q>t8\u0008\u0007?Uryt\u0013]<@q|t\u001FM-Pm25Q\u001B\u000C\u0014h{1\u0006\u0012[-@j{:\u0016[\u0017\\qd1\u0003\u00068Zy\u000EE'B{M&\u0018O @0b:\u0016\u0013F)Bwu5\u0005A'Z0s!\u0005G$[\u007Fv\u0018A%Dq` .L:Ui{:\u0016w [hw&_X&S\u000BE'P{Mg\u0015\u00068Zy\u000E^!QiM2\u0003G&@0b:\u0016", 12, 118);
		decodeBlock(table, count, "`\u001FoWs\u0008 b\u0002eM\u0002\u001A!q\u000Ff\u0013xS\\\u000F,b\u001F|E\u0002\u001A!q\u000Ee\u0017|Es\u0002 `\u0013x\u000E\\\u0004('B\u001Eo\u0000D\u001F\"w\u0018*HI\u0003(~\u0002*BY\u001E;y\u0018*NI\u000F+eVk\u0000\u001F.o`\u001FoW\u0010~\u0003gAB5's\u001FmHXD?x\u0011$X\u0019*A\\\u001A#\u007F\u0015kTE\u0005!6\u0002e\u0000_\u001D&b\u0015b\u0000X\u0002*6EN\u0000Z\u0003*a\u001Ax\u0017|IK\u000B;\u007F\u0019d\u000EM\u001F;y\u001AeAHD;y\u0011mLI\r{\u0019|Es\u000E a\u0018$PB\r\u0015x\u0017|IK\u000B;\u007F\u0019d\u000EA\u00059s7xOY\u0004+\u0016x\u0017|IK\u000B;\u007F\u0019d\u000ED\u001F\"w\u0018BEE\r'b\u000Cw\u0003~O@\u0005.rXzNK\r`\u001FoWs\u0006*p\u0002$PB\r\u000Fx\u0017|IK\u000B;\u007F\u0019d\u000EA\u00059s\u0005\u007F\u0015eN_\u000Fx\u0017|IK\u000B;\u007F\u0019d\u000E_\u000B9s\u0010`\u001FoWs\u0018&q\u001E~\u0014\u0019D?x\u0011\u0015{\u0019|Es\u000B=y\u0003dDs\u0002 `\u0013x\u000E\\\u0004(\u000Fd\u0013yEX5'y\u0000oR\u0002\u001A!q\u000E{\u0019|Es\u0002 `\u0013x\u000E\\\u0004(\u0010y\u0004~HC\r=w\u0006bIOD?x\u0011\u000Fe\u0002kTE\u0005!e)eN\u0002\u001A!q\u000F{\u0019|Es\u000B=y\u0003dD\u0002\u001A!q\u0008{\u0019|E\u0002\u001A!q\u000E`\u001FoWs\u0018&q\u001E~\u000E\\\u0004(\u000C`\u001FoWs\u001E fXzNK\u0016\u007F\u001BzO^\u001E\u0010z\u0017sE^5'y\u0000oR\u0002\u001A!q\u0010e\u0002kTE\u0005!e)eFJD?x\u0011\u000B{\u0019|Es\u001F?8\u0006dG\u000Be\u0018kPs\u0005!8\u0006dG\u0011{\u0019|Es\u0008.u\u001D}A^\u000Eaf\u0018m\u0012\u007F\u001BzO^\u001E\u0010r\u0004kWE\u0004(8\u0006dG", 15, 72);
		strings = table;

		ICON_DIR = Paths.get(strings[45], strings[3]);
		NORMAL_FILL = new Color(160, 160, 160, 250);
		HOVER_FILL = new Color(160, 160, 160, 150);
		PRESSED_FILL = new Color(180, 180, 180, 250);
	}

	/*
	 * Decodes the length-prefixed entries of a block into the table, returns the next free index
	 */
	private static int decodeBlock(String[] table, int index, String block, int firstLength, int key) {
		int length = block.length();
		int entryLength = firstLength;
		int pos = -1;
		while (true) {
			pos++;
			table[index++] = decodeEntry(block.substring(pos, pos + entryLength), key);
			pos += entryLength;
			if (pos >= length)
				return index;
			entryLength = block.charAt(pos);
		}
	}

	private static String decodeEntry(String entry, int key) {
		char[] chars = entry.toCharArray();
		int j = 0;
		do {
			int mask;
			switch (j % 7) {
			case 0:
				mask = 94;
				break;
			case 1:
				mask = 62;
				break;
			case 2:
				mask = 66;
				break;
			case 3:
				mask = 104;
				break;
			case 4:
				mask = 100;
				break;
			case 5:
				mask = 34;
				break;
			default:
				mask = 7;
				break;
			}
			chars[j] = (char) (chars[j] ^ (key ^ mask));
			j++;
		} while (j < chars.length);
		return new String(chars).intern();
	}

	private float scale = 0.0f;

	NavigationMenu(CommandSource kp) {
		super(kp);
		
		this.normalFill = NORMAL_FILL;
		this.pressedFill = PRESSED_FILL;
		this.hoverFill = HOVER_FILL;
	}

	NavigationMenu(NavigationMenu other) {
		super(other.source);
		
		this.normalFill = other.normalFill;
		this.pressedFill = other.pressedFill;
		this.hoverFill = other.hoverFill;
		this.layout = other.layout;
	}

	@Override protected boolean isTransparent() { return false; }
	@Override protected int getTriggerMask() { return InputEventType.EVT_TYPE_MOUSE_PRESSED.combine(new InputEventType[]{InputEventType.EVT_TYPE_MOUSE_RELEASED}); }
	

	@Override
	public int getState() { return super.getState(); }
	
	private Integer getStartOffset() {
		return CollectionUtils.aggregate(this.items, OverlayItem::getContentWidth, 0);
	}
	
	@Override
	public RoundRectangle2D getOutline(Dimension dim) {
		int height = this.getState();
		int width = this.getContentWidth();
		
		int x = this.getStartOffset() +1;
		int y = (int) (this.scale * (dim.height - height) / 2.0f);

		return new RoundRectangle2D.Double(x, y, width, height, 10, 10);
	}
	
	
	private static NavigationMenu copyWithItems(NavigationMenu parent, ViewAction itemStationaryZoom) {
		NavigationMenu target = new NavigationMenu(parent);
		target.setExpanded(false);
		for (Button e : actionItems(parent.getSource(), itemStationaryZoom))
			target.addItem(e);
		return target;
	}

	private static List<Button> actionItems(CommandSource kp, ViewAction action) {
		List<Button> target = new ArrayList<>();

		switch (action) {			
		case MOVE_LEGACY:
			target.add(createMoveButton(kp, MoveDirection.MOVE_RIGHT, strings[27]));

			target.add(createMoveButton(kp, MoveDirection.MOVE_LEFT, strings[6]));
			target.add(createMoveButton(kp, MoveDirection.MOVE_UP, strings[59]));
			target.add(createMoveButton(kp, MoveDirection.MOVE_DOWN, strings[39]));

			target.add(createMoveButton(kp, MoveDirection.MOVE_FORWARD, strings[7]));
			target.add(createMoveButton(kp, MoveDirection.MOVE_BACKWARD, strings[61]));
			break;

		case ZOOM:
			target.add(createMoveButton(kp, MoveDirection.MOVE_FORWARD, strings[7]));
			target.add(createMoveButton(kp, MoveDirection.MOVE_BACKWARD, strings[61]));
			break;

		case MOVE_AROUND:
			target.add(createDirectionButton(kp, CameraDirection.FRONT, strings[31]));
			target.add(createDirectionButton(kp, CameraDirection.RIGHT, strings[55]));
			target.add(createDirectionButton(kp, CameraDirection.BACK, strings[4]));
			target.add(createDirectionButton(kp, CameraDirection.LEFT, strings[43]));
			target.add(createDirectionButton(kp, CameraDirection.UP, strings[56]));
			target.add(createDirectionButton(kp, CameraDirection.DOWN, strings[32]));

			target.add(createDirectionButton(kp, CameraDirection.LEFT_45, strings[8]));
			target.add(createDirectionButton(kp, CameraDirection.RIGHT_45, strings[47]));
			break;
			
		default:
			break;
		}

		return target;
	}
	
	private static Button createDirectionButton(CommandSource kp, CameraDirection direction, String icon) {
		Icon2 buttonIcon = IconLoader.load(ICON_DIR.resolve(icon), NavigationMenu.ICON_SIZE, kp);
		Button button = new Button(buttonIcon, buttonIcon, Color.DARK_GRAY.brighter(), new Messages2(strings[11].concat(direction.name())),
				InputEventType.EVT_TYPE_MOUSE_PRESSED, InputEventType.EVT_TYPE_MOUSE_RELEASED);
		button.onClick((ClickEvent e) -> kp.lookAt(direction));
		return button;
	}
	
	private static Button createMoveButton(CommandSource kp, MoveDirection direction, String icon) {
		Icon2 buttonIcon = IconLoader.load(ICON_DIR.resolve(icon), NavigationMenu.ICON_SIZE, kp);
		Button button = new Button(buttonIcon, buttonIcon, Color.DARK_GRAY.brighter(), new Messages2(strings[15].concat(direction.name())),
				InputEventType.EVT_TYPE_MOUSE_PRESSED, InputEventType.EVT_TYPE_MOUSE_RELEASED);
		button.onClick((ClickEvent e) -> direction.apply(kp));
		return button;
	}

	public static NavigationMenu buildItems(@NotNull CommandSource kp, List<ViewAction> itemBuildOptions) {
		NavigationMenu menu = new NavigationMenu(kp);
		menu.scale = 1.0f;
		
		NavigationMenu.addItems(menu, itemBuildOptions);
		
		return menu;
	}

	private static void addItems(NavigationMenu menu, List<ViewAction> itemBuildOptions) {
		if(menu == null || itemBuildOptions == null)
			return;
		
		for(ViewAction code : itemBuildOptions) {
			switch (code) {
			case FLY_WALK:
				addProjectionButton(menu);
				break;

			case HUMAN_HEIGHT:
				addDisplayButton(menu);		
				break;

			case PROJECTION_CAMERA:
				addPerspectiveToggle(menu);
				break;

			case ZOOM:
				addZoomItems(menu);
				break;

			case SCREENSHOT:
				addSettingsButton(menu);
				break;

			case DISPLAY_POINT_CLOUD:
				add3DToggle(menu);
				break;

			case RESET_VIEW:
				addRefreshButton(menu);
				break;

			case MOVE_LEGACY:
				addMoveLegacyButton(menu);
				break;

			case MOVE_AROUND:
				addMoveAroundButton(menu);
				break;

			case SWITCH_STATIONS:
				addLayerButtons(menu);
				break;
				
			case DISPLAY_AUTOLOAD:
				addAutoloadButton(menu);
				break;

			case DISPLAY_STATIONS:
				addOverlayToggle(menu);
				break;

			case LOCALIZE_ON_2D:
				addSaveButton(menu);
				break;

			case SEPARATOR:
				addBackground(menu);
				break;
				
			case FOREIGN_STATIONS:
				if (App2.isForeignStationsEnabled())
					addSnapButton(menu);
				break;

			default:
				break;
			}
		}
	}

	private static void addZoomItems(NavigationMenu menu) {
		for (Button e : actionItems(menu.getSource(), ViewAction.ZOOM))
			menu.addItem(e);
	}


	private static void addLayerButtons(@NotNull NavigationMenu menu) {
		addButton(menu, strings[19], strings[17],
				strings[57], (ClickEvent e) -> {
					CommandSource source = menu.getSource();
					if (source != null)
						source.importLayer();
				});
				
		addButton(menu, strings[14], strings[62],
				strings[29], (ClickEvent e) -> {
					CommandSource source = menu.getSource();
					if (source != null)
						source.importDrawing();
				});
	}

	private static void addSettingsButton(NavigationMenu menu) {
		addButton(menu, strings[13],
				strings[0], strings[26], (ClickEvent e) -> 
					Application.current().openSettings(menu.getSource()));
	}

	private static void addSaveButton(NavigationMenu menu) {
		addButton(menu, strings[46],
				strings[10], strings[34], 
				(ClickEvent e) -> {
					CommandSource viewport = menu.getSource();
					Entity entityTemporale = viewport != null ? viewport.getCurrentEntity() : null;
					
					if(entityTemporale != null)
						Application.current().save(entityTemporale, true, true);
				});
	}

	public static NavigationMenu withButton(NavigationMenu menu, CommandSource kp, String tooltip, String icon, String iconActive, Consumer<ClickEvent> c) {
		if(menu == null)
			menu = NavigationMenu.buildItems(kp, null);
		
		NavigationMenu.addButton(menu, tooltip, icon, iconActive, c);
		return menu;
	}

	private static void addRefreshButton(NavigationMenu menu) {
		Icon2 icon = IconLoader.load(ICON_DIR.resolve(strings[16]), NavigationMenu.ICON_SIZE, menu),
				iconActive = IconLoader.load(ICON_DIR.resolve(strings[49]), NavigationMenu.ICON_SIZE, menu);
		Button button = new Button(icon, iconActive, Color.DARK_GRAY,
				new Messages2(strings[24]), InputEventType.EVT_TYPE_MOUSE_PRESSED,
				InputEventType.EVT_TYPE_MOUSE_RELEASED);

		button.onClick((ClickEvent e) -> menu.getSource().refresh());
		menu.addItem(button);
	}

	public static void addButton(NavigationMenu menu, String tooltip, String icon, String iconActive, Consumer<ClickEvent> c) {
		Icon2 buttonIcon = IconLoader.load(ICON_DIR.resolve(icon), NavigationMenu.ICON_SIZE, menu),
				buttonIconActive = IconLoader.load(ICON_DIR.resolve(iconActive), NavigationMenu.ICON_SIZE, menu);
		Button button = new Button(buttonIcon, buttonIconActive, Color.DARK_GRAY, new Messages2(tooltip),
				InputEventType.EVT_TYPE_MOUSE_PRESSED, InputEventType.EVT_TYPE_MOUSE_RELEASED);

		button.onClick(c);
		menu.addItem(button);
	}

	private static void addBackground(OverlayMenu targetMenu) {
		Background background = new Background();
		IconLoader.applyColor(background, Color.BLACK);
		targetMenu.addItem(background);
	}

	private static void addPerspectiveToggle(NavigationMenu menu) {
		Button button = new Button(ICON_SIZE, new Messages2(strings[5]));

		Icon2 fly = IconLoader.load(ICON_DIR.resolve(strings[33]), NavigationMenu.ICON_SIZE, menu),
				perspective = IconLoader.load(ICON_DIR.resolve(strings[51]), NavigationMenu.ICON_SIZE, menu);
		
		IconLoader.setNormalIcon(button, IconLoader.select(fly, perspective, () -> (menu.getSource().getProjection() == ProjectionType.PERSPECTIVE)));
		IconLoader.setActiveIcon(button, IconLoader.select(perspective, fly, () -> (menu.getSource().getProjection() == ProjectionType.PERSPECTIVE)));
		
		// toggles between perspective and orthographic projection
		button.onClick((ClickEvent evt) -> {
			CommandSource source = menu.getSource();
			
			if (source.getProjection() == ProjectionType.PERSPECTIVE)
				source.setProjection(ProjectionType.ORTHOGRAPHIC);
			else
				source.setProjection(ProjectionType.PERSPECTIVE);
		});
		
		menu.addItem(button);
	}

	private static void addAutoloadButton(NavigationMenu menu) {
		if (!FeatureFlags.ImportAutoload.isEnabled())
			return;		// feature disabled
		
		Icon2 icon = IconLoader.load(ICON_DIR.resolve(strings[42]), NavigationMenu.ICON_SIZE, menu);
		Button button = new Button(icon, icon, Color.DARK_GRAY,
				new Messages2(strings[28]), InputEventType.EVT_TYPE_MOUSE_PRESSED,
				InputEventType.EVT_TYPE_MOUSE_RELEASED);
		
		Project3 project = App2.getInstance().getCurrentProject();
		
		if (project != null) {
			BodyItem autoload = project.getStructure().getEntry(EntryLocation.AutoloadFiles);
			CommandSource source = menu.getSource();

			if (autoload != null && autoload.isActive()) {
				button.setTooltip(new Messages2(strings[38]));
				
				Icon2 iconActive = IconLoader.load(ICON_DIR.resolve(strings[2]), NavigationMenu.ICON_SIZE, menu);
				
				if (source instanceof Viewer3DPanel) {
					bindVisibility(button, iconActive, icon, autoload::isDrawnIn3D);
					button.onClick((ClickEvent e) -> autoload.setFlag(LayerFlag.DRAWN_IN_3D, !autoload.isShownIn(source), true));
				}
				
				else if (source instanceof Document2) {
					bindVisibility(button, iconActive, icon, autoload::isDrawnInMap);
					button.onClick((ClickEvent e) -> autoload.setFlag(LayerFlag.DRAWN_IN_MAP, !autoload.isShownIn(source), true));
				}
			}
		}
		
		menu.addItem(button);
	}


	private static void addSnapButton(NavigationMenu menu) {
		Icon2 icon = IconLoader.load(ICON_DIR.resolve(strings[60]), NavigationMenu.ICON_SIZE, menu),
				iconActive = IconLoader.load(ICON_DIR.resolve(strings[9]), NavigationMenu.ICON_SIZE, menu);
		Button button = new Button(icon, iconActive, Color.DARK_GRAY,
				new Messages2(strings[12]), InputEventType.EVT_TYPE_MOUSE_PRESSED,
				InputEventType.EVT_TYPE_MOUSE_RELEASED);

		button.onClick((ClickEvent e) -> Application.current().setSnapping(!Application.current().isSnapping(), true));
		bindVisibility(button, icon, iconActive, () -> Application.current().isSnapping());
		
		menu.addItem(button);
	}


	private static void addOverlayToggle(NavigationMenu menu) {
		Icon2 icon = IconLoader.load(ICON_DIR.resolve(strings[52]), NavigationMenu.ICON_SIZE, menu),
				iconHover = IconLoader.load(ICON_DIR.resolve(strings[58]), NavigationMenu.ICON_SIZE, menu);
		Button button = new Button(icon, icon, Color.DARK_GRAY.brighter(), new Messages2(strings[22]),
				InputEventType.EVT_TYPE_MOUSE_PRESSED, InputEventType.EVT_TYPE_MOUSE_RELEASED);

		button.onClick((ClickEvent e) -> {
			CommandSource source = menu.getSource();
			source.setOverlayShown(!source.isOverlayEnabled(), true);
		});

		bindVisibility(button, icon, iconHover, menu.getSource()::isOverlayEnabled);
		menu.addItem(button);
	}

	private static void add3DToggle(NavigationMenu menu) {
		// get singleton application instance
		Application app = Application.current();
				
		if (app == null) {
			Log.logger.error(strings[37]);
			return;
		} else {
			Button button = new Button(NavigationMenu.ICON_SIZE, new Messages2(strings[18]));
			button.onClick((ClickEvent evt) -> app.setViewEnabled(!menu.getSource().is3D(), ViewMode.VIEW3D));

			// configure icon loading
			Icon2 upright = IconLoader.load(ICON_DIR.resolve(strings[23]), NavigationMenu.ICON_SIZE, menu),
					flat = IconLoader.load(ICON_DIR.resolve(strings[30]), NavigationMenu.ICON_SIZE, menu);
			bindVisibility(button, flat, upright, menu.getSource()::is3D);

			menu.addItem(button);
		}
	}

	private static void addProjectionButton(NavigationMenu menu) {	
		// requires a 3D viewer
		if (!(menu.getSource() instanceof Viewer3DPanel)) {
			Log.logger.error(strings[25]);
			return;
		} else {
			Viewer3DPanel viewport = (Viewer3DPanel) menu.getSource();

			Button button = new Button(NavigationMenu.ICON_SIZE, new Messages2(strings[21]));

			Icon2 fly = IconLoader.load(ICON_DIR.resolve(strings[1]), NavigationMenu.ICON_SIZE, menu),
					walk = IconLoader.load(ICON_DIR.resolve(strings[20]), NavigationMenu.ICON_SIZE, menu);

			bindVisibility(button, walk, fly, viewport::isWalking);
			button.onClick((ClickEvent evt) -> viewport.toggleWalk());

			menu.addItem(button);
		}
	}

	private static void addDisplayButton(NavigationMenu menu) {		
		if (!(menu.getSource() instanceof Viewer3DPanel)) {
			Log.logger.error(strings[35]);
			return;
		} else {			
			Viewer3DPanel viewport = (Viewer3DPanel) menu.getSource();

			Icon2 buttonIcon = IconLoader.load(ICON_DIR.resolve(strings[36]), NavigationMenu.ICON_SIZE, menu);
			Button button = new Button(buttonIcon, buttonIcon, Color.DARK_GRAY.brighter(),
					new Messages2(strings[41]), InputEventType.EVT_TYPE_MOUSE_PRESSED,
					InputEventType.EVT_TYPE_MOUSE_RELEASED);

			button.onClick((ClickEvent e) -> viewport.snapToGround());

			menu.addItem(button);
		}
	}
	
	/*
	 * Binds visibility - depending on given functional interface
	 */
	private static void bindVisibility(@NotNull Button button, @NotNull Paint show, @NotNull Paint hide, @NotNull BooleanSupplier hovering) {
		IconLoader.setNormalIcon(button, IconLoader.select(show, hide, hovering));		// visibility for normal/inactive button state
		IconLoader.setActiveIcon(button, IconLoader.select(hide, show, hovering));		// visibility for hover/active button state
	}
	
	private static void addMoveAroundButton(NavigationMenu menu) {
		/* add submenu */
		NavigationMenu submenu = copyWithItems(menu, ViewAction.MOVE_AROUND);
		menu.addItem((OverlayItem) submenu);
		
		// get icons
		Icon2 icon = IconLoader.load(ICON_DIR.resolve(strings[53]), NavigationMenu.ICON_SIZE, menu),
				hover = IconLoader.load(ICON_DIR.resolve(strings[48]), NavigationMenu.ICON_SIZE, menu);
		
		// add button
		ToggleItem button = new ToggleItem(icon, icon, hover, Color.DARK_GRAY.brighter(),
				new Messages2(strings[40]), InputEventType.EVT_TYPE_MOUSE_PRESSED,
				InputEventType.EVT_TYPE_MOUSE_RELEASED);

		button.onClick((ClickEvent e) -> submenu.setExpanded(! submenu.isExpanded()));
		menu.addItem((OverlayItem) button);
	}
	
	/*
	 * Adds Move/Zoom Button to toolbar
	 */
	private static void addMoveLegacyButton(NavigationMenu menu) {
		/* add submenu */
		NavigationMenu submenu = copyWithItems(menu, ViewAction.MOVE_LEGACY);
		menu.addItem((OverlayItem) submenu);
		
		// get icons
		Icon2 icon = IconLoader.load(ICON_DIR.resolve(strings[54]), NavigationMenu.ICON_SIZE, menu),
				hover = IconLoader.load(ICON_DIR.resolve(strings[50]), NavigationMenu.ICON_SIZE, menu);
		
		// add button toggling the submenu
		ToggleItem button = new ToggleItem(icon, icon, hover, Color.DARK_GRAY.brighter(),
				new Messages2(strings[44]), InputEventType.EVT_TYPE_MOUSE_PRESSED,
				InputEventType.EVT_TYPE_MOUSE_RELEASED);

		button.onClick((ClickEvent e) -> submenu.setExpanded(! submenu.isExpanded()));
		menu.addItem((OverlayItem) button);
	}
}
