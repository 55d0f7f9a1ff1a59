/*
 * Keeps a station entity with its layer entries and the values put through putValue, keyed by data
 * source. Entry lookups scan the list in order, and the two mode flags are only read here.
 */
package unnamed;

import app.render.ImageValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/** Which layers of a located station a block file section holds, and the values put into it. */
public class Filter4 implements FeatureNode {
    private final Entity entity;
    private final List<LayerEntry> entries = new ArrayList<>();
    private final Map<DataSource, Object> values = new HashMap<>();
    private boolean originalOnly;
    private boolean compositeMode;

    public Filter4(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public Stream<LayerEntry> entries() {
        return entries.stream();
    }

    /** @return the entry of the layer type, or null */
    public LayerEntry getEntry(LayerType type) {
        // With several entries of the same layer type, the first in list order wins.
        return entries.stream().filter((e) -> e.getKey().getType().equals(type)).findFirst().orElse(null);
    }

    /**
     * A null entry, as getEntry gives for a missing type, yields a null image rather than failing.
     */
    public ImageValue getImage(LayerEntry entry) {
        return entry == null ? null : entry.getImage();
    }

    public boolean isOriginalOnly() {
        return originalOnly;
    }

    public boolean isCompositeMode() {
        return compositeMode;
    }

    @Override
    public boolean putValue(DataSource key, Object value, boolean sync) {
        // A later value for the same key replaces the earlier one; the sync flag is not read, and
        // the result is always true.
        values.put(key, value);
        return true;
    }

    @Override
    public String toString() {
        // String.valueOf turns a null entity into "null", so a null entity with no entries gives
        // "null0".
        return String.valueOf(entity) + entries.size();
    }
}
