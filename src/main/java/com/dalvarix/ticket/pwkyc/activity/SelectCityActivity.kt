/*
 * Presents a letter-indexed city list with a search box and returns the chosen city to the calling
 * screen. initView reads which station role the caller asked for. It fills the alphabetical list
 * from AddressRepository, with a header holding a ViewPager2 of hot cities, and wires the side
 * letter bar to scroll that list. Typing in the search box shows a second list, filled by
 * AddressRepository.searchAddress. A tap in either list passes the shared click-time check, then
 * sets RESULT_OK with the role and the city and finishes, which also hides the keyboard.
 */
package com.dalvarix.ticket.pwkyc.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalvarix.ticket.pwkyc.R
import com.dalvarix.ticket.pwkyc.base.BaseActivity
import com.dalvarix.ticket.pwkyc.hcp.adapter.BaseFragmentAdapter
import com.dalvarix.ticket.pwkyc.hcp.adapter.ChooseAreaAdapter
import com.dalvarix.ticket.pwkyc.hcp.adapter.SearchCityAdapter
import com.dalvarix.ticket.pwkyc.hcp.bean.AddressManagerBean
import com.dalvarix.ticket.pwkyc.hcp.view.SideLetterBar
import unnamed.AddressRepository
import unnamed.BaseFragment
import unnamed.HotCityFragment
import unnamed.LinkHelper
import unnamed.StatusBarUtil
import unnamed.ToastHelper
import unnamed.hideKeyboard

class SelectCityActivity: BaseActivity() {

    /**
     * Assigned in initView whether or not any cities were loaded.
     */
    private lateinit var viewpagerAdapter : BaseFragmentAdapter
    private var searchAddressAdapter: SearchCityAdapter? = null
    private var mAdapter: ChooseAreaAdapter? = null
    private var mLayoutManager: LinearLayoutManager? = null
    private var headerView: View? = null

    //是否在点击处理中
    private var isClick: Boolean = false
    /**
     * Time in milliseconds of the last accepted tap. Both list listeners read and write it, so a
     * tap in one list also blocks taps in the other for 2000 ms.
     */
    private var clickTime = 0L

    /**
     * Hides the soft keyboard before closing; when nothing has focus, a new View is used as the
     * receiver.
     */
    override fun finish() {
        (currentFocus ?: View(this@SelectCityActivity)).hideKeyboard()
        super.finish()
    }

    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Role requested by the caller, echoed back in the result; initView replaces this default.
     */
    private var hcpStation = "startStation"

    override fun onDestroy() {
        super.onDestroy()
        // 清除所有消息
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_address_select
    }

    override fun initView(savedInstanceState: Bundle?) {
        val toolbar = findViewById<LinearLayout>(R.id.toolbar)
        StatusBarUtil.addStatusBarHeightToView(this, toolbar)
        // If the extra is missing, the nullable cast followed by toString yields the text "null",
        // which later falls into the endStation branch.
        hcpStation = (intent.getStringExtra("hcpStation") as String?).toString()
        val data = AddressRepository.INSTANCE.getAllCities()
        // With no cities, the alphabetical list, its header and the letter bar are left unwired,
        // and headerView stays null.
        if (data.isNotEmpty()) {
            mAdapter = ChooseAreaAdapter(data)
            mAdapter?.setData(data)
            mAdapter?.refresh()

            headerView = LayoutInflater.from(this).inflate(R.layout.item_choose_city_header, null)
            mAdapter?.addHeaderView(headerView!!)

            mLayoutManager = LinearLayoutManager(this)
            mLayoutManager?.orientation = LinearLayoutManager.VERTICAL
            findViewById<RecyclerView>(R.id.rv_choose_area).layoutManager = mLayoutManager
            findViewById<RecyclerView>(R.id.rv_choose_area).adapter = mAdapter
            findViewById<SideLetterBar>(R.id.sb_choose_area).setOverlay(findViewById<TextView>(R.id.tv_selected_letter))
            findViewById<SideLetterBar>(R.id.sb_choose_area).setOnLetterChangedListener(object : SideLetterBar.LetterChangedListener{
                override fun onLetterChanged(letter: String?) {
                    val position = mAdapter?.getPositionForSection(letter)
                    // A letter with no matching section gives null or a negative index and is
                    // ignored.
                    if(position == null || position < 0) return
                    // Index 0 scrolls to the very top; any other section index is shifted by one
                    // for the header row added above, so a section at 5 scrolls to row 6.
                    if (position == 0) {
                        mLayoutManager?.scrollToPositionWithOffset(position, 0)
                    } else {
                        mLayoutManager?.scrollToPositionWithOffset(position + 1, 0)
                    }
                }
            })

            mAdapter?.setOnItemClickListener { adapter, view, position ->
                if (isClick) return@setOnItemClickListener
                isClick = true

                // Taps less than 2000 ms after the last accepted one are dropped: accepted at
                // 1000, a tap at 2500 gives 1500 and is ignored, a tap at 3000 gives 2000 and is
                // accepted.
                if (System.currentTimeMillis() - clickTime < 2000) {
                    isClick = false
                    return@setOnItemClickListener
                }
                clickTime = System.currentTimeMillis()
                isClick = false

                // The position indexes the adapter's items, and the cast expects each item to be
                // an AddressManagerBean.
                val bean: AddressManagerBean = adapter.getItems()[position] as AddressManagerBean

                val intent = Intent()
                // Any role other than startStation is reported as endStation.
                if (hcpStation == "startStation") {
                    intent.putExtra("hcpStation", "startStation")
                } else {
                    intent.putExtra("hcpStation", "endStation")
                }
                intent.putExtra("cityStation", bean.city)

                // The caller gets RESULT_OK with the extras hcpStation and cityStation.
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        // The hot-city pager lives inside the list header; when headerView is null, the adapter is
        // built but attached to nothing.
        val fragmentList: ArrayList<BaseFragment> = ArrayList()
        fragmentList.add(HotCityFragment())
        viewpagerAdapter = BaseFragmentAdapter(this@SelectCityActivity, this@SelectCityActivity.supportFragmentManager, fragmentList)
        headerView?.findViewById<ViewPager2>(R.id.vpSelectAddress)?.adapter = viewpagerAdapter

        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        // Cancel goes through the back press, so no result is set and the caller gets the default
        // canceled result.
        LinkHelper.bind(tvCancel, object : LinkHelper.Callback {
            override fun onClick() {
                //取消
                this@SelectCityActivity.onBackPressed()
            }
        })

        searchAddressAdapter= SearchCityAdapter(R.layout.item_search_address)
        findViewById<RecyclerView>(R.id.rvSearchAddress).layoutManager = LinearLayoutManager(this@SelectCityActivity)
        findViewById<RecyclerView>(R.id.rvSearchAddress).adapter = searchAddressAdapter
        // Shown whenever the search list holds no items.
        searchAddressAdapter?.setEmptyView(R.layout.layout_search_empty_view)
        // Same timing check and result as the alphabetical list, sharing clickTime with it.
        searchAddressAdapter?.setOnItemClickListener { adapter, view, position ->
            if(isClick) return@setOnItemClickListener
            isClick = true
            if (System.currentTimeMillis() - clickTime < 2000) {
                isClick = false
                return@setOnItemClickListener
            }
            clickTime = System.currentTimeMillis()
            isClick =false
            val bean:AddressManagerBean = adapter.getItems()[position] as AddressManagerBean

            // 设置结果并关闭页面
            val intent = Intent()
            if (hcpStation=="startStation"){
                intent.putExtra("hcpStation","startStation")
            } else {
                intent.putExtra("hcpStation","endStation")
            }
            intent.putExtra("cityStation",bean.city)

            setResult(RESULT_OK, intent)
            finish()
        }

        findViewById<EditText>(R.id.etAddress).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the box hides the search results.
                if(TextUtils.isEmpty(s.toString())){
                    findViewById<RecyclerView>(R.id.rvSearchAddress).visibility = View.GONE
                } else if("中国" == s.toString() || "省" == s.toString() || "市" == s.toString() || "区" == s.toString() || "县" == s.toString()){
                    ToastHelper.show("请输入具体城市名称")
                } else {
                    // Each keystroke filters the adapter, then replaces its data with a fresh
                    // repository search for the whole text.
                    searchAddressAdapter?.filter(s.toString())
                    findViewById<RecyclerView>(R.id.rvSearchAddress).visibility = View.VISIBLE
                    val findList = AddressRepository.INSTANCE.searchAddress(s.toString())
                    searchAddressAdapter?.setData(findList)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun initData() {
    }
}
