/*
 * A three-argument suspend block that takes a Throwable as its second argument, prints its stack
 * trace to standard error and then returns Unit.
 */
package app.gallery;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class StackTraceLogger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable error;

    public StackTraceLogger(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object collector, Object error, Object continuation) {
        // Each call builds a fresh instance, so the stored error is never shared between calls.
        StackTraceLogger logger =
                new StackTraceLogger(3, (Continuation) continuation);
        logger.error = (Throwable) error;
        return logger.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        error.printStackTrace();
        return Unit.INSTANCE;
    }
}
