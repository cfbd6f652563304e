package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

/** The app's distribution channel, as its manifest names it (meta-data UMENG_CHANNEL). */
public final class ChannelUtils {
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    private ChannelUtils() {
    }

    /** The channel, or "" when the manifest names none. */
    @NonNull
    public static String getChannel(@NonNull Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString(CHANNEL_KEY);
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
