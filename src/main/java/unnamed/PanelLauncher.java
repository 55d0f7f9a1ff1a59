package unnamed;

import javax.swing.JFrame;

/** Starts {@link ObjectPropertiesPanel} on its own: a window holding the panel, with no planner behind it. */
class PanelLauncher implements Runnable {

    @Override
    public void run() {
        JFrame frame = new JFrame(ObjectPropertiesPanel.class.getSimpleName());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setContentPane(new ObjectPropertiesPanel(null, null));
        frame.setBounds(100, 100, 450, 300);
        frame.setVisible(true);
    }
}
