/*
 * Collects permission names with request, then onResult registers a one-off launcher under a fresh
 * key, launches it, and unregisters it when the grant map arrives. The callback reports granted
 * only when the map is non-empty and every entry is true. Calls must go request first, then
 * onResult.
 */
package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

/** Asks for runtime permissions through the activity's result registry and reports one [PermissionResult]. */
class PermissionRequester(private val activity: FragmentActivity) {
    /**
     * Stays empty until request is called, and an empty grant map is reported as not granted.
     */
    private var permissions: Array<out String> = emptyArray()

    fun request(vararg permissions: String): PermissionRequester {
        this.permissions = permissions
        return this
    }

    /** Launches the request; [callback] runs once with the result. */
    fun onResult(callback: (PermissionResult) -> Unit) {
        // Declared before registering so the result lambda can reach the launcher and unregister
        // it.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permission_request_" + nextKey.getAndIncrement(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { grants ->
            launcher?.unregister()
            // An empty map counts as refused, since all() on an empty collection would be true.
            callback(PermissionResult(grants.isNotEmpty() && grants.values.all { it }))
        }
        launcher.launch(arrayOf(*permissions))
    }

    private companion object {
        /**
         * Shared by every instance so each registration gets a distinct key, such as
         * permission_request_0 and then permission_request_1.
         */
        val nextKey = AtomicInteger()
    }
}
