package unnamed;

/** Reports an error to an ErrorSink. */
public final class Errors {
    private Errors() {
    }

    public static void report(ErrorSink sink, Throwable error) {
        sink.onError(error);
    }
}
