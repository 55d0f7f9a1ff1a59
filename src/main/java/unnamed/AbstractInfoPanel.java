package unnamed;

import annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Base class building the filter option form for a source.
 * Subclasses may replace parts of the form by overriding.
 */
public abstract class AbstractInfoPanel implements FilterHandler
{
	private static final String[] strings;

	static
	{
		// entries are XOR-encoded in two blocks, each entry is preceded by its length
		String[] decoded = new String[54];
		int count = 0;
		String blob = "W8fO0eGS9vE\u000EW8fO0gPQ&aG\u007FcG\u000FW8fO0sP_!nipZCN\u0016W5oNm8VQ9lB\u007Fe\rM?dE0gLY\u0006]3lL>'\u0012\u0003k=\u001D#*\u001F\u0003k=\u001D#*\u001F\u0003k=\u001D\u001FW5oNm8VQ9lB\u007Fe\rM?dEAdGR3cT{s\u000CN8g\u000CW8fO0tP[7tOl!W5oNm8O[7sUlr\rR7bErd}M3lE}cGZxpNy\u001EW5oNm8VQ9lB\u007Fe\r\\9tTqz}V9vEl9RP1\u0018W5oNm8VQ9lB\u007Fe\rH?eW-s\u000CN8g\re\u000B[GlxU\u00120iLrJ\u000BW8fO0rZN9rT\u0018W5oNm8O[7sUlr\rR7bErd\u000CN8g\u001CW5oNm8VQ9lB\u007Fe\rM?dEA\u007FMH3r\u000EnyE\tW8fO0yCS3\nW8fO0sG\\#g\u0017I$aP>%\u000E\u001E0iLro\u000E\u001E?nS{cQ\u001Ef\u0011W8fO0cP_8sP\u007FeGP5y\u001B\u007F2dIpp\u0002J>e\u0000lbN[voPj~MP% Ox7\u000FW5oNm8GL$oR0gLY\u0010W5oNm8A_8cEr9RP1\u0012\u0013{-\r3:\u000F\u0013{-\r3:\u000F\u0013{-\r\u0012W8fO0{M]7tEMcCJ?oN\u0016\u007F2dEz7VV3 Rk{G\u001E9pTwxL\u001E\u0017I$aP>%\u000E\u001E0iLro\u000E\u001E?nS{cQ\u001Ef\u0010W8fO0cP_8sP\u007FeGP\"";
		int length = blob.length();
		int chunk = 11;
		int key = 119;
		int pos = -1;
		while (true)
		{
			pos++;
			char[] chars = blob.substring(pos, pos + chunk).toCharArray();
			for (int index = 0; index < chars.length; index++)
			{
				int mask;
				switch (index % 7)
				{
					case 0:
						mask = 73;
						break;
					case 1:
						mask = 33;
						break;
					case 2:
						mask = 119;
						break;
					case 3:
						mask = 87;
						break;
					case 4:
						mask = 105;
						break;
					case 5:
						mask = 96;
						break;
					default:
						mask = 85;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			pos += chunk;
			if (pos < length)
			{
				chunk = blob.charAt(pos);
				continue;
			}
			// the second block is the last one
			if (key != 119)
			{
				break;
			}
			blob = "C,r[$gDK5z\nC,r[$qCF'g\u0002q\u001F!C!{Zy,BE-xVkq\u0019H-`@eniY'xQiwSNldZm#M0{AzfR\n#g\u0014cm\u0016^*q\u0014zqYZ'f@cfE\n2uZoo\u0018\u001EC!{Zy,BE-xVkq\u0019K!`]emiB-bQx-FD%\tC,r[$nYX'(e2`]emE\n-r\u0014~kS\n1qXo`BO&4XkzSXb{F*lT@'w@&\rq\u001FOSxlA\u0006$}Xf^\u000FC,r[$`YF-fsxlCZ\u000BC,r[$oYI#`Q\nC,r[$`YF-f!C!{Zy,[O#gAxf\u0019F#vQfpiY'xQiwSNldZm\u0008C,gQ~p\u0016\u001A\u0008y-aFif\u000C\n\tC,r[$mYD'\u000Fz0{DoqBC'g\u0014llDG\u000EC,r[$gDK5z}d0r\u0018C!{Zy,BE-xVkq\u0019K!`]em\u0018Z,s\u0010C,r[$gW^'WFobBO&\u0016C,r[$sDE2uSkwSi*}XnqSD\u0008C,gQ~p\u0016\u001A\u0018C!{Zy,BE-xVkq\u0019H-`@en\u0018Z,s\u0002q\u001F!C!{Zy,BE-xVkq\u0019\\+qC9giY'xQiwSNldZm\u001EC!{Zy,BE-xVkq\u0019\\+qC9giB-bQx-FD%\u001EC!{Zy,[O#gAxf\u0019F#vQfpiB-bQx-FD%";
			length = blob.length();
			chunk = 10;
			key = 99;
			pos = -1;
		}
		strings = decoded;
	}

	/**
	 * Placeholder option put in place of hidden options.
	 */
	public static final BooleanOption NO_OPTION = new BooleanOption(new Messages2(strings[42]),
		SourceFactory.NO_KEY, new ItemSource2(null), null);

	public static final int KIND_ONE = 1;
	public static final int KIND_TWO = 2;
	public static final int KIND_THREE = 3;

	/**
	 * Layout of the localize option with its two sub-options
	 */
	protected static LayoutBuilder localizeLayout = new LayoutBuilder().setLayoutConstraints(strings[40]);

	/**
	 * Size for certain buttons in properties
	 */
	protected static int buttonSize = 32;

	/**
	 * Default layout of the first group
	 */
	static LayoutBuilder layout = new LayoutBuilder().setLayoutConstraints(strings[25])
		.setColumnConstraints(strings[35]).setRowConstraints("[]").setLabel("");

	/**
	 * Initial state of the extra items group
	 */
	private static AtomicBoolean offFlag = new AtomicBoolean(false);
	/**
	 * Initial state of the sections group
	 */
	private static AtomicBoolean onFlag = new AtomicBoolean(true);

	/**
	 * Shows the source's property form in a window over the owner, with the buttons that write the edits into the
	 * source ({@link CommitAction}) or drop them ({@link RollbackAction}).
	 */
	public static void showDialog(java.awt.Component owner, EditableSource source)
	{
		javax.swing.JDialog dialog = new javax.swing.JDialog(owner instanceof java.awt.Window window ? window
			: javax.swing.SwingUtilities.getWindowAncestor(owner), source.getTitle());
		javax.swing.JPanel buttons = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
		buttons.add(new JButton(new RollbackAction(null, Messages2.getMessage("form.rollback"), source)));
		buttons.add(new JButton(new CommitAction(null, Messages2.getMessage("form.commit"), source)));
		dialog.add(ComponentFactory2.createPanel(source.createOptions()));
		dialog.add(buttons, java.awt.BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}

	@Override
	public JComponent createComponent(SourceFactory source)
	{
		return ComponentFactory2.createPanel(createItems(source));
	}

	@Override
	public FormComponent[] createItems(SourceFactory source)
	{
		FormComponent one = createGroup(source);
		List<FormComponent> sections = createSections(source);
		FormComponent two = new OptionGroup(null, sections);
		return new FormComponent[] {new OptionGroup(null,
			new FormComponent[] {one}), two, new OptionGroup(null, new FormComponent[] {
				createRow(source)})};
	}

	@Override
	public String describe(@NotNull SourceFactory source)
	{
		List<String> retVal = new ArrayList<>();
		String options = LayoutBuilder.getSharedText();
		addHeader(retVal);
		retVal.add(strings[41] + source.getTitle());
		FormComponent[] items = createItems(source);
		int index = 0;
		if (options == null)
		{
			items[index++].appendDescription(retVal, 0);
		}
		for (; index < items.length; index++)
		{
			items[index].appendDescription(retVal, 0);
		}
		return String.join("\n", retVal);
	}

	private static void addHeader(List<String> to)
	{
		to.add(strings[43]);
		to.add(strings[5]);
		to.add(strings[34]);
		to.add(strings[31]);
		to.add(strings[22]);
	}

	@Override
	public OptionGroup createGroup(SourceFactory source)
	{
		// all common options in the first group
		List<FormComponent> items = new ArrayList<>(25);
		Messages2 opts = new Messages2(strings[33]);
		List<FormComponent> fst = createBaseItems(source);
		items.addAll(fst);
		final List<FormComponent> snd = createExtraItems(source);
		items.add(new OptionGroup(opts, snd).withEnabled(offFlag));
		final FormComponent[] group = items.toArray(new FormComponent[items.size()]);
		return new OptionGroup(null, 0, layout, group);
	}

	/**
	 * Virtual method which lists the items that should be present in the
	 * first section of filter options. Uses the list given by
	 * {@link #createFlagItems(SourceFactory, ActionEnablement, ActionEnablement, ActionEnablement, ActionEnablement,ActionEnablement, ActionEnablement, ActionEnablement, ActionEnablement)}
	 * with the propagate, color and transparency options hidden.
	 *
	 * @param source The concrete source for which the filter contents are being created.
	 *
	 * @return The list items that should be added to this group.
	 */
	public List<FormComponent> createBaseItems(SourceFactory source)
	{
		return createFlagItems(source, ActionEnablement.HIDDEN, ActionEnablement.HIDDEN,
			ActionEnablement.ENABLED, ActionEnablement.ENABLED, ActionEnablement.ENABLED,
			ActionEnablement.ENABLED, ActionEnablement.HIDDEN, ActionEnablement.ENABLED);
	}

	/**
	 * Creates header items for the properties form.
	 *
	 * @param source              The concrete source for which options should be created
	 * @param allowPropagate      The enabled state of the propagate option
	 * @param allowColor          The enabled state of the color option
	 * @param allowDrawn          The enabled state of the drawn option
	 * @param allowMap            The enabled state of the drawn in map option
	 * @param allow3D             The enabled state of the drawn in 3D option
	 * @param allowLocalize       The enabled state of the localize option
	 * @param allowTransparency   The enabled state of the transparency option
	 * @param allowSelect         The enabled state of the name field
	 *
	 * @return List of the given options to add to the beginning of the form, in order.
	 */
	public List<FormComponent> createFlagItems(SourceFactory source, ActionEnablement allowPropagate,
											   ActionEnablement allowColor, ActionEnablement allowDrawn,
											   ActionEnablement allowMap, ActionEnablement allow3D,
											   ActionEnablement allowLocalize, ActionEnablement allowTransparency,
											   ActionEnablement allowSelect)
	{
		ColorFlags clrOpts = new ColorFlags(allowColor, allowDrawn, allowMap,
			allow3D, allowLocalize, allowSelect);
		ToggleFlags tglOpts = new ToggleFlags(allowPropagate, allowTransparency);
		ArrayList<FormComponent> retVal = new ArrayList<>();
		addColorItems(source, clrOpts, retVal);
		addToggleItems(source, tglOpts, retVal);
		addNameItem(source, allowSelect, retVal);

		return retVal;
	}

	private void addToggleItems(SourceFactory source, ToggleFlags allow, List<FormComponent> items)
	{
		List<FormComponent> list = toggleItems(source, allow);
		LayoutBuilder spec = Bindings.toggleLayout();
		spec.setLabel("");
		items.add(new OptionGroup(null, 1,
			spec, list.toArray(new FormComponent[list.size()])));
	}

	private void addColorItems(SourceFactory source, ColorFlags allow, List<FormComponent> items)
	{
		List<FormComponent> list = colorItems(source, allow);
		LayoutBuilder spec = Bindings.colorLayout();
		spec.setLabel("");
		items.add(new OptionGroup(null, 1,
			spec, list.toArray(new FormComponent[list.size()])));
	}

	private void addNameItem(SourceFactory source, ActionEnablement allowSelect, List<FormComponent> items)
	{
		String options = LayoutBuilder.getSharedText();
		if (allowSelect == ActionEnablement.HIDDEN)
		{
			items.add(null);
			if (options != null)
			{
				return;
			}
		}
		Messages2 res = Messages2.EMPTY;
		List<String> names = Arrays.asList(strings[13], strings[39], strings[53],
			strings[8]);
		ButtonSpec btn = new ButtonSpec(res, res, null, names, 16, ActionEnablement.ENABLED,
			false, JToggleButton.class, null, null, FieldSpec.DEFAULT_ACTION);
		FieldSpec field = new FieldSpec(res, res, allowSelect,
			JTextField.class, 0, true);
		LayoutBuilder spec = Bindings.fieldLayout();
		items.add(new TextItem(new Messages2(strings[15]), PropertyKey.NAME,
			InfoAction.SHOWNAME, source, spec, field, btn));
	}

	private List<FormComponent> colorItems(SourceFactory source, ColorFlags allow)
	{
		String options = LayoutBuilder.getSharedText();
		List<FormComponent> items = new ArrayList<>();
		items.add(colorOption(source, LayerProperty.COLOR, allow.color));
		items.add(colorOption(source, LayerProperty.DRAWN, allow.drawn));
		items.add(colorOption(source, LayerProperty.DRAWN_IN_MAP, allow.drawnInMap));
		items.add(colorOption(source, LayerProperty.DRAWN_IN_3D, allow.drawnIn3D));
		if (allow.localize == ActionEnablement.HIDDEN)
		{
			items.add(NO_OPTION);
			if (options != null)
			{
				return items;
			}
		}
		items.add(localizeOption(source, allow.localize));
		return items;
	}

	private List<FormComponent> toggleItems(SourceFactory source, ToggleFlags allow)
	{
		String options = LayoutBuilder.getSharedText();
		List<FormComponent> items = new ArrayList<>();
		if (allow.transparency == ActionEnablement.HIDDEN)
		{
			items.add(NO_OPTION);
			if (options == null)
			{
				addTransparencyItem(source, allow.transparency, items);
			}
		}
		else
		{
			addTransparencyItem(source, allow.transparency, items);
		}
		if (allow.propagate == ActionEnablement.HIDDEN)
		{
			items.add(NO_OPTION);
			if (options != null)
			{
				return items;
			}
		}
		addPropagateItem(source, allow.propagate, items);
		return items;
	}

	private void addTransparencyItem(SourceFactory source, ActionEnablement allow, List<FormComponent> items)
	{
		if (((BodyItem) source).hasTransparency())
		{
			ButtonSpec btn = new ButtonSpec(new Messages2(strings[26]), Messages2.EMPTY,
				(String) null, 0, allow, false, JCheckBox.class);
			items.add(new ButtonItem(new Messages2(strings[18]), FilterKeys.TRANPARENCY, source, btn,
				null));
		}
	}

	private void addPropagateItem(SourceFactory source, ActionEnablement allow, List<FormComponent> items)
	{
		ButtonSpec btn = new ButtonSpec(new Messages2(strings[47]), Messages2.EMPTY,
			(String) null, 0, allow, false, JCheckBox.class);
		items.add(new ButtonItem(new Messages2(strings[1]), FilterKeys.PROPAGATE, source, btn,
			null));
	}

	/**
	 * Creates the option for one of {@link LayerProperty#COLOR}, {@link LayerProperty#DRAWN},
	 * {@link LayerProperty#DRAWN_IN_MAP} and {@link LayerProperty#DRAWN_IN_3D}.
	 *
	 * @param source   The concrete source for which the options should be presented
	 * @param property The concrete property for which the option should be presented
	 * @param state    The enabled state for the option
	 * @param value    The caption of the option buttons
	 * @param tip      The tooltip of the option buttons
	 *
	 * @return The generated option or {@link #NO_OPTION} if it is hidden or the property has no option.
	 */
	private BooleanOption createColorOption(SourceFactory source, final LayerProperty property,
											final ActionEnablement state, Messages2 value, Messages2 tip)
	{
		if (state == ActionEnablement.HIDDEN)
		{
			return NO_OPTION;
		}
		switch (property)
		{
			case COLOR:
			{
				String key = source instanceof BodyItem ? strings[36] : strings[38];
				return new BooleanOption(new Messages2(key), LayerProperty.COLOR, source, null);
			}
			case DRAWN:
			{
				List<String> choices = colorChoices();
				ButtonSpec btn = new ButtonSpec(value, tip, choices, buttonSize, state,
					false, JToggleButton.class);
				return new ButtonItem(new Messages2(strings[27]), LayerProperty.DRAWN,
					source, btn, null);
			}
			case DRAWN_IN_MAP:
			{
				List<String> items = drawChoices();
				ButtonSpec btn = new ButtonSpec(value, tip, items, buttonSize, state,
					false, JToggleButton.class);
				return new ButtonItem(new Messages2(strings[2]), LayerProperty.DRAWN_IN_MAP, source,
					btn, null);
			}
			case DRAWN_IN_3D:
			{
				List<String> items = transformChoices();
				ButtonSpec btn = new ButtonSpec(value, tip, items, buttonSize, state,
					false, JToggleButton.class);
				return new ButtonItem(new Messages2(strings[44]), LayerProperty.DRAWN_IN_3D, source,
					btn, null);
			}
			case CENTER_TRANSLATE: break;
			case CENTER_PIVOT: break;
			case EULER_ANGLES_PIVOT: break;
			case HYPERLINK: break;
			case POS_MIN: break;
			case POS_MAX: break;
		}

		return NO_OPTION;
	}

	private BooleanOption colorOption(SourceFactory source, LayerProperty property, ActionEnablement state)
	{
		return createColorOption(source, property, state, Messages2.EMPTY, Messages2.EMPTY);
	}

	/**
	 * Method for creating the choices for the drawn option button,
	 * {@link LayerProperty#DRAWN}
	 *
	 * @return Choices for the option button
	 */
	protected List<String> colorChoices()
	{
		return Arrays.asList(strings[3], strings[6], strings[14]);
	}

	/**
	 * Method for creating the choices for the drawn in map option button,
	 * {@link LayerProperty#DRAWN_IN_MAP}
	 *
	 * @return Choices for the drawn in map button
	 */
	protected List<String> drawChoices()
	{
		return Arrays.asList(strings[49], strings[30], strings[9]);
	}

	/**
	 * Method for creating the choices for the drawn in 3D option button,
	 * {@link LayerProperty#DRAWN_IN_3D}
	 *
	 * @return Choices for the drawn in 3D button
	 */
	protected List<String> transformChoices()
	{
		return Arrays.asList(strings[10], strings[51], strings[52]);
	}

	/**
	 * Method for creating the localize button, {@link InfoAction#LOCALIZE},
	 * with its sub-options
	 *
	 * @param source The concrete source for which the options should be presented
	 * @param type   The type of enabled state for the option
	 *
	 * @return The generated option
	 */
	public BooleanOption localizeOption(SourceFactory source, ActionEnablement type)
	{
		final LocalizeAction act = new LocalizeAction(this, "");
		List<String> names = Arrays.asList(strings[45], strings[32]);
		Messages2 res = Messages2.EMPTY;
		ButtonSpec btn = new ButtonSpec(res, res, null, names, buttonSize, type, false,
			JButton.class, null, null, act);
		String key = source instanceof DetailItem ? strings[23] : strings[37];
		return new ButtonItem(new Messages2(key), InfoAction.LOCALIZE, source,
			btn, localizeLayout);
	}

	/**
	 * Virtual method which lists the items that should be present in the
	 * second section of filter options. It uses the list given by
	 * {@link #extraItems(SourceFactory, ActionEnablement, ActionEnablement, ActionEnablement, ActionEnablement)}
	 * in which all modes are set to {@link ActionEnablement#ENABLED}.
	 *
	 * @param source The concrete source for which the filter contents are being created.
	 *
	 * @return The list of options that should be added to an empty subgroup.
	 */
	public List<FormComponent> createExtraItems(SourceFactory source)
	{
		return extraItems(source, ActionEnablement.ENABLED, ActionEnablement.ENABLED,
			ActionEnablement.ENABLED, ActionEnablement.ENABLED);
	}

	/**
	 * Method which lists the items that should be present in this section of the filter options.
	 * By default the list is empty.
	 *
	 * @param source  The concrete source for which the filter contents are being created.
	 * @param luminus Enabled state for use by subclasses.
	 * @param trans   Enabled state for use by subclasses.
	 * @param center  Enabled state for use by subclasses.
	 * @param reset   Enabled state for use by subclasses.
	 *
	 * @return The list of options that should be added to an empty subgroup.
	 */
	public List<FormComponent> extraItems(SourceFactory source, ActionEnablement luminus,
										  ActionEnablement trans, ActionEnablement center,
										  ActionEnablement reset)
	{
		return new ArrayList<>();
	}

	@Override
	public List<FormComponent> createSections(SourceFactory source)
	{
		// all remaining options go into the second segregated group
		ArrayList<FormComponent> items = new ArrayList<>();
		addItems(items, source);
		List<FormComponent> sections = new ArrayList<>();
		sections.add(new OptionGroup(new Messages2(strings[28]), 0,
			items.toArray(new FormComponent[0])).withEnabled(onFlag));
		return sections;
	}

	public boolean addItems(List<FormComponent> items, SourceFactory source)
	{
		AppHolder sets = AppHolder.getInstance();
		if (!sets.isEnabled())
		{
			return false;
		}
		Consumer<ItemKey> consumer = (key) -> addItemFor((ItemKey) key, source, items);
		int childNo = sets.getKeys().size();
		if (childNo > 1)
		{
			Log.logger.debug(strings[19] + source.getValue(PropertyKey.NAME));
		}

		sets.forEachItem(consumer, source);
		return true;
	}

	private boolean addItemFor(ItemKey key, SourceFactory source, List<FormComponent> items)
	{
		final ItemMatch props = AppHolder.findMatch(key, source);
		if (props == null || props.filterKey == null)
		{
			return false;
		}
		FilterKey group = props.filterKey;
		items.add(new BooleanOption(group.getLabel(), group, source,
			Bindings.fieldLayout()));
		Log.logger.debug(strings[24] + group.name());
		return true;
	}

	@Override
	public FormComponent createRow(SourceFactory source)
	{
		return createRowItem(source, ActionEnablement.READ_ONLY, ActionEnablement.ENABLED,
			ActionEnablement.READ_ONLY);
	}

	/**
	 * Creates the row holding the creator field, the remove button, the creation date field
	 * and, when {@link DebugUtil#isDebugMode()} holds, the export button.
	 * An option whose state is null is replaced by {@link #NO_OPTION}.
	 *
	 * @param source         The source for which the option should be created.
	 * @param creatorAllow   The enabled state of the creator text field.
	 * @param overriden      The enabled state of the remove button.
	 * @param dateAllow      The enabled state of the creation date field.
	 *
	 * @return The desired row component
	 */
	public FormComponent createRowItem(SourceFactory source, ActionEnablement creatorAllow,
									   ActionEnablement overriden, ActionEnablement dateAllow)
	{
		LayoutBuilder leftSideSpec = new LayoutBuilder(strings[17],
			strings[11], strings[50]);
		LayoutBuilder style = Bindings.fieldLayout();
		LayoutBuilder def = new LayoutBuilder(strings[48],
			strings[29], "[]");
		def.setLabel(strings[4]);
		List<String> rows = Arrays.asList(strings[21], strings[20]);
		CreateAction act = new CreateAction(this, "", source);
		FieldSpec creator = new FieldSpec(Messages2.EMPTY, Messages2.EMPTY,
			creatorAllow, JTextField.class);
		ButtonSpec remove = new ButtonSpec(Messages2.EMPTY, Messages2.EMPTY, rows, 32,
			overriden, false, JButton.class);
		FieldSpec date = new FieldSpec(Messages2.EMPTY, Messages2.EMPTY,
			dateAllow, JTextField.class);
		ButtonSpec add = new ButtonSpec(new Messages2(strings[12]), Messages2.EMPTY,
			null, 32, ActionEnablement.ENABLED, true, JButton.class, null,
			null, act);
		boolean editable = DebugUtil.isDebug();
		return new OptionGroup(null, 2, leftSideSpec, creatorAllow != null ?
			new TextItem(new Messages2(strings[7]),
				PropertyKey.CREATOR, source, creator, style) : NO_OPTION,
			overriden != null ? new ButtonItem(new Messages2(strings[0]),
				InfoAction.REMOVE, source, remove, def) : NO_OPTION,
			dateAllow != null ? new TextItem(new Messages2(strings[46]),
				PropertyKey.DATE_CREATED, source, date, style) : NO_OPTION,
			editable ? new ButtonItem(new Messages2(strings[16]),
				PropertyKey.EXPORT, source, add, null) : NO_OPTION);
	}
}
