/*
 * Lists address search hits as "district，city，province", skipping null or empty parts, and colours
 * each occurrence of the keyword last given to filter. Setting the keyword alone redraws nothing;
 * rows pick it up on their next bind, such as after setData.
 */
package com.dalvarix.ticket.pwkyc.hcp.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvarix.ticket.pwkyc.R
import com.dalvarix.ticket.pwkyc.hcp.bean.AddressManagerBean
import unnamed.BaseItemAdapter

/** Search results ("district, city, province"), the typed words highlighted. */
class SearchCityAdapter(layoutId: Int) : BaseItemAdapter<AddressManagerBean, BaseViewHolder>(layoutId) {

    private var keyword = ""

    /** Sets the text to highlight in the rows; the rows themselves come from setData. */
    fun filter(text: String) {
        keyword = text
    }

    override fun convert(holder: BaseViewHolder, item: AddressManagerBean) {
        val label = listOf(item.district, item.city, item.province)
            .filter { !it.isNullOrEmpty() }
            .joinToString("，")
        val span = SpannableString(label)
        if (keyword.isNotEmpty()) {
            // The search resumes after each match, so matches never overlap: keyword "aa" in "aaa"
            // colours 0 to 2, then restarts at 2 and finds nothing more.
            var start = label.indexOf(keyword)
            while (start >= 0) {
                span.setSpan(ForegroundColorSpan(Color.parseColor("#FF6A00")), start, start + keyword.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = label.indexOf(keyword, start + keyword.length)
            }
        }
        holder.setText(R.id.tv_city_name, span)
    }
}
