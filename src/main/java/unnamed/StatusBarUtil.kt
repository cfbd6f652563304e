/*
 * Colors the status bar, darkens its icons, and moves views down by the status bar height.
 * applyStatusBarCompat picks one icon route, a Flyme flag, a MIUI extra flag or the platform
 * light-status-bar flag, and then applies the color through applyStatusBarColor. Every color
 * passes through calculateStatusBarColor, which merges the RGB with a scaled alpha. defaultColor
 * and statusBarAlpha are shared, mutable defaults used by several entry points; both start at 0,
 * which yields a fully transparent bar. The padding and margin helpers add to the current values,
 * so calling one twice on a view adds the height twice.
 */
package unnamed

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.FloatRange
import java.util.regex.Pattern

/**
 * 用于修改状态栏颜色
 */
object StatusBarUtil {
    /**
     * 默认状态栏颜色
     */
    var defaultColor = 0
    /**
     * 默认状态栏透明度
     */
    var statusBarAlpha = 0f
    /**
     * 19 is the platform API level for Android 4.4.
     */
    const val KITKAT = 19

    fun isMiuiV6OrAbove(): Boolean {
        var result = false
        try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val get = systemProperties.getMethod("get", String::class.java)
            // Any failure, such as a missing class, a missing property or a value that is not
            // numeric once v/V is removed, is swallowed and leaves result false; "V12" gives 12
            // and true, "V5" gives false.
            val versionName = get.invoke(null, "ro.miui.ui.version.name") as String
            // 去掉版本名中的 v/V 后解析版本号
            val miuiVersion: Int =
                Regex("[vV]").replace(versionName, "").toInt()
            result = miuiVersion >= 6
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * 通过反射，设置 miui 状态栏图标和文字颜色
     *
     * @param window  需要设置的窗口
     * @param darkMode 状态栏图标是否为黑色
     *
     * @return 成功执行返回true
     */
    fun setMiuiStatusBarDarkMode(window: Window, darkMode: Boolean): Boolean {
        val clazz: Class<out Window> = window.javaClass
        var result = false
        try {
            @SuppressLint("PrivateApi") val layoutParams =
                Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            // The field is static, so the object passed to getInt is ignored.
            val darkModeFlag = field.getInt(layoutParams)
            // The flag goes in the second argument both times and the first argument is the flag
            // or 0, so the call sets or clears only that bit.
            val setExtraFlags = clazz.getMethod(
                "setExtraFlags",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            //这里主要修改了状态栏图标颜色，可以同时修改状态栏文字颜色
            setExtraFlags.invoke(window, if (darkMode) darkModeFlag else 0, darkModeFlag)
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 判断是不是 Flyme 系统
     *
     * @return Flyme ture
     */
    val isFlymeOs: Boolean
        get() = Build.FINGERPRINT.contains("Flyme_OS_4") ||
                Build.VERSION.INCREMENTAL
                    .contains("Flyme_OS_4") ||
                Pattern.compile(
                    "Flyme OS [4|5]",
                    Pattern.CASE_INSENSITIVE
                ).matcher(Build.DISPLAY).find()

    /**
     * 通过反射，设置 flyme 状态栏图标和文字颜色
     *
     * @param window 需要设置的窗口
     * @param darkIcon 状态栏图标是否为黑色
     *
     * @return 成功执行返回true
     */
    fun setMeizuFlags(window: Window?, darkIcon: Boolean): Boolean {
        var result = false
        if (window != null) {
            try {
                val lp = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                    .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                // The dark-icon bit is a static field, read with null, while meizuFlags is read
                // per instance from the window's current attributes.
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                // For example, value 0b0100 and bit 0b0010 become 0b0110 for dark icons and stay
                // 0b0100 for light ones.
                value = if (darkIcon) {
                    value or bit
                } else {
                    value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                // The modified copy is assigned back so the window applies it; a null window or
                // any reflection error returns false.
                window.attributes = lp
                result = true
                //这里主要修改了状态栏图标和文字颜色
            } catch (e: Exception) {
                Log.e("StatusBar", "darkIcon: failed")
            }
        }
        return result
    }

    /**
     * 设置状态栏图标为深色（浅色状态栏模式）
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun setLightStatusBar(window: Window, dark: Boolean) {
        // Read-modify-write keeps the other visibility flags and toggles only the light-status-bar
        // bit.
        var vis = window.decorView.systemUiVisibility
        vis = if (dark) {
            vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        window.decorView.systemUiVisibility = vis
    }

    /**
     * 设置当前页面的状态栏图标为深色（浅色状态栏模式）
     *
     * @param activity Activity
     * @param dark     状态栏图标是否为深色
     */
    fun setLightStatusBar(activity: Activity, dark: Boolean) {
        val window = activity.window
        setLightStatusBar(window, dark)
    }

    /**
     * 当前页面设置状态栏颜色
     *
     * @param activity Activity
     * @param color    颜色
     * @param alpha    alpha值
     */
    fun applyActivityStatusBarColor(
        activity: Activity,
        color: Int = defaultColor,
        @FloatRange(from = 0.0, to = 1.0)
        alpha: Float = statusBarAlpha
    ) {
        val window = activity.window
        applyStatusBarColor(window, color, alpha)
    }

    fun applyStatusBarColor(
        window: Window,
        color: Int = defaultColor,
        @FloatRange(from = 0.0, to = 1.0)
        alpha: Float = statusBarAlpha
    ) {
        // statusBarColor only takes effect when the window draws the system bar backgrounds and
        // the translucent status flag is off.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = calculateStatusBarColor(color, alpha)
        var systemUiVisibility = window.decorView.systemUiVisibility
        // These flags let content lay out under the status bar, which is why the padding and
        // margin helpers below exist.
        systemUiVisibility = systemUiVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.decorView.systemUiVisibility = systemUiVisibility
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity Activity
     */
    fun setActivityStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        // An alpha of 1.0 keeps the color's own alpha, or makes it opaque if it has none.
        applyStatusBarColor(window, color, 1.0f)
    }

    /**
     * 设置状态栏颜色
     *
     * @param window Window
     */
    fun setWindowStatusBarColor(window: Window, color: Int) {
        applyStatusBarColor(window, color, 1.0f)
    }

    /**
     * 使用默认颜色和透明度设置状态栏
     *
     * @param activity Activity
     */
    fun setDefaultStatusBar(activity: Activity) {
        val window = activity.window
        // Goes through the compat path, so the icons are also made dark.
        applyStatusBarCompat(window, defaultColor, statusBarAlpha)
    }

    /**
     * 当前页面设置状态栏颜色，并将状态栏图标设为深色
     *
     * @param activity Activity
     * @param color    颜色
     * @param alpha    alpha值
     */
    fun applyStatusBarForActivityCompat(
        activity: Activity,
        color: Int,
        @FloatRange(from = 0.0, to = 1.0)
        alpha: Float
    ) {
        val window = activity.window
        applyStatusBarCompat(window, color, alpha)
    }

    /**
     * 设置状态栏颜色，并将状态栏图标设为深色
     *
     * @param window
     * @param color    颜色
     * @param alpha    alpha值
     */
    fun applyStatusBarCompat(
        window: Window,
        color: Int = defaultColor,
        @FloatRange(from = 0.0, to = 1.0)
        alpha: Float = statusBarAlpha
    ) {
        // Flyme is tested before MIUI. The vendor setters' false return is ignored, so the
        // platform flag is used only when neither system is detected.
        when {
            isFlymeOs -> setMeizuFlags(window, true)
            isMiuiV6OrAbove() -> setMiuiStatusBarDarkMode(window, true)
            else -> setLightStatusBar(
                window,
                true
            )
        }
        // The color is applied whatever the icon route returned.
        StatusBarUtil.applyStatusBarColor(window, color, alpha)

    }

    /**
     * 在容器中添加（若尚不存在）一个与状态栏等高的 View，并设置其背景色
     *
     * @param container 容器
     * @param color     颜色
     * @param alpha     alpha值
     */
    fun addStatusBarView(
        container: ViewGroup,
        color: Int,
        @FloatRange(from = 0.0, to = 1.0)
        alpha: Float
    ) {
        val statusBarColor = calculateStatusBarColor(color, alpha)
        // android.R.id.custom marks the inserted view, so repeated calls reuse it instead of
        // stacking new ones. No view is created for a computed color of 0, but an existing view is
        // still recolored.
        var statusBarView: View? = container.findViewById(android.R.id.custom)
        if (statusBarView == null && statusBarColor != 0) {
            statusBarView = View(container.context)
            statusBarView.id = android.R.id.custom
            val height = getStatusBarHeight(container.context)
            container.addView(
                statusBarView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            )
        }
        statusBarView?.setBackgroundColor(statusBarColor)
    }

    fun calculateStatusBarColor(
        color: Int,
        @FloatRange(from = 0.0, to = 1.0)
        alpha: Float
    ): Int {
        // A color with no alpha bits, such as 0x00FF0000, counts as opaque: at alpha 0.5, 255×0.5
        // truncates to 0x7F, giving 0x7FFF0000. A color that has alpha keeps it scaled: 0x80FF0000
        // at 0.5 gives 0x40FF0000.
        val a = if ((color and 0x00ffffff.inv()) == 0) 0xff
        else color ushr 24
        return (color and 0x00ffffff) or
                ((a * alpha).toInt() shl 24)
    }

    /**
     * 添加状态栏高度padding
     */
    fun addStatusBarPadding(context: Context, parent: View) {
        // Adds to the existing top padding rather than replacing it.
        parent.setPadding(
            parent.paddingLeft,
            getStatusBarHeight(context) + parent.paddingTop,
            parent.paddingRight,
            parent.paddingBottom
        )
    }

    /**
     * 添加状态栏高度Margin
     */
    fun addStatusBarMargin(context: Context, parent: View) {
        val layoutParams = parent.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Only MarginLayoutParams gain the margin; other params are reassigned unchanged,
            // which still requests a new layout.
            layoutParams.topMargin = getStatusBarHeight(context) + layoutParams.topMargin
        }
        parent.layoutParams = layoutParams
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        // Uses the platform's status_bar_height dimension; failing that it uses 24dp from the
        // system display metrics, for example 72 px at density 3.0.
        val resourceId = context.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0)
            context.resources.getDimensionPixelSize(resourceId)
        else TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    /**
     * 添加状态栏高度
     * 设置在状态栏是View的高度
     */
    fun addStatusBarPaddingToView(context: Context, parent: View) {
        // Only a fixed positive height grows (MATCH_PARENT and WRAP_CONTENT are negative). The
        // same amount goes into top padding, so content keeps its original area below the status
        // bar.
        if (parent.layoutParams != null && parent.layoutParams.height > 0) {
            parent.layoutParams.height = parent.layoutParams.height + getStatusBarHeight(context)
        }
        parent.setPadding(
            parent.paddingLeft,
            getStatusBarHeight(context) + parent.paddingTop,
            parent.paddingRight,
            parent.paddingBottom
        )
    }

    /**
     * 添加状态栏高度
     * 指View需要设置到状态栏的高度
     */
    fun addStatusBarHeightToView(context: Context, parent: View) {
        // Same steps as addStatusBarPaddingToView.
        if (parent.layoutParams != null && parent.layoutParams.height > 0) {
            parent.layoutParams.height = parent.layoutParams.height + getStatusBarHeight(context)
        }
        parent.setPadding(
            parent.paddingLeft,
            getStatusBarHeight(context) + parent.paddingTop,
            parent.paddingRight,
            parent.paddingBottom
        )
    }

    /**
     * 添加状态栏高度到状态栏View的Layout布局高度上去
     */
    fun addStatusBarHeightToLayout(context: Context, parent: View) {
        // Requires non-null layoutParams. Only a fixed height grows; MATCH_PARENT and WRAP_CONTENT
        // stay as they are.
        if (parent.layoutParams.height > 0) {
            parent.layoutParams.height = parent.layoutParams.height + getStatusBarHeight(context)
        }
        // Padding matches the height grown above, so the content area keeps its original size
        // below the bar.
        parent.setPadding(
            parent.paddingLeft,
            getStatusBarHeight(context) + parent.paddingTop,
            parent.paddingRight,
            parent.paddingBottom
        )
    }
}
