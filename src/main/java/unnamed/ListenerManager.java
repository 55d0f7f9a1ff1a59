package unnamed;

import java.util.List;

import javax.swing.event.EventListenerList;

public abstract class ListenerManager implements ListenerHost {

    protected TargetHandle target = null;
    protected final EventListenerList listeners = new EventListenerList();

    public TargetHandle createDefaultHandle() {
        return createHandle((Object) null);
    }

    abstract TargetHandle createHandle(Object listenerOwner);

    @Override
    public <L extends Listener> void addListener(L listener) {
        Listener[] listeners = getListeners();

        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == listener) {
                return;
            }
        }

        this.listeners.add((Class<L>) listener.getType(), listener);
    }

    public <L extends Listener> void removeListener(L listener, Class<L> listenerClass) {
        listeners.remove(listenerClass, listener);
    }

    protected abstract void initListeners();

    public abstract Listener[] getListeners();

    public void dispatchEvent(AttributeHolder v) {
        Listener[] listener = getListeners();

        if (CollectionUtils.isEmpty(listener)) {
            return;
        }

        for (int i = 0, l = listener.length; i < l; i++) {
            listener[i].onDispatch(v);
        }
    }

    protected <T> void fireEvent(List<T> targetList, ChangeType changeType) {
        Listener[] listener = getListeners();

        if (CollectionUtils.isEmpty(listener)) {
            return;
        }

        AttributeHolder v = new AttributeHolder(strings[1], targetList);
        v.put(strings[3], changeType);

        for (int i = 0, l = listener.length; i < l; i++) {
            listener[i].onEvent(v);
        }
    }

    protected <T> void fireRemoved(List<T> target) {
        if (target == null) {
            return;
        }

        for (T t : target) {
            this.target.track(t);
        }

        Listener[] listener = getListeners();

        if (CollectionUtils.isEmpty(listener)) {
            return;
        }

        AttributeHolder v = new AttributeHolder(strings[2], target);
        v.put(removeKey, ChangeType.REMOVE);

        for (int i = 0, l = listener.length; i < l; i++) {
            listener[i].onEvent(v);
        }
    }

    protected <T> boolean containsTarget(T t) {
        if (target.getTargets() == null) {
            return false;
        }

        for (TargetHandle h : target.getTargets()) {
            if (h.getTarget() == t) {
                return true;
            }
        }

        return false;
    }

    @Override
    public DockInfo resolveInfo(boolean rebuildIfNull) {
        return target.resolveInfo(rebuildIfNull);
    }

    private static final String[] strings;
    // decodes the XOR-encoded string table, chunk by chunk
    static {
        String[] values = new String[4];
        int index = 0;

            String encoded = "BW\u0007=w4TXO\u0003\u0005HK\u0003>c";
            int encodedLength = encoded.length();
            char chunkLength = 10;
            int offset = -1;
            int seed = 36;
            boolean lastPart = false;
            while (true) {
                offset++;
                String chunk = encoded.substring(offset, offset + chunkLength);
                char[] chars = chunk.toCharArray();
                int pos = 0;
                int keyMask;
                char ch;
                do {
                    ch = chars[pos];
                    if (pos % 7 != 0) {
                        if (pos % 7 != 1) {
                            if (pos % 7 != 2) {
                                if (pos % 7 != 3) {
                                    if (pos % 7 != 4) {
                                        if (pos % 7 != 5) {
                                            keyMask = 36;
                                        } else {
                                            keyMask = 117;
                                        }
                                    } else {
                                        keyMask = 52;
                                    }
                                } else {
                                    keyMask = 119;
                                }
                            } else {
                                keyMask = 66;
                            }
                        } else {
                            keyMask = 27;
                        }
                    } else {
                        keyMask = 5;
                    }
                    chars[pos] = (char) (ch ^ (seed ^ keyMask));
                    pos++;
                } while (pos < chars.length);
                values[index++] = new String(chars).intern();
                if ((offset += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(offset);
                    continue;
                }
                if (lastPart) {
                    break;
                }
                encoded = "xq \u0017M\u001FO\ni|,\u0016\\\u001F\u007Fsd(";
                encodedLength = encoded.length();
                chunkLength = 7;
                offset = -1;
                seed = 15;
                lastPart = true;
            }
            strings = values;
    }

    public static final String removeEventName = strings[2];
    public static final String removeKey = strings[0];
}
