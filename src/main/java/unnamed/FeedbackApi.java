package unnamed;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

/** The feedback API. */
public interface FeedbackApi {

    /** Sends one feedback submission. */
    interface Submitter {
        void submit(@NotNull Map<String, String> params, @NotNull Callback<String> listener);
    }
}
