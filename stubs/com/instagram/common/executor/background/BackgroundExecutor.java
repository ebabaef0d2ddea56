// Stand-in for the host app's background thread.
package com.instagram.common.executor.background;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final BackgroundExecutor instance = new BackgroundExecutor();
    private final Executor executor = Executors.newSingleThreadExecutor();

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    public void execute(final Runnable task) {
        executor.execute(task);
    }
}
