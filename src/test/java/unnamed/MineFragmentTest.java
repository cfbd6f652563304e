package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.activity.AboutUsActivity;
import com.dalvarix.ticket.pwkyc.activity.MainActivity;
import com.dalvarix.ticket.pwkyc.activity.feedback.FeedbackActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The "mine" tab: each service row's action, the contact dialog, the channel rule, revoke and account cancel. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        AppSettings.setLoggedIn(true);
        MmkvStore.instance.put("history", "北京-上海");
    }

    private void openMine() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.ll_three).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = activity.findViewById(R.id.rv_service);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
    }

    private List<String> rowNames() {
        ViewGroup rv = activity.findViewById(R.id.rv_service);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private void clickRow(String name) {
        ViewGroup rv = activity.findViewById(R.id.rv_service);
        rv.getChildAt(rowNames().indexOf(name)).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean loggedIn() {
        return MMKV.mmkvWithID(AppSettings.STORE_ID).decodeBool(AppSettings.KEY_LOGGED_IN, false);
    }

    @Test
    public void eachRowDoesItsAction() {
        openMine();
        assertEquals(List.of("用户协议", "隐私协议", "关于我们", "联系客服", "意见反馈", "检测更新", "撤销协议", "注销账号"),
                rowNames());

        clickRow("用户协议");
        Intent web = next();
        assertEquals(WebPageLauncher.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(WebPageLauncher.EXTRA_URL).endsWith("4f35ae665ac9425a80e3c4d396340e69.html"));
        assertEquals("用户协议", web.getStringExtra(WebPageLauncher.EXTRA_TITLE));
        activity.findViewById(R.id.ll_wf_beian).performClick();
        web = next();
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", web.getStringExtra(WebPageLauncher.EXTRA_URL));
        assertEquals(1, web.getIntExtra(WebPageLauncher.EXTRA_FROM, 0));

        clickRow("关于我们");
        Intent about = next();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("火车票", ((TextView) aboutUs.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("V1.0.0", ((TextView) aboutUs.findViewById(R.id.tv_version)).getText().toString());

        clickRow("意见反馈");
        assertEquals(FeedbackActivity.class.getName(), next().getComponent().getClassName());
        clickRow("检测更新");
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactDialogCopiesTheQqNumber() {
        openMine();
        clickRow("联系客服");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void vivoChannelHidesAccountCancellation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "vivo");
        openMine();
        assertEquals(7, rowNames().size());
        assertFalse(rowNames().contains("注销账号"));
    }

    @Test
    public void revokeExitsThreeSecondsAfterConfirm() {
        openMine();
        clickRow("撤销协议");
        click(ShadowDialog.getLatestDialog(), R.id.tv_cancel);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(loggedIn());

        clickRow("撤销协议");
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.tv_confirm);
        assertFalse(dialog.isShowing());
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertTrue(loggedIn());
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(loggedIn());
        assertNull(MmkvStore.instance.getString("history", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAccountNeedsTwoConfirmsAndStillExitsWhenThePageCloses() {
        openMine();
        clickRow("注销账号");
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("注销提示", ((TextView) warning.findViewById(R.id.tv_title)).getText().toString());
        click(warning, R.id.tv_sure);
        Dialog last = ShadowDialog.getLatestDialog();
        assertEquals("确认注销", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(loggedIn());

        click(last, R.id.tv_sure);
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(loggedIn());
        assertNull(MmkvStore.instance.getString("history", null));
    }
}
