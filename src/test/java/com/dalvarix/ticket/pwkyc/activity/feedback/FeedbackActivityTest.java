/*
 * Runs FeedbackActivity under Robolectric against one local HTTP server shared by the whole class,
 * whose URL reaches the app through the pwkyc.feedback.api property. Before each test the server
 * is reset and a fresh activity is opened. submit then fills the text and contact fields and
 * clicks the submit view. Success shows up as the activity finishing and the server having
 * recorded the fields.
 */
package com.dalvarix.ticket.pwkyc.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.Wait;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** Feedback page against the stand-in feedback API: a sent submission, an empty text and a server error. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private static HttpServer server;
    private FeedbackActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("pwkyc.feedback.api", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("pwkyc.feedback.api");
    }

    @Before
    public void setUp() {
        // Resets the server first so the counts of recorded submissions start from zero in each
        // test.
        StubServer.reset();
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private void submit(String content, String contact) {
        ((EditText) activity.findViewById(R.id.et_content)).setText(content);
        ((EditText) activity.findViewById(R.id.et_contact)).setText(contact);
        activity.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void submitPostsTextAndContact() {
        // The spaces around the text are gone in what the server records.
        submit(" 车次信息有误 ", "13800000000");
        // Finishing is the sign that the submission succeeded.
        Wait.until(activity::isFinishing);
        assertEquals(1, StubServer.feedbacks().size());
        Map<String, String> sent = StubServer.feedbacks().get(0);
        assertEquals("车次信息有误", sent.get("content"));
        assertEquals("13800000000", sent.get("contact"));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTextSendsNothing() {
        // Text of only spaces counts as empty: a toast appears, nothing is sent and the page stays
        // open.
        submit("   ", "13800000000");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Checked without any wait, because no request is started for empty text.
        assertTrue(StubServer.feedbacks().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverErrorReachesOnError() {
        // Makes the server fail the next submission it receives.
        StubServer.failNext = true;
        submit("建议增加候补提醒", "");
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Nothing is recorded by the server for the failed submission.
        assertTrue(StubServer.feedbacks().isEmpty());
    }
}
