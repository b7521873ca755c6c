package unnamed;

import java.util.logging.Level;

/**
 * Dispatches posts one after another on a single executor task, which stops once the queue
 * stays empty.
 */
final class SerialPostDispatcher implements Dispatcher, Runnable {

    private final PostQueue queue;
    private final EventBus eventBus;

    private volatile boolean running;

    /**
     * Creates a new background post dispatcher.
     *
     * @param eventBus the bus that runs and delivers the posts.
     */
    SerialPostDispatcher(EventBus eventBus) {

        this.eventBus = eventBus;
        this.queue = new PostQueue();
    }

    @Override
    public void dispatch(Event event, Object state) {

        final Post post = Post.create(event, state);

        synchronized (this) {
            queue.offer(post);

            // Together with the second poll in run, this lock ensures a post queued while the task
            // is stopping is never left without a running task.
            if (!running) {
                // no background task running: start executor
                running = true;
                eventBus.getExecutor().execute(this);
            }
        }
    }

    @Override
    public void run() {

        // Set when the task stops for want of posts, which clears the flag under the lock.
        boolean idle = false;
        try {
            while (true) {
                // poll for pending posts, waiting 1 second at most
                Post post = queue.poll(1000);

                if (post == null) {
                    synchronized (this) {
                        // This second poll happens under the lock so that a post offered after the
                        // timed poll returned null is still delivered.
                        post = queue.poll();

                        if (post == null) {
                            // no pending posts: stop
                            running = false;
                            idle = true;
                            break;
                        }
                    }
                }

                eventBus.dispatch(post);
            }
        } catch (InterruptedException e) {
            eventBus.getLogger().log(Level.WARNING,
                    Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            // Clears the flag when the task ends on interruption or an error. Posts still queued
            // wait until the next dispatch starts a new task. After an idle stop the flag may
            // already belong to a newer task, so it is left alone.
            if (!idle) {
                running = false;
            }
        }
    }
}
