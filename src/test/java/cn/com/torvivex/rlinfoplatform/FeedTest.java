/*
 * Runs the feed scenarios C1–C12 and one topic-tab case from their real starting screens under
 * Robolectric. setUp gives each test a new BackendServer behind RLIapi.HOST_PORT and resets the
 * static MyConfig login and group state and the stored search history, so one test's login, group
 * or history does not reach the next. Activities are opened through start(), which records each
 * controller for tearDown, and follow() first checks that a screen really asked for the activity
 * it opens. Server replies come back asynchronously, so every wait goes through until(), which
 * idles the main looper and polls a condition; feed(), row(), rowsBecome() and toast() build on
 * it.
 */
package cn.com.torvivex.rlinfoplatform;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.activity.AccentActivity_;
import cn.com.torvivex.rlinfoplatform.activity.AccentAddDynamicActivity;
import cn.com.torvivex.rlinfoplatform.activity.AccentGroupListActivity;
import cn.com.torvivex.rlinfoplatform.activity.AccentSelectGroupActivity;
import cn.com.torvivex.rlinfoplatform.activity.AccentUpdateMineActivity_;
import cn.com.torvivex.rlinfoplatform.activity.DynamicCommentActivity_;
import cn.com.torvivex.rlinfoplatform.activity.DynamicDetailActivity;
import cn.com.torvivex.rlinfoplatform.activity.DynamicDetailActivity_;
import cn.com.torvivex.rlinfoplatform.activity.EditGroupActivity;
import cn.com.torvivex.rlinfoplatform.activity.GroupTopicListActivity;
import cn.com.torvivex.rlinfoplatform.activity.ImgListDetailActivity;
import cn.com.torvivex.rlinfoplatform.activity.LoginActivity;
import cn.com.torvivex.rlinfoplatform.activity.NewMainActivity;
import cn.com.torvivex.rlinfoplatform.activity.SearchDynamicActivity_;
import cn.com.torvivex.rlinfoplatform.activity.SearchResultActivity;
import cn.com.torvivex.rlinfoplatform.activity.UserDynamicActivity;
import cn.com.torvivex.rlinfoplatform.adapter.CommentListAdapter;
import cn.com.torvivex.rlinfoplatform.adapter.DynamicListAdapter;
import cn.com.torvivex.rlinfoplatform.adapter.ReplyListAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.AccentGroupInfoBean;
import cn.com.torvivex.rlinfoplatform.beans.AccentListBean;
import cn.com.torvivex.rlinfoplatform.beans.CommentReplyBean;
import cn.com.torvivex.rlinfoplatform.beans.DynamicDetailTypeBean;
import cn.com.torvivex.rlinfoplatform.beans.DynamicListBean;
import cn.com.torvivex.rlinfoplatform.beans.MyGroupBean;
import cn.com.torvivex.rlinfoplatform.beans.UserLoginBean;
import cn.com.torvivex.rlinfoplatform.fragment.AccentDynamicListFragment;
import cn.com.torvivex.rlinfoplatform.db.SearchDynamicHistory;
import cn.com.torvivex.rlinfoplatform.eventbus.AccentEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.fragment.AccentDynamicListHeatFragment_;
import cn.com.torvivex.rlinfoplatform.fragment.CommunityVoiceFragment;
import cn.com.torvivex.rlinfoplatform.fragment.MainPageSearchFragment;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.litepal.crud.DataSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.backend.BackendServer;
import standin.backend.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C1–C12 (乡音 feed and posts), run from their real start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Created anew for each test in setUp; its url() is what RLIapi.HOST_PORT points at during
     * that test.
     */
    private BackendServer srv;
    /**
     * Every controller made by start(), in start order; tearDown walks it backwards.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The Robolectric application, used as the context of the intents the tests build.
     */
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        srv = BackendServer.start(0);
        RLIapi.HOST_PORT = srv.url();
        // MyConfig keeps the login and the current group in static fields; these start values give
        // each test the same logged-out state, with an empty group bean rather than null, since
        // tests call setGroupID on it after login. accentMineData stays null until the group
        // screen loads member data, and the C9 and C10 helpers wait for it to turn non-null.
        MyConfig.userLogin = new UserLoginBean();
        MyConfig.appUserID = "";
        MyConfig.mineID = "";
        MyConfig.accentGroupData = new AccentGroupInfoBean();
        MyConfig.accentMineData = null;
        // Empties the LitePal table of post-search history, so C10 can expect exactly one history
        // row after its search and C11 finds only the history its own search wrote.
        DataSupport.deleteAll(SearchDynamicHistory.class);
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Newest first, so a screen is destroyed before the one that opened it; a Throwable from
        // one controller is swallowed so the remaining screens are still torn down and srv.stop()
        // still runs.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (Throwable ignored) {
            }
        }
        srv.stop();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start, resume and visible; the controller is
        // kept so tearDown can later pause, stop and destroy it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** Starts the activity the given one asked for, again with the given intent. */
    private <T extends Activity> T follow(Activity from, Class<T> expected, Intent intent) {
        // No check is made that from started anything; C11 uses this to open SearchResultActivity
        // a second time with the first one's intent, so the history written by the first search is
        // read back.
        return start(expected, intent);
    }

    /** Starts the activity the given one asked for. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        // getNextStartedActivity removes the intent it returns from from's queue, so each call
        // yields the next one; null, when from started nothing, fails assertNotNull.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        // The component name must equal expected exactly: a screen that starts
        // DynamicDetailActivity_ fails a check for DynamicDetailActivity, which is why C2 and C10
        // name different classes.
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return start(expected, i);
    }

    /**
     * At most 1000 rounds; each one idles the main looper and, if the condition still fails,
     * sleeps 20 ms, so a wait gives up after roughly 20 seconds plus idle time. The condition is
     * called up to three times a round, so it must bear repeating; row() lays the list out again
     * on every call.
     */
    private void until(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 1000 && !cond.call(); i++) {
            shadowOf(getMainLooper()).idle();
            if (!cond.call()) {
                Thread.sleep(20);
            }
        }
        // The final assertion turns a timeout into a failure instead of returning as if the
        // condition had been met.
        assertTrue(cond.call());
    }

    private void toast(final String text) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast is compared, and it must match exactly: a different toast
                // shown afterwards hides an earlier match.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private void click(View v) {
        // idle() runs only what the click posted to the main looper; work the click hands to other
        // threads needs until().
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks the view showing the given text inside the latest dialog. */
    private void clickInDialog(String text) {
        // getLatestDialog is the dialog created last; asserting it still shows keeps a dismissed
        // sheet from being searched. When no view in it has the text, withText returns null and
        // click throws NullPointerException.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        click(withText(d.getWindow().getDecorView(), text));
    }

    private View withText(View v, String text) {
        // Depth-first and in child order, so the first view whose whole text equals the argument
        // is returned, and a partial match does not count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private int rows(RecyclerView list) {
        // getData is the adapter's data list alone, while the adapter's item count also covers the
        // load-more footer; with 10 posts, data holds 10 and adapter position 10 is the footer
        // that row() reaches.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    private void rowsBecome(final RecyclerView list, final int n) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == n;
            }
        });
    }

    /**
     * Logs in through the real form; the wait ends once MyConfig.userLogin.MineID becomes m1, the
     * member ID the server returns for user test.
     */
    private void loginAsTest() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent(ctx, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_user)).setText("test");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "m1".equals(MyConfig.userLogin.MineID);
            }
        });
    }

    /** Logged in, on the main screen's 乡音 tab. */
    private NewMainActivity voiceTab() throws Exception {
        loginAsTest();
        return openVoiceTab();
    }

    /** The main screen on its 乡音 tab, for the login already made. */
    private NewMainActivity openVoiceTab() throws Exception {
        // Started directly rather than from the login screen, so MyConfig already holds the login
        // made before this call. The condition calls findViewById on the latest dialog and so
        // needs some dialog to exist from its first call on.
        NewMainActivity main = start(NewMainActivity.class, new Intent(ctx, NewMainActivity.class));
        until(new Callable<Boolean>() {
            public Boolean call() {   // the start-up update dialog (the seed holds a newer version)
                return ShadowDialog.getLatestDialog().findViewById(R.id.btn_updata) != null;
            }
        });
        ((TabLayout) main.findViewById(R.id.tb_main_tab)).getTabAt(1).select();
        // Index 1 of tb_main_tab is the 乡音 tab; idling lets the tab change add
        // CommunityVoiceFragment, which voiceView finds by a tag equal to its class name.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private View voiceView(FragmentActivity main, int id) {
        // Throws NullPointerException when the fragment is not added yet or its view is not
        // created.
        return main.getSupportFragmentManager().findFragmentByTag(CommunityVoiceFragment.class.getName()).getView().findViewById(id);
    }

    /** The feed list of the voice tab's current page once it holds rows. */
    private RecyclerView feed(final FragmentActivity main) throws Exception {
        // Unlike rowsBecome, this only needs the current page's list to hold at least one data
        // row, whatever the count.
        final ViewPager pager = (ViewPager) voiceView(main, R.id.vp_voice_content);
        until(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = currentList(pager);
                return list != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0;
            }
        });
        return currentList(pager);
    }

    private RecyclerView currentList(ViewPager pager) {
        // For a position the pager already holds, instantiateItem hands back that page's fragment;
        // its view is null until created, and currentList returns null then so feed keeps waiting.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.rv_accent_dynamicList);
    }

    private View row(final RecyclerView list, int position, int id) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {   // a footer laid out asks for the next page: that page lands first
                // Measuring and laying the list out at 1080 by 20000 px on every poll gives rows
                // view holders without a real window. When the last laid-out item is the load-more
                // footer reading 正在加载..., a page request is in flight; with 10 rows that is
                // position 10, and once page 2 lands there are 12 rows and the last item is a
                // post.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 20000);
                View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
                return !(last instanceof TextView && "正在加载...".equals(text(last)));
            }
        });
        // findViewHolderForAdapterPosition is null for a position that was not laid out, which
        // ends in a NullPointerException; an id of 0 returns the whole row.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    // C1: the 乡音 tab shows the login's tabs; the drop-down lists my groups; picking one reloads tabs and feed.
    @Test
    public void c1_voiceTabSwitchesGroup() throws Exception {
        final NewMainActivity main = voiceTab();
        final TabLayout tabs = (TabLayout) voiceView(main, R.id.tl_voice_tabs);
        // The login's group has three feed tabs; after switching to g2 the count drops to two.
        assertEquals(3, tabs.getTabCount());
        final RecyclerView groups = (RecyclerView) voiceView(main, R.id.rv_voice_groupList);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return groups.getAdapter().getItemCount() >= 2;
            }
        });
        feed(main);
        // fl_toolbar_back is the control that opens the group drop-down, which the next line
        // checks is visible.
        click(voiceView(main, R.id.fl_toolbar_back));
        assertEquals(View.VISIBLE, groups.getVisibility());
        // Row 1 of the drop-down is the second group, g2 named 钱岗村民群, which becomes MyConfig's
        // current group and the toolbar title.
        click(row(groups, 1, 0));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getTabCount() == 2;
            }
        });
        assertEquals("钱岗村民群", ((TextView) voiceView(main, R.id.tv_toolbarTitle)).getText().toString());
        assertEquals("g2", MyConfig.accentGroupData.getGroupID());
        final ViewPager pager = (ViewPager) voiceView(main, R.id.vp_voice_content);
        until(new Callable<Boolean>() {
            public Boolean call() {   // the pages shown are the new tabs' own
                return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView() != null;
            }
        });
    }

    // C1 with a feed that fails (its group was dissolved): pulled down, the drop-down still lists my
    // groups, and it follows a rename of one of them.
    @Test
    public void c1_groupListWithoutFeed() throws Exception {
        loginAsTest();
        // Set after login and before the main screen opens, so the feed request names a group the
        // server does not know and fails with 圈子不存在, while the group list request still succeeds.
        MyConfig.accentGroupData.setGroupID("gone");
        NewMainActivity main = openVoiceTab();
        toast("圈子不存在");
        final RecyclerView groups = (RecyclerView) voiceView(main, R.id.rv_voice_groupList);
        click(voiceView(main, R.id.fl_toolbar_back));
        // The drop-down is expected to fill with both groups, g1 and then g2, although the feed
        // failed.
        rowsBecome(groups, 2);

        // EditGroupActivity is opened directly with the groupId and name extras; saving the new
        // name must change row 1 of the drop-down already open in the main screen, without that
        // list being reopened.
        EditGroupActivity edit = start(EditGroupActivity.class, new Intent(ctx, EditGroupActivity.class)
                .putExtra("groupId", "g2").putExtra("name", "钱岗村民群"));
        ((EditText) edit.findViewById(R.id.et_editGroup_name)).setText("钱岗议事群");
        click(edit.findViewById(R.id.toolbar_right_layout));
        until(new Callable<Boolean>() {
            public Boolean call() {
                List<?> data = ((BaseQuickAdapter) groups.getAdapter()).getData();
                return data.size() == 2 && "钱岗议事群".equals(((MyGroupBean) data.get(1)).getGroupName());
            }
        });
    }
    // C1: after 退出登录 and logging in again the feed holds each post once (two page-1 loads are in flight), and still pages.
    @Test
    public void c1_feedAfterLogoutAndLoginHoldsEachPostOnce() throws Exception {
        NewMainActivity main = voiceTab();
        feed(main);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tb_main_tab);
        // Tab 4 of the main screen holds fl_mine_logout; the logout is confirmed in its dialog
        // before logging in again.
        tabs.getTabAt(4).select();
        click(main.findViewById(R.id.fl_mine_logout));
        clickInDialog("确定");
        loginAsTest();
        tabs.getTabAt(1).select();
        RecyclerView list = feed(main);
        for (int i = 0; i < 50; i++) {   // let both replies land
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Each post ID may appear only once: two page-1 loads are in flight after the new login,
        // and ten unique IDs mean one page, not two pages merged.
        List<String> ids = new ArrayList<>();
        for (Object post : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            assertTrue(!ids.contains(((DynamicListBean) post).getID()));
            ids.add(((DynamicListBean) post).getID());
        }
        assertEquals(10, ids.size());
        row(list, 10, 0);   // the footer asks for the next page
        rowsBecome(list, 12);
    }

    // C2: pages of posts to the end; taps open the post, the author and the images.
    @Test
    public void c2_feedPagesAndRowTaps() throws Exception {
        NewMainActivity main = voiceTab();
        RecyclerView list = feed(main);
        // The first page holds 10 posts; the footer at position 10 asks for page 2, which brings
        // the two remaining posts for 12 rows.
        assertEquals(10, rows(list));
        row(list, 10, 0);   // the footer asks for the next page
        rowsBecome(list, 12);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it directly runs the app's refresh without a swipe gesture, and idleFor then moves
        // the clock on so delayed work runs, leaving one page of 10 rows.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        rowsBecome(list, 10);

        // Tapping row 0 must start DynamicDetailActivity with extra ID p1; the intent is only
        // read, and taking it off the queue lets the follow calls below see the intents that come
        // after.
        click(row(list, 0, 0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra("ID"));

        // The author's head image opens UserDynamicActivity, whose list is expected to fill with
        // four posts.
        click(row(list, 0, R.id.iv_dynamic_headImg));
        UserDynamicActivity user = follow(main, UserDynamicActivity.class);
        rowsBecome((RecyclerView) user.findViewById(R.id.rv_userDynamic_list), 4);

        // The first child group of the image layout, and within it the second image, of p1; the
        // preview's title 2/2 shows that second image of two.
        click(((ViewGroup) ((ViewGroup) row(list, 0, R.id.ll_dynamic_imgLayout)).getChildAt(0)).getChildAt(1));
        ImgListDetailActivity images = follow(main, ImgListDetailActivity.class);
        assertEquals("2/2", text(images.findViewById(R.id.tv_imgDetail_title)));
    }

    // C3: like / unlike follow the server's state.
    @Test
    public void c3_likeAndUnlike() throws Exception {
        final RecyclerView list = feed(voiceTab());
        assertEquals("2", text(row(list, 0, R.id.tv_dynamic_likeCount)));   // p1, already liked by me
        // Each tap flips the server's like state: p1 goes from 2 likes to 1, then back to 2. The
        // count is read again through row() on every poll, since a rebind can give the row new
        // views.
        click(row(list, 0, R.id.iv_dynamic_like));
        until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "1".equals(text(row(list, 0, R.id.tv_dynamic_likeCount)));
            }
        });
        click(row(list, 0, R.id.iv_dynamic_like));
        until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "2".equals(text(row(list, 0, R.id.tv_dynamic_likeCount)));
            }
        });
    }

    // C4: unfollow, then follow again, an author from the action sheet of his post.
    @Test
    public void c4_followFromActionSheet() throws Exception {
        final RecyclerView list = feed(voiceTab());
        final DynamicListAdapter adapter = (DynamicListAdapter) list.getAdapter();
        assertEquals(1, adapter.getItem(0).getIsAttention());   // p1 is by m2, whom I follow
        // getIsAttention is 1 while following the author and 0 after unfollowing; the action sheet
        // then offers 关注, and following again sets it back to 1.
        click(row(list, 0, R.id.iv_dynamic_more));
        clickInDialog("取消关注");
        toast("已取消关注");
        assertEquals(0, adapter.getItem(0).getIsAttention());
        click(row(list, 0, R.id.iv_dynamic_more));
        clickInDialog("关注");
        toast("关注成功");
        assertEquals(1, adapter.getItem(0).getIsAttention());
    }

    // C5: deleting one's own post after confirming; the feed reloads without it.
    @Test
    public void c5_deleteOwnPost() throws Exception {
        final RecyclerView list = feed(voiceTab());
        final DynamicListAdapter adapter = (DynamicListAdapter) list.getAdapter();
        assertEquals("p2", adapter.getItem(1).getID());   // mine
        // The action sheet's 删除 asks for confirmation in an AlertDialog; only its positive button
        // makes the request, and the wait ends when the reloaded feed no longer has p2 at index 1.
        click(row(list, 1, R.id.iv_dynamic_more));
        clickInDialog("删除");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        toast("删除成功");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !"p2".equals(adapter.getItem(1).getID());
            }
        });
    }

    // C6: commenting from the reply bar raises the count; an empty comment is refused.
    @Test
    public void c6_commentFromReplyBar() throws Exception {
        NewMainActivity main = voiceTab();
        final RecyclerView list = feed(main);
        // Read as a string before commenting; the wait then compares parsed integers, for example
        // 3 before and 4 after.
        final String before = text(row(list, 1, R.id.tv_dynamic_commentCount));
        click(row(list, 1, R.id.iv_dynamic_reply));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_voice_shadeLayout).getVisibility());
        // The reply bar belongs to the main screen rather than the fragment; submitting it empty
        // only shows a toast, and the count must not change until the text is set.
        click(main.findViewById(R.id.tv_voice_submitBtn));
        toast("请输入要评论的内容");
        ((EditText) main.findViewById(R.id.et_voice_replyContent)).setText("我也想去");
        click(main.findViewById(R.id.tv_voice_submitBtn));
        until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Integer.parseInt(text(row(list, 1, R.id.tv_dynamic_commentCount))) == Integer.parseInt(before) + 1;
            }
        });
    }
    // C7: publish with a tag, a topic picked after typing '#', and images (one removed again); the feed shows the post.
    @Test
    public void c7_publishPost() throws Exception {
        NewMainActivity main = voiceTab();
        final RecyclerView list = feed(main);
        // toolbar_right_layout in the voice fragment opens the compose screen, checked by follow
        // to be AccentAddDynamicActivity.
        click(voiceView(main, R.id.toolbar_right_layout));
        final AccentAddDynamicActivity add = follow(main, AccentAddDynamicActivity.class);
        final ViewGroup tags = (ViewGroup) add.findViewById(R.id.fbl_accent_tags);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return tags.getChildCount() > 0;
            }
        });
        // Picks the first tag chip once the group's tags have loaded; the published post is later
        // expected to carry exactly one tag.
        click(tags.getChildAt(0));

        EditText content = (EditText) add.findViewById(R.id.et_accent_content);
        // Inserting at the cursor stands for typing; a lone # makes the screen start
        // GroupTopicListActivity, and picking topic 0 adds 荔枝季# after that #, giving 荔枝红了#荔枝季#.
        content.getText().insert(content.getSelectionStart(), "荔枝红了");
        content.getText().insert(content.getSelectionStart(), "#");
        GroupTopicListActivity topics = follow(add, GroupTopicListActivity.class);
        final RecyclerView topicList = (RecyclerView) topics.findViewById(R.id.rv_topic_list);
        rowsBecome(topicList, 3);
        click(row(topicList, 0, 0));
        assertTrue(topics.isFinishing());
        assertEquals("荔枝红了#荔枝季#", content.getText().toString());

        // A real 8 by 8 PNG in the cache directory, for the picker result to point at.
        File png = new File(ctx.getCacheDir(), "lychee.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Both permissions are granted so the image button's permission check passes and it starts
        // the picker.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The first child of the image layout's first group is the add-image button.
        click(((ViewGroup) ((ViewGroup) add.findViewById(R.id.ll_accent_imgsLayout)).getChildAt(0)).getChildAt(0));
        Intent picker = shadowOf(add).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getPath());
        picked.add(png.getPath());
        // Hands RESULT_OK and a select_result list to the screen as if the picker returned; the
        // same path twice yields two images.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        click(((ViewGroup) ((ViewGroup) add.findViewById(R.id.ll_accent_imgsLayout)).getChildAt(0)).getChildAt(1));
        ImgListDetailActivity preview = follow(add, ImgListDetailActivity.class);
        // The preview's title 2/2 confirms both images are on the screen before one is deleted.
        assertEquals("2/2", text(preview.findViewById(R.id.tv_imgDetail_title)));
        click(preview.findViewById(R.id.tv_imgDetail_delete));   // leaves one image
        assertTrue(preview.isFinishing());

        // toolbar_right_layout publishes; the screen finishes on success and the feed's first row
        // must then be the new post with its content, one image and one tag.
        click(add.findViewById(R.id.toolbar_right_layout));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        until(new Callable<Boolean>() {
            public Boolean call() {
                DynamicListBean first = ((DynamicListAdapter) list.getAdapter()).getItem(0);
                return "荔枝红了#荔枝季#".equals(first.getContent()) && first.getImages().size() == 1 && first.getTags().size() == 1;
            }
        });
    }

    // C7, group choice: the title's drop-down picks the group to post to (the voice tab follows); the group
    // button opens the list of groups to post to as well.
    @Test
    public void c7_groupChoice() throws Exception {
        NewMainActivity main = voiceTab();
        feed(main);
        click(voiceView(main, R.id.toolbar_right_layout));
        AccentAddDynamicActivity add = follow(main, AccentAddDynamicActivity.class);
        // The compose screen has its own group drop-down, with the same two groups as the voice
        // tab.
        RecyclerView groups = (RecyclerView) add.findViewById(R.id.rv_voice_groupList);
        rowsBecome(groups, 2);
        final ViewGroup tags = (ViewGroup) add.findViewById(R.id.fbl_accent_tags);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return tags.getChildCount() == 3;
            }
        });
        // Picking g1's first tag before switching groups checks that the old group's tags are
        // replaced, not added to.
        click(tags.getChildAt(0));
        click(add.findViewById(R.id.tv_toolbarTitle));
        click(row(groups, 1, 0));
        assertEquals("钱岗村民群", text(add.findViewById(R.id.tv_toolbarTitle)));
        until(new Callable<Boolean>() {
            public Boolean call() {   // the new group's tags, in place of the old group's
                return tags.getChildCount() == 1 && "村务".equals(text(tags.getChildAt(0)));
            }
        });
        assertEquals(View.GONE, add.findViewById(R.id.toolbar_right_layout2).getVisibility());   // topics: type-3 groups only
        // Picking g2 on the compose screen also switches the voice tab, whose tab count must fall
        // from three to two.
        final TabLayout voiceTabs = (TabLayout) voiceView(main, R.id.tl_voice_tabs);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return voiceTabs.getTabCount() == 2;
            }
        });

        // tv_accent_getGroupList opens AccentGroupListActivity, which lists one group, 仁里集乡音;
        // tapping it finishes that screen.
        click(add.findViewById(R.id.tv_accent_getGroupList));
        AccentGroupListActivity others = follow(add, AccentGroupListActivity.class);
        RecyclerView otherList = (RecyclerView) others.findViewById(R.id.rv_groupList_list);
        rowsBecome(otherList, 1);
        assertEquals("仁里集乡音", text(row(otherList, 0, R.id.tv_selectGroup_name)));
        click(row(otherList, 0, 0));
        assertTrue(others.isFinishing());
    }

    // C7, refused: a publish the server refuses closes the progress dialog and shows its message.
    @Test
    public void c7_refusedPublishClosesProgress() throws Exception {
        NewMainActivity main = voiceTab();
        feed(main);
        click(voiceView(main, R.id.toolbar_right_layout));
        AccentAddDynamicActivity add = follow(main, AccentAddDynamicActivity.class);
        EditText content = (EditText) add.findViewById(R.id.et_accent_content);
        content.getText().insert(content.getSelectionStart(), "有人吗");
        MyConfig.accentGroupData.setGroupID("gone");   // the group was dissolved meanwhile
        // The publish request names the dissolved group and is refused with 圈子不存在; the progress
        // dialog must be closed and the compose screen stay open.
        click(add.findViewById(R.id.toolbar_right_layout));
        toast("圈子不存在");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!add.isFinishing());
    }

    // C7, topics: deleting the first character leaves the cursor at the start; a topic from the 话题
    // button gets a '#' on each side, and one picked after a typed '#' only the closing one.
    @Test
    public void c7_topicsFromButtonAndHash() throws Exception {
        NewMainActivity main = voiceTab();
        feed(main);
        click(voiceView(main, R.id.toolbar_right_layout));
        AccentAddDynamicActivity add = follow(main, AccentAddDynamicActivity.class);
        EditText content = (EditText) add.findViewById(R.id.et_accent_content);
        // Types 好甜, puts the cursor after 好, then deletes 好, which leaves 甜.
        content.getText().insert(0, "好甜");
        content.setSelection(1);
        content.getText().delete(0, 1);
        assertEquals("甜", content.getText().toString());

        // The cursor goes after 甜; toolbar_right_layout2 is the 话题 button, and its topic arrives
        // wrapped as #荔枝季#.
        content.setSelection(1);
        click(add.findViewById(R.id.toolbar_right_layout2));
        pickFirstTopic(add);
        assertEquals("甜#荔枝季#", content.getText().toString());
        // A typed # opens the topic list too; this time only 荔枝季# is appended after the typed #.
        content.getText().insert(content.getSelectionStart(), "#");
        pickFirstTopic(add);
        assertEquals("甜#荔枝季##荔枝季#", content.getText().toString());
    }

    /**
     * Expects from to have started GroupTopicListActivity; waits for its three topics and taps row
     * 0, the topic #荔枝季#.
     */
    private void pickFirstTopic(Activity from) throws Exception {
        GroupTopicListActivity topics = follow(from, GroupTopicListActivity.class);
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.rv_topic_list);
        rowsBecome(list, 3);
        click(row(list, 0, 0));
    }

    // C7, no network for the second image: the progress closes with a message; submitted again, the post
    // is sent with all its images from the first.
    @Test
    public void c7_failedImageThenResubmit() throws Exception {
        NewMainActivity main = voiceTab();
        final RecyclerView list = feed(main);
        click(voiceView(main, R.id.toolbar_right_layout));
        final AccentAddDynamicActivity add = follow(main, AccentAddDynamicActivity.class);
        EditText content = (EditText) add.findViewById(R.id.et_accent_content);
        content.getText().insert(content.getSelectionStart(), "稻田");
        File png = new File(ctx.getCacheDir(), "paddy.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(((ViewGroup) ((ViewGroup) add.findViewById(R.id.ll_accent_imgsLayout)).getChildAt(0)).getChildAt(0));
        Intent picker = shadowOf(add).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(png.getPath(), png.getPath()));
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        // Kept to restore the server address after the failure below.
        String host = RLIapi.HOST_PORT;
        // performClick without idling, so the loop below can run the main looper one task at a
        // time and change the address before the second image is sent.
        add.findViewById(R.id.toolbar_right_layout).performClick();
        for (int i = 0; i < 1000 && logged("dataKey =") == 0; i++) {   // the post is made, its first image sent
            if (shadowOf(getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(getMainLooper()).runOneTask();
            }
        }
        // From here on requests go to a port nothing listens on, so the second image upload fails
        // with the 网络不可用 toast, the progress closes and the screen stays.
        RLIapi.HOST_PORT = closedAddress();
        toast("网络不可用，请检查网络连接");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!add.isFinishing());

        // Restored before submitting again; the second attempt succeeds and finishes the screen.
        RLIapi.HOST_PORT = host;
        click(add.findViewById(R.id.toolbar_right_layout));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        // Both attempts created a post: the first kept the one image sent before the failure and
        // the second carries both, so 1 + 2 = 3 images across the two newest rows.
        until(new Callable<Boolean>() {
            public Boolean call() {   // the first post keeps the image sent before the failure
                DynamicListAdapter posts = (DynamicListAdapter) list.getAdapter();
                return "稻田".equals(posts.getItem(0).getContent()) && "稻田".equals(posts.getItem(1).getContent())
                        && posts.getItem(0).getImages().size() + posts.getItem(1).getImages().size() == 3;
            }
        });
    }

    // C8: the post, its comments and likers, a comment's replies, and replying from the reply bar.
    @Test
    public void c8_postDetail() throws Exception {
        NewMainActivity main = voiceTab();
        RecyclerView list = feed(main);
        // Row 1 is p2, whose content is 钱岗古村周末有醒狮表演.
        click(row(list, 1, 0));
        final DynamicDetailActivity detail = follow(main, DynamicDetailActivity.class);
        final RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_dynamicDetail_list);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(comments) > 0;
            }
        });
        assertEquals("钱岗古村周末有醒狮表演", text(detail.findViewById(R.id.tv_dynamic_content)));
        // The likes tab swaps the list's data for likers, with 李四 first; the comment tab swaps the
        // comments back.
        click(detail.findViewById(R.id.tv_detail_likeTab));
        assertEquals("李四", ((DynamicDetailTypeBean) ((BaseQuickAdapter) comments.getAdapter()).getItem(0)).dynamicLike.getName());
        click(detail.findViewById(R.id.tv_detail_commentTab));

        // Read before replying, so getChildrenCount is the count without the new reply; adapter
        // position 1 holds this data item 0, as the list shows one row above its data.
        final CommentReplyBean first = ((DynamicDetailTypeBean) ((BaseQuickAdapter) comments.getAdapter()).getItem(0)).reply;
        // Replying to that comment through the reply bar must end with the 回复成功 toast.
        click(row(comments, 1, R.id.iv_comment_replyBtn));
        ((EditText) detail.findViewById(R.id.et_voice_replyContent)).setText("几点开始？");
        click(detail.findViewById(R.id.tv_voice_submitBtn));
        toast("回复成功");

        // Tapping the comment swaps the adapter for a ReplyListAdapter of its replies, which must
        // hold the old count plus the reply just sent.
        click(row(comments, 1, 0));
        until(new Callable<Boolean>() {
            public Boolean call() {
                BaseQuickAdapter replies = (BaseQuickAdapter) comments.getAdapter();
                return replies instanceof ReplyListAdapter && replies.getData().size() == first.getChildrenCount() + 1;
            }
        });
        // Back from the replies restores the comment list instead of leaving the screen.
        detail.onBackPressed();
        assertTrue(comments.getAdapter() instanceof CommentListAdapter);
    }
    /**
     * Page 0 of the group screen's pager is the newest list and page 1 the hottest; the list is
     * returned once it holds at least one row.
     */
    private RecyclerView accentList(AccentActivity_ accent, int page) throws Exception {
        final ViewPager pager = (ViewPager) accent.findViewById(R.id.nvp_accent);
        final RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.rv_accent_dynamicList);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) > 0;
            }
        });
        return list;
    }

    /** Logged in, the group named by the voice tab, on the group screen. */
    private AccentActivity_ groupScreen() throws Exception {
        // The feed is loaded first so MyConfig.accentGroupData holds the login's group before
        // AccentActivity_ opens without any extras.
        feed(voiceTab());
        return start(AccentActivity_.class, new Intent(ctx, AccentActivity_.class));
    }

    // C9: the group screen: the 我的 page and its profile edit (a name is required), which reloads the screen:
    // newest and hottest lists, the reply bar from its lists; posting from its 添加 tab.
    @Test
    public void c9_groupScreen() throws Exception {
        final AccentActivity_ accent = groupScreen();
        assertEquals("仁里集乡音", ((Toolbar) accent.findViewById(R.id.toolbar)).getTitle().toString());
        // tv_accent_tab4 shows the 我的 page, whose name fills in once the member data arrives.
        click(accent.findViewById(R.id.tv_accent_tab4));
        final TextView name = (TextView) accent.findViewById(R.id.tv_homepage_name);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "张三".equals(text(name));
            }
        });
        click(accent.findViewById(R.id.tv_homepage_updateMineInfo));
        AccentUpdateMineActivity_ edit = follow(accent, AccentUpdateMineActivity_.class);
        EditText editName = (EditText) edit.findViewById(R.id.et_updateMine_name);
        assertEquals("张三", text(editName));
        // An empty name is refused with 请输入您要修改的昵称 and the edit screen stays; a saved name
        // finishes it and the 我的 page reloads to show 张三丰.
        editName.setText("");
        click(edit.findViewById(R.id.btn_updateMine_save));
        toast("请输入您要修改的昵称");
        editName.setText("张三丰");
        click(edit.findViewById(R.id.btn_updateMine_save));
        toast("修改成功");
        assertTrue(edit.isFinishing());
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "张三丰".equals(text(name));
            }
        });
        final RecyclerView newest = accentList(accent, 0);
        RecyclerView hottest = accentList(accent, 1);
        assertEquals("p1", ((DynamicListAdapter) newest.getAdapter()).getItem(0).getID());
        List<DynamicListBean> hot = ((DynamicListAdapter) hottest.getAdapter()).getData();
        // Each post's likes plus comments must be at least the next post's; for example 2 + 3 = 5
        // followed by 1 + 1 = 2 passes.
        for (int i = 1; i < hot.size(); i++) {
            assertTrue(hot.get(i - 1).getLikeCount() + hot.get(i - 1).getCommentCount() >= hot.get(i).getLikeCount() + hot.get(i).getCommentCount());
        }
        // The reply button in a row of the newest list shows the group screen's own shade and
        // reply bar.
        click(row(newest, 0, R.id.iv_dynamic_reply));
        assertEquals(View.VISIBLE, accent.findViewById(R.id.rl_voice_shadeLayout).getVisibility());
        click(accent.findViewById(R.id.rl_voice_shadeLayout));

        // tv_accent_tab3 is the 添加 page; posting from it must put the new post at the head of the
        // newest list and bring the pager back to page 0, as the last check asserts.
        click(accent.findViewById(R.id.tv_accent_tab3));
        ((EditText) accent.findViewById(R.id.et_accent_content)).setText("周末一起去赏荷花");
        click(accent.findViewById(R.id.tv_accent_submit));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "周末一起去赏荷花".equals(((DynamicListAdapter) newest.getAdapter()).getItem(0).getContent());
            }
        });
        assertEquals(0, ((ViewPager) accent.findViewById(R.id.nvp_accent)).getCurrentItem());
    }

    // C9: a setup event already posted (sticky) when the group screen opens reaches its 添加 and 我的 pages
    // once their views are there.
    @Test
    public void c9_stickySetupEventReachesPages() throws Exception {
        // A first group screen is opened and its member data awaited, so MyConfig.accentMineData
        // is set when the sticky event reaches the second screen's pages.
        groupScreen();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return MyConfig.accentMineData != null;
            }
        });
        // Failures records any subscriber that throws while the event is delivered; the list must
        // stay empty.
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        // Posted sticky before the screen exists, so each page receives it when it registers,
        // which the test needs to happen only after its views are there.
        EventBus.getDefault().postSticky(new AccentEvent(1000));
        try {
            final AccentActivity_ accent = start(AccentActivity_.class, new Intent(ctx, AccentActivity_.class));
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return "张三".equals(text(accent.findViewById(R.id.tv_homepage_name)))
                            && accent.findViewById(R.id.tv_accent_getGroupList).getVisibility() == View.GONE;
                }
            });
            assertEquals("[]", failures.events.toString());
        } finally {
            // Removes the sticky event and the recorder even when the test fails, so later
            // subscribers on the default bus do not receive them.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(failures);
        }
    }

    /** The subscribers that threw, with what (EventBus logs those and goes on). */
    public static class Failures {
        /**
         * One entry per failure: the throwing subscriber's simple class name and its exception.
         */
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onFailure(SubscriberExceptionEvent e) {
            // Only SubscriberExceptionEvents reach this method, which EventBus posts when a
            // subscriber throws.
            events.add(e.causingSubscriber.getClass().getSimpleName() + ": " + e.throwable);
        }
    }

    // C9's hottest list as a fragment of its own (AccentDynamicListHeatFragment): most liked and
    // commented first.
    @Test
    public void c9_heatFragmentListsHottestFirst() throws Exception {
        NewMainActivity main = voiceTab();
        feed(main);
        // commitNow adds the fragment into the main screen's content view at once, so its view
        // exists before the event that starts its load is posted.
        AccentDynamicListHeatFragment_ heat = new AccentDynamicListHeatFragment_();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, heat).commitNow();
        EventBus.getDefault().post(new CommunityVoiceEvent<>(1000));
        final RecyclerView list = (RecyclerView) heat.getView().findViewById(R.id.rv_accent_dynamicList);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) > 0;
            }
        });
        // The hottest post, p2, must come first.
        assertEquals("p2", ((DynamicListAdapter) list.getAdapter()).getItem(0).getID());
    }

    /** The post search, from the group screen's search button. */
    private SearchDynamicActivity_ searchScreen() throws Exception {
        // The search button is pressed only after the member data has loaded; follow checks that
        // it opened SearchDynamicActivity_.
        AccentActivity_ accent = groupScreen();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return MyConfig.accentMineData != null;
            }
        });
        click(accent.findViewById(R.id.toolbar_right_layout));
        return follow(accent, SearchDynamicActivity_.class);
    }

    // C10: post search with history from the group screen's search button; its rows' like, detail and comment.
    // Rows of posts with four and six images show their first three.
    @Test
    public void c10_searchPostsWithHistory() throws Exception {
        // The stored posts are edited before searchScreen runs, so the search that follows answers
        // with the added images.
        Store.byId("Posts", "p1").getJSONArray("Images").addAll(Arrays.asList("/Files/Seed/p2_1.png", "/Files/Seed/p5_1.png"));
        Store.byId("Posts", "p11").getJSONArray("Images").addAll(Arrays.asList("/Files/Seed/p1_1.png", "/Files/Seed/p1_2.png",
                "/Files/Seed/p2_1.png", "/Files/Seed/p5_1.png", "/Files/Seed/p1_1.png", "/Files/Seed/p1_2.png"));
        SearchDynamicActivity_ search = searchScreen();
        ((SearchView) search.findViewById(R.id.search_et_input)).setQuery("荔枝", true);
        // setQuery with submit true above runs the search; 荔枝 matches p1 and p11, and the search
        // writes one history row for user u1.
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.rv_searchInfo_resultList);
        rowsBecome(results, 2);
        assertEquals(1, DataSupport.where("userID = ?", "u1").count(SearchDynamicHistory.class));
        for (int i = 0; i < 2; i++) {   // an image view given to Glide holds its request
            assertNotNull(row(results, i, R.id.iv_dynamic_img3).getTag());
        }

        // The bean in the adapter is changed in place, so reading its like count again after the
        // tap shows 2 becoming 1.
        final AccentListBean first = (AccentListBean) ((BaseQuickAdapter) results.getAdapter()).getItem(0);
        assertEquals(2, first.getLikeCount());
        click(row(results, 0, R.id.iv_dynamic_like));
        toast("已取消点赞");
        assertEquals(1, first.getLikeCount());

        // A row tap opens DynamicDetailActivity_, which must show that post's content; the reply
        // button opens DynamicCommentActivity_ with its reply bar shown.
        click(row(results, 0, 0));
        DynamicDetailActivity_ detail = follow(search, DynamicDetailActivity_.class);
        final TextView content = (TextView) detail.findViewById(R.id.tv_dynamic_content);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return first.getContent().equals(text(content));
            }
        });
        click(row(results, 0, R.id.iv_dynamic_reply));
        DynamicCommentActivity_ comment = follow(search, DynamicCommentActivity_.class);
        assertEquals(View.VISIBLE, comment.findViewById(R.id.rl_voice_shadeLayout).getVisibility());
    }

    // C10, paging: of 11 results the 11th comes as page 2, even when that page failed once (no network).
    @Test
    public void c10_searchPagesAfterAFailedPage() throws Exception {
        // Nine copies of p3 named px0 to px8 with contents 荔枝0 to 荔枝8, so the search finds 11
        // posts: 10 on page 1 and p11 alone on page 2.
        for (int i = 0; i < 9; i++) {   // with p1 and p11, 11 posts on 荔枝
            JSONObject post = (JSONObject) Store.byId("Posts", "p3").clone();
            post.put("ID", "px" + i);
            post.put("Content", "荔枝" + i);
            Store.list("Posts").add(post);
        }
        SearchDynamicActivity_ search = searchScreen();
        ((SearchView) search.findViewById(R.id.search_et_input)).setQuery("荔枝", true);
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.rv_searchInfo_resultList);
        rowsBecome(results, 10);

        String host = RLIapi.HOST_PORT;
        // The closed address is set before the list is laid out, so the page 2 request fails;
        // errors is the count of onError logs so far, and only a newer one ends the wait.
        RLIapi.HOST_PORT = closedAddress();
        final int errors = logged("onError");
        until(new Callable<Boolean>() {
            public Boolean call() {   // the footer asks for page 2, which fails
                results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
                results.layout(0, 0, 1080, 20000);
                return logged("onError") > errors;
            }
        });
        RLIapi.HOST_PORT = host;
        // With the address restored, position 10 is the footer reading 加载失败，点击重试; clicking it asks
        // for page 2 again, and row() waits until that page has landed.
        View footer = row(results, 10, 0);
        assertEquals("加载失败，点击重试", text(footer));
        footer.performClick();   // and asks for it again
        row(results, 10, 0);
        rowsBecome(results, 11);
        assertEquals("p11", ((AccentListBean) ((BaseQuickAdapter) results.getAdapter()).getItem(10)).getID());
    }

    // C10, refused (the group was dissolved meanwhile): the search screen stays, its progress closed.
    @Test
    public void c10_refusedSearchClosesProgress() throws Exception {
        final SearchDynamicActivity_ search = searchScreen();
        MyConfig.accentGroupData.setGroupID("gone");
        ((SearchView) search.findViewById(R.id.search_et_input)).setQuery("荔枝", true);
        // setQuery above searched with the dissolved group; the wait ends on the logged refusal,
        // after which the progress must be closed and the screen still open.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return logged("response{\"IsSuccess\":false") > 0;
            }
        });
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!search.isFinishing());
    }

    /** How many lines starting with the prefix the app has logged. */
    private int logged(String prefix) {
        // Counts the app's log lines under the tag RLInfoPlatform that start with the prefix,
        // across everything ShadowLog has kept for this test.
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RLInfoPlatform")) {
            n += item.msg.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    /** An address on which nothing listens. */
    private String closedAddress() throws Exception {
        // Binding to port 0 on the loopback address gets a free port; closing the socket at once
        // leaves an address where connections are refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        return "http://127.0.0.1:" + closed.getLocalPort();
    }

    // C11: tabbed search from the search tab: tag chips, users and posts, history chips.
    @Test
    public void c11_tabbedSearch() throws Exception {
        NewMainActivity main = voiceTab();
        feed(main);
        ((TabLayout) main.findViewById(R.id.tb_main_tab)).getTabAt(2).select();
        // Tab 2 holds MainPageSearchFragment; clicking its search input opens
        // SearchResultActivity.
        shadowOf(getMainLooper()).idle();
        click(main.getSupportFragmentManager().findFragmentByTag(MainPageSearchFragment.class.getName()).getView().findViewById(R.id.search_et_input));
        SearchResultActivity search = follow(main, SearchResultActivity.class);
        final ViewGroup tags = (ViewGroup) search.findViewById(R.id.fbl_search_tags);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return tags.getChildCount() > 0;
            }
        });
        ((EditText) search.findViewById(R.id.search_et_input)).setText("张");
        // Searching 张 fills the 动态 tab with 5 posts and the 用户 tab with 1 user.
        click(search.findViewById(R.id.search_iv_action));
        ViewPager pager = (ViewPager) search.findViewById(R.id.vp_search_content);
        FragmentStatePagerAdapter tabs = (FragmentStatePagerAdapter) pager.getAdapter();
        assertEquals("动态", tabs.getPageTitle(0));
        assertEquals("用户", tabs.getPageTitle(1));
        final RecyclerView posts = (RecyclerView) tabs.getItem(0).getView().findViewById(R.id.rv_accent_dynamicList);
        RecyclerView users = (RecyclerView) tabs.getItem(1).getView().findViewById(R.id.rv_topic_list);
        rowsBecome(users, 1);
        rowsBecome(posts, 5);

        // Tapping the first tag chip shows it as 已选择：<tag>; searching again with the tag must
        // leave fewer than 5 posts.
        click(tags.getChildAt(0));
        assertEquals("已选择：" + text(tags.getChildAt(0)), text(search.findViewById(R.id.tv_search_selectTag)));
        ((EditText) search.findViewById(R.id.search_et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(posts) < 5;
            }
        });

        // Reopened with the first screen's intent; the search 张 made above is now the first
        // history chip, and tv_history_clean empties the history.
        SearchResultActivity again = follow(main, SearchResultActivity.class, search.getIntent());
        ViewGroup history = (ViewGroup) again.findViewById(R.id.fbl_search_history);
        assertEquals("张", text(history.getChildAt(0)));
        click(again.findViewById(R.id.tv_history_clean));
        assertEquals(0, history.getChildCount());
    }

    // C11 with a type it does not know ahead of known ones in the type list: the known tabs get the search.
    @Test
    public void c11_searchWithUnknownType() throws Exception {
        loginAsTest();
        // Topic is not a type the screen knows; only Dynamic and User get tabs, so there are two,
        // and both run the search for 张.
        final SearchResultActivity search = start(SearchResultActivity.class, new Intent(ctx, SearchResultActivity.class)
                .putExtra("type", new ArrayList<>(Arrays.asList("Topic", "Dynamic", "User")))
                .putExtra("searchContent", "张").putExtra("boolean", true));
        final FragmentStatePagerAdapter tabs = (FragmentStatePagerAdapter) ((ViewPager) search.findViewById(R.id.vp_search_content)).getAdapter();
        assertEquals(2, tabs.getCount());
        until(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getItem(0).getView() != null && tabs.getItem(1).getView() != null;
            }
        });
        rowsBecome((RecyclerView) tabs.getItem(0).getView().findViewById(R.id.rv_accent_dynamicList), 5);
        rowsBecome((RecyclerView) tabs.getItem(1).getView().findViewById(R.id.rv_topic_list), 1);
    }

    // C12: the group picker panel opens the picked group's screen.
    @Test
    public void c12_groupPickerOpensGroup() throws Exception {
        loginAsTest();
        // Two groups handed over as a parcelable list; tapping the second makes g2 the current
        // group and opens AccentActivity_ titled 钱岗村民群.
        ArrayList<AccentGroupInfoBean> groups = new ArrayList<>();
        groups.add(new AccentGroupInfoBean("r1", "g1", 0, 1, "仁里集乡音", "3"));
        groups.add(new AccentGroupInfoBean("r4", "g2", 1, 1, "钱岗村民群", "4"));
        AccentSelectGroupActivity picker = start(AccentSelectGroupActivity.class,
                new Intent(ctx, AccentSelectGroupActivity.class).putParcelableArrayListExtra("accentGroupList", groups));
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_group_list);
        click(row(list, 1, 0));
        assertEquals("g2", MyConfig.accentGroupData.getGroupID());
        AccentActivity_ accent = follow(picker, AccentActivity_.class);
        assertEquals("钱岗村民群", ((Toolbar) accent.findViewById(R.id.toolbar)).getTitle().toString());
        click(accent.findViewById(R.id.tv_accent_tab4));
        final TextView name = (TextView) accent.findViewById(R.id.tv_homepage_name);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "张三".equals(text(name));
            }
        });
    }
    // B6's 话题 tab (GroupTopicListFragment): topics from the server; a tap shows that topic's posts.
    @Test
    public void topicTabSearchesTopic() throws Exception {
        NewMainActivity main = voiceTab();
        feed(main);
        ((TabLayout) main.findViewById(R.id.tb_main_tab)).getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        // The search tab's topic list holds three topics, the first being #荔枝季#.
        RecyclerView topics = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag(MainPageSearchFragment.class.getName()).getView().findViewById(R.id.rv_topic_list);
        rowsBecome(topics, 3);
        assertEquals("#荔枝季#", text(row(topics, 0, R.id.tv_topic_name)));
        // A topic tap opens SearchResultActivity with its results already shown: the posts tab
        // holds the two posts on that topic.
        click(row(topics, 0, 0));
        SearchResultActivity search = follow(main, SearchResultActivity.class);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_resultLayout).getVisibility());
        FragmentStatePagerAdapter tabs = (FragmentStatePagerAdapter) ((ViewPager) search.findViewById(R.id.vp_search_content)).getAdapter();
        rowsBecome((RecyclerView) tabs.getItem(0).getView().findViewById(R.id.rv_accent_dynamicList), 2);
    }
}
