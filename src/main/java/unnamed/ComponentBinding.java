package unnamed;

import annotations.NotNull;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JComponent;

/*
	A ComponentBinding instance is a bridge between the UI and the underlying
	store for that field.  The bridge is responsible for:
	- converting data (view => model or model => view)
 */

abstract class ComponentBinding<T> implements Consumer<T>, Supplier<T> {

    private AtomicBoolean busy = new AtomicBoolean(false);

    protected boolean isBusy() {
        return busy.get();
    }

    protected void setBusy(boolean busy) {
        this.busy.set(busy);
    }

    private JComponent component;

    protected JComponent extraComponent;

    public static final String labelKey;

    public static final String tooltipKey;

    @NotNull
    protected final FieldModel model;

    final Observer observer = (observable, arg) -> updateTooltip(null);

    public final SourceFactory getStore() {
        return model.getStore();
    }

    protected FieldModel getModel() {
        return model;
    }

    protected ComponentBinding(@NotNull FieldModel model) {
        if (model == null) {
            throw new IllegalArgumentException(strings[0]);
        }
        this.model = model;
    }

    @Deprecated
    protected void updateTooltip(RefreshEvent args) {
        String text = getValueText();

        JComponent target = getComponent();
        target.setToolTipText(CollectionUtils.isEmpty(text) ? null : text);

        boolean enabled = getStatus() == ActionEnablement.ENABLED;
        getComponent().setEnabled(enabled);
    }

    public JComponent getComponent() {
        if (component == null) {
            component = createComponent();
            VisibilityHandler handler = new VisibilityHandler(this);
            component.addAncestorListener(handler);
            component.addComponentListener(handler);

            updateTooltip(null);
        }
        return component;
    }

    protected abstract JComponent createComponent();

    String indexLabel(int index) {
        return strings[6] + index;
    }

    protected AppInfo createDefaultFormat() {
        return new LayoutBuilder();
    }

    protected final ComponentBuilder getContext() {
        return model.getContext();
    }

    protected final DataSource getSpec() {
        return model.getSpec();
    }

    @NotNull
    protected Messages2 getCurrentValue()
    {
        Messages2 v = getModel().getValue();
        if ( CollectionUtils.isUnset(v, false) )
        {
            v = Messages2.EMPTY;
        }
        return v;
    }

    protected String getValueText()
    {
        Messages2 message = getModel().getTooltip();
        if ( CollectionUtils.isUnset(message, true))
        {
            return null;
        }
        return message.toString();
    }

    protected abstract void setValue(T value);

    @Override
    public final void accept(T value) {
        update(value);
    }

    public final synchronized void update(T value) {
        if (isBusy()) {
            return;
        }
        try {
            setBusy(true);
            setValue(convertToModel(value));
        } finally {
            setBusy(false);
        }
    }

    @Override
    public final T get() {
        return readModelValue();
    }

    protected abstract T readModelValue();

    public abstract T currentValue();

    protected final Object readRaw() {
        Object raw = getStore().getValue(getSpec());
        return raw;
    }

    T convertToModel(T arg) {
        return arg;
    }

    Object convertToView(T arg) {
        return arg;
    }

    protected final void commit() {
        writeValue(currentValue());
    }

    protected final synchronized void writeValue(T rawValue) {
        String sharedText = AppInfo.getSharedText();
        if (isBusy()) {
            return;
        }
        try {
            setBusy(true);

            if (getContext().allows(rawValue)) {
                DataSource key = getSpec();
                SourceFactory store = getStore();

                Object oldValue = store.getValue(key);
                if (CollectionUtils.isEqual(oldValue, rawValue))
                {
                    return;
                }

                Object newValue = convertToView(rawValue);
                store.setValue(getSpec(), newValue, true);
                if ( sharedText != null )
                {
                    return;
                }
            }

            Log.logger.error(strings[3] + model.getSpec() + strings[9] + getContext() + strings[5] + rawValue);
        } catch (Exception | Error e) {
            Log.logger.error(strings[8] + model.getSpec() + strings[4] + Log.describe(e));
        } finally {
            setBusy(false);
        }
    }

    protected ActionEnablement getStatus() {
        return model.getStatus();
    }

    protected void attachListeners(Component component) {
        component.removeMouseListener(mouseListener);
        component.addMouseListener(mouseListener);
    }

    protected final boolean handleTransfer(BindingMenuEvent arg) {
        String sharedText = AppInfo.getSharedText();
        Log.logger.debug(strings[2]);

        List<ComponentBinding<?>> views = arg.getBindings();
        List<MenuItem> itemList = new ArrayList<>();

        // without shared text the first entry is taken before hasNext() is checked
        boolean first = sharedText == null;
        for (Iterator<ComponentBinding<?>> iter = views.iterator(); first || iter.hasNext(); first = false) {
            List<MenuItem> choices = iter.next().getChildItems();
            if (choices != null) {
                itemList.addAll(choices);
            }
        }

        if (itemList.isEmpty()) {
            return false;
        }

        PopupMenuBuilder m = new PopupMenuBuilder(arg.getComponent(), itemList, arg.getPoint());
        m.show();

        return true;
    }

    protected final MouseListener mouseListener = new BindingMouseHandler(this);

    public List<MenuItem> getChildItems() {
        return new ArrayList<>(0);
    }

    protected void copyToClipboard(int effect /* ignored*/ ) {
        Object value = getStore().getValue(getSpec());
        StringSelection ss = new StringSelection(String.format(strings[7], value));
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
    }

    protected boolean pasteFromClipboard() {
        String value = (String) ClipboardUtils.read(DataFlavor.stringFlavor);
        boolean success = getStore().setValue(getSpec(), value, true);
        if (!success) {
            Log.logger.error(strings[10]);
        }
        return success;
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[12];
        int count = 0;
        String packed = "o4)VQ\u0002\u0012w(9\u0013SM\u000B\"9(\u0013SW\u0013n\u0007v4\"_IK\u000F%Q3\"DTL\u0018\"/%V\u001DA\u0010l/(KI\u0002\u0012g58\u0013RD_v3(\u0013[K\u001An?\u0012T:!FX\u0002\rg=8@XF_d4?\u0013\u00028{\t\"94\u0013VK\u0011f{";
        int packedLength = packed.length();
        int chunkLength = '\u0016';
        int position = -1;
        boolean secondPart = false;
        // the packed text holds length-prefixed chunks, each XOR-masked
        while (true) {
            position++;
            decoded[count++] = decode(packed.substring(position, position + chunkLength), secondPart ? 126 : 13);
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "8\\[-n\u0002T[\u001A2IP.!%,\u0006ZW4+qx\u0019M\u001E6/=y\u0014\u0008Q&n\tQGX`%8b\u0015\u0008)2IP.!%,\u0001IM4+qx\u0019M\u001E#\"8|\u0013G_2*qe\u001F\\Q`:9iQNW%\"5\u0005\u001DI\\%\"";
            packedLength = packed.length();
            chunkLength = '\u0005';
            position = -1;
            secondPart = true;
        }
        strings = decoded;
        labelKey = decoded[11];
        tooltipKey = decoded[1];
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 15;
                    break;
                case 1:
                    mask = 86;
                    break;
                case 2:
                    mask = 64;
                    break;
                case 3:
                    mask = 62;
                    break;
                case 4:
                    mask = 48;
                    break;
                case 5:
                    mask = 47;
                    break;
                default:
                    mask = 114;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

}
