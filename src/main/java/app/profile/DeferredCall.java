/*
 * Applies a stored timestamp when run: kind 0 hands it to the target as a TimeConsumer, and any
 * other kind sets it on the target's hub time keeper.
 */
package app.profile;

public final class DeferredCall implements Runnable {
    public final int kind;
    public final long timestamp;
    public final Component target;

    public DeferredCall(Component target, long timestamp, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> ((TimeConsumer) target).acceptTime(timestamp);
            default -> {
                DelayedUpdater updater = (DelayedUpdater) target;
                ServiceHub hub = (ServiceHub) updater.service;
                hub.timeKeeper().setTime(timestamp);
                // Cleared only after the time is set, so a failed cast or call leaves pending
                // unchanged.
                updater.pending = null;
            }
        }
    }
}
