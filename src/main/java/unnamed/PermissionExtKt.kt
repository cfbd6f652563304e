/*
 * Helpers for Android screens: dp conversion, click and keyboard shortcuts, bitmap saving and
 * rotation, and a permission flow. checkPermissions is the entry point. It calls onGranted at once
 * when access already exists. Otherwise it shows PermissionRequestDialog and asks through
 * PermissionRequester. onPermissionDialogResult then closes that dialog and either runs onGranted
 * or shows PermissionRationaleDialog. Permission checks use the global context from
 * BaseApp.INSTANCE rather than the calling activity.
 */
@file:JvmName("PermissionExtKt")

package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dalvarix.ticket.pwkyc.base.BaseApp
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

fun Context.dpToPx(dp: Int): Int {
    return ContextUtils.dpToPx(this, dp)
}


val storagePermissions = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

val CAMERA_PERMISSIONS = arrayOf(
    Manifest.permission.CAMERA
)

val LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
)

/**
 * Request code used by checkPermissions when it opens the all-files-access settings screen.
 */
val REQUEST_CODE = 1111


fun View.dpToPxForView(dp: Int): Int {
    return context.dpToPx(dp)
}

/**
 * The listener receives the clicked view, which is this receiver, so casting it back to T hands
 * the block its concrete type.
 */
fun <T : View> T.setOnClick(block: (view: T) -> Unit) {
    setOnClickListener {
        block(it as T)
    }
}

fun hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(
        BaseApp.INSTANCE.context,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * all() is true for an empty array, so passing no permissions counts as granted.
 */
fun hasPermissions(vararg permissions: String): Boolean {
    return permissions.all { hasPermission(it) }
}


/**
 * 通用空处理方法
 */
fun Activity.runIfNotNull(action: (() -> Unit)? = null) {
    action?.invoke()
}

fun Activity.runIfNotNullWithActivity(action: (() -> Unit)? = null) {
    action?.invoke()
}

fun Activity.runIfNotNullForActivity(action: (() -> Unit)? = null) {
    action?.invoke()
}

fun FragmentActivity.checkPermissions(
    permissions: Array<String>,
    type: Int = 1,
    onGranted: (() -> Unit)? = null
) {
    // type 为 2 时在 Android 11 及以上申请所有文件访问权限
    if (type == 2 &&
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    ) {
        // Type 2 on Android 11 and above skips runtime permissions entirely. If the app is not yet
        // external storage manager, a StorageAccessDialog offers to open the system settings page;
        // otherwise onGranted runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            StorageAccessDialog(this, type).apply {
                setOnConfirmListener(
                    object : StorageAccessDialog.OnConfirmListener {
                        override fun onConfirm() {
                            val intent =
                                Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                            this@checkPermissions.startActivityForResult(intent, REQUEST_CODE)
                        }
                    }
                )
            }.show()
        } else {
            onGranted?.invoke()
        }
        return
    }
    if (hasPermissions(*permissions)) {
        onGranted?.invoke()
        return
    }

    // The dialog stays on screen while the system request runs and is dismissed in
    // onPermissionDialogResult whatever the outcome.
    val topPermissionDialog = PermissionRequestDialog(this, type)
    topPermissionDialog.show()
    PermissionRequester(this).request(*permissions)
        .onResult { result ->
            onPermissionDialogResult(topPermissionDialog, onGranted, this, type, result)
        }
}

fun checkExternalStorage(onGranted: (() -> Unit)? = null) {
    // Below Android 11 this always runs onGranted; on Android 11 and above it runs only when the
    // app is external storage manager, and otherwise it shows a toast.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
        ToastHelper.show("无法使用文件权限")
        return
    } else {
        onGranted?.invoke()
    }
}

fun Activity.setupViewGroup(viewGroup: ViewGroup, value: Int? = 0) {

}

private fun onPermissionDialogResult(
    topPermissionDialog: PermissionRequestDialog,
    onGranted: (() -> Unit)?,
    activity: FragmentActivity,
    type: Int,
    result: PermissionResult
) {
    topPermissionDialog.dismiss()
    if (result.granted) {
        onGranted?.invoke()
    } else {
        PermissionRationaleDialog(activity, type).show()
    }
}

fun View.hideKeyboard() {
    // 获取Context
    val context: Context = this.context
    // The keyboard is hidden from the window behind this view's window token, so the view should
    // be attached to a window.
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // 隐藏键盘
    inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
}

/**
 * 保存bitmap位图到本地
 */

fun saveBitmapAsJpeg(bm: Bitmap, file: File?): Boolean {
    // Writes at JPEG quality 100 and returns true only when writing and closing finish without an
    // exception; a FileNotFoundException or IOException gives false.
    try {
        FileOutputStream(file).use { out ->
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
        }
        return true
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: IOException) {
    }
    return false
}

// 旋转位图
fun rotateBitmap(orientationDegree: Int, bitmap: Bitmap?): Bitmap? {
    val matrix = Matrix()
    matrix.postRotate(
        orientationDegree.toFloat()
    )
    // bitmap must be non-null here. Filtering is on, and the output takes the rotated bounds, e.g.
    // 90 degrees on a 100x50 bitmap gives 50x100.
    val target = Bitmap.createBitmap(
        bitmap!!, 0, 0, bitmap.width,
        bitmap.height, matrix, true
    )
    // createBitmap can return the input itself, e.g. for 0 degrees on an immutable bitmap; only a
    // distinct result leads to recycling, after which the caller must not use the input.
    if (target !== bitmap) {
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
    }
    return target
}
