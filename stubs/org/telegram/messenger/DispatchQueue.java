// Stand-in for the host messenger app's background queue: one worker thread, never the UI thread.
package org.telegram.messenger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DispatchQueue {
    private final ExecutorService executor;

    public DispatchQueue(String name) {
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void postRunnable(Runnable runnable) {
        executor.execute(runnable);
    }
}
