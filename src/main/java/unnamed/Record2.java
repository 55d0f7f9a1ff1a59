package unnamed;

/** An attachment of a task (the code only keeps a list of them). */
public class Record2 {
}
