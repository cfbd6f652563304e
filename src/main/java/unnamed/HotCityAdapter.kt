package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvarix.ticket.pwkyc.R
import com.dalvarix.ticket.pwkyc.hcp.bean.AddressManagerBean

/** Grid cells of the hot cities, each showing the city name. */
class HotCityAdapter(layoutId: Int) : BaseItemAdapter<AddressManagerBean, BaseViewHolder>(layoutId) {

    override fun convert(holder: BaseViewHolder, item: AddressManagerBean) {
        holder.setText(R.id.tv_city_name, item.city)
    }
}
