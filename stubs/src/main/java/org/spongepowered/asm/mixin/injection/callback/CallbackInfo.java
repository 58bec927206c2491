// Stand-in for Mixin: handle given to an @Inject handler; cancel() skips the rest of the target method.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    /** Nothing weaves here, so no handler runs and this does nothing. */
    public void cancel() {}
}
