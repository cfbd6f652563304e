package com.dalvarix.ticket.pwkyc.hcp.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvarix.ticket.pwkyc.R
import com.dalvarix.ticket.pwkyc.hcp.bean.AddressManagerBean
import unnamed.BaseItemAdapter

/** The all-cities list: each city under its pinyin initial, the initial shown on the first city of its section. */
class ChooseAreaAdapter(data: List<AddressManagerBean>) :
    BaseItemAdapter<AddressManagerBean, BaseViewHolder>(R.layout.item_choose_area, data, 0, null) {

    override fun convert(holder: BaseViewHolder, item: AddressManagerBean) {
        val position = getItemPosition(item)
        val letter = sectionOf(item)
        val first = position <= 0 || sectionOf(data[position - 1]) != letter
        holder.setText(R.id.tv_letter, letter)
        holder.getView<View>(R.id.tv_letter).visibility = if (first) View.VISIBLE else View.GONE
        holder.setText(R.id.tv_city_name, item.city)
    }

    /** Index in the data of the first city whose initial is [letter], or -1 when there is none. */
    fun getPositionForSection(letter: String?): Int = data.indexOfFirst { sectionOf(it) == letter }

    private fun sectionOf(item: AddressManagerBean): String {
        val first = item.pinyin.firstOrNull()?.uppercaseChar() ?: return "#"
        return if (first in 'A'..'Z') first.toString() else "#"
    }
}
