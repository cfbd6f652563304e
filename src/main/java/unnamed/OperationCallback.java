package unnamed;

/**
 * shouldRetry's result must be checked, as CheckedResult marks it.
 */
public interface OperationCallback<T> {
    void onSuccess(@RequiredArg T result);

    void onStateChanged(@ValidatedArg StateInfo state);

    boolean isCancelled();

    void onFailure(@RequiredArg Throwable error);

    void onError(@ValidatedArg ErrorInfo error);

    @CheckedResult
    boolean shouldRetry(@RequiredArg Throwable error);

    void onStart();
}
