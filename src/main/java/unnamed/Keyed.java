package unnamed;

/**
 * Something known by an int id.
 */
public interface Keyed {
    int getId();
}
