/*
 * Runs a Kotlin Function0 as a Runnable and discards its result.
 */
package app.dealer.ui.listener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** 执行 Function0 的 Runnable */
public final class FunctionRunnable implements java.lang.Runnable {

    public final Function0 function;

    public FunctionRunnable(Function0 function) {
        this.function = function;
    }

    @Override
    public void run() {
        java.lang.Object invoke = this.function.invoke();
        // Throws if invoke returns null, so a function that yields null fails when run.
        Intrinsics.checkExpressionValueIsNotNull(invoke, "invoke(...)");
    }
}
