package unnamed

import android.content.Context

/** Context helpers: density-independent pixels to pixels. */
object ContextUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
