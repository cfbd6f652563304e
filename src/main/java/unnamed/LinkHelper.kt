package unnamed

import android.view.View

/** Binds a click on a view to a callback. */
object LinkHelper {
    fun interface Callback {
        fun onClick()
    }

    @JvmStatic
    fun bind(view: View, callback: Callback) {
        view.setOnClickListener { callback.onClick() }
    }
}
