/*
 * Static helper that shows a short toast through BaseApp's application context, so callers need no
 * Context of their own.
 */
package unnamed;

import android.widget.Toast;

import com.dalvarix.ticket.pwkyc.base.BaseApp;

/** Short toasts over the application context. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(String message) {
        Toast.makeText(BaseApp.INSTANCE.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
