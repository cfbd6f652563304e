/*
 * Plain AlertDialog whose message depends on type, with 2 getting the wallpaper text and any other
 * value the general text. The positive button calls the listener from setOnConfirmListener and
 * then dismisses, and the negative button only dismisses.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** Asks the user to allow all-files access (Android 11+); confirming calls the [OnConfirmListener]. */
class StorageAccessDialog(context: Context, type: Int) : AlertDialog(context) {
    interface OnConfirmListener {
        fun onConfirm()
    }

    /**
     * Read only when the positive button is tapped, so it can be set any time before the tap, and
     * null means confirm just closes the dialog.
     */
    private var listener: OnConfirmListener? = null

    init {
        setTitle("文件访问权限")
        setMessage(
            if (type == 2) "下载并保存壁纸需要开启“所有文件访问权限”" else "该功能需要开启“所有文件访问权限”"
        )
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消") { dialog, _ -> dialog.dismiss() }
        setButton(DialogInterface.BUTTON_POSITIVE, "去开启") { dialog, _ ->
            listener?.onConfirm()
            dialog.dismiss()
        }
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }
}
