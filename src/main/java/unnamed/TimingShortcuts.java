package unnamed;

import java.awt.event.InputEvent;
import java.util.List;

import modifiers.InputModifiers;
import modifiers.Shortcut;

/**
 * The mouse buttons of walking through the 3D view, and the walking step.
 */
public final class TimingShortcuts {

    /** Walks forward and back, and turns. */
    public static final Shortcut WALK = new Shortcut("walk", new Messages2("Walk and turn"),
            new InputModifiers(InputEvent.BUTTON1_DOWN_MASK));
    /** Steps sideways. */
    public static final Shortcut STEP = new Shortcut("walk.step", new Messages2("Step sideways"),
            new InputModifiers(InputEvent.BUTTON3_DOWN_MASK), new InputModifiers(InputEvent.BUTTON2_DOWN_MASK));

    private static final List<Shortcut> SHORTCUTS = ShortcutStore.restore(List.of(WALK, STEP));

    private TimingShortcuts() {
    }

    public static List<Shortcut> getShortcuts() {
        return SHORTCUTS;
    }

    public static Messages2 getTitle() {
        return new Messages2("Walking");
    }

    /** @return the walking step, negative when walking goes the other way; 0 when none was chosen */
    public static int getOffset() {
        return Integer.parseInt(ShortcutStore.get("navigation.walk.step", "0"));
    }

    public static void setOffset(int offset) {
        ShortcutStore.set("navigation.walk.step", offset);
    }
}
