package com.elvaria.app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared background executor. */
public class ThreadPool {
    public static ExecutorService executor = Executors.newCachedThreadPool();
}
