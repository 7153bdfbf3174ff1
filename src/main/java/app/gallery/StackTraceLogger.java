package app.gallery;

public final class StackTraceLogger extends O6.h_2 implements V6.q_2 {
    public Throwable error;

    public StackTraceLogger(int i, M6.d_2 continuation) {
        super(i, continuation);
    }

    /**
     * A new instance per call, so the error field is never shared between calls; the second
     * argument is the error.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        StackTraceLogger logger =
                new StackTraceLogger(3, (M6.d_2) obj3);
        logger.error = (Throwable) obj2;
        return logger.invokeSuspend(I6.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b4.a_2.v(obj);
        // Only prints the stack trace and returns.
        error.printStackTrace();
        return I6.i_2.a;
    }
}
