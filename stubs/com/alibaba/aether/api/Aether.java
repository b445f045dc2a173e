/*
 * Stand-in for the task framework of the maker's client libraries (outside code, not served by
 * any registry): background work runs on a small shared pool.
 */
package com.alibaba.aether.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Aether {
    private static final Aether INSTANCE = new Aether();

    private final ExecutorService background = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "aether-background");
        thread.setDaemon(true);
        return thread;
    });

    private Aether() {
    }

    /** The background task runner. */
    public static Aether b() {
        return INSTANCE;
    }

    /** Runs the task in the background. */
    public void start(Runnable task) {
        background.execute(task);
    }
}
