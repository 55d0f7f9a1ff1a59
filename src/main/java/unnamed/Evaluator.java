package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Reads the value a property path names on an object, such as "name" or "owner.name":
 * each step is a map key or the object's getter ({@code getName()}, {@code isName()}),
 * method {@code name()} or public field of that name.
 */
public final class Evaluator {

    private Evaluator() {
    }

    /** Method signatures the evaluator found (used) or missed (unused), at most 100 of each, for diagnosis. */
    static final java.util.List<MethodSignature> usedSignatures = new java.util.ArrayList<>();
    static final java.util.List<MethodSignature> unusedSignatures = new java.util.ArrayList<>();

    /** The path an evaluator object reads, and the value it read last. */
    private String path;
    private Object value;

    /**
     * An evaluator of the path, e.g. the one a window's options name a menu's provider under.
     *
     * @param target the object the path is meant for; {@link #resolve(Object)} takes it
     */
    public Evaluator(String path, Object target) {
        this.path = path;
    }

    /** @return the value of the path on the object, kept for {@link #getValue()}; null when it has none */
    public Object resolve(Object target) {
        value = evaluate(path, target);
        return value;
    }

    /** @return the value the path read last */
    public Object getValue() {
        return value;
    }

    /** @return the value of the path on the object the popup is for; null when it has none for it */
    public Object matches(Object target, PopupEvent event) {
        return resolve(target);
    }

    /** @return the menu entries the value read last gives for the popup: a provider's entries, or the value itself */
    public Object collect(PopupEvent event) {
        if (value instanceof PlayerEventListener provider) {
            return new java.util.ArrayList<>(provider.getItems(event));
        }
        return value;
    }

    /** @return the value of the path on the object, or null when a step has none */
    public static Object evaluate(String path, Object target) {
        Object value = target;
        for (String step : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = read(value, step.trim());
        }
        return value;
    }

    private static Object read(Object target, String name) {
        if (target instanceof Map) {
            return ((Map<?, ?>) target).get(name);
        }
        if (target instanceof Item) {
            return ((Item) target).get(name);
        }
        if (name.isEmpty()) {
            return null;
        }
        String capitalized = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String methodName : new String[] {"get" + capitalized, "is" + capitalized, name}) {
            try {
                Method method = target.getClass().getMethod(methodName);
                method.trySetAccessible();
                return method.invoke(target);
            } catch (NoSuchMethodException e) {
                // try the next form
            } catch (IllegalAccessException | InvocationTargetException e) {
                Log.logger.debug(Log.describe(e));
                return null;
            }
        }
        try {
            Field field = target.getClass().getField(name);
            return field.get(target);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }
}
