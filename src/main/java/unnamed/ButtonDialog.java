package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Observer;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public abstract class ButtonDialog implements SourceFactory {
	private JDialog dialog;
	private JComponent content;
	private Box buttonBar;
	ActionListener escapeListener = this::onEscape;
	private final ObserverList observers = new ObserverList();
	private static final String[] STRINGS;

	// Decodes the string table: two data parts, each a chain of length-prefixed XOR-masked chunks.
	static {
		String[] table = new String[10];
		int count = 0;
		String data = "H;D\u0005b1BHe\u0002_1\u0006r;YHh!\u0002^5";
		int dataLength = "H;D\u0005b1BHe\u0002_1\u0006r;YHh!\u0002^5".length();
		int chunkLength = '\u0003';
		int position = -1;
		int key = 27;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 42;
					break;
				case 1:
					mask = 69;
					break;
				case 2:
					mask = 44;
					break;
				case 3:
					mask = 39;
					break;
				case 4:
					mask = 22;
					break;
				case 5:
					mask = 72;
					break;
				default:
					mask = 77;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
			}
			table[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
			} else if (lastPart) {
				break;
			} else {
				data = "x\u0000djV\r\u001Dk\u0006m\u0000f`W\u0000\u0007l\u0014|w]\u0002G\u0005]\u000E}wZ\u0006M\u0004fwW\u001E";
				dataLength = "x\u0000djV\r\u001Dk\u0006m\u0000f`W\u0000\u0007l\u0014|w]\u0002G\u0005]\u000E}wZ\u0006M\u0004fwW\u001E".length();
				chunkLength = '\u0008';
				position = -1;
				key = 36;
				lastPart = true;
			}
		}
		STRINGS = table;
	}

	public boolean isModal() {
		return true;
	}

	public void showDialog(final Window owner) {
		content = ComponentFactory2.createPanel(createOptions());
		buttonBar = Box.createHorizontalBox();
		dialog = new JDialog(owner, getWindowTitle(), getModality());
		dialog.setLayout(new BorderLayout());
		dialog.setLocationRelativeTo(owner);
		dialog.setDefaultCloseOperation(getButtonType().getCloseOperation());
		dialog.add(content, STRINGS[9]);
		dialog.add(buttonBar, STRINGS[8]);
		dialog.setMinimumSize(getMinimumSize());
		registerEscape();
		refreshDialog();
		dialog.pack();
		dialog.setVisible(true);
	}


	public void registerEscape() {
		dialog.getRootPane().registerKeyboardAction(
		    escapeListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
		    JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	protected Dimension getMinimumSize() {
		return new Dimension(500, 1);
	}

	protected void rebuildButtons() {
		buttonBar.removeAll();
		switch (getButtonType()) {
		case OK_CLOSE:

		case OK:
			buttonBar.add(createPrimaryButton());
			break;
		case VALIDATE_CANCEL:
			buttonBar.add(createNoButton());
			buttonBar.add(createSecondaryButton());
			break;
		case YES_NO_CANCEL:

		case YES_NO:
			buttonBar.add(createCancelButton());

			buttonBar.add(createConfirmButton());
			break;

		case NONE:

		case NONE_CLOSE:

		}
	}

	protected JButton createSecondaryButton() {
		return createButton(STRINGS[5], validateAction(), null,
		    canAccept());
	}

	protected JButton createPrimaryButton() {
		return createButton(STRINGS[4], validateAction(), null,
		    canAccept());
	}

	protected JButton createConfirmButton() {
		return createButton(STRINGS[0], validateAction(), null, canAccept());
	}

	protected abstract boolean canAccept();

	protected JButton createNoButton() {
		return createButton(STRINGS[6], cancelAction(), null);
	}

	protected JButton createCancelButton() {
		return createButton(STRINGS[2], cancelAction(), null);
	}

	protected JButton createButton(final String key, final Action action,
	    final String imageName) {
		return createButton(key, action, imageName, true);
	}

	protected JButton createButton(final String key, final Action action,
	    final String imageName, final boolean enabled) {
		final JButton button = ButtonFactory.createButton(toLabel(key),
		    toIcon(imageName), action);
		button.setEnabled(enabled);
		return button;
	}

	protected Messages2 toLabel(final String key) {
		return new Messages2(new StringBuilder(STRINGS[7])
		    .append(key).toString());
	}

	protected Messages2 toIcon(final String image) {
		return image == null || !Messages2.isDefined(image) ? null : new Messages2(
		    image);
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public boolean setValue(final DataSource source, final Object data,
	    boolean chg) {
		chg = source instanceof ValueAccessor && ((ValueAccessor) source).write(this, data);
		notifyObservers(source, data);
		SwingUtilities.invokeLater(this::refreshDialog);
		return chg;
	}

	protected void refreshDialog() {
		if (dialog != null) {
			dialog.remove(content);
			dialog.remove(buttonBar);
			rebuildButtons();
			dialog.add(content, STRINGS[3]);
			dialog.add(buttonBar, STRINGS[1]);
			dialog.revalidate(); // the new buttons are laid out, else they have no size and can't be clicked
			dialog.repaint(10L);
		}
	}
	/** @return the value of the key, read through it when it is a {@link ValueAccessor} */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object getValue(final DataSource key) {
		return key instanceof ValueAccessor ? ((ValueAccessor) key).read(this) : null;
	}

	/** @return whether the field of the key can be changed, as its {@link ValueAccessor} tells */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public AccessLevel getState(final DataSource key, final Object val) {
		return key instanceof ValueAccessor && ((ValueAccessor) key).getAccessMode(this) == ActionEnablement.ENABLED
		    ? AccessLevel.ENABLED : AccessLevel.READ_ONLY;
	}

	protected Object[] getTitleArgs() { return new Object[0]; }
	protected abstract ButtonType getButtonType();

	protected Dialog.ModalityType getModality() {
		return isModal() ? Dialog.ModalityType.APPLICATION_MODAL
		    : Dialog.ModalityType.MODELESS;
	}

	protected String getWindowTitle() {
		return new Messages2(getTitleKey(), getTitleArgs()).toString();
	}

	
	
	protected abstract String getTitleKey();

	@Override
	public FormComponent[] createOptions() {
		final List<DataSource> sources = getKeys().toList();
		return ComponentBuilder.buildComponents(
		    sources.toArray(new DataSource[sources.size()]), this);
	}

	public void onOpen() {}

	private void onCancel() {
		onClose();
		hide();
	}

	protected void onClose() {}

	private void onValidate() {
		if (isValid()) {
			hide();
			return;
		}
		shake();
	}


	private void shake () {
		
		final Point originalLocation = dialog.getLocationOnScreen();
		final Point goRight = new Point(originalLocation.x + 10, originalLocation.y + 10);
		final Point goLeft = new Point(originalLocation.x - 10, originalLocation.y - 10);
		for (int i = 0; i < 5; i++) {
			dialog.setLocation(goRight);
			dialog.setLocation(goLeft);
			try {
				Thread.sleep(10L);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
		dialog.setLocation(originalLocation);
		
	}
	protected abstract boolean isValid();

	protected void hide() {
		if (dialog != null) {
			dialog.setVisible(false);
		}
		dialog = null;
	}

	private Action cancelAction() {
		return ButtonFactory.toAction(this::onCancel);
	}

	private Action validateAction() {
		return ButtonFactory.toAction(this::onValidate);
	}

	@Override
	public void addObserver(final DataSource source, final Observer o) {
		observers.addObserver(source, o);
	}

	@Override
	public void removeObserver(final DataSource source, final Observer o) {
		observers.removeObserver(source, o);
	}

	public void notifyObservers(final DataSource source, final Object o) {
		observers.notifyObservers(source, o);
	}

	//listener
	private void onEscape(final ActionEvent e) {
		onCancel();
	}
}
