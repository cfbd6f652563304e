package unnamed;

/** Receives the errors that Errors.report hands it. */
public interface ErrorSink {
    void onError(Throwable error);
}
