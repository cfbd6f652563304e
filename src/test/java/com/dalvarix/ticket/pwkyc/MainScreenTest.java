/*
 * Robolectric tests that drive MainActivity through its views. They cover tab switching and the
 * wallpaper grid, the double-back exit, train search with saved history, city picking by activity
 * result, the date dialog, and the home shortcuts with the ICP link. The helpers start the
 * activity, click and then drain the main looper so posted work runs, and force a RecyclerView to
 * measure and lay out so its rows exist. History is cleared before each test because it is stored
 * outside the activity.
 */
package com.dalvarix.ticket.pwkyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvarix.ticket.pwkyc.activity.MainActivity;
import com.dalvarix.ticket.pwkyc.activity.OnlineTicketActivity;
import com.dalvarix.ticket.pwkyc.activity.SelectCityActivity;
import com.dalvarix.ticket.pwkyc.activity.TicketChangeActivity;
import com.dalvarix.ticket.pwkyc.activity.TrainTicketDetailActivity;
import com.dalvarix.ticket.pwkyc.wallpaper.WallpaperListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.DateSelectorDialog;
import unnamed.HomeFragment;
import unnamed.MineFragment;
import unnamed.SearchHistoryManager;
import unnamed.WallPaperFragment;
import unnamed.WebPageLauncher;

/** Main screen tabs and exit, the home page's train search, its shortcuts and the web page. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Search history outlives the activity, so without this a search in one test could appear in
     * another test's history list.
     */
    @Before
    public void clearHistory() {
        SearchHistoryManager.INSTANCE.clearHistory();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs everything queued on the main looper, so work a click posts has finished before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the one visible fragment in the container. A second visible one fails the assertion,
     * and null means no page is shown.
     */
    private static Fragment shownPage(MainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container && !f.isHidden()) {
                assertNull("one page at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    /**
     * Besides the page class, this checks that exactly the chosen tab view is selected and the
     * other two are not.
     */
    private static void assertTab(MainActivity activity, int selectedId, Class<?> page) {
        assertEquals(page, shownPage(activity).getClass());
        for (int id : new int[] {R.id.ll_one, R.id.ll_two, R.id.ll_three}) {
            assertEquals(id == selectedId, activity.findViewById(id).isSelected());
        }
    }

    /**
     * Forces a measure and layout at 1000 by 1000 pixels so rows get view holders before
     * findViewHolderForAdapterPosition is called.
     */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1000);
        return rv;
    }

    /**
     * Uses the same dash-separated year-month-day form that the search intent's date extra
     * carries.
     */
    private static String ymd(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
    }

    @Test
    public void tabsOpenTheirOwnPageAndWallpaperCategoryOpensItsList() {
        MainActivity activity = start();
        // On start, the first tab is selected and the home page is shown.
        assertTab(activity, R.id.ll_one, HomeFragment.class);

        click(activity, R.id.ll_two);
        assertTab(activity, R.id.ll_two, WallPaperFragment.class);
        RecyclerView types = list(activity, R.id.rv_wallpaper_type);
        // Seven rows, matching the fragment's fixed category list.
        assertEquals(7, types.getAdapter().getItemCount());
        // Position 1 is the second category, and its click should start the list activity with
        // that name.
        View second = types.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("花花世界", ((TextView) second.findViewById(R.id.tv_type_name)).getText().toString());
        second.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("花花世界", next.getStringExtra("wallpaper_type"));

        // Going to the third tab and back to the first shows HomeFragment again, with only one
        // page visible at each step.
        click(activity, R.id.ll_three);
        assertTab(activity, R.id.ll_three, MineFragment.class);
        click(activity, R.id.ll_one);
        assertTab(activity, R.id.ll_one, HomeFragment.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        MainActivity activity = start();
        activity.onBackPressed();
        // The first press only shows the warning toast and leaves the activity running.
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // a second press after more than 2 s only warns again
        activity.lastBackPressTime -= 2500;
        // Clears the earlier toast so the next assertion sees a newly shown one.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // This press comes right after the previous one, inside the window, so it finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchOpensTicketListAndHistoryOutlivesRestart() {
        MainActivity activity = start();
        assertEquals("北京", text(activity, R.id.tv_start_station));
        assertEquals("上海", text(activity, R.id.tv_end_station));
        // With no date chosen, the date label ends with the today suffix.
        assertTrue(text(activity, R.id.tv_date).endsWith(" 今天"));

        // Swapping reverses the default pair, and the extras below confirm the new order.
        click(activity, R.id.iv_swap_stations);
        // Checking high-speed only sends 1, while the -1 default would show the extra was absent.
        click(activity, R.id.cb_only_high_speed);
        click(activity, R.id.tv_search);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainTicketDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("上海", next.getStringExtra(TrainTicketDetailActivity.EXTRA_START));
        assertEquals("北京", next.getStringExtra(TrainTicketDetailActivity.EXTRA_END));
        assertEquals(1, next.getIntExtra(TrainTicketDetailActivity.EXTRA_ONLY_HIGH_SPEED, -1));
        // With no date picked, the search sends today's date.
        assertEquals(ymd(Calendar.getInstance()), next.getStringExtra(TrainTicketDetailActivity.EXTRA_DATE));

        // A new activity reads the saved history, and its stations return to the defaults, so the
        // swap itself was not kept.
        MainActivity again = start();
        assertEquals("北京", text(again, R.id.tv_start_station));
        RecyclerView history = list(again, R.id.rv_search_history);
        // One entry, because the single search saved one pair.
        assertEquals(1, history.getAdapter().getItemCount());
        // Tapping the entry fills both stations in the order they were searched.
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("上海", text(again, R.id.tv_start_station));
        assertEquals("北京", text(again, R.id.tv_end_station));

        click(again, R.id.tv_clear_history);
        // Clearing empties the visible list, and a fresh activity also finds nothing stored.
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(0, list(start(), R.id.rv_search_history).getAdapter().getItemCount());
    }

    @Test
    public void pickedCitySetsStartOrEndStation() {
        MainActivity activity = start();
        click(activity, R.id.tv_start_station);
        // Start and end use the same picker activity, told apart by the hcpStation extra.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("startStation", pick.getStringExtra("hcpStation"));
        // The result names the field it is for, together with the chosen city.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("hcpStation", "startStation").putExtra("cityStation", "广州"));
        idle();
        assertEquals("广州", text(activity, R.id.tv_start_station));
        assertEquals("上海", text(activity, R.id.tv_end_station));

        click(activity, R.id.tv_end_station);
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("endStation", pick.getStringExtra("hcpStation"));
        // a cancelled pick changes nothing
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED,
                new Intent().putExtra("hcpStation", "endStation").putExtra("cityStation", "成都"));
        idle();
        assertEquals("上海", text(activity, R.id.tv_end_station));
        // Reopening the picker makes a new request, and this time the OK result is applied.
        click(activity, R.id.tv_end_station);
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("hcpStation", "endStation").putExtra("cityStation", "深圳"));
        idle();
        // Start keeps its earlier pick, because each result changes only its own field.
        assertEquals("广州", text(activity, R.id.tv_start_station));
        assertEquals("深圳", text(activity, R.id.tv_end_station));
    }

    @Test
    public void dateDialogChoiceIsShownAndSearched() {
        MainActivity activity = start();
        Calendar today = Calendar.getInstance();
        click(activity, R.id.tv_date);
        DateSelectorDialog dialog = (DateSelectorDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.findViewById(R.id.date_picker);
        // The picker opens on today's date.
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());
        assertEquals(today.get(Calendar.MONTH), picker.getMonth());

        Calendar later = (Calendar) today.clone();
        // Forty days ahead can cross a month or year boundary, so month and year are read from the
        // shifted calendar.
        later.add(Calendar.DAY_OF_MONTH, 40);
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Calendar months are zero-based, hence the +1, and the label shows only month and day.
        String shown = (later.get(Calendar.MONTH) + 1) + "月" + later.get(Calendar.DAY_OF_MONTH) + "日";
        assertEquals(shown, text(activity, R.id.tv_date));

        // cancel keeps the chosen date; the picker reopens on it
        click(activity, R.id.tv_date);
        dialog = (DateSelectorDialog) ShadowDialog.getLatestDialog();
        picker = dialog.findViewById(R.id.date_picker);
        assertEquals(later.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());
        // A different date is set on the picker, then cancelled, and must not reach the label.
        picker.updateDate(2001, 0, 1);
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals(shown, text(activity, R.id.tv_date));

        click(activity, R.id.tv_search);
        // The search sends the confirmed date, not the one set before cancel.
        assertEquals(ymd(later), shadowOf(activity).getNextStartedActivity()
                .getStringExtra(TrainTicketDetailActivity.EXTRA_DATE));
    }

    @Test
    public void shortcutsAndIcpLinkOpenTheirPages() {
        MainActivity activity = start();
        // Each shortcut starts its activity, and the test then builds that activity from the same
        // intent to check its title.
        click(activity, R.id.ll_home_one);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketChangeActivity.class.getName(), next.getComponent().getClassName());
        TicketChangeActivity change = Robolectric.buildActivity(TicketChangeActivity.class, next).setup().get();
        assertEquals("车票改签", text(change, R.id.tv_title));
        // The back arrow finishes the page.
        click(change, R.id.iv_back);
        assertTrue(change.isFinishing());

        click(activity, R.id.ll_home_two);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineTicketActivity.class.getName(), next.getComponent().getClassName());
        OnlineTicketActivity online = Robolectric.buildActivity(OnlineTicketActivity.class, next).setup().get();
        assertEquals("网上购票", text(online, R.id.tv_title));

        click(activity, R.id.tv_home_bah);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageLauncher.class.getName(), next.getComponent().getClassName());
        // The ICP link passes 1 as from, unlike openWebPage's default of 0.
        assertEquals(1, next.getIntExtra(WebPageLauncher.EXTRA_FROM, 0));
        WebPageLauncher web = Robolectric.buildActivity(WebPageLauncher.class, next).setup().get();
        assertEquals("ICP/IP地址/域名信息备案管理系统", text(web, R.id.tv_title));
        // The WebView shadow records the last URL passed to loadUrl, which shows initView reached
        // the load.
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
