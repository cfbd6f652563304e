package unnamed;

/** What a request reports to its caller, in order: onStart, one of onSuccess/onEmpty/onError, onFinish. */
public interface Callback<T> {
    void onStart();

    /** The server answered with data. */
    void onSuccess(T data);

    /** The server answered without data. */
    void onEmpty();

    /** The request failed or its answer could not be read. */
    void onError();

    void onFinish();
}
