package unnamed;

import java.util.function.Predicate;

public interface ItemFilter extends Predicate<RenderEvent> {    
    boolean accepts(RenderEvent event);
    default void handle(Condition condition) { }

    /** A listener of a canvas's frames ({@link Condition#addRenderListener}) is asked through {@link #accepts}. */
    @Override
    default boolean test(RenderEvent event) {
        return accepts(event);
    }
}
