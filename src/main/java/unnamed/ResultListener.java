package unnamed;

import androidx.annotation.Nullable;

/** What {@link HttpHelper} reports for a request; every call comes on the main thread. */
public interface ResultListener {
    /** HTTP 2xx with a body. */
    void onSuccess(@Nullable String response);

    /** The request failed, the server answered an error code, or the body could not be read. */
    void onFailure();

    /** No network: nothing was sent. */
    void onNetwork();
}
