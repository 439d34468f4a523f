// Stand-in server (no Minecraft server can be had here): the tick clock, the server thread and the plug-in scheduler.
package org.bukkit.craftbukkit;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * One server thread ticks every {@code standin.tickMillis} ms (default 50) and runs the sync tasks due;
 * between ticks it runs what {@link #call}/{@link #run} hand it. Async tasks run on a thread pool.
 */
public final class CraftScheduler implements BukkitScheduler {
    private final long tickNanos = TimeUnit.MILLISECONDS.toNanos(Long.getLong("standin.tickMillis", 50));
    private final LinkedBlockingQueue<Runnable> immediate = new LinkedBlockingQueue<>();
    private final PriorityQueue<Task> due = new PriorityQueue<>(
            Comparator.comparingLong((Task t) -> t.dueTick).thenComparingInt(t -> t.id));
    private final AtomicInteger ids = new AtomicInteger();
    private final Object tickLock = new Object();
    private final ExecutorService async = Executors.newCachedThreadPool(daemon("Stand-in async worker"));
    private final ScheduledThreadPoolExecutor asyncTimer = new ScheduledThreadPoolExecutor(1, daemon("Stand-in async timer"));
    private final Thread thread = new Thread(this::loop, "Server thread");
    private volatile long tick;
    private volatile long completedTick;
    private volatile boolean running = true;

    CraftScheduler() {
        asyncTimer.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        thread.start();
    }

    private static ThreadFactory daemon(String name) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread t = new Thread(runnable, name + " #" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    private void loop() {
        long next = System.nanoTime() + tickNanos;
        while (running || !immediate.isEmpty()) {
            long wait = next - System.nanoTime();
            if (wait <= 0) {
                tick();
                next = Math.max(next + tickNanos, System.nanoTime());
                continue;
            }
            try {
                Runnable job = immediate.poll(wait, TimeUnit.NANOSECONDS);
                if (job != null) {
                    runSafely(job);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void tick() {
        long now = ++tick;
        while (true) {
            Task task;
            synchronized (due) {
                task = due.peek();
                if (task == null || task.dueTick > now) {
                    break;
                }
                due.poll();
            }
            if (!task.cancelled) {
                runSafely(task.runnable);
            }
        }
        synchronized (tickLock) {
            completedTick = now;
            tickLock.notifyAll();
        }
    }

    static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    public boolean isServerThread() {
        return Thread.currentThread() == thread;
    }

    /** Runs the job on the server thread (at once when already there) and waits for its result. */
    public <T> T call(Callable<T> job) {
        if (isServerThread()) {
            try {
                return job.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        if (!running) {
            throw new IllegalStateException("The server is stopped");
        }
        FutureTask<T> future = new FutureTask<>(job);
        immediate.add(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    public void run(Runnable job) {
        call(() -> {
            job.run();
            return null;
        });
    }

    /** Waits (off the server thread) until n more ticks have been completed. */
    public void waitTicks(long n) {
        if (isServerThread()) {
            throw new IllegalStateException("waitTicks would stop the server thread");
        }
        synchronized (tickLock) {
            long target = completedTick + n;
            while (completedTick < target && thread.isAlive()) {
                try {
                    tickLock.wait(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 0);
    }

    /** Runs on the server thread {@code delay} ticks later; 0 means the next tick. */
    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        // No check that the plug-in is enabled, whereas CraftBukkit's scheduler throws
        // IllegalPluginAccessException for a disabled one; the async methods skip that check too.
        Task t = new Task(plugin, task, tick + Math.max(1, delay));
        synchronized (due) {
            due.add(t);
        }
        return t;
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return runTaskLaterAsynchronously(plugin, task, 0);
    }

    /** Runs on a pool thread after {@code delay} ticks of real time. */
    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        Task t = new Task(plugin, task, -1);
        Runnable start = () -> async.execute(() -> {
            if (!t.cancelled) {
                runSafely(task);
            }
        });
        try {
            if (delay <= 0) {
                start.run();
            } else {
                asyncTimer.schedule(start, delay * tickNanos, TimeUnit.NANOSECONDS);
            }
        } catch (java.util.concurrent.RejectedExecutionException e) {
            System.out.println("[Server] async task of " + plugin.getName() + " refused: the server is stopping");
            t.cancelled = true;
        }
        return t;
    }

    /** Cancels every sync task of the plug-in still waiting (a disabled plug-in's tasks do not run). */
    void cancelTasks(Plugin plugin) {
        synchronized (due) {
            // The plug-in's async tasks keep going, and removed tasks still report isCancelled as
            // false, whereas CraftBukkit's cancelTasks cancels both kinds and marks each one
            // cancelled.
            due.removeIf(t -> t.plugin == plugin);
        }
    }

    /**
     * Stops the tick clock: delayed async tasks are dropped, queued and running ones get up to 10
     * seconds to end.
     */
    void shutdown() {
        asyncTimer.shutdownNow();
        async.shutdown();
        try {
            if (!async.awaitTermination(10, TimeUnit.SECONDS)) {
                System.out.println("[Server] async tasks still running after 10 s; leaving them");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        running = false;
        immediate.add(() -> { });
        try {
            thread.join(10_000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private final class Task implements BukkitTask {
        final int id = ids.incrementAndGet();
        final Plugin plugin;
        final Runnable runnable;
        final long dueTick;
        volatile boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long dueTick) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.dueTick = dueTick;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
