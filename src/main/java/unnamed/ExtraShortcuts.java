package unnamed;

import java.awt.event.InputEvent;
import java.util.List;

import modifiers.InputModifiers;
import modifiers.Shortcut;

/**
 * The mouse buttons of the tools of the 3D view.
 */
public final class ExtraShortcuts {

    /** Picks the point under the mouse. */
    public static final Shortcut PICK = new Shortcut("pick", new Messages2("Pick a point"),
            new InputModifiers(InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK));

    private static final List<Shortcut> SHORTCUTS = ShortcutStore.restore(List.of(PICK));

    private ExtraShortcuts() {
    }

    public static List<Shortcut> getShortcuts() {
        return SHORTCUTS;
    }

    public static Messages2 getTitle() {
        return new Messages2("Tools");
    }
}
