package unnamed;

import annotations.NotNull;

import widgets.Background;
import widgets.Button;
import widgets.Icon2;
import widgets.IconLoader;
import widgets.MenuItem;
import widgets.Nullable2;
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

public class NavigationMenu extends Nullable2 {
	private static final int ICON_SIZE = 30;
	private static final Path ICON_DIR;

	private static final Paint NORMAL_FILL, HOVER_FILL, PRESSED_FILL;

	private static final String[] strings;
	
	static {
		String[] table = new String[63];
		int count = decodeBlock(table, 0, "", 14, 118);
		decodeBlock(table, count, "", 9, 72);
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
		return CollectionUtils.aggregate(this.items, MenuItem::getContentWidth, 0);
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
					Application.getInstance().openSettings(menu.getSource()));
	}

	private static void addSaveButton(NavigationMenu menu) {
		addButton(menu, strings[46],
				strings[10], strings[34], 
				(ClickEvent e) -> {
					CommandSource viewport = menu.getSource();
					Entity entityTemporale = viewport != null ? viewport.getCurrentEntity() : null;
					
					if(entityTemporale != null)
						Application.getInstance().save(entityTemporale, true, true);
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

	private static void addBackground(Nullable2 targetMenu) {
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
		
		Project3 project = App2.getInstance().getProject();
		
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

		button.onClick((ClickEvent e) -> Application.getInstance().setSnapping(!Application.getInstance().isSnapping(), true));
		bindVisibility(button, icon, iconActive, () -> Application.getInstance().isSnapping());
		
		menu.addItem(button);
	}


	private static void addOverlayToggle(NavigationMenu menu) {
		Icon2 icon = IconLoader.load(ICON_DIR.resolve(strings[52]), NavigationMenu.ICON_SIZE, menu),
				iconHover = IconLoader.load(ICON_DIR.resolve(strings[58]), NavigationMenu.ICON_SIZE, menu);
		Button button = new Button(icon, icon, Color.DARK_GRAY.brighter(), new Messages2(strings[22]),
				InputEventType.EVT_TYPE_MOUSE_PRESSED, InputEventType.EVT_TYPE_MOUSE_RELEASED);

		button.onClick((ClickEvent e) -> {
			CommandSource source = menu.getSource();
			source.setOverlayShown(!source.isOverlayShown(), true);
		});

		bindVisibility(button, icon, iconHover, menu.getSource()::isOverlayShown);
		menu.addItem(button);
	}

	private static void add3DToggle(NavigationMenu menu) {
		// get singleton application instance
		Application app = Application.getInstance();
				
		if (app == null) {
			Log.LOGGER.error(strings[37]);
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
			Log.LOGGER.error(strings[25]);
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
			Log.LOGGER.error(strings[35]);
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
		menu.addItem((MenuItem) submenu);
		
		// get icons
		Icon2 icon = IconLoader.load(ICON_DIR.resolve(strings[53]), NavigationMenu.ICON_SIZE, menu),
				hover = IconLoader.load(ICON_DIR.resolve(strings[48]), NavigationMenu.ICON_SIZE, menu);
		
		// add button
		ToggleItem button = new ToggleItem(icon, icon, hover, Color.DARK_GRAY.brighter(),
				new Messages2(strings[40]), InputEventType.EVT_TYPE_MOUSE_PRESSED,
				InputEventType.EVT_TYPE_MOUSE_RELEASED);

		button.onClick((ClickEvent e) -> submenu.setExpanded(! submenu.isExpanded()));
		menu.addItem((MenuItem) button);
	}
	
	/*
	 * Adds Move/Zoom Button to toolbar
	 */
	private static void addMoveLegacyButton(NavigationMenu menu) {
		/* add submenu */
		NavigationMenu submenu = copyWithItems(menu, ViewAction.MOVE_LEGACY);
		menu.addItem((MenuItem) submenu);
		
		// get icons
		Icon2 icon = IconLoader.load(ICON_DIR.resolve(strings[54]), NavigationMenu.ICON_SIZE, menu),
				hover = IconLoader.load(ICON_DIR.resolve(strings[50]), NavigationMenu.ICON_SIZE, menu);
		
		// add button toggling the submenu
		ToggleItem button = new ToggleItem(icon, icon, hover, Color.DARK_GRAY.brighter(),
				new Messages2(strings[44]), InputEventType.EVT_TYPE_MOUSE_PRESSED,
				InputEventType.EVT_TYPE_MOUSE_RELEASED);

		button.onClick((ClickEvent e) -> submenu.setExpanded(! submenu.isExpanded()));
		menu.addItem((MenuItem) button);
	}
}
