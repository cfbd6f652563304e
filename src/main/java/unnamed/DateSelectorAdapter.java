/*
 * Builds a fixed list of sixteen consecutive days starting from the current day and binds each as
 * a row showing a weekday label (or a today label for the first) and a month.day date. The
 * selection is one shared field, selectedDate, holding a yyyy-MM-dd string. convert compares every
 * row against it to choose the text colors and the view's selected state. A row click or
 * setSelectedDate replaces that string and calls refresh, but only a click also passes the new
 * date to the onDateSelected callback. findSelectedIndex maps the current string back to a
 * position.
 */
package unnamed;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalvarix.ticket.pwkyc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DateSelectorAdapter extends BaseItemAdapter<DateSelectorAdapter.DateInfo, BaseViewHolder> {

    /**
     * Immutable value for one row: dateString is the key compared with selectedDate, displayDate
     * and dayOfWeek are shown text, and isToday is true only for the first entry buildDates makes.
     */
    public final static class DateInfo {
        @NonNull
        public final String dateString; // yyyy-MM-dd
        @NonNull
        public final String displayDate; // MM.dd

        @NonNull
        public final String dayOfWeek;
        public final boolean isToday;

        public DateInfo(@NonNull String dateString, @NonNull String date, @NonNull String dayOfWeek, boolean isToday) {
            this.dateString = dateString;
            this.displayDate = date;
            this.dayOfWeek = dayOfWeek;
            this.isToday = isToday;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DateInfo)) {
                return false;
            }
            DateInfo other = (DateInfo) o;
            if (!Intrinsics.areEqual(dateString, other.dateString)) {
                return false;
            }
            if (!Intrinsics.areEqual(displayDate, other.displayDate)) {
                return false;
            }
            if (!Intrinsics.areEqual(dayOfWeek, other.dayOfWeek)) {
                return false;
            }
            return isToday == other.isToday;
        }

        @Override
        public int hashCode() {
            // Starts from dateString's hash times 31, folds in the two labels with
            // ViewHelpers.hashMix, then adds 1 when isToday; every field used here is also
            // compared in equals, so equal entries get equal hashes.
            int result = dateString.hashCode() * 31;
            result = ViewHelpers.hashMix(displayDate, result, 31);
            result = ViewHelpers.hashMix(dayOfWeek, result, 31);
            return result + (isToday ? 1 : 0);
        }

        @Override
        @NonNull
        public String toString() {
            return ViewHelpers.newBuilder("DateInfo(dateString=")
                    .append(dateString).append(", date=").append(displayDate)
                    .append(", dayOfWeek=").append(dayOfWeek).append(", isToday=")
                    .append(isToday).append(')').toString();
        }

        @NonNull
        public final String getDateString() {
            return this.dateString;
        }

        @NonNull
        public final String getDisplayDate() {
            return this.displayDate;
        }

        @NonNull
        public final DateInfo copy(@NonNull String dateString, @NonNull String date, @NonNull String dayOfWeek, boolean isToday) {
            return new DateInfo(dateString, date, dayOfWeek, isToday);
        }

        @NonNull
        public final String component3() {
            return this.dayOfWeek;
        }

        @NonNull
        public final String component1() {
            return this.dateString;
        }

        @NonNull
        public final String getDayOfWeek() {
            return this.dayOfWeek;
        }

        public final boolean isToday() {
            return this.isToday;
        }

        @NonNull
        public final String component2() {
            return this.displayDate;
        }

        public final boolean component4() {
            return this.isToday;
        }
    }

    /**
     * The yyyy-MM-dd string of the chosen day; rows whose dateString equals it draw as selected.
     * Written by row clicks and by setSelectedDate.
     */
    @NonNull
    public String selectedDate;

    /**
     * Text colors for selected (black) and unselected (white) rows, parsed once in the
     * constructor.
     */
    public final int selectedColor;
    public final int unselectedColor;

    @NonNull
    public final Function1<String, Unit> onDateSelected;

    /**
     * Fills the data with buildDates at construction, so the sixteen days are fixed to the day the
     * adapter is created.
     */
    public DateSelectorAdapter(@NonNull Function1<? super String, Unit> onDateSelected) {
        super(R.layout.item_date_selector, null, 2, null);
        // The cast only narrows the generic type; a callback accepting any supertype of String can
        // still take each date string.
        this.onDateSelected = (Function1<String, Unit>) onDateSelected;
        this.selectedDate = "";

        this.selectedColor = Color.parseColor("#000000");
        this.unselectedColor = Color.parseColor("#ffffff");

        setNewData(buildDates());
    }

    /**
     * Entries run from offset 0 to 15 days. Each pass takes a fresh Calendar for now and adds i
     * days, so Calendar handles month and year rollover. Example: i = 3 yields the date three days
     * ahead in both yyyy-MM-dd and MM.dd form, with isToday false.
     */
    private final List<DateInfo> buildDates() {
        List<DateInfo> list = new ArrayList<DateInfo>();
        // Both formats use the device default locale and time zone, so dateString and displayDate
        // describe the same local day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat displayFormat = new SimpleDateFormat("MM.dd", Locale.getDefault());
        int i = 0;
        do {
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.DAY_OF_MONTH, i); // i day interval
            String date = dateFormat.format(instance.getTime());
            String shortDate = displayFormat.format(instance.getTime());
            String weekdayName = weekdayName(instance.get(Calendar.DAY_OF_WEEK));
            list.add(new DateInfo(date, shortDate, weekdayName, i == 0));

            i++;
        } while (i < 16);

        return list;
    }

    /**
     * Maps a Calendar.DAY_OF_WEEK value (SUNDAY = 1 through SATURDAY = 7) to its short label; any
     * other value yields an empty string.
     */
    private final String weekdayName(int day) {
        switch (day) {
            case Calendar.SUNDAY:
                return "周日";
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            case Calendar.SATURDAY:
                return "周六";
            default:
                return "";
        }
    }

    /**
     * Linear scan over the current data, returning the position of the first entry whose
     * dateString equals selectedDate, or -1 when none matches, for instance after setSelectedDate
     * with a date outside the sixteen built days.
     */
    public final int findSelectedIndex() {
        int i = 0;
        for (DateInfo item : this.getData()) {
            if (Intrinsics.areEqual(item.getDateString(), this.selectedDate)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Changes the selection without calling onDateSelected, unlike a row click.
     */
    public final void setSelectedDate(@NonNull String date) {
        selectedDate = date;
        this.refresh();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, @NonNull final DateInfo item) {
        // Selection is decided by string equality, so a date set from outside must use the same
        // yyyy-MM-dd form that buildDates produces.
        boolean isSelected = Intrinsics.areEqual(item.getDateString(), selectedDate);
        holder.itemView.setSelected(isSelected);

        // Both colors are chosen by the same rule, so the day text and the date text of a row
        // always match.
        int dayColor = isSelected ? selectedColor : unselectedColor;
        int dateColor = isSelected ? selectedColor : unselectedColor;

        // The first entry shows a fixed today label in place of its weekday.
        String dayText = item.isToday() ? "今天" : item.getDayOfWeek();
        SpannableString daySpannable = new SpannableString(dayText);
        // The span covers the whole text, from index 0 to its length.
        daySpannable.setSpan(new ForegroundColorSpan(dayColor), 0, dayText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_day, daySpannable);

        SpannableString dateSpannable = new SpannableString(item.getDisplayDate());
        dateSpannable.setSpan(new ForegroundColorSpan(dateColor), 0, item.getDisplayDate().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_date, dateSpannable);

        // A new listener is set on every bind, so a recycled view reports the item it currently
        // shows. selectedDate is written before refresh so the rebind sees the new choice, and the
        // callback runs last with the clicked dateString.
        holder.itemView.setOnClickListener(v -> {
            this.selectedDate = item.getDateString();
            this.refresh();
            onDateSelected.invoke(item.getDateString());
        });
    }
}
