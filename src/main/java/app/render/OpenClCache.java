package app.render;

import java.util.Map;
import java.util.function.Function;

import unnamed.Face;

public class OpenClCache extends AbstractCache {
    private static final String label;

    static {
        // the label is stored encoded
        char[] chars = "S\u0018\u0001\u001ECz'\u007F\u0007\n\u0004eNs<\u000B\u0005\u0013hS'u\u001BD\u001EuZk".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 12;
                    break;
                case 1:
                    mask = 120;
                    break;
                case 2:
                    mask = 116;
                    break;
                case 3:
                    mask = 96;
                    break;
                case 4:
                    mask = 16;
                    break;
                case 5:
                    mask = 38;
                    break;
                default:
                    mask = 23;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (16 ^ mask));
            index++;
        } while (index < chars.length);
        label = new String(chars).intern();
    }


    protected OpenClCache() {
        super("OpenCL");
    }

    @Override
    protected void registerTypes() {
        this.caches.put(ClBufferPair.class, new ResourceBucket(ContextHandle.class, ContextValue.class));
    }

    public ContextValue getContext(Face face) {
        Map<ContextHandle, ContextValue> stringMap = this.getCache(ClBufferPair.class, ContextHandle.class, ContextValue.class);
        if (stringMap == null) {
            throw new NullPointerException(label);
        } else {
            return stringMap.computeIfAbsent(face.getContextHandle(), (Function<ContextHandle, ContextValue>) (k) -> {

                return ContextValue.create(face);
            });
        }
    }

    /** Takes the face's buffers out of the cache and lets them go. */
    public void release(Face face) {
        Map<ContextHandle, ContextValue> buffers = this.getCache(ClBufferPair.class, ContextHandle.class, ContextValue.class);
        ContextValue value = buffers == null ? null : buffers.remove(face.getContextHandle());
        if (value != null) {
            value.release(true);
        }
    }

    @Override
    public long getMaxMemory() {
        return 1073741824L;
    }
}
