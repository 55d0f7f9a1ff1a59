package unnamed;

import java.awt.event.InputEvent;
import java.util.List;

import modifiers.InputModifiers;
import modifiers.Shortcut;

/**
 * The mouse buttons that turn and move the 3D view around its centre, and how the wheel zooms.
 */
public final class SmoothShortcuts {

    /** Turns the view around its centre. */
    public static final Shortcut ROTATE = new Shortcut("rotate", new Messages2("Rotate"),
            new InputModifiers(InputEvent.BUTTON1_DOWN_MASK));
    /** Moves the view sideways. */
    public static final Shortcut PAN = new Shortcut("pan", new Messages2("Pan"),
            new InputModifiers(InputEvent.BUTTON3_DOWN_MASK), new InputModifiers(InputEvent.BUTTON2_DOWN_MASK));

    private static final List<Shortcut> SHORTCUTS = ShortcutStore.restore(List.of(ROTATE, PAN));

    private SmoothShortcuts() {
    }

    public static List<Shortcut> getShortcuts() {
        return SHORTCUTS;
    }

    public static Messages2 getTitle() {
        return new Messages2("Mouse navigation");
    }

    /** @return how the wheel zooms */
    public static SmoothingMode getMode() {
        return CollectionUtils.parseEnum(SmoothingMode.class, ShortcutStore.get("navigation.wheel.mode", null),
                SmoothingMode.SMOOTH);
    }

    public static void setMode(SmoothingMode mode) {
        ShortcutStore.set("navigation.wheel.mode", mode.name());
    }

    /** @return the wheel zoom speed, negative when the wheel turns the other way; 0 when none was chosen */
    public static double getSpeed() {
        return Double.parseDouble(ShortcutStore.get("navigation.wheel.speed", "0"));
    }

    public static void setSpeed(int speed) {
        ShortcutStore.set("navigation.wheel.speed", speed);
    }

    /** @return the factor all navigation speeds are multiplied by */
    public static double getFactor() {
        return Double.parseDouble(ShortcutStore.get("navigation.factor", "1.0"));
    }

    public static void setFactor(double factor) {
        ShortcutStore.set("navigation.factor", factor);
    }
}
