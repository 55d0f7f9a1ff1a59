package unnamed;

import java.util.LinkedList;

/** The colour overlay presets used last, most recent first. */
public class RecentPresets {
    private static final int MAX = 5;
    private final LinkedList<Preset> presets = new LinkedList<>();

    /** Puts the preset first. */
    public void record(Preset preset) {
        presets.remove(preset);
        presets.addFirst(preset);
        while (presets.size() > MAX)
            presets.removeLast();
    }
}
