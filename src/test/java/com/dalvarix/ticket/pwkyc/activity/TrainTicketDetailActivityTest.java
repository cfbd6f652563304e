/*
 * Runs TrainTicketDetailActivity and SeatDetailActivity under Robolectric against a local HTTP
 * server started for each test, whose base URL reaches the app through the pwkyc.train.api system
 * property. Each test opens the list through open, which puts the route, the high-speed flag and
 * the date into the launch intent. It then polls with Wait.until until the background query has
 * filled the adapter or raised a toast. Rows are read by binding fresh holders through row, so
 * assertions see the exact texts the adapter writes. One test holds back a response body on a raw
 * socket to check what the main looper does while that body is still being read.
 */
package com.dalvarix.ticket.pwkyc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.Wait;
import com.dalvarix.ticket.pwkyc.hcp.bean.TrainTicketBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.BaseItemAdapter;
import unnamed.DateSelectorAdapter;
import unnamed.HttpHelper;
import unnamed.ResultListener;

/** Ticket list and seat detail against the stand-in train API (availability is fixed per date). */
@RunWith(RobolectricTestRunner.class)
public class TrainTicketDetailActivityTest {
    /**
     * The query date used by every list this class opens.
     */
    private static final String DATE = "2030-03-01";
    /**
     * The server and its base URL are created again before each test and stopped after it.
     */
    private HttpServer server;
    private String base;

    /**
     * Port 0 lets the system pick a free port. The property has to be set before any activity
     * opens, so the activity's queries go to this server.
     */
    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("pwkyc.train.api", base);
    }

    /**
     * Clears the property so later tests do not query a stopped server; stop(0) closes without
     * waiting for open exchanges.
     */
    @After
    public void stopServer() {
        System.clearProperty("pwkyc.train.api");
        server.stop(0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void routeListsTrainsWithLowestPriceAndSeatLine() {
        // The cities are passed with the 市 suffix, yet the header checked below shows 北京 without
        // it.
        Activity activity = open("北京市", "上海市", 0, DATE);
        // Seven trains is the full answer for this route and date, so the wait ends only when the
        // whole list has arrived.
        Wait.until(() -> trains(activity).size() == 7);
        assertEquals("北京", text(activity, R.id.tv_route_start));
        RecyclerView list = activity.findViewById(R.id.rv_train_list);
        // Each row reads as train number, lowest price, then a seat line whose availability labels
        // are separated by five spaces.
        assertEquals("G103 ¥553.5 无座有票     二等有票     一等有票     商务有票",
                row(list, 0, R.id.tv_train_no, R.id.tv_price, R.id.tv_seat_info));
        // type 其他: the lowest price comes from the berth prices only
        assertEquals("K51 ¥278.0 无座有票     硬座有票     硬卧上铺有票     硬卧中铺有票     硬卧下铺有票     软卧上铺有票     软卧下铺有票",
                row(list, 3, R.id.tv_train_no, R.id.tv_price, R.id.tv_seat_info));

        // A tap on the date strip queries again: the emptied list fills with that date's answer.
        RecyclerView strip = activity.findViewById(R.id.rv_date_selector);
        ((BaseItemAdapter<TrainTicketBean, ?>) list.getAdapter()).setData(new ArrayList<>());
        // The list was emptied first, so the wait below can pass only on the new query's answer
        // and not on the old rows.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        Wait.until(() -> trains(activity).size() == 7);
        // The tapped entry becomes the strip's selected one.
        assertEquals(1, ((DateSelectorAdapter) strip.getAdapter()).findSelectedIndex());
    }

    @Test
    public void highSpeedFlagKeepsOnlyGTrains() {
        // A flag of 1 leaves only the G trains, in the order the answer gave them.
        Activity activity = open("北京", "上海", 1, DATE);
        Wait.until(() -> !trains(activity).isEmpty());
        List<String> numbers = new ArrayList<>();
        for (TrainTicketBean train : trains(activity)) numbers.add(train.getTrainno());
        assertEquals(Arrays.asList("G103", "G1", "G3"), numbers);
    }

    @Test
    public void non200ToastsTheAnswersResultAndListsNothing() {
        Activity activity = open("", "上海", 0, DATE); // no start: the API answers status 201 with no result
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        // With no result in the answer, the toast shows the text null.
        assertEquals("null", ShadowToast.getTextOfLatestToast());
        assertTrue(trains(activity).isEmpty());
    }

    @Test
    public void unknownRouteAndOfflineGiveToasts() {
        // A route the server has no trains for gives a toast and an empty list.
        Activity activity = open("北京", "拉萨", 0, DATE);
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("暂未查到信息", ShadowToast.getTextOfLatestToast());
        assertTrue(trains(activity).isEmpty());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the toast is already shown right after open, without any wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = open("北京", "上海", 0, DATE);
        assertEquals("当前网络错误，请检查网络", ShadowToast.getTextOfLatestToast());
        // Advances the looper 300 ms so that delayed work gets a chance to run; the list must
        // still be empty afterwards.
        idle(300);
        assertTrue(trains(offline).isEmpty());
    }

    @Test
    public void serverErrorFromCalendarQueryKeepsList() {
        Activity activity = open("北京", "上海", 0, DATE);
        Wait.until(() -> trains(activity).size() == 7);
        // Redirects only the queries that come later. The list is already loaded, and a calendar
        // confirm now goes to a path the server answers with 404.
        System.setProperty("pwkyc.train.api", base + "/gone"); // answers 404

        activity.findViewById(R.id.iv_date_calendar).performClick();
        // Confirming in the calendar dialog sends a new query to the failing path.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("服务异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The failed refresh shows a toast but leaves the seven trains already loaded in place.
        assertEquals(7, trains(activity).size());
    }

    @Test
    public void trainOpensSeatDetailWithItsSeats() {
        Activity activity = open("北京", "上海", 0, DATE);
        Wait.until(() -> trains(activity).size() == 7);
        RecyclerView list = activity.findViewById(R.id.rv_train_list);

        Activity g103 = seatDetail(activity, list, 0); // 高铁
        assertEquals("G103", text(g103, R.id.tv_train_no));
        assertEquals("上海", text(g103, R.id.tv_route_end));
        // Each seat row joins type, price and either a count or 有票.
        assertEquals(Arrays.asList("商务座 ¥1753.0 3张", "一等座 ¥936.0 10张", "二等座 ¥553.5 有票", "无座 ¥553.5 有票"),
                seats(g103));

        Activity k51 = seatDetail(activity, list, 3); // 其他: one row per priced berth
        assertEquals(Arrays.asList("无座 ¥168.0 12张", "硬座 ¥168.0 有票", "硬卧上铺 ¥278.0 11张",
                "硬卧中铺 ¥292.5 11张", "硬卧下铺 ¥307.0 11张", "软卧上铺 ¥439.0 8张", "软卧下铺 ¥483.0 8张"), seats(k51));
    }

    @Test
    public void answerBodyIsReadBeforeItReachesTheMainThread() throws Exception {
        // A bare ServerSocket lets the test send the headers at once and hold back the two-byte
        // body until the latch opens.
        try (ServerSocket slow = new ServerSocket(0)) {
            CountDownLatch sendBody = new CountDownLatch(1);
            Thread answer = new Thread(() -> {
                try (Socket socket = slow.accept()) {
                    // Reads the request once, so the client has sent it before the answer starts.
                    socket.getInputStream().read(new byte[4096]);
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\n".getBytes());
                    out.flush();
                    // Waits at most 10 s, so the server thread cannot hang if the test fails
                    // before the countdown.
                    sendBody.await(10, TimeUnit.SECONDS);
                    out.write("ok".getBytes());
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            answer.start();
            // A one-element array lets the anonymous listener store what it received where the
            // test can read it.
            String[] got = new String[1];
            HttpHelper.newGetRequest("http://127.0.0.1:" + slow.getLocalPort() + "/").send(new ResultListener() {
                @Override public void onSuccess(String response) { got[0] = response; }
                @Override public void onFailure() { got[0] = "failure"; }
                @Override public void onNetwork() { got[0] = "network"; }
            });
            Thread.sleep(500); // the headers are in; the body is not
            // The main looper must be idle while the body is still held back, so the blocked read
            // is not sitting in a main-thread task.
            assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
            sendBody.countDown();
            Wait.until(() -> got[0] != null);
            assertEquals("ok", got[0]);
        }
    }

    /**
     * Builds the launch intent with the four extras and runs setup; the tests then wait for the
     * query's result.
     */
    private static Activity open(String start, String end, int onlyHigh, String date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainTicketDetailActivity.class)
                .putExtra(TrainTicketDetailActivity.EXTRA_START, start)
                .putExtra(TrainTicketDetailActivity.EXTRA_END, end)
                .putExtra(TrainTicketDetailActivity.EXTRA_ONLY_HIGH_SPEED, onlyHigh)
                .putExtra(TrainTicketDetailActivity.EXTRA_DATE, date);
        return Robolectric.buildActivity(TrainTicketDetailActivity.class, intent).setup().get();
    }

    /**
     * Scrolls the row into view and advances the looper 100 ms so the row is laid out before its
     * holder is looked up. The click must start SeatDetailActivity, and that Intent is then used
     * to build and set up the detail activity.
     */
    private static Activity seatDetail(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeatDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SeatDetailActivity.class, next).setup().get();
    }

    /**
     * Reads every seat row as type, price and count, joined by spaces.
     */
    private static List<String> seats(Activity detail) {
        RecyclerView list = detail.findViewById(R.id.rv_seat_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(row(list, i, R.id.tv_seat_type, R.id.tv_seat_price, R.id.tv_seat_count));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static List<TrainTicketBean> trains(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_train_list);
        return ((BaseItemAdapter<TrainTicketBean, ?>) list.getAdapter()).getItems();
    }

    /** Binds row [position] into a fresh holder and joins the texts of the given views. */
    @SuppressWarnings("unchecked")
    private static String row(RecyclerView list, int position, int... ids) {
        // createViewHolder and bindViewHolder work for any position, whatever the scroll;
        // holder.getView finds each id inside that one row.
        RecyclerView.Adapter<BaseViewHolder> adapter = (RecyclerView.Adapter<BaseViewHolder>) list.getAdapter();
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        StringBuilder sb = new StringBuilder();
        // A space goes between texts but not before the first, so three views with texts a, b and
        // c give "a b c".
        for (int id : ids) sb.append(sb.length() > 0 ? " " : "").append(((TextView) holder.getView(id)).getText());
        return sb.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * idleFor moves the paused main looper's clock forward, running tasks that were posted with
     * delays falling inside that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
