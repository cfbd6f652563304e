package unnamed;

/** Receives one outcome: a value, an error or completion; setListener hands it what to tell on cancel. */
public interface Observer<T> {
    void setListener(Listener listener);

    void onSuccess(T value);

    void onError(Throwable error);

    void onComplete();
}
