package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class SearchPanelHost extends JPanel {

	private static final long serialVersionUID = 1L;

	private App session;

	private SearchPanel searchPanel;

	private ControlPanel controlPanel;

	private FooterPanel footerPanel;

	private static final String[] strings;

	static {
		// Each packed text holds segments, every segment after the first prefixed by its length
		String[] packed = { "$\u0005\u0005\u0011my\u000B}\u0006\u0016\u000C\u0004\u001BnW\u0008\u00166-)BWp\u0010", "xXLNol](\u0011GP +\u0005\u000ExXLNol])\u0011GP +\u0005\u000ExXLNol]+\u0011GP +\u0005\u000ExXLNol]*\u0011GP +\u0005" };
		int[] firstLengths = { 8, 14 };
		int[] keys = { 29, 75 };
		int[] mask = { 80, 118, 107, 105, 4, 23, 54 };
		String[] decoded = new String[7];
		int count = 0;
		for (int part = 0; part < packed.length; part++) {
			String source = packed[part];
			int length = firstLengths[part];
			int pos = 0;
			while (true) {
				char[] chars = source.substring(pos, pos + length).toCharArray();
				int j = 0;
				do {
					chars[j] = (char) (chars[j] ^ (keys[part] ^ mask[j % 7]));
					j++;
				} while (j < chars.length);
				decoded[count++] = new String(chars).intern();
				pos += length;
				if (pos >= source.length()) {
					break;
				}
				length = source.charAt(pos);
				pos++;
			}
		}
		strings = decoded;
	}
	
	public SearchPanel getSearchPanel() {
		return searchPanel;
	}

	public ControlPanel getControlPanel() { 
		return controlPanel;
	}

	public FooterPanel getFooterPanel() {
		return footerPanel;
	}

	public void setSession(App session) {
		this.session = session;
		getSearchPanel().setSession(this.session);
		getControlPanel().setSession(this.session);
		getFooterPanel().setSession(this.session);
	}

	public SearchPanelHost(App session) {
		this.session = session;
		
		setLayout(new MigLayout(strings[0], strings[1], strings[2]));		
		
		this.searchPanel = new SearchPanel(this.session);
		add(this.searchPanel, strings[5]);

		this.controlPanel = new ControlPanel(this.session);
		add(this.controlPanel, strings[6]);
		
		this.footerPanel = new FooterPanel(this.session);
		this.footerPanel.setBorder(null);		
		add(this.footerPanel, strings[3]);

		MessageBundle messageBundle = MessageBundle.getInstance();
		messageBundle.attach(this);
		messageBundle.setSession(this.session);
		add(messageBundle.getView(), strings[4]);
		
		if(Registry2.getCurrent() == null) {
			ControlPanel.setMarkers(new Registry2[4]);
		}		
	}

}
