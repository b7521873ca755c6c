package unnamed;

/**
 * A posted object on its way to one subscriber method.
 */
final class Post {
    final Event event;
    final Object state;

    private Post(Event event, Object state) {
        this.event = event;
        this.state = state;
    }

    static Post create(Event event, Object state) {
        return new Post(event, state);
    }
}
