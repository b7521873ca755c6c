package unnamed;

/**
 * Hands a subscriber method and the posted object over to another thread.
 */
interface Dispatcher {
    void dispatch(Event event, Object state);
}
