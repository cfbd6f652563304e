/*
 * Drives SelectCityActivity under Robolectric through its city list, side letter bar, search box
 * and hot-city fragment, and checks the result Intent that each pick finishes with. Each test
 * starts a fresh activity through start, which keeps the controller in a shared field. Helpers
 * then bind or click rows and idle the main looper, so posted work has run before anything is
 * asserted. The list adapter has one header row, so data index i sits at adapter position i + 1 in
 * every position used below. The last test bypasses the activity and checks AddressRepository
 * against JSON stored in MmkvStore under city_manager.
 */
package com.dalvarix.ticket.pwkyc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.hcp.adapter.ChooseAreaAdapter;
import com.dalvarix.ticket.pwkyc.hcp.bean.AddressManagerBean;
import com.dalvarix.ticket.pwkyc.hcp.view.SideLetterBar;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AddressRepository;
import unnamed.BaseItemAdapter;
import unnamed.HotCityFragment;
import unnamed.MmkvStore;

/** City picker: the pinyin-sorted list, letter bar, search and the picks it returns (list and hot cities). */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
    /**
     * Holds the controller of the activity started most recently;
     * listAndHotCityPicksReturnStationAndCity starts three activities but tears down only the last
     * one through this field.
     */
    private ActivityController<SelectCityActivity> controller;

    /**
     * Adds hcpStation only when station is non-null, so the missing-extra case can be tested. It
     * runs setup (create, start, resume) and then idles the main looper so work posted during
     * startup has run before the caller asserts.
     */
    private SelectCityActivity start(String station) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (station != null) intent.putExtra("hcpStation", station);
        controller = Robolectric.buildActivity(SelectCityActivity.class, intent).setup();
        SelectCityActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Keeps the beans' order, so a whole list of cities can be compared with one assertEquals on
     * plain strings.
     */
    private static List<String> cityNames(List<AddressManagerBean> beans) {
        List<String> names = new ArrayList<>();
        for (AddressManagerBean bean : beans) names.add(bean.getCity());
        return names;
    }

    /**
     * findViewHolderForAdapterPosition finds only rows that are laid out, so callers pass
     * positions near the top of a list; the idle lets the click's posted work, such as finishing
     * with a result, run first.
     */
    private static void clickRow(RecyclerView list, int adapterPosition) {
        list.findViewHolderForAdapterPosition(adapterPosition).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A pick must finish the activity with RESULT_OK, send back the station key it was opened with
     * under hcpStation, and put the chosen city under cityStation.
     */
    private static void assertPicked(Activity activity, String station, String city) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(station, result.getStringExtra("hcpStation"));
        assertEquals(city, result.getStringExtra("cityStation"));
    }

    @Test
    public void listsEveryCityOfTheAssetSortedByPinyinUnderItsInitial() {
        SelectCityActivity activity = start("startStation");
        RecyclerView list = activity.findViewById(R.id.rv_choose_area);
        ChooseAreaAdapter adapter = (ChooseAreaAdapter) list.getAdapter();

        // 重庆 and 厦门 take their place names' readings (chong, xia), not the first reading of 重/厦.
        assertEquals(Arrays.asList("北京市", "成都市", "重庆市", "大连市", "佛山市", "福州市", "广州市", "杭州市",
                "济南市", "绵阳市", "南京市", "宁波市", "青岛市", "上海市", "沈阳市", "深圳市", "苏州市", "天津市",
                "温州市", "武汉市", "无锡市", "厦门市", "西安市", "宜昌市", "珠海市"), cityNames(adapter.getItems()));
        // The single header is the hot-city row, which is why data index 1 (成都) is read at adapter
        // position 2 below.
        assertEquals(1, adapter.getHeaderLayoutCount());
        // Only the first city of a section shows the initial: 成都 opens C, 重庆 follows it.
        View chengdu = boundRow(list, 2);
        // Adapter position 3 is data index 2, the second city in the C section.
        View chongqing = boundRow(list, 3);
        assertEquals("C", ((TextView) chengdu.findViewById(R.id.tv_letter)).getText().toString());
        assertEquals(View.VISIBLE, chengdu.findViewById(R.id.tv_letter).getVisibility());
        assertEquals(View.GONE, chongqing.findViewById(R.id.tv_letter).getVisibility());
        assertEquals("重庆市", ((TextView) chongqing.findViewById(R.id.tv_city_name)).getText().toString());
    }

    /**
     * Creates and binds a holder outside the laid-out list, so any position can be inspected
     * however far the list is scrolled; the raw adapter cast is what the unchecked suppression
     * covers.
     */
    @SuppressWarnings("unchecked")
    private static View boundRow(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void letterBarScrollsToTheSectionAndShowsTheLetter() {
        SelectCityActivity activity = start("startStation");
        RecyclerView list = activity.findViewById(R.id.rv_choose_area);
        SideLetterBar bar = activity.findViewById(R.id.sb_choose_area);
        TextView overlay = activity.findViewById(R.id.tv_selected_letter);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        ChooseAreaAdapter adapter = (ChooseAreaAdapter) list.getAdapter();
        // getPositionForSection returns a data index: 杭州 is the eighth city, so H gives 7, and a
        // letter with no city gives -1.
        assertEquals(7, adapter.getPositionForSection("H"));
        assertEquals(-1, adapter.getPositionForSection("E"));

        // ACTION_DOWN shows the overlay with the touched letter and scrolls the list so the first
        // row of that section comes to the top.
        touch(bar, MotionEvent.ACTION_DOWN, 'H');
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("H", overlay.getText().toString());
        // Row 0 is the hot-city header, so 杭州 (data index 7) sits at adapter position 8.
        assertEquals("杭州市", adapter.getItem(layout.findFirstVisibleItemPosition() - 1).getCity());

        touch(bar, MotionEvent.ACTION_MOVE, 'E');   // no city starts with E: the list stays
        assertEquals("E", overlay.getText().toString());
        assertEquals("杭州市", adapter.getItem(layout.findFirstVisibleItemPosition() - 1).getCity());

        touch(bar, MotionEvent.ACTION_MOVE, 'B');   // the first section scrolls back to the header
        assertEquals(0, layout.findFirstVisibleItemPosition());

        // Lifting the finger hides the overlay again, whichever letter it is over.
        touch(bar, MotionEvent.ACTION_UP, 'B');
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /**
     * Assumes the bar splits its height into 26 equal bands with A at the top, and aims at the
     * middle of one band. For a bar 260 px high, H ('H' - 'A' = 7) gives y = 260 × 7.5 / 26 = 75.
     * The event is recycled after dispatch, and the looper is idled so any scroll the bar posts
     * has run.
     */
    private static void touch(SideLetterBar bar, int action, char letter) {
        float y = bar.getHeight() * ((letter - 'A') + 0.5f) / 26;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, y, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFindsDistrictsAndCitiesAndAPickReturnsTheCity() {
        SelectCityActivity activity = start("endStation");
        EditText box = activity.findViewById(R.id.etAddress);
        RecyclerView results = activity.findViewById(R.id.rvSearchAddress);

        box.setText("和平");   // a district name in two provinces
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, results.getVisibility());
        // Both matching districts are listed, each under its own city, in the order shown.
        assertEquals(Arrays.asList("天津市", "沈阳市"), shownCities(results));

        box.setText("不存在的地方");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownCities(results).isEmpty());

        // Clearing the box hides the results at once; no looper idle is needed before this check.
        box.setText("");
        assertEquals(View.GONE, results.getVisibility());

        box.setText("海淀");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("北京市"), shownCities(results));
        // Each result row is a single TextView whose text joins the district and two higher names
        // with full-width commas.
        TextView row = (TextView) results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("海淀区，北京市，北京市", row.getText().toString());
        // A picked search result returns its city together with the station key from the launch
        // intent, which is endStation here.
        clickRow(results, 0);
        assertPicked(activity, "endStation", "北京市");
    }

    /**
     * Reads the items through the BaseItemAdapter API with a wildcard holder type, so the test
     * does not depend on the concrete adapter class.
     */
    @SuppressWarnings("unchecked")
    private static List<String> shownCities(RecyclerView list) {
        return cityNames(((BaseItemAdapter<AddressManagerBean, ?>) list.getAdapter()).getItems());
    }

    @Test
    public void genericWordOnlyToastsAndShowsNoList() {
        SelectCityActivity activity = start("startStation");
        ((EditText) activity.findViewById(R.id.etAddress)).setText("市");
        shadowOf(Looper.getMainLooper()).idle();
        // A query made of only the generic suffix 市 is answered with this toast, and the result
        // list stays hidden and empty.
        assertEquals("请输入具体城市名称", ShadowToast.getTextOfLatestToast());
        RecyclerView results = activity.findViewById(R.id.rvSearchAddress);
        assertEquals(View.GONE, results.getVisibility());
        assertTrue(shownCities(results).isEmpty());
    }

    @Test
    public void listAndHotCityPicksReturnStationAndCity() {
        SelectCityActivity fromList = start("startStation");
        // Adapter position 2 is data index 1, 成都.
        clickRow(fromList.findViewById(R.id.rv_choose_area), 2);
        assertPicked(fromList, "startStation", "成都市");

        // Without the extra the list answers for the end station.
        SelectCityActivity noExtra = start(null);
        // Position 1 is the first city, 北京, because position 0 is the header.
        clickRow(noExtra.findViewById(R.id.rv_choose_area), 1);
        assertPicked(noExtra, "endStation", "北京市");

        SelectCityActivity fromHot = start("endStation");
        // Looks for the hot-city fragment among the attached fragments; if more than one matched,
        // the last one would be used.
        HotCityFragment hot = null;
        for (Fragment f : fromHot.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotCityFragment) hot = (HotCityFragment) f;
        }
        RecyclerView grid = hot.requireView().findViewById(R.id.recyclerView);
        // The hot grid holds nine cities and has no header, so position 2 is the third hot city,
        // 广州.
        assertEquals(9, grid.getAdapter().getItemCount());
        clickRow(grid, 2);
        assertPicked(fromHot, "endStation", "广州市");
        controller.pause().stop().destroy(); // the fragment's detach must reach Fragment.onDetach
    }

    @Test
    public void getAddressByCodeReadsTheSavedCityManagers() {
        AddressManagerBean haidian = new AddressManagerBean("北京市", "110108");
        haidian.setAddress("北京市海淀区");
        AddressManagerBean nanshan = new AddressManagerBean("深圳市", "440305");
        nanshan.setAddress("深圳市南山区");
        // Stores the two managers as a Gson JSON array under city_manager, the key that
        // getAddressByCode and loadCityManagers read back.
        MmkvStore.instance.put("city_manager", new Gson().toJson(Arrays.asList(haidian, nanshan)));

        assertEquals("深圳市南山区", AddressRepository.INSTANCE.getAddressByCode("440305"));
        // An unknown code yields an empty string, not null.
        assertEquals("", AddressRepository.INSTANCE.getAddressByCode("999999"));
        // An empty stored string makes loadCityManagers return an empty list instead of failing.
        MmkvStore.instance.put("city_manager", "");
        assertTrue(AddressRepository.INSTANCE.loadCityManagers().isEmpty());
    }
}
