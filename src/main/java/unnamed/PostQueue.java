package unnamed;

import java.util.ArrayDeque;

/**
 * First in, first out, safe across threads.
 */
final class PostQueue {
    private final ArrayDeque<Post> posts = new ArrayDeque<>();

    synchronized void offer(Post post) {
        posts.add(post);
        notifyAll();
    }

    synchronized Post poll() {
        return posts.poll();
    }

    /**
     * Waits up to maxMillis for a post; null when none came.
     */
    synchronized Post poll(int maxMillis) throws InterruptedException {
        if (posts.isEmpty()) {
            wait(maxMillis);
        }
        return posts.poll();
    }
}
