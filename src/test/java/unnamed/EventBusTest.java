/*
 * Checks which thread the bus runs each subscriber method on, given the thread mode in its
 * Subscribe annotation and the thread that posts. Recorder stores the running thread under a mode
 * key in a concurrent map and counts a latch down from the BACKGROUND and ASYNC handlers. The test
 * posts a String from the main thread, then from a worker thread, then after unregistering.
 * Between posts it clears the map and replaces the latch, because a latch that has reached zero
 * cannot be reused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    public static class Recorder {
        /**
         * Concurrent because the BACKGROUND and ASYNC handlers write from other threads while the
         * test thread reads.
         */
        final Map<ThreadMode, Thread> threads = new ConcurrentHashMap<>();
        /**
         * Not final, since the test swaps in a fresh latch for its second post; it reaches zero
         * once both the BACKGROUND and ASYNC handlers have run.
         */
        CountDownLatch offMain = new CountDownLatch(2);

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void posting(String event) {
            threads.put(ThreadMode.POSTING, Thread.currentThread());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void main(String event) {
            threads.put(ThreadMode.MAIN, Thread.currentThread());
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void background(String event) {
            threads.put(ThreadMode.BACKGROUND, Thread.currentThread());
            offMain.countDown();
        }

        @Subscribe(threadMode = ThreadMode.ASYNC)
        public void async(String event) {
            threads.put(ThreadMode.ASYNC, Thread.currentThread());
            offMain.countDown();
        }

        /**
         * Takes an Integer, so none of the String posts reach it; its MAIN_ORDERED key is expected
         * to stay absent.
         */
        @Subscribe
        public void other(Integer event) {
            threads.put(ThreadMode.MAIN_ORDERED, Thread.currentThread());
        }
    }

    @Test
    public void eachModeDeliversOnItsThread() throws Exception {
        Thread main = Looper.getMainLooper().getThread();
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        try {
            EventBus.getDefault().post("from main");
            // await returns false after 10 s without both off-main handlers, which fails the
            // assertion instead of hanging.
            assertTrue(recorder.offMain.await(10, TimeUnit.SECONDS));
            assertEquals(main, recorder.threads.get(ThreadMode.POSTING));
            // No looper idling has happened yet, so MAIN delivery is expected to be immediate when
            // the post comes from the main thread.
            assertEquals(main, recorder.threads.get(ThreadMode.MAIN));
            assertNotEquals(main, recorder.threads.get(ThreadMode.BACKGROUND));
            assertNotEquals(main, recorder.threads.get(ThreadMode.ASYNC));
            assertNull(recorder.threads.get(ThreadMode.MAIN_ORDERED));

            recorder.threads.clear();
            recorder.offMain = new CountDownLatch(2);
            Thread poster = new Thread(() -> EventBus.getDefault().post("from a worker"));
            poster.start();
            // Joining guarantees the POSTING handler, which runs on the posting thread, has
            // finished before the checks.
            poster.join();
            assertTrue(recorder.offMain.await(10, TimeUnit.SECONDS));
            assertEquals(poster, recorder.threads.get(ThreadMode.POSTING));
            // Posted off the main thread, BACKGROUND runs on the poster itself, not on another
            // thread.
            assertEquals(poster, recorder.threads.get(ThreadMode.BACKGROUND));
            // From a worker, MAIN delivery is queued on the main looper and runs only when the
            // looper is idled just below.
            assertNull(recorder.threads.get(ThreadMode.MAIN));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(main, recorder.threads.get(ThreadMode.MAIN));
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
        // After unregistering, a post followed by idling must record nothing, showing that no
        // handler of any mode still runs.
        recorder.threads.clear();
        EventBus.getDefault().post("after unregister");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.threads.isEmpty());
    }
}
