package unnamed

import android.content.res.Resources

/** dp to px with the screen's density. */
object DensityUtil {

    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
