package unnamed;

import javax.swing.JTextArea;

/**
 * Gives a text view the settings of its {@link ViewData}.
 */
public class ViewDataListener {

    private final ViewData data;

    private final JTextArea host;

    public ViewDataListener(ViewData data, JTextArea host) {
        this.data = data;
        this.host = host;
    }

    public void apply() {
        host.setLineWrap(data.isLineWrap());
        host.setWrapStyleWord(true);
        host.setTabSize(data.getTabSize());
    }
}
