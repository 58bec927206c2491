// Stand-in for Mixin: handle given to an @Inject handler; cancel() skips the rest of the target method.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    /** Host/test side: a cancellable callback for the named target method. */
    public CallbackInfo(String name) {
        this(name, true);
    }

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public String getId() {
        return name;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        if (!cancellable) {
            throw new IllegalStateException("Callback for " + name + " is not cancellable");
        }
        cancelled = true;
    }
}
