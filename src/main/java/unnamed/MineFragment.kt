/*
 * Builds the "Mine" screen as a list of service entries and routes each tapped entry to a web
 * page, an activity, a toast or a dialog. Dialogs are created lazily, cached in fields and torn
 * down in onDestroy. Revoking the agreement takes one confirmation and cancelling the account
 * takes two chained ones; both then post a delayed runnable on a main-looper handler. That
 * runnable marks the user as logged out and clears the session.
 */
package unnamed

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvarix.ticket.pwkyc.R
import com.dalvarix.ticket.pwkyc.activity.AboutUsActivity
import com.dalvarix.ticket.pwkyc.activity.feedback.FeedbackActivity
import com.dalvarix.ticket.pwkyc.bean.ServiceBean
import org.jetbrains.anko.startActivity

/**
 * 我的页面
 */
class MineFragment : BaseFragment() {

    private var serviceDialog: Dialog? = null
    private lateinit var adapter: ServiceAdapter
    private var revokeDialog: RevokeDialog? = null
    private var cancelAccountDialog: LogoutDialog? = null
    private var logoutDialog: LogoutDialog? = null

    private var services: MutableList<ServiceBean> = ArrayList()
    /**
     * Bound to the main looper, so the exit runnable runs on the UI thread even when it is posted
     * from a dialog callback.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Its first step removes every pending callback on this handler. If the user confirms twice
     * within 3000 ms, two runs are queued, and the first run drops the second, so logout and
     * session clearing happen once.
     */
    private val exitRunnable = Runnable {
        handler.removeCallbacksAndMessages(null)
        AppSettings.setLoggedIn(false)
        SessionManager.getInstance().clearSession()
    }

    override fun getLayoutId(): Int {
        return R.layout.ac_mine
    }

    override fun onViewCreated() {
        setupStatusBar()
        setupBeianLink()
        // The adapter must be assigned before loadServices, because loadServices uses the lateinit
        // field. Calling loadServices earlier throws an UninitializedPropertyAccessException.
        adapter = ServiceAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_service).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv_service).adapter = adapter
        loadServices()
    }

    private fun setupStatusBar() {}

    /**
     * Rebuilds the list from scratch in a fixed order, giving 8 entries, or 7 when the channel
     * string matches the check below. The labels double as keys for the click dispatch in
     * ServiceAdapter.convert, so renaming one here means renaming its branch there too.
     */
    fun loadServices() {
        services.clear()
        services.add(ServiceBean("用户协议", R.mipmap.icon_pro_user))
        services.add(ServiceBean("隐私协议", R.mipmap.icon_pro_privacy))
        services.add(ServiceBean("关于我们", R.mipmap.icon_pro_regards))
        services.add(ServiceBean("联系客服", R.mipmap.icon_pro_lxkf))
        services.add(ServiceBean("意见反馈", R.mipmap.icon_pro_opinion))
        services.add(ServiceBean("检测更新", R.mipmap.icon_mine_updata))
        services.add(ServiceBean("撤销协议", R.mipmap.icon_logout))
        val channel = ChannelUtils.getChannel(requireContext())
        // The account cancellation entry is not offered on the vivo channel
        if (!channel.contains("vivo")) {
            services.add(ServiceBean("注销账号", R.mipmap.icon_revoke))
        }
        adapter.setNewData(services)
        adapter.notifyDataSetChanged()
    }

    private fun setupBeianLink() {
        // Assigning rather than OR-ing makes underline the paint's only flag.
        requireView().findViewById<TextView>(R.id.ll_wf_beian).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        val beian = requireView().findViewById<TextView>(R.id.ll_wf_beian)
        LinkHelper.bind(beian, object : LinkHelper.Callback {
            override fun onClick() {
                // The title and the trailing 1 are passed straight through to WebPageLauncher.
                WebPageLauncher.openWebPage(
                    requireContext(),
                    "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                    "备案",
                    1
                )
            }

        })
    }

    inner class ServiceAdapter : BaseItemAdapter<ServiceBean, BaseViewHolder>(R.layout.item_mine_service) {
        override fun convert(holder: BaseViewHolder, item: ServiceBean) {
            holder.setText(R.id.tv_name, item.name)
            holder.setImageResource(R.id.iv_service, item.img)
            // A new listener is set on every bind, so a recycled view always acts on the item it
            // currently shows.
            holder.itemView.setOnClickListener {
                // Dispatch matches the display label exactly. A label with no branch, or a changed
                // string, makes the tap do nothing.
                when (item.name) {
                    "关于我们" -> {
                        requireActivity().startActivity<AboutUsActivity>()
                    }
                    "联系客服" -> {
                        showServiceDialog()
                    }
                    "检测更新" -> {
                        // No update check runs here. The entry only shows a fixed toast.
                        ToastHelper.show("您已是最新版本")
                    }
                    "意见反馈" -> {
                        requireActivity().startActivity<FeedbackActivity>()
                    }
                    "注销账号" -> showCancelAccountDialog()
                    "隐私协议" -> WebPageLauncher.openWebPage(
                        requireContext(),
                        "https://h5.vendor.example/protocol-config/app/4f9708d4210d46ddb3cf8b33af4e5865.html",
                        "隐私政策"
                    )
                    "撤销协议" -> showRevokeDialog()
                    "用户协议" -> WebPageLauncher.openWebPage(
                        requireContext(),
                        "https://h5.vendor.example/protocol-config/app/4f35ae665ac9425a80e3c4d396340e69.html",
                        "用户协议"
                    )
                }
            }
        }
    }

    /**
     * Built once and reused by showServiceDialog until dismissDialogs clears the field. Tapping
     * outside or tapping the close view only dismisses it, so the cached instance survives.
     */
    private fun createServiceDialog() {
        val dialog: Dialog = Dialog(requireActivity(), R.style.DialogTheme2)
        dialog.setContentView(R.layout.dg_service)
        dialog.setCanceledOnTouchOutside(true)
        dialog.findViewById<View>(R.id.iv_fock).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.tv_copy).setOnClickListener { copyServiceQq() }
        this.serviceDialog = dialog
    }

    private fun showServiceDialog() {
        if (this.serviceDialog == null) {
            createServiceDialog()
        }
        if (this.serviceDialog != null) {
            this.serviceDialog!!.show()
        }
    }

    override fun initData() {

    }

    /**
     * Puts a fixed number on the clipboard under the given label, confirms with a toast, then
     * closes the service dialog if one exists.
     */
    private fun copyServiceQq() {
        val qq: String = "123456789"
        val clipboard: ClipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("客服QQ", qq))
        ToastHelper.show("复制成功")
        if (this.serviceDialog != null) {
            this.serviceDialog!!.dismiss()
        }
    }

    private fun showRevokeDialog() {
        if (this.revokeDialog == null) {
            this.revokeDialog = RevokeDialog(requireActivity())
        }
        if (this.revokeDialog != null) {
            // The listener is replaced on every show, so only the newest callback fires on
            // confirm.
            revokeDialog!!.setOnConfirmListener(object : RevokeDialog.Callback {
                override fun onConfirm() {
                    showRevokeSuccess()
                }
            })
            revokeDialog!!.show()
        }
    }

    private fun showCancelAccountDialog() {
        if (this.cancelAccountDialog == null) {
            // First step of account cancellation. Confirming it opens the TYPE_LOGOUT dialog, and
            // only confirming that second dialog schedules the exit.
            this.cancelAccountDialog = LogoutDialog(requireActivity(), TYPE_CANCEL_ACCOUNT)
        }
        if (this.cancelAccountDialog != null) {
            cancelAccountDialog!!.setOnConfirmListener(object :
                LogoutDialog.ConfirmListener {
                override fun onConfirm() {
                    showLogoutDialog()
                }
            })
            cancelAccountDialog!!.show()
        }
    }

    private fun showLogoutDialog() {
        if (this.logoutDialog == null) {
            this.logoutDialog = LogoutDialog(requireActivity(), TYPE_LOGOUT)
        }
        if (this.logoutDialog != null) {
            logoutDialog!!.setOnConfirmListener(object :
                LogoutDialog.ConfirmListener {
                override fun onConfirm() {
                    showLogoutSuccess()
                }
            })
            logoutDialog!!.show()
        }
    }

    private fun showLogoutSuccess() {
        Toast.makeText(requireContext(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
        scheduleExit()
    }

    private fun showRevokeSuccess() {
        Toast.makeText(requireContext(), "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
        scheduleExit()
    }

    private fun scheduleExit() {
        // Each call queues another run of the same runnable. Duplicates are dropped when the first
        // run clears the handler's queue.
        handler.postDelayed(exitRunnable, EXIT_DELAY_MS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialogs()
        // An exit scheduled by scheduleExit stays queued: the user confirmed it, so it still runs.
    }

    /**
     * Dismisses each cached dialog and nulls its field, so the next show call builds a fresh
     * dialog against the current activity.
     */
    private fun dismissDialogs() {
        if (this.serviceDialog != null) {
            this.serviceDialog!!.dismiss()
            this.serviceDialog = null
        }
        if (this.revokeDialog != null) {
            this.revokeDialog!!.dismiss()
            this.revokeDialog = null
        }
        if (this.cancelAccountDialog != null) {
            this.cancelAccountDialog!!.dismiss()
            this.cancelAccountDialog = null
        }
        if (this.logoutDialog != null) {
            this.logoutDialog!!.dismiss()
            this.logoutDialog = null
        }
    }

    companion object{
        /**
         * Passed to LogoutDialog to choose between the cancellation prompt and the logout prompt.
         */
        const val TYPE_CANCEL_ACCOUNT = 0
        const val TYPE_LOGOUT = 1
        /**
         * Matches the "3s" promised in both success toasts. Change both together.
         */
        const val EXIT_DELAY_MS = 3000L
    }
}
