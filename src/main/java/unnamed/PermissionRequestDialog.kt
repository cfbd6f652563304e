package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Tells the user, while the system permission prompt is up, what the permissions of [type] are for. */
class PermissionRequestDialog(context: Context, type: Int) : AlertDialog(context) {
    init {
        setTitle("权限使用说明")
        setMessage(
            if (type == 2) "用于下载壁纸并保存到您的相册" else "用于实现您正在使用的功能"
        )
    }
}
