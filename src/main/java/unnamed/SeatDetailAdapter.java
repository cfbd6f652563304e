package unnamed;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.hcp.bean.SeatDetailBean;

/** Binds one seat class per row: its name, price and tickets left (blue when it can be bought, else grey). */
public final class SeatDetailAdapter extends BaseItemAdapter<SeatDetailBean, BaseViewHolder> {
    public final int greyColor = Color.parseColor("#7F7F7F");
    public final int blueColor = Color.parseColor("#2386FF");

    public SeatDetailAdapter() {
        super(R.layout.item_seat_detail, null, 2, null);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, @NonNull SeatDetailBean item) {
        holder.setText(R.id.tv_seat_type, item.getSeatType());
        holder.setText(R.id.tv_seat_price, "¥" + item.getPrice());
        holder.setText(R.id.tv_seat_count, item.getTicketCount());
        holder.setTextColor(R.id.tv_seat_count, item.isAvailable() ? blueColor : greyColor);
    }
}
