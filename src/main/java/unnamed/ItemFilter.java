package unnamed;

public interface ItemFilter {    
    boolean accepts(Node node);
    default void handle(Condition condition) { }
}
