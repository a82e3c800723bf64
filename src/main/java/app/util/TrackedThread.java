/*
 * Keeps a static registry, keyed by thread id, of weakly held threads started through spawn. Each
 * thread removes its own entry when its runnable returns and then calls its completion callback;
 * the removal that empties the registry fires the static idleCallback. Cancellation is
 * cooperative: cancelAll only sets flags, and work polls isCancelled from inside the thread.
 */
package app.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackedThread extends Thread {

    public static interface IdleCallback {

        public void onIdle();
    }

    public static final String TAG = TrackedThread.class.getSimpleName();

    /**
     * Guarded by synchronizing on the map itself; weak values let entries whose thread object was
     * collected be swept by getAllThreads.
     */
    public static final Map<Long, WeakReference<TrackedThread>> threadRegistry = new HashMap<>();

    public static IdleCallback idleCallback;

    public Long threadId = (long)0;
    public IdleCallback completionCallback;
    public volatile boolean cancelled = false;
    public boolean running = false;

    public TrackedThread(final Runnable r, final IdleCallback onComplete) {
        super(r);
        this.threadId = this.getId();
        this.completionCallback = onComplete;
        this.cancelled = false;
    }

    public static List<TrackedThread> getAllThreads() {

        final List<TrackedThread> ret = new ArrayList<>();
        final List<Long> toRemove = new ArrayList<>();

        synchronized (threadRegistry) {

            for (Long id : threadRegistry.keySet()) {

                // A cleared reference means the thread was collected; its id is queued instead of
                // removed so the map is not changed while its key set is iterated.
                final TrackedThread thread = threadRegistry.get(id).get();

                if (thread == null) {
                    toRemove.add(id);
                } else {
                    ret.add(thread);
                }
            }
        }

        // Removal happens outside the lock through unregister, which may fire idleCallback.
        for (Long id : toRemove) {
            unregister(id);
        }

        return ret;
    }

    public static boolean hasAliveThreads() {
        return !getAllThreads().isEmpty();
    }

    /**
     * Whether a tracked thread of that name is alive.
     */
    public static boolean isAlive(final String name) {
        // A null name throws NullPointerException here, but only when at least one thread is
        // registered.
        for (TrackedThread thread : getAllThreads()) {
            if (name.equals(thread.getName()) && thread.isAlive())
                return true;
        }
        return false;
    }

    public static void unregister(Long id) {

        synchronized (threadRegistry) {

            if (!threadRegistry.containsKey(id))
                return;

            threadRegistry.remove(id);

            // Fires only on the removal that leaves the map empty, and runs while the registry
            // lock is held.
            if(threadRegistry.isEmpty() && (idleCallback != null)) {
                idleCallback.onIdle();
            }
        }
    }

    public static boolean isCancelled(final String methodName) {
        final Thread currentThread = Thread.currentThread();

        // Code running on any other kind of thread always reads as not cancelled.
        if (!(currentThread instanceof TrackedThread)) {
            return false;
        }

        return ((TrackedThread) currentThread).cancelled;
    }

    public static void spawn(final Runnable r, final IdleCallback onComplete) {
        final TrackedThread newThread = new TrackedThread(r, onComplete);
        final Long id = newThread.threadId;

        synchronized (threadRegistry) {
            // Registered before start, so the entry exists by the time run unregisters it.
            threadRegistry.put(id, new WeakReference<>(newThread));
        }

        try {
            newThread.start();
        } catch (IllegalThreadStateException e) {
            // silent
        }
    }

    public static void cancelAll() {

        // A tracked thread calling this does nothing, so it cannot flag itself or its siblings.
        if (Thread.currentThread() instanceof TrackedThread)
            return;

        List<TrackedThread> threads = getAllThreads();

        if (threads.isEmpty())
            return;

        for (TrackedThread thread : threads) {
            thread.getState();

            // Threads whose run has not set running yet, or that have ended, are left unflagged.
            if (!thread.running || thread.getState() == Thread.State.TERMINATED)
                continue;

            if (!thread.cancelled) {
                thread.cancelled = true;
            }
        }
    }

    @Override
    public void run() {
        // If the runnable throws, running stays true and the unregister and completion callback
        // below are skipped.
        running = true;
        super.run();
        running = false;
        // Unregistering before the completion callback means the registry may already be empty,
        // and idleCallback already fired, when onComplete runs.
        unregister(threadId);
        if (completionCallback != null) {
            completionCallback.onIdle();
        }
    }

}
