/*
 * Declares a generic callback contract with methods for start, state changes, a non-null success
 * result, failures and errors, plus boolean queries for cancellation and for retrying after a
 * throwable.
 */
package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * shouldRetry's result must be checked, as CheckResult marks it.
 */
public interface OperationCallback<T> {
    void onSuccess(@NonNull T result);

    void onStateChanged(@ValidatedArg StateInfo state);

    boolean isCancelled();

    void onFailure(@NonNull Throwable error);

    void onError(@ValidatedArg ErrorInfo error);

    @CheckResult
    boolean shouldRetry(@NonNull Throwable error);

    void onStart();
}
