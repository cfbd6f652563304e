/*
 * Submits feedback as a POST request and reports the outcome through a Callback. submit calls
 * onStart, posts the parameters to a base address plus a fixed path, and wraps the callback in a
 * ResultListener. A successful body is parsed into Response<String> with a lazily built Gson:
 * non-null data goes to onSuccess, null data to onEmpty, and any parse exception to onError. The
 * network and failure paths call onError, and onFinish follows in every listener outcome.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 意见反馈请求工具
 */
public final class FeedbackRequester implements FeedbackApi.Submitter {
    private static final String API = "/ntyyap/agmbrv/feedback/add.json";

    @NotNull
    public final Lazy<Gson> gson;
    public final Type responseType;

    public FeedbackRequester() {
        // The Gson is built on the first getGson call and reused after that.
        gson = LazyKt.lazy(GsonProvider.INSTANCE);
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson reads
        // data as a String instead of losing the type to erasure.
        responseType = (new TypeToken<Response<String>>() {
        }).getType();
    }

    private Response<String> parseResponse(String response) {
        return getGson().fromJson(response, responseType);
    }

    private void handleResponse(String response, Callback<String> listener) {
        try {
            Response<String> result = this.parseResponse(response);
            Logger.log(result.toString());
            // A response that parses but carries no data is reported as empty rather than as an
            // error.
            if (result.getData() == null) {
                listener.onEmpty();
            } else {
                listener.onSuccess(result.getData());
            }
        } catch (Exception e) {
            // A null body makes fromJson return null, so the toString call above throws and the
            // outcome ends here as onError.
            Logger.log("Parse response failed: " + e.getMessage());
            listener.onError();
        }
    }

    private ResultListener createListener(final Callback<String> listener) {
        return new ResultListener() {
            @Override
            public void onSuccess(@Nullable String response) {
                // Only the body is parsed first; errors pass straight through, and every outcome ends with finish.
                deliverResponse(FeedbackRequester.this, response, listener);
                listener.onFinish();
            }
            @Override
            public void onNetwork() {
                onFailure();
            }
            @Override
            public void onFailure() {
                listener.onError();
                listener.onFinish();
            }
        };
    }

    /**
     * Static bridge that lets the anonymous listener reach the private handleResponse.
     */
    public static void deliverResponse(FeedbackRequester feedbackRequester, String response, Callback<String> listener) {
        feedbackRequester.handleResponse(response, listener);
    }

    private Gson getGson() {
        return this.gson.getValue();
    }

    @Override
    public void submit(@NotNull Map<String, String> params, @NotNull Callback<String> listener) {
        listener.onStart();
        // The base address comes from the pwkyc.feedback.api system property and falls back to the
        // default host when it is unset; API is appended unchanged.
        HttpHelper.newPostRequest(System.getProperty("pwkyc.feedback.api", "https://app-api.example") + API).setParams(params).send(this.createListener(listener));
    }
}
