package unnamed;

/**
 * An animation that runs until it is stopped.
 */
public interface DropAnimation {
    void start();

    void stop();
}
