package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class RadioGroupPanel extends BasePanel {

    private static final long serialVersionUID = 1L;

    public boolean isReadOnly() {
        return readOnly;
    }

    protected boolean readOnly = false;

    @Nullable2
    private ButtonGroup buttonGroup = null;


    private JRadioButton defaultButton;

    /** Takes the click of a button loaded from the settings. */
    private final ActionListener actionListener = e -> selectCommand(e.getActionCommand());

    @Deprecated
    private List<JRadioButton> buttons = new ArrayList<>();
    @Deprecated
    private List<String> labels = new ArrayList<>();
    @Deprecated
    private List<Integer> codes = new ArrayList<>();
    @Deprecated
    private List<String> extras = new ArrayList<>();

    public String selectedValue = strings[43];

    RadioGroupPanel(Project2 project, int side) {
        super(project, side);

        readOnly = getProjectModel().isReadOnly();

        build();

        setLayout(new AlignedFlowLayout(0));
    }

    @Override
    public final boolean build() {
        if (readOnly) {
            buttonGroup = new ButtonGroup();
        }
        getProjectModel().fireEvent(EventType.SET_ITEM_CREATE_MODE_CLASS, null);
        try {
            if (isReadOnly()) {
                Log.logger.info(strings[35]);
                buildComponents();
                return true;
            }
            loadButtons();
        } catch (Exception e) {
            Log.logger.error(strings[42]);
            Log.logger.error(e.getLocalizedMessage());
        }
        return true;
    }

    @Deprecated
    private void loadButtons() {
        List<String> buttonsData = (List<String>) ConfigRegistry.getInstance().get(strings[1]);

        for (String strc : buttonsData) {

            String[] replace = strc.split("\\|");

            if (replace == null || replace.length < 4)
                continue;

            String label = replace[0].trim();
            String value = replace[1].trim();
            String icon = replace[2].trim();
            Messages2 name = new Messages2(null, replace[3].trim());
            int code = -1;
            if (replace.length >= 5)
                try {
                    code = Integer.parseInt(replace[4].trim());
                } catch (Exception e) {
                    continue;
                }
            String extra = "";
            if (replace.length >= 6)
                extra = replace[5].trim();


            List group = ButtonFactory.loadIcons(
                icon,
                icon + strings[11],
                icon + strings[4]
            );
            JRadioButton button = ButtonFactory.createRadioButton(
                Messages2.EMPTY, group, getIconSize(), value,
                null, name, getButtonInsets()
            );
            button.addActionListener(actionListener);

            button.setSelected(value.equals(strings[43]));

            buttons.add(button);
            labels.add(label);
            codes.add(code);
            extras.add(extra);
            if (code != 3425) {
                add(button);
                continue;
            }

            // add the RF tags button

            if (!FeatureFlags.RFTAG.isEnabled())
                continue;

            add(button);
        }
    }

    /*
     * reset the button group and remove all components
     */
    @Override
    public void removeAll() {
        buttonGroup = new ButtonGroup();
        super.removeAll();
    }

    private void buildComponents() {
        createDefaultButton();

        selectDefaultButton();
        addSnapOption();
        addSmoothOption();
        addFlatOption();
        addLinearOption();
        addGridOption();
        addAxisOption();
        addPivotOption();
        addOriginOption();
        addDepthOption();
        addCloudOption();
        addLayerOption();
        addEdgeOption();
        addSurfaceOption();
        addMeshOption();
        addRfOption();
        addRegionOption();
        addSectionOption();
        addViewOption();
    }

    public void createDefaultButton() {
        this.defaultButton = createRadioButton(strings[31], strings[43], 0);
    }

    public void addSnapOption() {
        if (!this.readOnly)
            createRadioButton(strings[22], strings[15], 3202);
    }

    public void addSmoothOption() {
        if (!this.readOnly)
            createRadioButton(strings[54], strings[30], 3204);
    }

    public void addFlatOption() {
        if (!this.readOnly)
            createRadioButton(strings[39], strings[19], 3203);
    }


    public void addLinearOption() {
        createRadioButton(strings[51], strings[52], 3201);
    }


    public void addGridOption() {
        createRadioButton(strings[55], strings[57], 3105, strings[46]);
    }

    public void addAxisOption() {
        if (!this.readOnly)
            createRadioButton(strings[33], strings[48], 3105);
    }


    public void addPivotOption() {
        if (!this.readOnly)
            createRadioButton(strings[45], strings[49], 3105, strings[18]);
    }


    public void addOriginOption() {
        if (!this.readOnly)
            createRadioButton(strings[53], strings[36], 3105, strings[28]);
    }


    public void addDepthOption() {
        if (!this.readOnly)
            createRadioButton(strings[8], strings[26], 3306);
    }


    public void addCloudOption() {
        if (!this.readOnly) {
            if (!FeatureFlags.VolumeObjectCreation.isEnabled())
                return;
            createRadioButton(strings[20], strings[61], 3430, strings[5]);
        }
    }


    public void addLayerOption() {
        if (!this.readOnly)
            createRadioButton(strings[25], strings[21], 3430, strings[17]);
    }


    public void addEdgeOption() {
        if (!this.readOnly)
            createRadioButton(strings[44], strings[34], 3430, strings[27]);
    }


    public void addSurfaceOption() {
        if (!this.readOnly) {
            if (!FeatureFlags.VolumeObjectCreation.isEnabled())
                return;

            createRadioButton(strings[10], strings[59], 3408);
        }
    }

    public void addMeshOption() {
        if (!this.readOnly)
            createRadioButton(strings[47], strings[23], 3424, strings[40]);
    }


    public void addRfOption() {
        if (!this.readOnly) {
            if (!FeatureFlags.RFTAG.isEnabled())
                return;
            createRadioButton(strings[37], strings[32], 3425, strings[7]);
        }
    }


    public void addRegionOption() {
        createRadioButton(strings[6], strings[41], 1005);
    }


    public void addSectionOption() {
        if (!this.readOnly) {
            if (!getProjectModel().isExtendedMode()) return;
            createRadioButton(strings[3], strings[56], 3408, strings[0]);
        }
    }

    public void addViewOption() {
        if (!getProjectModel().isExtendedMode()) return;
        createRadioButton(strings[9], strings[50], 1002);
    }


    public void selectDefaultButton() {
        defaultButton.setSelected(true);
    }


    @NotNull
    public JRadioButton createRadioButton(@NotNull String value, @NotNull String name, int code) {
        return createRadioButton(value, name, code, null);
    }

    @NotNull
    public JRadioButton createRadioButton(@NotNull String value, @NotNull String name, int code, @Nullable2 String extra) {
        Messages2 tip = new Messages2(strings[24] + name);
        List group = ButtonFactory.loadIcons(
            value,
            value + strings[13],
            value + strings[14]
        );
        JRadioButton button = ButtonFactory.createRadioButton(Messages2.EMPTY, group, getIconSize(), name, null, tip, getButtonInsets());
        button.addActionListener(event -> {
            // check if item is selected
            ClassInfo selectedItem = getProjectModel().getSelectedItem();
            int selectedCode = selectedItem != null ? selectedItem.getCode() : -1;
            applyCode(selectedCode, code, extra);
        });
        buttonGroup.add(button);

        add(button);

        return button;
    }

    /*
     * hide/show button options according to mode
     */
    @Override
    public boolean refreshView() {
        if (this.readOnly) {
            refresh();
            return true;
        }

        for (JRadioButton button : this.buttons) {

            boolean visible = true;
            String act = button.getActionCommand();

            if (act.startsWith(strings[29]))
                visible = FeatureFlags.CloudSegmentation.isEnabled();
            if (act.startsWith(strings[12]))
                visible = FeatureFlags.VolumeObjectCreation.isEnabled();
            if (act.startsWith(strings[16]))
                visible = FeatureFlags.VolumeObjectCreation.isEnabled();
            if (act.startsWith(strings[2]))
                visible = FeatureFlags.VolumeObjectCreation.isEnabled();
            if (act.startsWith(strings[60]))
                visible = getProjectModel().isExtendedMode();
            if (act.startsWith(strings[58]))
                visible = getProjectModel().isExtendedMode();

            button.setVisible(visible);
            button.setEnabled(visible);

        }

        return true;
    }

    @Deprecated
    public void selectCommand(String command) {

        ClassInfo ci = getProjectModel().getSelectedItem();
        int code = ci != null ? ci.getCode() : -1;

        for (int i = 0; i < buttons.size(); i++) {
            JRadioButton btn = buttons.get(i);

            if (command.equals(btn.getActionCommand())) {
                if (!applyButton(code, i, btn))
                    command = strings[38];
            }
        }

        updateEnabledStates(command);

        if (command != null && !command.equals(strings[43]))
            selectedValue = command;
    }

    @Deprecated
    public boolean applyButton(int code, int i, JRadioButton button) {
        button.setSelected(true);
        int applyCode = codes.get(i);
        String extra = extras.get(i);
        return applyCode(code, applyCode, extra);
    }

    public boolean applyCode(int code, int applyCode, String extra) {
        if (applyCode > 0) {
            if (applyCode == code)
                return false;
        }
        return getProjectModel().applyCode(applyCode, extra);
    }

    /**
     * Enable/disable radio buttons depending on mode and display state
     */
    public void updateEnabledStates(String command) {

        if (this.readOnly) {
            if (strings[43].equals(command)) {
                selectDefaultButton();
            }
            return;
        }

        MeasureOverlay overlay = MeasureOverlay.getInstance();
        boolean measure = AppContext2.getCurrent() != null;

        boolean pan = false, rotate = false;
        if (overlay != null)
            switch (overlay.mode) {
                case ROTATE:
                    rotate = measure;
                    break;
                case TRANSLATE:
                    pan = measure;
            }

        if (command == null)
            return;
        boolean disable = !getProjectModel().isEditing() && !rotate && !pan
            && command.equals(strings[43]);

        for (JRadioButton butt : buttons) {
            butt.setSelected(butt.getActionCommand().equals(command));
            if (butt.getActionCommand().equals(strings[43])) {
                butt.setEnabled(true);
                continue;
            }

            butt.setEnabled(
                disable ||
                    butt.getActionCommand().equals(command)
            );
        }
    }

    @Deprecated
    public void resetButtons() {
        for (JRadioButton butt : buttons) {
            if (butt.getActionCommand().equals(strings[43])) {
                butt.setSelected(true);
                continue;
            }
            butt.setSelected(false);
            butt.setEnabled(true);
        }
    }


	private static final String[] strings;
	static {
		// decodes the string table: length-prefixed chunks, each XORed with a key and a 7-entry mask
		String[] decoded = new String[62];
		int count = 0;

		String data = "\"g^\u001Eq3\u001F\r%mR\u0006z=\u0003\u007FvR\u0005t/\u00052nR\u001F|\u00138aR\u0004ks\u0005>mQ\u00197/\u00142vT\u0005v\u0006\u000EjR\u001C}.\u00052nR\u001F|\u00128aR\u0004ks\u0005>mQ\u00197.\u00146kR\u0004\u0005#di\u000B\u007F\u00118aR\u0004ks\u0005>mQ\u001978\u0014!vU\u00108aR\u0004ks\u0005>mQ\u00197*\u00184u\u00138aR\u0004ks\u0005>mQ\u00197/\u0004#d\\\t}\t\u000EqX\u0006}?\u00054f\u0006'mQ\u001Fu9\t\u000EqX\u0006}?\u00054f\u0006\u000EjR\u001C}.\u0004\"l\\\u001A\u0007\"wO\u000Cy?\u0014\u0005=cD\u000Fj\u0005!kK\u0005l\u00047n\\\u001E\u00118aR\u0004ks\u0005>mQ\u00197?\u001D>wY\u0005=cD\u000Fj\u00108aR\u0004ks\u0005>mQ\u00197/\u001F0r\u0004<gN\u0002\u0006\u0005mR\u0006\"|\u00118aR\u0004ks\u0005>mQ\u001970\u0010(gO\u00055gM\u001Ep\u00044fZ\u000F\u0006>pT\rq2\u0007\"gZ\u0007}2\u0005\u0006\"oR\u0005l4";
		int dataLength = data.length();
		int chunkLength = '\u0007';
		int position = -1;
		int key = 105;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 56;
						break;
					case 1:
						mask = 107;
						break;
					case 2:
						mask = 84;
						break;
					case 3:
						mask = 3;
						break;
					case 4:
						mask = 113;
						break;
					case 5:
						mask = 53;
						break;
					default:
						mask = 24;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (secondPart)
				break;
			secondPart = true;
			data = "E\u001C/y\u0016\u000ExC\u0010,dJEiJ\u001E5{\u0011\u0005^\u0019\u0014v\u0002\u0010E\u001C/y\u0016\u000ExC\u0010,dJ@tE\u000C\u0004I\u001B'r3~\u001A!sHNb@\u0006`g\u0017NfI\u001C4-ENb@\u0006`c\rD,A\u001A!d\u0010Si\u000C\u000B/x\tR,M\r%7\u0016Ic[\u0011\u0006C\r)p\u000CO\u0011E\u001C/y\u0016\u000ExC\u0010,dJSjX\u001E'\u0007H\u001A&v\u0010Mx\u0010E\u001C/y\u0016\u000ExC\u0010,dJG`M\u000B\u0004A\u001A3\u007F\u0006^\u001A'~\nO\u001Fo\u00105{\u0001\u0001bC\u000B`{\n@h\u000C\u000B(rEUcC\u0013`u\u0010UxC\u00113\u0007H\u001A&v\u0010Mx\u0010E\u001C/y\u0016\u000ExC\u0010,dJDhK\u001A\u0011E\u001C/y\u0016\u000ExC\u0010,dJQeZ\u00104\u0004K\r)s\u0010E\u001C/y\u0016\u000ExC\u0010,dJLi_\u0017\u0004M\u0007)d\u0005\\\u00166x\u0011\u0004Z\u0016%`\u0012E\u001C/y\u0016\u000ExC\u0010,dJMeB\u001A!e\u0006@\u0016.r\u0004S\u0012E\u001C/y\u0016\u000ExC\u0010,dJN~E\u0018)y\u0012E\u001C/y\u0016\u000ExC\u0010,dJRaC\u00104\u007F\u0010E\u001C/y\u0016\u000ExC\u0010,dJF~E\u001B\u0007_\u001A#c\u000CNb\u0004K\r)s\u0004Z\u0016%`\u0007_\n2q\u0004Bi\u0007_\u001A#c\u000CNb\u0005O\u0013/b\u0001";
			dataLength = data.length();
			chunkLength = '\u0013';
			position = -1;
			key = 20;
		}
		strings = decoded;
	}
}
