package app.gallery;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class StackTraceLogger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable error;

    public StackTraceLogger(int i, Continuation continuation) {
        super(i, continuation);
    }

    /**
     * A new instance per call, so the error field is never shared between calls; the second
     * argument is the error.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        StackTraceLogger logger =
                new StackTraceLogger(3, (Continuation) obj3);
        logger.error = (Throwable) obj2;
        return logger.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Only prints the stack trace and returns.
        error.printStackTrace();
        return Unit.INSTANCE;
    }
}
