/*
 * Shows the trains between two stations on a chosen day, with a horizontal strip of dates and a
 * calendar dialog for changing the day. The route, the high-speed-only flag and the start date
 * come in through Intent extras. Every date change, whether from the strip or the dialog, updates
 * selectedDate and calls fetchStationList. That method sends a GET request whose callback parses
 * the JSON, filters it when only high-speed trains are wanted, and hands the rows to
 * trainTicketAdapter. Tapping a row opens SeatDetailActivity with that train and the route.
 */
package com.dalvarix.ticket.pwkyc.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvarix.ticket.pwkyc.R
import com.dalvarix.ticket.pwkyc.base.BaseActivity
import com.dalvarix.ticket.pwkyc.hcp.bean.TrainSearchResult
import com.dalvarix.ticket.pwkyc.hcp.bean.TrainTicketBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import unnamed.LinkHelper
import unnamed.NetworkUtils
import unnamed.DateSelectorAdapter
import unnamed.DateSelectorDialog
import unnamed.HttpHelper
import unnamed.ResultListener
import unnamed.StatusBarUtil
import unnamed.ToastHelper
import unnamed.TrainTicketAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 车票详情页
 */
class TrainTicketDetailActivity : BaseActivity() {

    companion object {
        const val EXTRA_START = "extra_start"
        const val EXTRA_END = "extra_end"
        const val EXTRA_ONLY_HIGH_SPEED = "extra_only_high_speed"
        const val EXTRA_DATE = "extra_date"

        /**
         * Builds the Intent with all four extras and starts this screen from any Context.
         * onlyHighSpeed is read back as an Int whose default is 0.
         */
        fun start(context: Context, start: String, end: String, onlyHighSpeed: Int, date: String) {
            val intent = Intent(context, TrainTicketDetailActivity::class.java).apply {
                putExtra(EXTRA_START, start)
                putExtra(EXTRA_END, end)
                putExtra(EXTRA_ONLY_HIGH_SPEED, onlyHighSpeed)
                putExtra(EXTRA_DATE, date)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var trainTicketAdapter: TrainTicketAdapter
    private lateinit var dateSelectorAdapter: DateSelectorAdapter
    /**
     * The station names keep the form they have after initView strips them. The same values are
     * sent in the query and passed on to SeatDetailActivity.
     */
    private var startStation = ""
    private var endStation = ""
    private var onlyHighSpeed = 0 // 为1时只显示G开头的车次
    /**
     * Holds a yyyy-MM-dd string. The request, the strip highlight and the dialog's initial day are
     * all taken from it.
     */
    private var selectedDate = ""

    // 当前显示的全部火车列表
    private val trainTicketList = mutableListOf<TrainTicketBean>()

    override fun initData() {
    }

    override fun setLayoutId(): Int = R.layout.activity_train_ticket_detail

    override fun initView(savedInstanceState: Bundle?) {
        val topLayout = findViewById<LinearLayout>(R.id.rl_ticket_detail_top)
        StatusBarUtil.addStatusBarPaddingToView(this, topLayout)

        // replace removes every "市" in the name, not just a trailing one. A missing extra becomes
        // an empty string.
        startStation = intent.getStringExtra(EXTRA_START)?.replace("市", "") ?: ""
        endStation = intent.getStringExtra(EXTRA_END)?.replace("市", "") ?: ""
        onlyHighSpeed = intent.getIntExtra(EXTRA_ONLY_HIGH_SPEED, 0)
        // Without an EXTRA_DATE extra, the screen opens on today's date, built by getCurrentDate.
        selectedDate = intent.getStringExtra(EXTRA_DATE) ?: getCurrentDate()

        findViewById<ImageView>(R.id.iv_ticket_detail_back)
            .setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_route_start).text = startStation
        findViewById<TextView>(R.id.tv_route_end).text = endStation

        // The order of these calls matters. Both adapters are lateinit, so they must be set up
        // before initClick's dialog or fetchStationList's callback can touch them.
        setupDateSelector()
        setupTrainList()
        initClick()
        fetchStationList()
    }

    /**
     * 初始化车票列表
     */
    private fun setupTrainList() {
        trainTicketAdapter = TrainTicketAdapter()
        findViewById<RecyclerView>(R.id.rv_train_list).apply {
            layoutManager = LinearLayoutManager(this@TrainTicketDetailActivity)
            adapter = trainTicketAdapter
        }
        // 设置点击跳到SeatDetailActivity
        trainTicketAdapter.setOnItemClickListener { _, _, position ->
            val item = trainTicketAdapter.getItem(position)
            // Sends the clicked TrainTicketBean along with the stripped station names.
            SeatDetailActivity.companion.start(
                this,
                item,
                startStation,
                endStation
            )
        }
    }

    /**
     * 初始化所有点击事件
     */
    private fun initClick() {
        // 日历选中日期框
        LinkHelper.bind(
            findViewById<ImageView>(R.id.iv_date_calendar),
            object : LinkHelper.Callback {
                override fun onClick() {
                    showDatePickerDialog()
                }
            }
        )
    }

    /**
     * 网络请求的回调函数
     */
    private fun createBarDataCallback(): ResultListener {
        // Routes the HTTP outcome. A successful response body goes to handleBarDataResponse. A
        // server failure and a network failure each show only a toast, and the train list stays as
        // it was.
        return object : ResultListener {
            override fun onSuccess(responseData: String?) {
                handleBarDataResponse(responseData)
            }

            override fun onFailure() {
                ToastHelper.show("服务异常，请稍后重试")
            }

            override fun onNetwork() {
                ToastHelper.show("当前网络异常，请检查网络")
            }
        }
    }

    /**
     * 显示日历弹窗
     */
    @SuppressLint("DefaultLocale")
    private fun showDatePickerDialog() {
        val datePickerDialog = DateSelectorDialog(this) { year, month, day ->
            // 用户选择的结果
            val date = String.format("%04d-%02d-%02d", year, month, day)
            // Keeps the strip and the query in step with the day picked in the dialog. The format
            // pads the values, so month 3 and day 5 become "03" and "05".
            selectedDate = date
            dateSelectorAdapter.setSelectedDate(selectedDate)
            fetchStationList() // 请求车票列表，显示指定正在选择的日期的车票
            // 列表滚动到选中位置
            findViewById<RecyclerView>(R.id.rv_date_selector).post {
                // A negative index means the strip has no item for that date, so no scroll
                // happens.
                val index = dateSelectorAdapter.findSelectedIndex()
                if (index >= 0) {
                    val llm = findViewById<RecyclerView>(R.id.rv_date_selector).layoutManager as LinearLayoutManager
                    llm.scrollToPositionWithOffset(index, 0)
                }
            }
        }
        datePickerDialog.show()

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // 解析当前选中的日期，解析失败时用今天
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from zero, which is why one is added before passing it to the
        // dialog. For a March date, get returns 2 and the dialog receives 3.
        calendar.time = sdf.parse(selectedDate) ?: Date()
        // 设置弹窗的初始日期
        datePickerDialog.setSelectedDate(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * 处理返回结果
     */
    private fun handleBarDataResponse(responseData: String?) {
        try {
            // Gson yields null for an empty or null body. In that case the method returns without
            // touching the adapter.
            val result = Gson().fromJson<TrainSearchResult>(
                responseData,
                object : TypeToken<TrainSearchResult>() {}.type
            ) ?: return
            val trainTicketBeans: List<TrainTicketBean>
            // Only status 200 replaces the stored list. Any other status shows the server's result
            // text as a toast and empties the adapter.
            if (result.status == 200) {
                trainTicketList.clear()
                // 根据onlyHighSpeed选择是否启动过滤开关
                when (onlyHighSpeed) {
                    // Filtering happens here, on the client side. The request always sends ishigh
                    // as "0".
                    1 -> {
                        // 只显示G开头的车次
                        trainTicketList.addAll(result.result.list.filter { train ->
                            train.trainno.startsWith("G")
                        })
                    }
                    else -> trainTicketList.addAll(result.result.list)
                }
                // 如果集合尺寸大于0就使用该集合，否则提示并使用空集合
                trainTicketBeans = if (trainTicketList.size > 0) trainTicketList else {
                    ToastHelper.show("暂未查到信息")
                    emptyList()
                }
            } else {
                ToastHelper.show("${result.result}")
                trainTicketBeans = emptyList()
            }
            trainTicketAdapter.setData(trainTicketBeans)
        } catch (e: Exception) {
            // Any exception lands here, for example malformed JSON or a missing result or list.
            // The user sees the same toast as for an empty result, and the adapter is cleared.
            e.printStackTrace()
            Log.e("TrainTicketDetailActivity", "网络请求失败: ${e.message}")
            ToastHelper.show("暂未查到信息")
            trainTicketAdapter.setData(emptyList())
        }
    }

    /**
     * Uses the device's default time zone and locale, in the same yyyy-MM-dd pattern that
     * showDatePickerDialog parses.
     */
    private fun getCurrentDate(): String {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return format.format(Date())
    }


    private fun setupDateSelector() {
        // A tap on a strip date only changes selectedDate and refetches. The highlight for that
        // tap is left to DateSelectorAdapter.
        dateSelectorAdapter = DateSelectorAdapter { dateStr ->
            selectedDate = dateStr
            fetchStationList()
        }

        // 水平滚动
        val llm = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_date_selector).apply {
            layoutManager = llm
            adapter = dateSelectorAdapter
        }

        // Marks the starting date from the Intent, or today, as selected before the first layout.
        dateSelectorAdapter.setSelectedDate(selectedDate)

        // 列表滚动到选中位置
        findViewById<RecyclerView>(R.id.rv_date_selector).post {
            // post waits until the RecyclerView has been laid out. Scrolling then places the
            // selected day at the left edge.
            val index = dateSelectorAdapter.findSelectedIndex()
            if (index >= 0) {
                val llm = findViewById<RecyclerView>(R.id.rv_date_selector).layoutManager as LinearLayoutManager
                llm.scrollToPositionWithOffset(index, 0)
            }
        }
    }

    /**
     * 按出发站、到达站和日期查询车票
     */
    private fun fetchStationList() {
        // If no network is detected, the method shows a toast and sends no request. The list keeps
        // its current rows.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.show("当前网络错误，请检查网络")
            return
        }
        // start and end are the names after "市" has been stripped.
        val params = mapOf(
            "appkey" to "YOUR_APP_KEY",
            "start" to startStation,
            "end" to endStation,
            "ishigh" to "0",
            "date" to selectedDate
        )

        // The base address can be overridden with the pwkyc.train.api system property. The path
        // /train/station2 is appended to whichever base is used.
        HttpHelper.newGetRequest(System.getProperty("pwkyc.train.api", "https://hc.api.6api.net") + "/train/station2").setParams(params)
            .send(createBarDataCallback())
    }

}
