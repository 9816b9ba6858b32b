/*
 * Drives eight service screens end to end under Robolectric against a local BackendServer,
 * checking lists, details, submissions, refusals of empty input and failure paths. setUp starts
 * the server on a free port, points RLIapi.HOST_PORT at it and fills the static MyConfig login
 * fields; tearDown stops the server and clears the user and department ids. Replies come back on
 * network threads and are posted to the paused main looper, so tests poll with waitFor, which
 * idles that looper between checks. Failure cases swap HOST_PORT for a refusing port, a socket
 * that never answers, or one answered by hand through answer, and then restore the saved address.
 */
package cn.com.torvivex.rlinfoplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import cn.com.torvivex.rlinfoplatform.activity.ClaimActivity;
import cn.com.torvivex.rlinfoplatform.activity.CollectionGoodsActivity;
import cn.com.torvivex.rlinfoplatform.activity.DoWorkActivity;
import cn.com.torvivex.rlinfoplatform.activity.DoworkDetailActivity;
import cn.com.torvivex.rlinfoplatform.activity.EditDoworkActvity;
import cn.com.torvivex.rlinfoplatform.activity.EventDetailActicity;
import cn.com.torvivex.rlinfoplatform.activity.GetQuestionActivity;
import cn.com.torvivex.rlinfoplatform.activity.GetVoteNociceActivity;
import cn.com.torvivex.rlinfoplatform.activity.GoodsDetailActivity;
import cn.com.torvivex.rlinfoplatform.activity.GoodsListActivity;
import cn.com.torvivex.rlinfoplatform.activity.LegalConsultingDetailActivity_;
import cn.com.torvivex.rlinfoplatform.activity.LegalServiceActivity_;
import cn.com.torvivex.rlinfoplatform.activity.MemberStudyActivity_;
import cn.com.torvivex.rlinfoplatform.activity.MyGuideListActivity;
import cn.com.torvivex.rlinfoplatform.activity.NewMainActivity;
import cn.com.torvivex.rlinfoplatform.activity.ParticipatorActivity;
import cn.com.torvivex.rlinfoplatform.activity.PartyMemberActivity_;
import cn.com.torvivex.rlinfoplatform.activity.QuestionInfoActivity;
import cn.com.torvivex.rlinfoplatform.activity.SearchInfoPublicActivity_;
import cn.com.torvivex.rlinfoplatform.activity.UserLegalConsultingActivity_;
import cn.com.torvivex.rlinfoplatform.activity.WantToKnowActivity;
import cn.com.torvivex.rlinfoplatform.activity.WebViewActivity;
import cn.com.torvivex.rlinfoplatform.activity.WorkGuideActivity;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.eventbus.RefreshListEvent;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import standin.backend.BackendServer;

/**
 * Jobs E1–E8 (services), each started as its entry starts it, against the backend stand-in; the user is
 * logged in as the seed's user u1 of department d3 (the fields LoginActivity fills).
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Fresh per test: created in setUp and stopped in tearDown, and its url() is the base every
     * request in the app is built on.
     */
    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, so the tests never collide with a fixed one; the
        // chosen address is read back through url().
        mServer = BackendServer.start(0);
        // HOST_PORT is a static that the app reads for each request, so assigning it here, or in a
        // test, redirects every later call without restarting any screen.
        RLIapi.HOST_PORT = mServer.url();
        MyConfig.appUserID = "u1";
        MyConfig.userDeptID = "d3";
        MyConfig.currDeptID = "d3";
        MyConfig.currDeptName = "钱岗村";
        MyConfig.deptType = 0;
        MyConfig.refresh_tag = false;
    }

    @After
    public void tearDown() {
        // MyConfig fields are statics that outlive the test instance; clearing the ids keeps one
        // test's login from carrying into the next, and setUp sets them again anyway.
        mServer.stop();
        MyConfig.appUserID = "";
        MyConfig.userDeptID = "";
        MyConfig.currDeptID = "";
    }

    /**
     * Polls the condition up to 1000 times with a 20 ms sleep between tries, so it gives up after
     * roughly 20 s of real time plus the idling, then fails the test with "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            // Idling first runs callbacks that network threads have posted to the main looper
            // since the last pass; without it a reply would never reach the views the condition
            // reads.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Idles the main looper for about a second, for replies that must change nothing. */
    private static void settle() throws Exception {
        // 50 passes of idle plus a 20 ms sleep is about one second; there is no condition, so a
        // test asserting "nothing happens" just lets any late reply run and relies on no exception
        // or state change.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A local address where nothing listens, so requests to it fail at once. */
    private static String refusingHost() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            // The try-with-resources has closed the socket by the time the URL is used, so a
            // connect gets refused right away instead of waiting for a time-out.
            return "http://127.0.0.1:" + s.getLocalPort();
        }
    }

    /** Answers the request on server whose request line holds path with a JSON body; others stay unanswered. */
    private static void answer(ServerSocket server, String path, String body) throws Exception {
        // The accept time-out turns a request that never comes into a SocketTimeoutException after
        // 20 s, so the test fails rather than hanging.
        server.setSoTimeout(20000);
        while (true) {
            Socket s = server.accept();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            // A connection whose request line lacks path is skipped and left open without a reply,
            // so that client keeps waiting; only the matching request is answered.
            if (!in.readLine().contains(path)) {
                continue;
            }
            // Reads the headers up to the blank line that ends them; any request body is left
            // unread, since the reply does not depend on it.
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                // the request's headers
            }
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            // Content-Length is the byte count of the UTF-8 body, not its character count: a
            // Chinese character takes 3 bytes, so a 4-character message adds 12. With Connection:
            // close the client reads exactly that many bytes and then ends the exchange.
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + b.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(b);
            out.flush();
            s.close();
            return;
        }
    }

    private static String toast() {
        // Gives the text of the most recent toast shown in this test, or null when no toast has
        // appeared.
        return ShadowToast.getTextOfLatestToast();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs the activity through create, start and resume, so listeners that load data
        // on start have already sent their first request.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Takes the next intent out of the shadow's queue of started activities, so calling it
        // twice returns successive starts; the class check catches a wrong target before the
        // intent is launched with start.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lays out a recycler view so its rows exist, and clicks row position. */
    private static void clickRow(RecyclerView rv, int position) {
        // Without measure and layout a RecyclerView creates no view holders, so
        // findViewHolderForAdapterPosition would return null; 1080×4000 px is tall enough for the
        // rows these tests click, and laying rows out can itself trigger a load-more.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int count(RecyclerView rv) {
        // getItemCount may include extra rows the adapter adds around its items, so this can
        // differ from dataSize; a missing adapter counts as 0.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static int dataSize(RecyclerView rv) {
        // Counts only the bound data items of a BaseQuickAdapter; any other adapter type throws
        // ClassCastException here.
        return rv.getAdapter() == null ? 0 : ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView findText(View v, String text) {
        // Depth-first, parent before children: returns the first TextView whose whole text equals
        // text, and null when none matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the latest dialog's whole window, so buttons made by the dialog framework are
        // found too; a text that is absent gives null and a NullPointerException on the click.
        findText(dialog.getWindow().getDecorView(), text).performClick();
    }

    /** Checks the first option of every question group in ll_service_options. */
    private static void answerAll(Activity a) {
        LinearLayout options = (LinearLayout) a.findViewById(R.id.ll_service_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            // Children that are not groups are skipped, and in each group the first child is
            // assumed to be a CompoundButton, which is the first option of that question.
            if (options.getChildAt(i) instanceof ViewGroup) {
                ((CompoundButton) ((ViewGroup) options.getChildAt(i)).getChildAt(0)).setChecked(true);
            }
        }
    }

    // E1 我为群众办实事: the list, a row's detail, and a new item that heads the list after the return.
    @Test
    public void doWorkListDetailAndNewItem() throws Exception {
        // Kept as a controller so the test can later pause and resume the list screen, which is
        // how returning to it from another screen is simulated.
        ActivityController<DoWorkActivity> c = Robolectric.buildActivity(DoWorkActivity.class).setup();
        final DoWorkActivity a = c.get();
        final ListView list = (ListView) a.findViewById(R.id.lv_appeal_list);
        // The adapter count includes a header at position 0 and a footer at the end, so more than
        // 4 means the rows of page 1 have arrived.
        waitFor(() -> list.getAdapter().getCount() > 4);
        // Position 1 is the first data row, since position 0 is the header.
        list.performItemClick(null, 1, 0);
        Intent detail = next(a, DoworkDetailActivity.class);
        final DoworkDetailActivity d = start(DoworkDetailActivity.class, detail);
        waitFor(() -> ((TextView) d.findViewById(R.id.tv_service_detail)).getText().toString().contains("路灯不亮"));

        a.findViewById(R.id.ll_actionbar_right).performClick();
        final EditDoworkActvity e = start(EditDoworkActvity.class, next(a, EditDoworkActvity.class));
        final RadioGroup types = (RadioGroup) ((ViewGroup) e.findViewById(R.id.ll_service_options)).getChildAt(0);
        // The type choices load from the server after the screen opens; 4 radio buttons means that
        // reply has been applied.
        waitFor(() -> types.getChildCount() == 4);
        ((EditText) e.findViewById(R.id.et_service_content)).setText("桥面破损需要修补");
        e.findViewById(R.id.tv_service_submit).performClick();
        // Submitting with content but no type is refused before any request, so the toast is
        // checked at once without waiting.
        assertEquals("请选择类型", toast());
        ((CompoundButton) types.getChildAt(2)).setChecked(true);
        e.findViewById(R.id.tv_service_submit).performClick();
        waitFor(e::isFinishing);

        // Pausing and resuming the list screen stands for coming back from the editor; the reload
        // it triggers must put the new item first.
        c.pause().resume();
        final ListView reloaded = (ListView) a.findViewById(R.id.lv_appeal_list);
        // Item 1 is the first data row after the header; the title check shows the newly submitted
        // item heads the list.
        waitFor(() -> reloaded.getAdapter().getCount() > 2
                && ((cn.com.torvivex.rlinfoplatform.beans.AppealInfosBean) reloaded.getAdapter().getItem(1)).getTitle().contains("桥面破损"));

        // The submission's reload happens once: with page 2 loaded (header, 14 rows, footer), coming
        // back from a row's detail keeps every row.
        reloaded.performItemClick(null, reloaded.getCount() - 1, 0);
        // 16 = header, 14 rows over two pages, and footer; clicking the footer row is what asks
        // for the next page.
        waitFor(() -> reloaded.getAdapter().getCount() == 16);
        reloaded.performItemClick(null, 12, 0);
        next(a, DoworkDetailActivity.class);
        c.pause().resume();
        // Waits up to about a second but stops at once if the count changes, so a second reload
        // that would drop page 2 is caught by the assertion below.
        for (int i = 0; i < 50 && reloaded.getAdapter().getCount() == 16; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(16, reloaded.getAdapter().getCount());
    }

    // E1: no answer within 5 s toasts the time-out message.
    @Test
    public void doWorkTimeout() throws Exception {
        // A socket that listens but never accepts takes the connection into its backlog and never
        // replies, so the request waits until the app's own time-out.
        try (ServerSocket silent = new ServerSocket(0)) {
            RLIapi.HOST_PORT = "http://127.0.0.1:" + silent.getLocalPort();
            Robolectric.buildActivity(DoWorkActivity.class).setup();
            // idleFor moves the main looper's clock 6 s on, past the 5 s limit named above, so a
            // delayed time-out posted there runs without a real wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_con_timeout), toast());
        }
    }

    // E1: a load-more that got no answer is not counted: a pull to refresh then shows page 1 once, and a later
    // load-more brings page 2; a failure reply without the list keys stops the loading dialog too.
    @Test
    public void doWorkFailedLoads() throws Exception {
        final DoWorkActivity a = start(DoWorkActivity.class, new Intent());
        final ListView list = (ListView) a.findViewById(R.id.lv_appeal_list);
        // 12 = header, 10 rows of page 1, and footer.
        waitFor(() -> list.getAdapter().getCount() == 12); // header, page 1, footer
        // The loading dialog shown by the first load; the same instance is checked below to see
        // each failed load dismiss it.
        final Dialog progress = ShadowDialog.getLatestDialog();
        final String host = RLIapi.HOST_PORT;
        // silent is never read from, so requests to it only time out; failing is answered by hand
        // through answer with a failure reply.
        try (ServerSocket silent = new ServerSocket(0); ServerSocket failing = new ServerSocket(0)) {
            RLIapi.HOST_PORT = "http://127.0.0.1:" + silent.getLocalPort();
            // Clicking the footer, the last position, asks for page 2 from the host that never
            // answers.
            list.performItemClick(null, list.getCount() - 1, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the time-out
            RLIapi.HOST_PORT = host;
            a.onRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> !progress.isShowing());
            // Still 12 after the refresh: page 1 appears once, and the lost load-more did not
            // advance the page counter.
            assertEquals(12, list.getAdapter().getCount());

            RLIapi.HOST_PORT = "http://127.0.0.1:" + silent.getLocalPort();
            list.performItemClick(null, list.getCount() - 1, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            RLIapi.HOST_PORT = host;
            list.performItemClick(null, list.getCount() - 1, 0);
            // 15 = header, 13 rows and footer: page 1's 10 plus the 3 rows of page 2, so the
            // second load-more asked for page 2, not page 3.
            waitFor(() -> list.getAdapter().getCount() == 15);

            RLIapi.HOST_PORT = "http://127.0.0.1:" + failing.getLocalPort();
            a.onRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Blocks until the refresh's GetDoWorkList request arrives and replies with IsSuccess
            // false and no list fields; the dialog must still close.
            answer(failing, "GetDoWorkList", "{\"IsSuccess\":false,\"Message\":\"用户不存在\"}");
            waitFor(() -> !progress.isShowing());
        }
    }

    // E1: leaving the page within a second of a pull to refresh sends no further request.
    @Test
    public void doWorkRefreshThenLeave() throws Exception {
        ActivityController<DoWorkActivity> c = Robolectric.buildActivity(DoWorkActivity.class).setup();
        final ListView list = (ListView) c.get().findViewById(R.id.lv_appeal_list);
        waitFor(() -> list.getAdapter().getCount() == 12);
        c.get().onRefresh();
        // Destroyed right after the refresh starts, before the one-second window named above has
        // passed.
        c.pause().stop().destroy();
        // Counts broadcast intents as requests, one each, taken after the destroy so later
        // requests show as a larger count.
        int sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size(); // one per request
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // An equal count after 2 s of looper time means nothing queued by the refresh sent a
        // request once the screen was gone.
        assertEquals(sent, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    // E2 我要办事: matter-type tabs, the district filter, applying for a guide, and it in "我的".
    @Test
    public void workGuideFilterApplyAndMyGuides() throws Exception {
        // Extra "type" 0 selects which set of matter tabs the screen shows; 3 tabs are expected
        // for it.
        final WorkGuideActivity a = start(WorkGuideActivity.class, new Intent().putExtra("type", 0));
        final ViewPager pager = (ViewPager) a.findViewById(R.id.vp_work_guide_page);
        waitFor(() -> pager.getAdapter().getCount() == 3);
        // An extra idle lets the pager create its page views before the first page's list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView rv = (RecyclerView) pager.getChildAt(0).findViewById(R.id.rv_service_list);
        // 4 rows are the first tab's list before the district filter widens it.
        waitFor(() -> count(rv) == 4);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_guideList_screenLine).getVisibility());
        pager.setCurrentItem(1); // 热门事项 has a code: no filter row
        assertEquals(View.GONE, a.findViewById(R.id.ll_guideList_screenLine).getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_guideList_screenLine).getVisibility());
        // Tapping the district filter reloads the list with a wider scope, so it grows past 4
        // rows.
        a.findViewById(R.id.tv_guideList_district).performClick();
        waitFor(() -> count(rv) > 4);

        clickRow(rv, 3); // 居住证办理: the user's application for it is still in progress
        // Applying asks for confirmation first; the server's answer then decides between the
        // refusal toast and success.
        clickInDialog("确定");
        waitFor(() -> "您已申请该事项，请勿重复申请".equals(toast()));
        clickRow(rv, 0); // 城乡居民养老保险参保登记: the earlier one is finished
        clickInDialog("确定");
        waitFor(() -> "申请成功".equals(toast()));

        a.findViewById(R.id.toolbar_right_layout).performClick();
        // The right side of the toolbar opens the user's own guide list, which loads from the
        // server on start.
        final MyGuideListActivity m = start(MyGuideListActivity.class, next(a, MyGuideListActivity.class));
        final ListView list = (ListView) m.findViewById(R.id.lv_appeal_list);
        waitFor(() -> list.getAdapter().getCount() > 3);
        // Item 1 is the first data row after the header: the guide just applied for comes first.
        assertEquals("城乡居民养老保险参保登记",
                ((cn.com.torvivex.rlinfoplatform.beans.AppealInfosBean) list.getAdapter().getItem(1)).getTitle());
    }

    // E2 我的办事: a load-more that fails stops the loading dialog and the next one still brings page 2; a refresh
    // (as after applying for a guide) for a user without items stops it too.
    @Test
    public void myGuidesFailedAndEmptyLoads() throws Exception {
        final MyGuideListActivity m = start(MyGuideListActivity.class, new Intent());
        final ListView list = (ListView) m.findViewById(R.id.lv_appeal_list);
        waitFor(() -> list.getAdapter().getCount() == 12); // header, page 1, footer
        // The loading dialog belongs to the fragment in fl_my_guide and is private, so it is read
        // by reflection to check it opens and closes.
        final Dialog progress = ReflectionHelpers.getField(
                m.getSupportFragmentManager().findFragmentById(R.id.fl_my_guide), "progressDialog");
        final String host = RLIapi.HOST_PORT;
        // A refused connection fails at once, so the load-more fails without a time-out wait.
        RLIapi.HOST_PORT = refusingHost();
        list.performItemClick(null, list.getCount() - 1, 0);
        // Checked with no wait, so the dialog is raised on the click itself, before any reply.
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        RLIapi.HOST_PORT = host;
        list.performItemClick(null, list.getCount() - 1, 0);
        // 15 = header, 13 rows and footer: the retry still asks for page 2 after the failed
        // attempt.
        waitFor(() -> list.getAdapter().getCount() == 15);

        // Another user whose list is empty, so the screen shows its empty view instead of rows.
        MyConfig.appUserID = "u3";
        final MyGuideListActivity empty = start(MyGuideListActivity.class, new Intent());
        waitFor(() -> empty.findViewById(R.id.ll_add_dowork).getVisibility() == View.VISIBLE);
        final Dialog emptyProgress = ReflectionHelpers.getField(
                empty.getSupportFragmentManager().findFragmentById(R.id.fl_my_guide), "progressDialog");
        // Posted on the default bus with code 5001, the event the list reloads on; the next line
        // checks the dialog was raised during the post.
        EventBus.getDefault().post(new RefreshListEvent(5001));
        assertTrue(emptyProgress.isShowing());
        waitFor(() -> !emptyProgress.isShowing());
    }

    // E3 我要投票: the list with the unread-notice float, voting (an unanswered item is refused), the list
    // reloaded on RESULT_OK, and the notice list.
    @Test
    public void votingAndNotices() throws Exception {
        final GetQuestionActivity a = start(GetQuestionActivity.class, new Intent());
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.lv_getquestion_list);
        // Waits for both the 10 items of page 1 and the button that shows only when unread notices
        // exist.
        waitFor(() -> dataSize(rv) == 10 && a.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        clickRow(rv, 0);
        waitFor(() -> dataSize(rv) == 12); // laying the rows out loads page 2; let it land before the reload
        // The row opens its question for a result, so it is read from the for-result queue, not
        // with next.
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(QuestionInfoActivity.class.getName(), forResult.intent.getComponent().getClassName());
        final QuestionInfoActivity q = start(QuestionInfoActivity.class, forResult.intent);
        waitFor(() -> q.findViewById(R.id.tv_service_submit).getVisibility() == View.VISIBLE);
        q.findViewById(R.id.tv_service_submit).performClick();
        // Submitting with unanswered questions is refused locally, so the toast is checked with no
        // wait.
        assertEquals("请完成所有题目", toast());
        answerAll(q);
        q.findViewById(R.id.tv_service_submit).performClick();
        waitFor(q::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());
        // Robolectric does not pass results between activities built on their own, so RESULT_OK is
        // handed to the list by hand to trigger its reload.
        shadowOf(a).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        // After the reload the first item reports it was submitted, which only the server's fresh
        // data can show.
        waitFor(() -> ((cn.com.torvivex.rlinfoplatform.beans.QuestionInfoBean)
                ((BaseQuickAdapter) rv.getAdapter()).getItem(0)).getHasSubmit() == 1);

        a.findViewById(R.id.fab).performClick();
        // The button opens the float panel immediately, without a request.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_float).getVisibility());
        a.findViewById(R.id.ll_float).performClick();
        // The panel opens the notice list for a result with TAG 3001; the value is only compared
        // here.
        assertEquals(3001, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("TAG", 0));
        a.findViewById(R.id.toolbar_right_layout).performClick();
        final GetVoteNociceActivity n = start(GetVoteNociceActivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent);
        final RecyclerView notices = (RecyclerView) n.findViewById(R.id.rv_vote_list);
        // 3 notices are expected for this user and department.
        waitFor(() -> dataSize(notices) == 3);
    }

    // E4 法律服务: the counsel tab, the three list tabs with a row's detail, my consultations, and a new one (an
    // empty one is refused) that the list shows.
    @Test
    public void legalCounselAndConsultation() throws Exception {
        final LegalServiceActivity_ a = start(LegalServiceActivity_.class, new Intent());
        // The counsel tab fills from the first reply; the lawyer's name appearing means that reply
        // has been applied.
        waitFor(() -> "陈律师".equals(text(a, R.id.tv_legalCounsel_name)));
        assertEquals("法律咨询|法制宣传", text(a, R.id.tv_workPlanInfo_workContent));
        final ViewPager vp = (ViewPager) a.findViewById(R.id.vp_legalService);
        ListView list = null;
        for (int tab = 1; tab <= 3; tab++) { // 法治宣传, 法律援助, 人民调解: two items each, beside header and footer
            vp.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            final ListView l = list = (ListView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView()
                    .findViewById(R.id.lv_info_list);
            // 4 = header, two items, and footer for each of the three list tabs.
            waitFor(() -> l.getAdapter().getCount() == 4);
        }
        // list now holds the last tab's list, so position 1 is its first item.
        list.performItemClick(null, 1, 0);
        final WebViewActivity w = start(WebViewActivity.class, next(a, WebViewActivity.class));
        final WebView web = (WebView) w.findViewById(R.id.wv_web);
        // The detail page puts its article into the WebView with loadDataWithBaseURL; the shadow
        // keeps the last call so its data can be searched.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("邻里纠纷调解案例"));
        a.findViewById(R.id.toolbar_right_layout).performClick();
        Intent mine = next(a, UserLegalConsultingActivity_.class);
        // TAG 0 is passed to the consultation list and checked as it stands.
        assertEquals(0, mine.getIntExtra("TAG", -1));
        final UserLegalConsultingActivity_ u = start(UserLegalConsultingActivity_.class, mine);
        final RecyclerView rv = (RecyclerView) u.findViewById(R.id.rv_userConsulting_list);
        waitFor(() -> dataSize(rv) == 2);
        u.findViewById(R.id.toolbar_right_layout).performClick();
        final LegalConsultingDetailActivity_ d = start(LegalConsultingDetailActivity_.class,
                next(u, LegalConsultingDetailActivity_.class));
        d.findViewById(R.id.tv_service_submit).performClick();
        // An empty consultation is refused without a request.
        assertEquals("请输入咨询内容", toast());
        ((EditText) d.findViewById(R.id.et_service_content)).setText("村道被占用怎么处理？");
        d.findViewById(R.id.tv_service_submit).performClick();
        // The consultation list, still open beneath, shows the new entry after the editor closes,
        // without being restarted.
        waitFor(() -> d.isFinishing() && dataSize(rv) == 3);
    }

    // E4: before the lawyer's reply arrives, tapping the plan, record and advice sections does nothing, and a reply
    // that arrives once the tab's view is gone is dropped.
    @Test
    public void legalCounselBeforeItsReply() throws Exception {
        try (ServerSocket held = new ServerSocket(0)) {
            // The socket accepts nothing until answer reads from it, so the screen's first request
            // stays pending while the sections are tapped.
            RLIapi.HOST_PORT = "http://127.0.0.1:" + held.getLocalPort();
            final LegalServiceActivity_ a = start(LegalServiceActivity_.class, new Intent());
            a.findViewById(R.id.ll_workPlanInfo_layout).performClick();
            a.findViewById(R.id.ll_workRecordInfo_layout).performClick();
            a.findViewById(R.id.ll_legalAdviceInfo_layout).performClick();
            // None of the three taps started a screen, since the data they would open has not
            // arrived.
            assertNull(shadowOf(a).getNextStartedActivity());
            ViewPager vp = (ViewPager) a.findViewById(R.id.vp_legalService);
            vp.setCurrentItem(1); // page by page, so the pager lets the first one go
            vp.setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            // With the pager two pages away, the first tab's fragment has lost its view, so the
            // late reply has no views to fill.
            assertNull(((FragmentPagerAdapter) vp.getAdapter()).getItem(0).getView());
            // Releases the held GetLegalServicesInfo request with a success reply; settle then
            // lets it reach the fragment, which must drop it without an exception.
            answer(held, "GetLegalServicesInfo", "{\"IsSuccess\":true,\"LawyerInfo\":{\"ID\":\"l1\",\"Name\":\"陈律师\"}}");
            settle();
        }
    }

    // E4 我的咨询: with 11 consultations the footer brings the 11th, and a pull to refresh that fails stops the spinner.
    @Test
    public void userConsultingPagesAndFailedRefresh() throws Exception {
        for (int i = 0; i < 9; i++) { // u1 has 2
            // Each GET adds one consultation for u1 through the server's API; with the 2 it
            // already has, that makes 11, one more than a page.
            new URL(mServer.url() + "/Api/LegalServices/SendMessage?id=&senderID=u1&sender=0&content=q" + i)
                    .openStream().close();
        }
        final UserLegalConsultingActivity_ u = start(UserLegalConsultingActivity_.class, new Intent().putExtra("TAG", 0));
        final RecyclerView rv = (RecyclerView) u.findViewById(R.id.rv_userConsulting_list);
        // The first page holds 10 of the 11.
        waitFor(() -> dataSize(rv) == 10);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // A taller layout than clickRow's brings the footer row into view, and binding it asks for
        // the next page, which brings the 11th.
        rv.layout(0, 0, 1080, 8000); // the footer comes on screen
        waitFor(() -> dataSize(rv) == 11);

        RLIapi.HOST_PORT = refusingHost();
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) u.findViewById(R.id.sr_userConsulting_list);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        assertTrue(refresh.isRefreshing());
        // Two seconds of looper time let the refused request's failure reach the screen before the
        // wait for the spinner to stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> !refresh.isRefreshing());
    }

    // E5 党员中心: the index, the daily study (an unanswered question is refused) and the index reloaded after it.
    @Test
    public void partyMemberStudy() throws Exception {
        final PartyMemberActivity_ a = start(PartyMemberActivity_.class, new Intent());
        // The contact count is one of the index fields, so its value means the index reply has
        // been applied.
        waitFor(() -> "12".equals(text(a, R.id.tv_partyMember_contactCount)));
        // The study result before answering: 1 right and 1 wrong.
        assertEquals("对1题  错1题", text(a, R.id.tv_partyMember_studyResult));
        final TabLayout rankTabs = (TabLayout) a.findViewById(R.id.tl_partyMember_rankTabs);
        final RecyclerView rank = (RecyclerView) a.findViewById(R.id.rv_partyMember_rankList);
        rankTabs.getTabAt(1).select(); // 本月
        a.findViewById(R.id.ll_partyMember_study).performClick();
        final MemberStudyActivity_ s = start(MemberStudyActivity_.class, next(a, MemberStudyActivity_.class));
        // The submit button shows once the questions have loaded.
        waitFor(() -> s.findViewById(R.id.tv_service_submit).getVisibility() == View.VISIBLE);
        s.findViewById(R.id.tv_service_submit).performClick();
        // Refused with questions unanswered, checked with no wait.
        assertEquals("请完成所有题目", toast());
        answerAll(s);
        s.findViewById(R.id.tv_service_submit).performClick();
        // After the study closes, the index reloads and the result counts 4 right and 1 wrong.
        waitFor(() -> s.isFinishing() && "对4题  错1题".equals(text(a, R.id.tv_partyMember_studyResult)));
        // the reloaded index shows the month ranking under the month tab
        List<?> shown = ((BaseQuickAdapter) rank.getAdapter()).getData();
        rankTabs.getTabAt(0).select();
        rankTabs.getTabAt(1).select();
        // Switching away and back to the month tab shows the same list instance, so the month
        // ranking from the reloaded index is what the tab displays.
        assertSame(shown, ((BaseQuickAdapter) rank.getAdapter()).getData());
    }

    // E6 我要知道: tabs from the subscriptions and the server menu, subscribing a menu (refused when logged out),
    // and the search (an empty keyword is refused).
    @Test
    public void wantToKnowSubscribeAndSearch() throws Exception {
        final WantToKnowActivity a = start(WantToKnowActivity.class, new Intent());
        final ViewPager vp = (ViewPager) a.findViewById(R.id.vp_info);
        // 7 tabs built from the user's subscriptions and the menu from the server.
        waitFor(() -> vp.getAdapter().getCount() == 7);
        // Found on the activity, so it is the first lv_info_list in the view tree, the list of the
        // first tab.
        final ListView village = (ListView) a.findViewById(R.id.lv_info_list);
        waitFor(() -> village.getAdapter().getCount() > 4);
        a.findViewById(R.id.tv_open_menu).performClick();
        // Toggles that menu entry; tapping the subscription panel then closes it, and the screen
        // restarts itself with the new set.
        findText(a.findViewById(R.id.fl_subscription), "项目公示").performClick();
        a.findViewById(R.id.fl_subscription).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final WantToKnowActivity again = start(WantToKnowActivity.class, next(a, WantToKnowActivity.class));
        final ViewPager vp2 = (ViewPager) again.findViewById(R.id.vp_info);
        // The reopened screen has one more tab for the subscribed menu: 8.
        waitFor(() -> vp2.getAdapter().getCount() == 8);

        // An empty user id counts as logged out, so subscribing is refused with a toast; the id is
        // restored right after.
        MyConfig.appUserID = "";
        findText(again.findViewById(R.id.fl_subscription), "招聘信息").performClick();
        assertEquals("需要登录后才能订阅栏目", toast());
        MyConfig.appUserID = "u1";

        again.findViewById(R.id.toolbar_right_layout).performClick();
        final SearchInfoPublicActivity_ s = start(SearchInfoPublicActivity_.class, next(again, SearchInfoPublicActivity_.class));
        s.findViewById(R.id.tv_search_btn).performClick();
        // An empty keyword is refused without a request.
        assertEquals("请输入搜索内容", toast());
        ((EditText) s.findViewById(R.id.et_search_input)).setText("项目");
        s.findViewById(R.id.tv_search_btn).performClick();
        final RecyclerView results = (RecyclerView) s.findViewById(R.id.rv_service_list);
        // At least one result for the keyword arrives in the results list.
        waitFor(() -> dataSize(results) >= 1);
    }

    // E6: the 村务 tile toggles like the others: deselected, the reopened screen has no 村务 tab.
    @Test
    public void wantToKnowVillageTile() throws Exception {
        final WantToKnowActivity a = start(WantToKnowActivity.class, new Intent());
        final ViewPager vp = (ViewPager) a.findViewById(R.id.vp_info);
        waitFor(() -> vp.getAdapter().getCount() == 7);
        // The first tab is the village tab before any change.
        assertEquals("村务", vp.getAdapter().getPageTitle(0));
        a.findViewById(R.id.tv_open_menu).performClick();
        // The village tile is toggled off; closing the panel restarts the screen with the new set.
        a.findViewById(R.id.subscribe_village).performClick();
        a.findViewById(R.id.fl_subscription).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final WantToKnowActivity again = start(WantToKnowActivity.class, next(a, WantToKnowActivity.class));
        final ViewPager vp2 = (ViewPager) again.findViewById(R.id.vp_info);
        // One tab fewer: 6, and the first title is now the party tab.
        waitFor(() -> vp2.getAdapter().getCount() == 6);
        assertEquals("党务", vp2.getAdapter().getPageTitle(0));
    }

    // E7 认领服务 (home page's more-menu): an entry opens the event, joining asks first (cancel keeps it), and the
    // participant list.
    @Test
    public void claimJoinEvent() throws Exception {
        NewMainActivity main = start(NewMainActivity.class, new Intent());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start-up permission request
        }
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_updata) != null);   // the start-up update dialog (the seed holds a newer version)
        // The add button opens a popup menu; its text entry's parent is the clickable row.
        main.findViewById(R.id.tv_main_addBtn).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ((View) findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "认领服务").getParent()).performClick();
        ClaimActivity host = start(ClaimActivity.class, next(main, ClaimActivity.class));
        assertEquals("认领服务", text(host, R.id.tv_toolbarTitle));
        // The first claim entry opens the event detail with typeFlag 0.
        host.findViewById(R.id.ll_claim_1).performClick();
        Intent intent = next(host, EventDetailActicity.class);
        assertEquals(0, intent.getIntExtra("typeFlag", -1));
        EventDetailActicity e = start(EventDetailActicity.class, intent);
        e.findViewById(R.id.tv_submit_event).performClick();
        // Cancelling the confirmation leaves the join button visible.
        clickInDialog("取消");
        assertEquals(View.VISIBLE, e.findViewById(R.id.tv_submit_event).getVisibility());
        e.findViewById(R.id.tv_submit_event).performClick();
        clickInDialog("确定");
        // Asserted right after the click with no wait: confirming shows the joined hint and hides
        // the join button.
        assertEquals("您已报名参加本次活动", text(e, R.id.tv_event_hint));
        assertEquals(View.GONE, e.findViewById(R.id.tv_submit_event).getVisibility());
        e.findViewById(R.id.tv_join_checkBtn).performClick();
        // The participant list opens with flag 0.
        assertEquals(0, next(e, ParticipatorActivity.class).getIntExtra("flag", -1));
    }

    // E8 特产: list with category and search, detail with collect, like and comment (an empty one is refused),
    // and the collected goods with cancelling one.
    @Test
    public void goodsListDetailAndCollection() throws Exception {
        final GoodsListActivity a = start(GoodsListActivity.class, new Intent());
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_service_list);
        final TabLayout tabs = (TabLayout) a.findViewById(R.id.tl_goods_category);
        waitFor(() -> dataSize(rv) == 8 && tabs.getTabCount() == 4); // on sale in d3
        tabs.getTabAt(2).select(); // 蔬菜
        // The vegetables category narrows the list to 6; the first tab brings back all 8.
        waitFor(() -> dataSize(rv) == 6);
        tabs.getTabAt(0).select();
        waitFor(() -> dataSize(rv) == 8);
        ((EditText) a.findViewById(R.id.search_et_input)).setText("青菜");
        a.findViewById(R.id.search_iv_action).performClick();
        // The search for the keyword leaves 4 goods.
        waitFor(() -> dataSize(rv) == 4);
        clickRow(rv, 0);
        final GoodsDetailActivity d = start(GoodsDetailActivity.class, next(a, GoodsDetailActivity.class));
        // The phone field fills from the detail reply, so a non-empty value means the detail has
        // loaded.
        waitFor(() -> !text(d, R.id.tv_goods_detail_tel).isEmpty());
        final String collections = text(d, R.id.tv_goodsDetail_collectionCount);
        d.findViewById(R.id.tv_goodsDetail_collectionCount).performClick();
        // Tapping the collection count toggles collecting, so only a change of the count is
        // checked.
        waitFor(() -> !collections.equals(text(d, R.id.tv_goodsDetail_collectionCount)));
        final String likes = text(d, R.id.tv_goodsDetail_like);
        d.findViewById(R.id.tv_goodsDetail_like).performClick();
        // Liking adds exactly one to the like count.
        waitFor(() -> Integer.parseInt(text(d, R.id.tv_goodsDetail_like)) == Integer.parseInt(likes) + 1);
        final RecyclerView comments = (RecyclerView) d.findViewById(R.id.rv_goodsDetail_list);
        final int before = dataSize(comments);
        d.findViewById(R.id.tv_goods_replyContent).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife drops a click that follows another at once
        d.findViewById(R.id.tv_voice_submitBtn).performClick();
        // The empty comment is refused without a request.
        assertEquals("请输入要评论的内容", toast());
        ((EditText) d.findViewById(R.id.et_voice_replyContent)).setText("很新鲜");
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.tv_voice_submitBtn).performClick();
        // The new comment is added to the list, one more than before.
        waitFor(() -> dataSize(comments) == before + 1);

        final CollectionGoodsActivity c = start(CollectionGoodsActivity.class, new Intent());
        final RecyclerView collected = (RecyclerView) c.findViewById(R.id.rv_service_list);
        // 3 collected goods for this user, including the one just collected.
        waitFor(() -> dataSize(collected) == 3);
        collected.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Laid out so row 0's view holder exists and its cancel button can be found.
        collected.layout(0, 0, 1080, 4000);
        collected.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_goodsList_cancelCollction).performClick();
        // Cancelling removes that row, leaving 2.
        waitFor(() -> dataSize(collected) == 2);
    }
}
