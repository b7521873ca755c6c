package unnamed;

/**
 * A message to the main screen, posted on the event bus.
 */
public class NotifyEvent {
    private final String message;

    public NotifyEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
