/*
 * Queues each post and submits this object to the bus executor once per post. Each run takes one
 * post from the queue and hands it to the bus, so runs and offers stay one to one.
 */
package unnamed;

/**
 * Dispatches each post as its own task on the bus executor.
 */
class PostDispatcher implements Dispatcher, Runnable {

    private final EventBus eventBus;
    private final PostQueue queue;

    PostDispatcher(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PostQueue();
    }

    @Override
    public void dispatch(Event event, Object state) {

        final Post post = Post.create(event, state);

        queue.offer(post);

        eventBus.getExecutor().execute(this);
    }

    @Override
    public void run() {

        final Post post = queue.poll();

        if (post == null) {
            // A run without a queued post means runs and offers fell out of step.
            throw new IllegalStateException("No pending post available");
        }

        eventBus.dispatch(post);

    }
}
