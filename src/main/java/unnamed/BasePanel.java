package unnamed;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

/**
 * A bar of the main window, built for its {@link Project2}.
 */
public abstract class BasePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Font of the labelled buttons on touch screens. */
    protected static final Font touchFont = new Font(Font.SANS_SERIF, Font.BOLD, 16);

    private static int flowCounter;

    protected final Project2 controller;

    protected final int index;

    private ButtonGroup buttonGroup;

    protected BasePanel(Project2 controller, int index) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 2));
        this.controller = controller;
        this.index = index;
    }

    /** Adds the bar's controls. */
    public abstract boolean build();

    /** Brings the controls up to date with the project; a bar without state has nothing to do. */
    public boolean refreshView() {
        return true;
    }

    /** Builds the bar's controls anew. */
    protected void refresh() {
        removeAll();
        build();
        revalidate();
        repaint();
    }

    protected Project2 getProjectModel() {
        return controller;
    }

    /** @return the group of the bar's radio buttons */
    protected ButtonGroup getButtonGroup() {
        if (buttonGroup == null)
            buttonGroup = new ButtonGroup();
        return buttonGroup;
    }

    protected JSplitPane getSplitPane() {
        return controller.getSplitPane();
    }

    /** @return the size of the bar's icons that the settings give (32 pixels when none was chosen) */
    protected int getIconSize() {
        return AppContext.getMode();
    }

    protected Insets getButtonInsets() {
        return new Insets(2, 2, 2, 2);
    }

    /** Selects the toggle as the state says; enables it where the detail allows. */
    protected static void updateToggle(JToggleButton toggle, boolean state, boolean enabled) {
        toggle.setSelected(state);
        toggle.setEnabled(enabled);
    }

    static int getFlowCounter() {
        return flowCounter;
    }

    static void setFlowCounter(int counter) {
        flowCounter = counter;
    }

    /** Constant flow state read by the toggles; non-zero keeps a toggle's new state. */
    static int getFlowState() {
        return 1;
    }

    /** Constant flow state read by the transform panel's sub panels; zero checks each mode and skips a layer that can't move. */
    static int getPanelState() {
        return 0;
    }
}
