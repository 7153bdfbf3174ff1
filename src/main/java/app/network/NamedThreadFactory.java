/*
 * Creates threads that all carry one fixed name and the daemon flag chosen at construction. The
 * name is used as-is, with no counter appended, so every thread it makes has an identical name.
 */
package app.network;

import W6.Intrinsics;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public NamedThreadFactory(String namePrefix, boolean daemon) {
        this.name = namePrefix;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String namePrefix = this.name;
        Intrinsics.checkNotNullParameter(namePrefix, "$name");
        Thread thread = new Thread(runnable, namePrefix);

        // Set the daemon status for the thread to match the desired behavior
        thread.setDaemon(this.daemon);

        return thread;
    }
}
