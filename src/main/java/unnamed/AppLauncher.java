package unnamed;

import javax.swing.JFrame;

/** Opens a window that shows a {@link SettingsPanel}. */
public class AppLauncher implements Runnable {

    @Override
    public void run() {
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(new SettingsPanel());
        frame.pack();
        frame.setVisible(true);
    }
}
