package unnamed;

/** A store whose changes go to the database in transactions. */
public interface Transactional {
}
