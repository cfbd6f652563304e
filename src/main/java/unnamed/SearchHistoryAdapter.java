package unnamed;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.hcp.bean.SearchHistory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The home page's search history row: one "start - end" entry; a tap hands the entry to the listener. */
public final class SearchHistoryAdapter extends BaseItemAdapter<SearchHistory, BaseViewHolder> {
    @NonNull
    private final Function1<SearchHistory, Unit> onItemClick;

    public SearchHistoryAdapter(@NonNull Function1<SearchHistory, Unit> onItemClick) {
        super(R.layout.item_search_history);
        this.onItemClick = onItemClick;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SearchHistory item) {
        holder.setText(R.id.tv_history, item.getStart() + " - " + item.getEnd());
        holder.itemView.setOnClickListener(v -> onItemClick.invoke(item));
    }
}
