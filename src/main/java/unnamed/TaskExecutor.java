/*
 * Hands out one lazily built five-thread pool; shutdownExecutor stops it and clears the field, so
 * the next getExecutor builds a fresh one.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

	private static ExecutorService executor;

	public static synchronized ExecutorService getExecutor() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(5);
		}
		return executor;
	}

	public static synchronized void shutdownExecutor() {
		if (executor != null) {
			executor.shutdown();
			executor = null;
		}
	}
}
