package unnamed;

/** Turns any Throwable into something a method can throw unchecked. */
public final class ExceptionWrapper {
    private ExceptionWrapper() {
    }

    /** Errors are thrown as they are, RuntimeExceptions are returned as they are, others come back wrapped. */
    public static RuntimeException wrap(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
