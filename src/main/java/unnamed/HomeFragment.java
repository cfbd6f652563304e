/*
 * Drives a train ticket search screen: it keeps the start and end stations, the travel date as a
 * yyyy-MM-dd string and a high-speed-only flag as fields, shows them in text views and hands them
 * on when a search starts. initViews wires the click handlers and fills a horizontal list of past
 * searches from SearchHistoryManager. Stations come back from a city picker through
 * onActivityResult, the date comes from a picker dialog callback, and tapping a history entry
 * copies its stations in. Each change to these fields is followed by a redraw of the matching
 * views.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.activity.OnlineTicketActivity;
import com.dalvarix.ticket.pwkyc.activity.SelectCityActivity;
import com.dalvarix.ticket.pwkyc.activity.TicketChangeActivity;
import com.dalvarix.ticket.pwkyc.activity.TrainTicketDetailActivity;
import com.dalvarix.ticket.pwkyc.hcp.bean.SearchHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

/** Train ticket search page */
public final class HomeFragment extends BaseFragment {
    /**
     * Sent with both station picker launches and checked again in onActivityResult to accept only
     * those results.
     */
    public final int requestCode = 1901;
    /**
     * Holds 1 when the high-speed checkbox is ticked and 0 otherwise, and is passed as an int to
     * the results screen.
     */
    public int onlyHighSpeed = 0;
    @NonNull public String startStation = "北京";
    @NonNull public String endStation = "上海";
    /**
     * Starts as today's date in the same yyyy-MM-dd form that updateDateText and showDatePicker
     * parse back.
     */
    @NonNull public String date = today();
    public SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Maps view ids to views already found, so that repeated lookups skip searching the view tree.
     */
    @NonNull public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void initViews() {
        // The adapter is created in initSearchHistoryList, and the clear-history handler bound
        // here uses it, so that handler only works once initViews has run to the end.
        bindClickListeners();
        initSearchHistoryList();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hcp;
    }

    @Override
    public void onDestroy() { super.onDestroy(); }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here stops views from a destroyed hierarchy being handed out after
        // the view is created again.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    @Nullable
    public View findViewById(final int viewId) {
        // A cache miss falls back to the live view tree, and only non-null hits are stored. With
        // no view yet, the result is null and nothing is cached.
        View result = viewCache.get(viewId);
        if (result == null && getView() != null) {
            result = getView().findViewById(viewId);
            if (result != null) {
                viewCache.put(viewId, result);
            }
        }
        return result;
    }

    public void initData() {
        updateStationViews();
        updateDateText();
    }

    private void bindClickListeners() {
        // Each lookup here must find its view, because the result is used without a null check.
        findViewById(R.id.iv_swap_stations).setOnClickListener(this::onSwapStationsClick);
        findViewById(R.id.tv_start_station).setOnClickListener(this::onStartStationClick);
        findViewById(R.id.tv_end_station).setOnClickListener(this::onEndStationClick);
        findViewById(R.id.tv_date).setOnClickListener(this::onDateClick);
        findViewById(R.id.tv_search).setOnClickListener(this::onSearchClick);
        findViewById(R.id.tv_clear_history).setOnClickListener(this::onClearHistoryClick);
        ((AppCompatCheckBox) findViewById(R.id.cb_only_high_speed))
                .setOnCheckedChangeListener(this::onHighSpeedCheckedChanged);
        findViewById(R.id.ll_home_one).setOnClickListener(this::onTicketChangeClick);
        findViewById(R.id.ll_home_two).setOnClickListener(this::onOnlineTicketClick);
        ((TextView) findViewById(R.id.tv_home_bah)).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.tv_home_bah).setOnClickListener(this::onIcpClick);
    }

    private void onSwapStationsClick(View v) {
        String temp = startStation;
        startStation = endStation;
        endStation = temp;
        updateStationViews();
    }

    private void onStartStationClick(View v) {
        startActivityForResult(
                AnkoInternals.createIntent(
                        requireActivity(),
                        SelectCityActivity.class,
                        new Pair[] {new Pair<>("hcpStation", "startStation")}),
                requestCode);
    }

    private void onEndStationClick(View v) {
        startActivityForResult(
                AnkoInternals.createIntent(
                        requireActivity(),
                        SelectCityActivity.class,
                        new Pair[] {new Pair<>("hcpStation", "endStation")}),
                requestCode);
    }

    private void onDateClick(View v) {
        showDatePicker();
    }

    private void onSearchClick(View v) {
        startSearch();
    }

    private void onClearHistoryClick(View v) {
        // Clears the stored history and shows an empty list right away, without reading the store
        // again.
        SearchHistoryManager.INSTANCE.clearHistory();
        searchHistoryAdapter.setData(CollectionsKt.emptyList());
    }

    private void onHighSpeedCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onlyHighSpeed = isChecked ? 1 : 0;
    }

    private void onTicketChangeClick(View v) {
        AnkoInternals.internalStartActivity(requireActivity(), TicketChangeActivity.class, new Pair[0]);
    }

    private void onOnlineTicketClick(View v) {
        AnkoInternals.internalStartActivity(requireActivity(), OnlineTicketActivity.class, new Pair[0]);
    }

    private void onIcpClick(View v) {
        String url = "https://beian.miit.gov.cn/#/Integrated/recordQuery";
        String title = "ICP/IP地址/域名信息备案管理系统";
        int from = 1;
        // Opens the registration lookup page in an in-app web page with the given title; from is
        // passed through unchanged.
        WebPageLauncher.Companion.openWebPage(requireActivity(), url, title, from);
    }

    private void updateStationViews() {
        ((TextView) findViewById(R.id.tv_start_station)).setText(startStation);
        ((TextView) findViewById(R.id.tv_end_station)).setText(endStation);
    }

    @SuppressLint("DefaultLocale")
    private void showDatePicker() {
        DateSelectorDialog dialog =
                new DateSelectorDialog(
                        requireActivity(),
                        (year, month, day) -> {
                            // The month is treated as 1-based, matching the +1 applied below. For
                            // example, year 2024, month 3 and day 5 become "2024-03-05", which
                            // parses back with the same pattern.
                            date = String.format("%04d-%02d-%02d", year, month, day);
                            updateDateText();
                            return Unit.INSTANCE;
                        });
        // The dialog is shown first, and then it is moved to the date currently stored in the
        // field.
        dialog.show();

        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        Date parsed;
        try {
            // A parse failure is rethrown unchecked through sneakyThrow. A null result falls back
            // to the current time.
            parsed = format.parse(date);
            if (parsed == null) {
                parsed = new Date();
            }
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
        calendar.setTime(parsed);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so March is read as 2 and handed to the dialog as 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        dialog.setSelectedDate(year, month, day);
    }

    private void updateDateText() {
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        Date parsed;
        try {
            parsed = format.parse(date);
            if (parsed == null) {
                parsed = new Date();
            }
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
        calendar.setTime(parsed);

        SimpleDateFormat displayFormat =
                new SimpleDateFormat("M月d日", Locale.getDefault());
        Calendar today = Calendar.getInstance();
        String displayText;
        // The date counts as today only when both the year and the day of the year match. For
        // example, "2024-03-05" viewed on that same day shows "3月5日" with the today marker, and on
        // any other day it shows just "3月5日".
        if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            displayText = displayFormat.format(calendar.getTime()) + " 今天";
        } else {
            displayText = displayFormat.format(calendar.getTime());
        }

        ((TextView) findViewById(R.id.tv_date)).setText(displayText);
    }

    private void initSearchHistoryList() {
        searchHistoryAdapter = new SearchHistoryAdapter(
                item -> {
                    // Tapping a history entry only fills in the stations. It does not start a
                    // search or change the date.
                    startStation = item.getStart();
                    endStation = item.getEnd();
                    updateStationViews();
                    return Unit.INSTANCE;
                });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_search_history);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(searchHistoryAdapter);

        loadSearchHistory();
    }

    private void loadSearchHistory() {
        List<SearchHistory> histories = SearchHistoryManager.INSTANCE.getHistory();
        searchHistoryAdapter.setData(histories);
    }

    private void startSearch() {
        // The search is saved first and the list reloaded, so the new entry already appears when
        // the user comes back from the results screen.
        SearchHistoryManager.INSTANCE.saveHistory(startStation, endStation);
        loadSearchHistory();

        Context context = requireContext();
        TrainTicketDetailActivity.Companion.start(
                context, startStation, endStation, onlyHighSpeed, date);
    }

    /**
     * Called while the fields are initialised, before any view exists. It formats the current
     * device date in the default locale.
     */
    private String today() {
        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both station pickers share this request code, so the "hcpStation" extra is what tells
        // them apart. A cancelled pick changes nothing.
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK) {
            return;
        }

        String type =
                data == null ? null : data.getStringExtra("hcpStation");
        String station =
                data == null ? null : data.getStringExtra("cityStation");

        // Any type other than "startStation", including null when the extra is missing, updates
        // the end station. A missing station name leaves both stations unchanged, but the views
        // are still redrawn.
        if (Intrinsics.areEqual(type, "startStation")) {
            if (station != null) {
                startStation = station;
            }
        } else if (station != null) {
            endStation = station;
        }
        updateStationViews();
    }

    /** Rethrows a checked exception unchanged, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast do nothing at run time, so the original checked exception
        // is thrown as is. The RuntimeException return type lets callers write throw
        // sneakyThrow(e) and satisfy the compiler.
        throw (T) thrown;
    }
}
