/*
 * Writes the logged-in flag to the MMKV store named by STORE_ID, so MMKV must be initialised
 * first, as BaseApp does.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/** The app's persisted settings. */
public final class AppSettings {
    static final String STORE_ID = "app_settings";
    static final String KEY_LOGGED_IN = "logged_in";

    private AppSettings() {
    }

    public static void setLoggedIn(boolean loggedIn) {
        MMKV.mmkvWithID(STORE_ID).encode(KEY_LOGGED_IN, loggedIn);
    }
}
