// Stand-in for Mixin: callback of a method with a return value; setReturnValue returns early with it.
package org.spongepowered.asm.mixin.injection.callback;

import javax.annotation.Nullable;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    /** Nothing weaves here, so no handler runs and this does nothing. */
    public void setReturnValue(@Nullable R value) {}
}
