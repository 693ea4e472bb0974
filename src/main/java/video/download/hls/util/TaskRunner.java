/*
 * Runs a Task's call on a shared pool thread, then posts to the main thread either onSuccess with
 * its result or onFail with whatever call threw.
 */
package video.download.hls.util;

import app.video.support.FormatUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks off the main thread and hands their outcome back on it. */
public final class TaskRunner {
    /**
     * A cached pool, so each submitted task starts at once on an idle or new thread, and tasks run
     * in no set order.
     */
    static final ExecutorService executor = Executors.newCachedThreadPool();

    public abstract static class Task {
        public abstract Object call() throws Exception;

        public abstract void onSuccess(Object result);

        public abstract void onFail(Throwable t);
    }

    public static void submit(Task task) {
        executor.execute(() -> {
            try {
                Object result = task.call();
                FormatUtils.runOnMainThread(() -> task.onSuccess(result));
            } catch (Throwable t) {
                FormatUtils.runOnMainThread(() -> task.onFail(t));
            }
        });
    }
}
