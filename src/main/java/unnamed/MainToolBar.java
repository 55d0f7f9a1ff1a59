package unnamed;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class MainToolBar extends BasePanel {
    private static final long serialVersionUID = 1L;
    JToggleButton modeToggle = null;
    @Deprecated
    JButton leftDividerButton = null;
    @Deprecated
    JButton rightDividerButton = null;
    private JButton actionButton = null;
    private JToggleButton view3DToggle = null;
    private JToggleButton sideToggle = null;
    private JToggleButton bottomToggle = null;
    private JButton extraButton = null;
    private static final String[] labels;

    MainToolBar(Project2 project, int index) {
        super(project, index);
        this.build();
    }

    @Override
    public final boolean build() {
        this.getProjectModel().fireEvent(EventType.SET_ITEM_CREATE_MODE_CLASS, null);
        try {
            this.addModeToggle();
            this.addActionButton();
            this.addView3DToggle();
            this.addSideToggle();
            this.addBottomToggle();
            return true;
        }
        catch (Exception e) {
            Log.logger.debug(Log.describe(e));
            Log.logger.error(e.getLocalizedMessage());
            return false;
        }
    }

    private void addModeToggle() {
        List list = ButtonFactory.createIcons(labels[21], labels[19], labels[8], labels[4]);
        Messages2 message = Messages2.EMPTY;
        Messages2 alternateMessage = new Messages2(labels[2]);
        if (FeatureFlags.TOUCH_SCREEN.isEnabled()) {
            message = new Messages2(labels[17]);
            alternateMessage = message;
        }
        this.modeToggle = ButtonFactory.createToggleButton(message, list, this.getIconSize(), "", null, alternateMessage, this.getButtonInsets());
        if (FeatureFlags.TOUCH_SCREEN.isEnabled()) {
            this.modeToggle.setFont(touchFont);
        }
        AutoToggleItemListener listener = new AutoToggleItemListener(this, this.getSplitPane(), labels[3], this.modeToggle, message, alternateMessage);
        this.modeToggle.addItemListener(listener);
        this.add(this.modeToggle);
    }

    private void addActionButton() {
        Messages2 message = Messages2.EMPTY;
        Messages2 alternateMessage = new Messages2(labels[5]);
        if (FeatureFlags.TOUCH_SCREEN.isEnabled()) {
            message = new Messages2(labels[16]);
            alternateMessage = message;
        }
        this.actionButton = ButtonFactory.createButton(message, ButtonFactory.createIcons(labels[11], labels[30], labels[13]), this.getIconSize(), "", null, alternateMessage, this.getButtonInsets());
        if (FeatureFlags.TOUCH_SCREEN.isEnabled()) {
            this.actionButton.setFont(touchFont);
        }
        this.actionButton.addActionListener(new ActionButtonListener(this, controller.getFrame(), labels[6], this.actionButton));
        this.add(this.actionButton);
    }

    private void addView3DToggle() {
        if (FeatureFlags.TOUCH_SCREEN.isEnabled() || !FeatureFlags.view3D.isEnabled()) {
            return;
        }
        if (this.view3DToggle == null) {
            this.createView3DToggle();
        }
        this.add(this.view3DToggle);
        controller.setActiveView(controller.getActiveView());
    }

    private void addSideToggle() {
        if (FeatureFlags.TOUCH_SCREEN.isEnabled()) {
            return;
        }
        List list = ButtonFactory.createIcons(labels[14], labels[26], labels[9]);
        this.sideToggle = ButtonFactory.createToggleButton(Messages2.EMPTY, list, this.getIconSize(), "", null, new Messages2(labels[1]), this.getButtonInsets());
        if (this.isSideToggleAllowed()) {
            this.sideToggle.addActionListener(event -> controller.toggleSidePanel());
            this.add(this.sideToggle);
        }
    }

    private boolean isBottomToggleAllowed() {
        if (LicenseChecker.getStatus().equals(LicenseStatus.DISTRIB) && !controller.getSession().hasFullAccess()) {
            return FeatureFlags.check(FeatureFlags.TOUCH_SCREEN, FeatureFlags.SMART_ONLY);
        }
        return FeatureFlags.check(FeatureFlags.TOUCH_SCREEN, FeatureFlags.MSCREATOR, FeatureFlags.SMART_ONLY);
    }

    private void addBottomToggle() {
        if (this.isBottomToggleAllowed()) {
            Messages2 message = new Messages2(labels[31]);
            this.bottomToggle = ButtonFactory.createToggleButton(null, ButtonFactory.createIcons(labels[24], labels[27], labels[29]), this.getIconSize(), "", null, message, this.getButtonInsets());
            if (SettingsManager.lodEnabled) {
                this.bottomToggle.addActionListener(event -> controller.getSession().toggleBottomPanel());
                this.add(this.bottomToggle);
            }
        }
    }

    public void updateBottomToggle() {
        if (this.bottomToggle != null) {
            this.bottomToggle.setSelected(this.getProjectModel().isBottomToggleSelected());
        }
    }

    @Override
    public void removeAll() {
        super.removeAll();
        this.modeToggle = null;
        this.leftDividerButton = null;
        this.rightDividerButton = null;
        this.actionButton = null;
        this.view3DToggle = null;
        this.sideToggle = null;
        this.bottomToggle = null;
    }

    private boolean isSideToggleAllowed() {
        if (SettingsManager.confirmClose && !FeatureFlags.TOUCH_SCREEN.isEnabled()) {
            return true;
        }
        return false;
    }

    @Deprecated
    public JToggleButton getSideToggle() {
        return this.sideToggle;
    }

    public void setupDividerButtons() {
        int counter = BasePanel.getFlowCounter();
        BasicSplitPaneUI splitPaneUI = (BasicSplitPaneUI)this.getSplitPane().getUI();
        this.leftDividerButton = (JButton)splitPaneUI.getDivider().getComponent(0);
        this.leftDividerButton.setVisible(true);
        this.leftDividerButton.setToolTipText(Messages.get(labels[32]));
        this.leftDividerButton.addActionListener(new LeftDividerListener(this, controller.getFrame(), labels[25], this.leftDividerButton));
        this.leftDividerButton.addMouseListener(new LeftDividerMouseListener(this));
        int nextCounter = counter;
        this.rightDividerButton = (JButton)splitPaneUI.getDivider().getComponent(1);
        this.rightDividerButton.setVisible(false);
        this.rightDividerButton.setToolTipText(Messages.get(labels[28]));
        this.rightDividerButton.addActionListener(new RightDividerListener(this, controller.getFrame(), labels[25], this.rightDividerButton));
        this.rightDividerButton.addMouseListener(new RightDividerMouseListener(this));
        if (Registry2.current() == null) {
            BasePanel.setFlowCounter(nextCounter + 1);
        }
    }

    public void createView3DToggle() {
        this.view3DToggle = null;
        if (CollectionUtils.isEmpty(controller.getViews())) {
            return;
        }
        DockableView view = controller.getView(0);
        List list = ButtonFactory.createIcons(labels[12], labels[33], labels[23]);
        this.view3DToggle = ButtonFactory.createToggleButton(Messages2.EMPTY, list, this.getIconSize(), "", null, new Messages2(this.getProjectModel().getDetailLevel() == DetailLevel.VERY_LOW ? labels[20] : labels[0]), this.getButtonInsets());
        if (this.view3DToggle == null) {
            return;
        }
        this.view3DToggle.setSelected(view.getDockParent() != null);
        this.view3DToggle.addActionListener(event -> {
            int state = BasePanel.getFlowState();
            if (this.view3DToggle.isSelected()) {
                view.attach();
                this.view3DToggle.setToolTipText(Messages.get(labels[7]));
                if (state != 0) return;
            }
            this.view3DToggle.setToolTipText(Messages.get(labels[22]));
            view.detach();
        });
    }

    public void setView3DSelected(boolean selected) {
        if (this.view3DToggle != null) {
            this.view3DToggle.setSelected(selected);
        }
    }

    public void toggleSide() {
        int state = BasePanel.getFlowState();
        if (this.sideToggle != null) {
            this.sideToggle.setSelected(!this.sideToggle.isSelected());
            if (this.sideToggle.isSelected()) {
                this.sideToggle.setToolTipText(Messages.get(labels[15]));
                if (state != 0) return;
            }
            this.sideToggle.setToolTipText(Messages.get(labels[10]));
        }
    }

    public void toggleMode() {
        int state = BasePanel.getFlowState();
        this.modeToggle.setSelected(!this.modeToggle.isSelected());
        boolean arrow = this.modeToggle.isSelected();
        if (arrow) {
            this.modeToggle.setToolTipText(Messages.get(labels[18]));
            if (state == 0) {
                this.modeToggle.setToolTipText(Messages.get(labels[32]));
            }
        } else {
            this.modeToggle.setToolTipText(Messages.get(labels[32]));
        }
        this.notifyModeChanged(arrow);
    }

    private void notifyModeChanged(boolean selected) {
        controller.setModeSelected(selected);
    }

    @Override
    public boolean refreshView() {
        boolean detailed = this.getProjectModel().getDetailLevel() != DetailLevel.VERY_LOW;
        if (this.view3DToggle != null) {
            updateToggle(this.view3DToggle, this.getProjectModel().getViewState(), detailed);
        }
        return true;
    }

    // decodes the label table from two encoded blocks
    static {
        String[] decoded = new String[34];
        int count = 0;
        String data = "TZ\u0010N\u0012Hh\u000EC\u0016G\u0007\u001A~\u000EA\u0010M\u001C]sP\u0014TZ\u0010N\u0012Hh\u000EF\u0016F\u0015\u0007nOZ\u0013V\u0019Y\u0014TZ\u0010N\u0012Hh\u000EX\u0010F\u0015\u0007nOZ\u0013V\u0019Y\nTZ\u0018E\u001CLWOQ\u001A\u001EIV\u0010L\u0003\u0006nOZ\u0013@\u0011[5MZ\u001BG/YhEF\u000CG\u0014\u0007jNR\u0016TZ\u0010N\u0012Hh\u000ET\u001CV\u0019Ft\u000EA\u0010M\u001C]sP\tR@\u0011c\u0013]sO[\u0013TZ\u0010N\u0012Hh\u000EC\u0016G\u0007\u001A~\u000E]\u0016F\u0015\u001CIV\u0010L\u0003\u0006nOZ\u0013@\u0011[5MZ\u001BG/AuVP\r\u000C\u0000G}\u001CIV\u0010L\u0003\u0006nOZ\u0013@\u0011[5S\\\u001BG/AuVP\r\u000C\u0000G}\u0011TZ\u0010N\u0012Hh\u000EF\u0016F\u0015\u0007iHZ\u0008\u0018IV\u0010L\u0003\u0006nOZ\u0013@\u0011[5AV\u000BK\u001FG4P[\u0018\u0018IV\u0010L\u0003\u0006nOZ\u0013@\u0011[5V\\\u001AUCM4P[\u0018 IV\u0010L\u0003\u0006nOZ\u0013@\u0011[5AV\u000BK\u001FGEPG\u001AQ\u0003L~\u000EE\u0011E\u0016IV\u0010L\u0003\u0006nOZ\u0013@\u0011[5S\\\u001BG^YtG\u0011TZ\u0010N\u0012Hh\u000EF\u0016F\u0015\u0007rIQ\u001A\u0014TZ\u0010N\u0012Hh\u000ET\u001CV\u0019Ft\u000EY\u001E@\u0015E";
        int dataLength = data.length();
        char chunkLength = '\u0016';
        int offset = -1;
        int key = 43;
        boolean secondBlock = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 11;
                        break;
                    case 1:
                        mask = 30;
                        break;
                    case 2:
                        mask = 84;
                        break;
                    case 3:
                        mask = 9;
                        break;
                    case 4:
                        mask = 91;
                        break;
                    case 5:
                        mask = 2;
                        break;
                    default:
                        mask = 49;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "\u001A\u0014^\u0000\\\u0006&@\u0016^\u0008[I8\u000F\u0019T\u0000\u0015\u001A\u0014^\u0000\\\u0006&@\u0016^\u0008[I'\u000B\u0017T\u000FJ\u00020\u001F\u0007\u0018^\u0002MH \u0001\u0014]\u000E_\u0015{\u0003\u0014U\ta\u00141\u0002\u001ER\u0018[\u0003z\u001E\u0015V\u0018\u001A\u0014^\u0000\\\u0006&@\rX\tIT0@\u0017^\u001Bz\u0002 \u000F\u0012]\u0016\u0007\u0018^\u0002MH \u0001\u0014]\u000E_\u0015{\u0003\u0014U\t\u0010\u0017:\t\u0013\u001A\u0014^\u0000\\\u0006&@\rX\tIT0@\u0008Y\u0003I\u001E\u0007\u0018^\u0002MH \u0001\u0014]\u000E_\u0015{\u0018\u0012T\u001B\r\u0003\u000B\u0006\u0014G\tLI$\u0000\u001C\u0018\u0007\u0018^\u0002MH \u0001\u0014]\u000E_\u0015{\u000C\u0014E\u0018Q\nz\u001E\u0015V\u000B\u0003\u0014G\tz\u000E\"\u0007\u001FT\u001E\u001F\u0007\u0018^\u0002MH \u0001\u0014]\u000E_\u0015{\u001D\u0012U\ta\u00141\u0002\u001ER\u0018[\u0003z\u001E\u0015V!\u0007\u0018^\u0002MH \u0001\u0014]\u000E_\u0015{\u000C\u0014E\u0018Q\n\u000B\u001D\u001E]\t]\u00131\nUA\u0002Y\u0014\u001A\u0014^\u0000\\\u0006&@\u000BP\u0002[\u000Bz\u000B\u0003A\rP\u0003\u001E\u0007\u0018^\u0002MH \u0001\u0014]\u000E_\u0015{\u000C\u0014E\u0018Q\n\u000B\u0006\u0014G\tLI$\u0000\u001C\u001E\u0007\u0018^\u0002MH \u0001\u0014]\u000E_\u0015{\u000F\u0018E\u0005Q\t\u000B\u0006\u0014G\tLI$\u0000\u001C\u0016\u001A\u0014^\u0000\\\u0006&@\u0019^\u0018J\u00089@\u000F^\u0003R\u0013=\u001E\u0016\u001A\u0014^\u0000\\\u0006&@\u000BP\u0002[\u000Bz\r\u0014]\u0000_\u0017'\u000B!\u0007\u0018^\u0002MH \u0001\u0014]\u000E_\u0015{\u0018\u0012T\u001B\r\u0003\u000B\u001D\u001E]\t]\u00131\nUA\u0002Y";
            dataLength = data.length();
            chunkLength = '\u0012';
            offset = -1;
            key = 101;
            secondBlock = true;
        }
        labels = decoded;
    }
}
