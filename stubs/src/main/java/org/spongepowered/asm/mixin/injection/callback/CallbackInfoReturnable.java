// Stand-in for Mixin: callback of a method with a return value; setReturnValue returns early with it.
package org.spongepowered.asm.mixin.injection.callback;

import javax.annotation.Nullable;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    @Nullable
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable) {
        super(name, cancellable);
    }

    /** Sets the value the target method returns and cancels the rest of it. */
    public void setReturnValue(@Nullable R value) {
        cancel();
        this.returnValue = value;
    }
}
