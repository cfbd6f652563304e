/*
 * Shows hot cities in a three-column grid and hands the tapped city back to the host activity as
 * its result, then finishes that activity. initViews reads the station side from the host's
 * intent, wires the grid and a click guard, and fills the adapter from AddressRepository. The
 * guard drops taps that come within 2000 ms of the last accepted one.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvarix.ticket.pwkyc.R
import com.dalvarix.ticket.pwkyc.activity.SelectCityActivity
import com.dalvarix.ticket.pwkyc.hcp.bean.AddressManagerBean

class HotCityFragment:BaseFragment(){

    // 点击防抖标志
    private var isClicking = false
    private var lastClickTime = 0L
    private val handler = Handler(Looper.getMainLooper())

    var stationType = "startStation"
    private val adapterHolder by lazy {HotCityAdapter(R.layout.item_hot_city)}

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清除 handler 中的所有回调
        handler.removeCallbacksAndMessages(null)
    }

    override fun initViews() {
        val activity = this.activity as? SelectCityActivity
        // Falls back to "startStation" when the host is not SelectCityActivity or the extra is
        // absent; any other value is later returned as "endStation".
        stationType = activity?.intent?.getStringExtra("hcpStation") ?: "startStation"
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(requireContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            GridSpacingItemDecoration(DensityUtil.dp2px(8f))
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->

            if (isClicking) {
                return@setOnItemClickListener
            }
            isClicking = true
            val currentTime = System.currentTimeMillis()
            // lastClickTime starts at 0, so the first tap always passes; after that, taps at 0,
            // 1500 and 2100 ms give accepted, dropped, accepted, because a dropped tap does not
            // move lastClickTime.
            if (currentTime - lastClickTime < 2000) {
                isClicking = false
                return@setOnItemClickListener
            }
            lastClickTime = currentTime

            isClicking = false

            // The cast needs every adapter item to be an AddressManagerBean; the result intent
            // carries the side under "hcpStation" and item.city under "cityStation".
            val item = adapter.data[position] as AddressManagerBean
            val intent = Intent()
            if (stationType == "startStation") {
                intent.putExtra("hcpStation", "startStation")
            } else {
                intent.putExtra("hcpStation", "endStation")
            }
            intent.putExtra("cityStation", item.city)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }

        val hotCities = AddressRepository.INSTANCE.getHotCities()
        // On an empty list setData is skipped, so the adapter keeps whatever it held.
        if (hotCities.size>0){
            adapter.setData(hotCities)
        }
    }
    override fun getLayoutId(): Int = R.layout.fragment_hot_city

    /**
     * Reads go through the lazy holder, so each use in initViews gets the same instance.
     */
    private val adapter: HotCityAdapter
        get() = adapterHolder
}
