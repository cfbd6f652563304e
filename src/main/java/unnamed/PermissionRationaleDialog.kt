package unnamed

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog

/** Shown after a permission of [type] was denied: explains it and offers the app's system settings page. */
class PermissionRationaleDialog(context: Context, type: Int) : AlertDialog(context) {
    init {
        setTitle("权限未开启")
        setMessage(
            if (type == 2) "未获得存储权限，无法下载壁纸，请在设置中开启" else "未获得所需权限，请在设置中开启"
        )
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消") { dialog, _ -> dialog.dismiss() }
        setButton(DialogInterface.BUTTON_POSITIVE, "去设置") { dialog, _ ->
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", context.packageName, null))
            )
            dialog.dismiss()
        }
    }
}
