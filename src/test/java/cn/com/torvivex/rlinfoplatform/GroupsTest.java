/*
 * Drives the app's group, member, profile, notification and goods-comment screens end to end under
 * Robolectric, against a BackendServer started on a free port for each test. setUp starts the
 * server, points RLIapi.HOST_PORT at it, logs in over HTTP and installs a fake contacts provider.
 * Each screen is opened through start(), which records its controller so tearDown can pause, stop
 * and destroy it before the server stops. Tests click views, then use await to idle the main
 * looper until a network-driven condition holds, and assert on adapters, toasts and started
 * intents. Static state that outlives a test (HOST_PORT, Contacts.sMore, sticky EventBus events,
 * RLIapi.IS_BIGSCREEN) is set or cleared in setUp or restored in a finally block.
 */
package cn.com.torvivex.rlinfoplatform;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.activity.AccentActivity_;
import cn.com.torvivex.rlinfoplatform.activity.AddGroupMemberActivity;
import cn.com.torvivex.rlinfoplatform.activity.AttentionMemberActivity;
import cn.com.torvivex.rlinfoplatform.activity.CommunityVoiceMineActivity;
import cn.com.torvivex.rlinfoplatform.activity.CommunityVoiceNotifyActivity;
import cn.com.torvivex.rlinfoplatform.activity.CreateGroupActivity;
import cn.com.torvivex.rlinfoplatform.activity.DynamicDetailActivity;
import cn.com.torvivex.rlinfoplatform.activity.EditGroupActivity;
import cn.com.torvivex.rlinfoplatform.activity.GoodsDetailActivity;
import cn.com.torvivex.rlinfoplatform.activity.LoginActivity;
import cn.com.torvivex.rlinfoplatform.activity.ManaGroupMemberActivity;
import cn.com.torvivex.rlinfoplatform.activity.NewMainActivity;
import cn.com.torvivex.rlinfoplatform.activity.UserDynamicActivity;
import cn.com.torvivex.rlinfoplatform.activity.VoiceBrowsingHistoryActivity;
import cn.com.torvivex.rlinfoplatform.activity.VoiceTagManageActivity;
import cn.com.torvivex.rlinfoplatform.activity.AccentUpdateMineActivity_;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.GroupMemberBean;
import cn.com.torvivex.rlinfoplatform.beans.MyGroupBean;
import cn.com.torvivex.rlinfoplatform.beans.UserLoginBean;
import cn.com.torvivex.rlinfoplatform.beans.VoiceNotifyBean;
import cn.com.torvivex.rlinfoplatform.db.SearchDynamicHistory;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.fragment.CommunityVoiceFragment;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs D1–D6 (groups, members, profile, notifications, info comments) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    /**
     * A fresh server per test: started in setUp, stopped last in tearDown.
     */
    private BackendServer mServer;
    /**
     * Every controller start() created, in start order; tearDown walks it, and
     * d5_notificationListEdges relies on index 0 being the first screen it opened. JUnit makes a
     * new instance per test, so the list never carries screens from an earlier test.
     */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    /** The phone book AddGroupMemberActivity reads: 李四 and 王五 of the seed, and those a test adds. */
    public static class Contacts extends ContentProvider {
        /**
         * Static, so it would survive into the next test; setUp clears it. Each row must hold
         * exactly as many values as the caller's projection has columns, because
         * MatrixCursor.addRow rejects a row of any other length.
         */
        static final List<Object[]> sMore = new ArrayList<>();
        /**
         * Returning true reports the provider ready; it has nothing to set up.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, selection, arguments and sort order, so every query gets the same rows;
         * any narrowing by a search happens after the rows are read.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from whatever projection the screen asks for, so the
            // rows below line up with those columns in order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // This number carries a country prefix and spaces, while the next row's is bare
            // digits, so both formats reach the picker.
            cursor.addRow(new Object[]{"老李", "+86 138 0000 0002", 1});
            cursor.addRow(new Object[]{"王五", "13800000003", 2});
            // Rows added by a test follow the two fixed rows in insertion order; with sMore empty
            // the picker lists exactly two people.
            for (Object[] row : sMore) {
                cursor.addRow(row);
            }
            return cursor;
        }
        /**
         * The write and type methods return neutral values; nothing in these tests writes
         * contacts.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick any free port, and url() then reports the address it
        // actually bound.
        mServer = BackendServer.start(0);
        // Must come before login, because get() builds its URL from HOST_PORT.
        RLIapi.HOST_PORT = mServer.url();
        login("test");
        // d5_notificationListEdges posts a sticky event; without this, a later test's screens
        // would receive it when they register.
        EventBus.getDefault().removeAllStickyEvents();
        Contacts.sMore.clear();
        // Registered under the contacts authority, so the app's queries for contacts resolve to
        // Contacts instead of an empty system provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Granted up front so the member picker reads contacts at once instead of first asking for
        // the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        // Idling before teardown runs posted work while the screens still exist.
        shadowOf(Looper.getMainLooper()).idle();   // runs ButterKnife's posted re-enable of clicks
        for (ActivityController<?> controller : mStarted) {
            // Going through pause, stop and destroy runs the screens' own lifecycle code, so
            // nothing they registered stays behind for the next test.
            controller.pause().stop().destroy();   // unregisters the screens from EventBus
        }
        // Only d5_notificationListEdges registers this object; the check keeps the others from
        // unregistering something never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stopped only after the screens are destroyed.
        mServer.stop();
    }

    /**
     * Filled only while this object is registered with EventBus; d5_notificationListEdges asserts
     * it is still empty after a like is opened.
     */
    private final List<Throwable> mSubscriberFailures = new ArrayList<>();

    /** EventBus catches what a subscriber throws and posts it as this event. */
    @Subscribe
    public void onSubscriberFailure(SubscriberExceptionEvent event) {
        mSubscriberFailures.add(event.throwable);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its start-up requests have been sent.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded for tearDown, and so a test can reach the controller later, as
        // d5_notificationListEdges does to recreate a screen.
        mStarted.add(controller);
        return controller.get();
    }

    private <T extends Activity> T start(Class<T> type) {
        // Builds an explicit intent with no extras for screens that need none.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private void login(String user) throws Exception {
        // Logs in synchronously with the shared password and hands the parsed reply to
        // LoginActivity.initUserInfo. d3_memberFollowsAndLeaves calls this again to switch to
        // another account partway through.
        LoginActivity.initUserInfo(JSON.parseObject(get("/Api/V2/User/Login?appLoginID=" + user + "&password=123456"), UserLoginBean.class));
    }

    private static String get(String path) throws Exception {
        // A blocking call on the test thread; body().string() reads the whole reply and closes it.
        // A failed connection throws out of the test.
        return new OkHttpClient().newCall(new Request.Builder().url(RLIapi.HOST_PORT + path).build()).execute().body().string();
    }

    /** Idles the main looper until the condition holds (network replies arrive on other threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 2000 rounds of idling plus a 10 ms sleep, roughly 20 seconds, before giving up.
        // Each round runs whatever the network callbacks have posted to the main looper.
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a condition that turns true during
        // the last round still passes. The latest toast goes into the failure message, since
        // screens report errors that way.
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), condition.call());
    }

    /** Lays the window out, so RecyclerView rows exist. */
    private static void layout(Activity activity) {
        // An exact 1080 by 1920 measure and layout of the whole window. RecyclerView creates its
        // row views only when laid out, so rows read without this would be missing.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static View row(Activity activity, int listId, int i) {
        // Laying out again on every call lets the rows reflect adapter changes made since the last
        // layout.
        layout(activity);
        // getChildAt counts views on screen, which matches adapter position only while the list is
        // unscrolled. That holds here, where at most a screenful of rows is read from the top.
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(i);
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity activity, int listId) {
        // Every list these tests read uses a BaseQuickAdapter; any other adapter would make this
        // cast throw.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(listId)).getAdapter();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Pops the intent the screen last started; if none was started, the next line fails on a
        // null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Starts the target with that same intent, so every extra the screen put on it reaches the
        // new screen.
        return start(type, intent);
    }

    /** Opens the tag dialog of CreateGroupActivity, types a name and presses 完成. */
    private static void addTag(CreateGroupActivity create, String name) {
        create.findViewById(R.id.tv_createGroup_addTag).performClick();
        // Relies on the click showing the tag dialog at once, so the latest dialog is the one just
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_name)).setText(name);
        dialog.findViewById(R.id.tv_dialog_complete).performClick();
    }

    /** The 乡音 tab of the main screen, as the user opens it. */
    private CommunityVoiceFragment voiceTab() throws Exception {
        // Opens the main screen as a user would, tab bar first.
        NewMainActivity main = start(NewMainActivity.class);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_updata) != null);   // the start-up update dialog (the seed holds a newer version)
        ((TabLayout) main.findViewById(R.id.tb_main_tab)).getTabAt(1).select();
        // Lets the tab's fragment transaction commit, so the fragment appears in getFragments().
        shadowOf(Looper.getMainLooper()).idle();
        // Found by type rather than position, so the scan does not depend on the order the manager
        // keeps its fragments in.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityVoiceFragment) {
                return (CommunityVoiceFragment) f;
            }
        }
        throw new AssertionError("no 乡音 tab");
    }

    // D1: from the 乡音 tab's open drop-down: name, a tag, a member picked from the contacts by search,
    // submit; the drop-down then lists the new group and the title shows it.
    @Test
    public void d1_createGroup() throws Exception {
        CommunityVoiceFragment voice = voiceTab();
        final View tab = voice.getView();
        tab.findViewById(R.id.fl_toolbar_back).performClick();            // open the drop-down
        // 400 ms covers the 300 ms animation with a margin, so the drop-down's buttons are in
        // place before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));   // its 300 ms animation
        tab.findViewById(R.id.toolbar_right_layout).performClick();       // 新建群
        // The fragment's click starts the next screen from its host activity, so that activity's
        // shadow holds the intent.
        final CreateGroupActivity create = next(voice.getActivity(), CreateGroupActivity.class);
        ((EditText) create.findViewById(R.id.et_createGroup_name)).setText("荔枝合作社");
        addTag(create, "采摘");
        // Exactly one tag chip after one valid addTag.
        assertEquals(1, ((FlexboxLayout) create.findViewById(R.id.fbl_createGroup_tags)).getChildCount());

        create.findViewById(R.id.tv_createGroup_addMember).performClick();
        final AddGroupMemberActivity add = next(create, AddGroupMemberActivity.class);
        // With sMore empty, the two fixed contact rows give two entries.
        await(() -> adapter(add, R.id.rv_addMember_list).getData().size() == 2);
        ((EditText) add.findViewById(R.id.search_et_input)).setText("李四");
        add.findViewById(R.id.ib_search).performClick();
        // The search narrows the two entries to the one matching the typed name.
        await(() -> adapter(add, R.id.rv_addMember_list).getData().size() == 1);
        GroupMemberBean li = (GroupMemberBean) adapter(add, R.id.rv_addMember_list).getData().get(0);
        // getCellPhoneNumber holds the contact's name here, the value from the provider's first
        // row.
        assertEquals("老李", li.getCellPhoneNumber());   // the contact's name is shown
        row(add, R.id.rv_addMember_list, 0).performClick();
        // The right button shows how many people are picked: one pick gives 完成1.
        assertEquals("完成1", ((TextView) add.findViewById(R.id.tv_toolbar_rightBtn)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife's click debounce re-arm
        add.findViewById(R.id.tv_toolbar_rightBtn).performClick();
        // Pressing done finishes the picker in the same call.
        assertTrue(add.isFinishing());
        // By the time the picker finishes, its pick is already in the create screen's member list.
        assertEquals(1, adapter(create, R.id.rv_createGroup_memberList).getData().size());

        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.tv_toolbar_rightBtn).performClick();
        // Creating the group is a network call; the screen finishes only once the server has
        // answered.
        await(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        final RecyclerView groups = (RecyclerView) tab.findViewById(R.id.rv_voice_groupList);
        // The seeded user starts in two groups, so the new one makes three.
        await(() -> ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getData().size() == 3);
        // The new group is listed first, and the title below shows it as the selected group.
        assertEquals("荔枝合作社", ((MyGroupBean) ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getData().get(0)).getGroupName());
        assertEquals("荔枝合作社", ((TextView) tab.findViewById(R.id.tv_toolbarTitle)).getText().toString());
    }

    // D1's checked mistakes: a tag without a name, a tag named twice.
    @Test
    public void d1_tagMistakes() {
        CreateGroupActivity create = start(CreateGroupActivity.class);
        // An empty name is refused with a toast and no chip is added.
        addTag(create, "");
        assertEquals("请输入标签的名字", ShadowToast.getTextOfLatestToast());
        // The refused dialog is still showing, so it is closed before the next addTag opens a new
        // one.
        ShadowDialog.getLatestDialog().dismiss();
        addTag(create, "采摘");
        // The second, identical name is refused; the count below stays at one chip.
        addTag(create, "采摘");
        assertEquals("您已经创建了相同的标签了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((FlexboxLayout) create.findViewById(R.id.fbl_createGroup_tags)).getChildCount());
    }

    // D1's member picker: a search after a second page was loaded lists its matches from the first; a pick
    // left with the back arrow stays out of the new group.
    @Test
    public void d1_pickAndSearchMembers() throws Exception {
        // 11 registered people plus the two fixed contacts make 13, more than one page of the
        // picker.
        for (int i = 1; i <= 11; i++) {   // 13 people can be added: two pages
            // i = 1 gives 13900000011 and i = 11 gives 13900000021, all distinct from the fixed
            // contacts.
            String phone = "139000000" + (10 + i);
            // Registers each person on the server directly over HTTP; the response is only closed,
            // since only the account is needed.
            new OkHttpClient().newCall(new Request.Builder().url(RLIapi.HOST_PORT + "/Api/User/Register")
                    .post(new FormBody.Builder().add("appLoginID", "cunmin" + i).add("appPW", "123456")
                            .add("deptID", "d1").add("appUserName", "村民" + i).add("telphone", phone).build())
                    .build()).execute().close();
            // Contact ids 3 to 13 follow the fixed ids 1 and 2; the name and number match the
            // account just registered.
            Contacts.sMore.add(new Object[]{"村民" + i, phone, 2 + i});
        }
        CreateGroupActivity create = start(CreateGroupActivity.class);
        create.findViewById(R.id.tv_createGroup_addMember).performClick();
        final AddGroupMemberActivity add = next(create, AddGroupMemberActivity.class);
        // The count reaches 13 only after page 2 arrives, which needs a layout to bring the
        // load-more row on screen.
        await(() -> {
            layout(add);   // the load-more row comes on screen and asks for page 2
            return adapter(add, R.id.rv_addMember_list).getData().size() == 13;
        });
        ((EditText) add.findViewById(R.id.search_et_input)).setText("村民1");
        add.findViewById(R.id.ib_search).performClick();
        await(() -> adapter(add, R.id.rv_addMember_list).getData().size() == 3);   // 村民1, 村民10, 村民11

        // Picks the first match, raising the button's count to one.
        row(add, R.id.rv_addMember_list, 0).performClick();
        assertEquals("完成1", ((TextView) add.findViewById(R.id.tv_toolbar_rightBtn)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife's click debounce re-arm
        // Leaving with the back arrow rather than done discards the pick, so the member list stays
        // empty.
        add.findViewById(R.id.toolbar_btnBack).performClick();
        assertEquals(0, adapter(create, R.id.rv_createGroup_memberList).getData().size());
    }

    /**
     * Opens the member screen for a group by its id, the caller's relation id and whether the
     * caller holds the group. It returns once both seeded members of g2, the only group callers
     * pass, are listed.
     */
    private ManaGroupMemberActivity members(String groupID, String relationID, boolean holder) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManaGroupMemberActivity.class)
                .putExtra("groupId", groupID).putExtra("ID", relationID).putExtra("type", holder);
        final ManaGroupMemberActivity mana = start(ManaGroupMemberActivity.class, intent);
        await(() -> adapter(mana, R.id.rv_groupMember_list).getData().size() == 2);
        return mana;
    }

    // D2: the holder edits the group's name from the member screen.
    @Test
    public void d2_editGroup() throws Exception {
        // The edit screen's name field is expected to show this value, asserted below.
        MyConfig.accentGroupData.setGroupName("钱岗村民群");
        ManaGroupMemberActivity mana = members("g2", "r4", true);
        mana.findViewById(R.id.tv_groupMember_edit).performClick();
        final EditGroupActivity edit = next(mana, EditGroupActivity.class);
        EditText name = (EditText) edit.findViewById(R.id.et_editGroup_name);
        assertEquals("钱岗村民群", name.getText().toString());
        name.setText("钱岗议事群");
        edit.findViewById(R.id.tv_editGroup_selectImg).performClick();   // not yet granted: asked for
        // The first click asks for two permissions at once, the two granted on the next line.
        assertEquals(2, shadowOf(edit).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife's click debounce re-arm
        edit.findViewById(R.id.tv_editGroup_selectImg).performClick();
        // With both granted, the second click opens the image picker for a result.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        // A real image from the module's resources, so the upload sends actual bytes; the path is
        // relative to the module directory the tests run in.
        picked.add(new File("src/main/res/mipmap-xhdpi/voice_group_img.png").getAbsolutePath());
        // Returns the picked path under select_result as the picker's result.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        edit.findViewById(R.id.toolbar_right_layout).performClick();
        await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Checked on the server itself: the group list for m1, the account logged in by setUp,
        // must hold the new name and an uploaded image path.
        String groups = get("/Api/Group/GetMyGroup?mineID=m1&pageIndex=1&isWithOutTypeThree=false");
        assertTrue(groups.contains("钱岗议事群") && groups.contains("/Files/Images/"));
    }

    // D3: the holder removes a member, then adds one picked from the contacts.
    @Test
    public void d3_holderRemovesAndAddsMembers() throws Exception {
        final ManaGroupMemberActivity mana = members("g2", "r4", true);
        // Switches the list into delete mode, which shows a delete icon on each other member's
        // row.
        mana.findViewById(R.id.toolbar_right_layout).performClick();   // 删除
        // Row 1 is the second seeded member, the one removed here.
        View wang = row(mana, R.id.rv_groupMember_list, 1);
        assertEquals("王五", ((TextView) wang.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals(View.VISIBLE, wang.findViewById(R.id.iv_group_delete).getVisibility());
        wang.findViewById(R.id.iv_group_delete).performClick();
        // Removal is a server call; the list drops from two entries to one when it answers.
        await(() -> adapter(mana, R.id.rv_groupMember_list).getData().size() == 1);

        mana.findViewById(R.id.tv_groupMember_add).performClick();
        final AddGroupMemberActivity add = next(mana, AddGroupMemberActivity.class);
        // The picker lists the two fixed contacts.
        await(() -> adapter(add, R.id.rv_addMember_list).getData().size() == 2);
        row(add, R.id.rv_addMember_list, 0).performClick();
        // Both picked, so after done the list grows from one to three.
        row(add, R.id.rv_addMember_list, 1).performClick();
        add.findViewById(R.id.tv_toolbar_rightBtn).performClick();
        await(() -> adapter(mana, R.id.rv_groupMember_list).getData().size() == 3);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The holder's quit button dissolves the group once the dialog is confirmed.
        mana.findViewById(R.id.tv_groupMember_quit).performClick();   // 解散该群
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(mana::isFinishing);
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
        // After leaving g2 the current group falls back to g1.
        assertEquals("g1", MyConfig.accentGroupData.getGroupID());
    }

    // D3 as a member: follow another member, then leave the group.
    @Test
    public void d3_memberFollowsAndLeaves() throws Exception {
        // Logs in as the second seeded member, who does not hold g2.
        login("wangwu");
        final ManaGroupMemberActivity mana = members("g2", "r5", false);
        View zhang = row(mana, R.id.rv_groupMember_list, 0);
        // A member sees a follow icon on another member's row.
        assertEquals(View.VISIBLE, zhang.findViewById(R.id.iv_groupMember_attention).getVisibility());
        zhang.findViewById(R.id.iv_groupMember_attention).performClick();
        // This member already follows the holder, so the click cancels it and the flag drops to 0.
        await(() -> ((GroupMemberBean) adapter(mana, R.id.rv_groupMember_list).getData().get(0)).getIsAttention() == 0);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // Reversing the data in place puts the member's own entry in row 0 without a new request;
        // the existing row view is rebound to it.
        Collections.reverse(adapter(mana, R.id.rv_groupMember_list).getData());   // 张三's row view now shows 王五 himself
        adapter(mana, R.id.rv_groupMember_list).notifyDataSetChanged();
        View self = row(mana, R.id.rv_groupMember_list, 0);
        assertEquals("王五", ((TextView) self.findViewById(R.id.tv_groupMember_name)).getText().toString());
        // No follow icon on the viewer's own row.
        assertEquals(View.GONE, self.findViewById(R.id.iv_groupMember_attention).getVisibility());

        // For a member the same button leaves the group instead of dissolving it.
        mana.findViewById(R.id.tv_groupMember_quit).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(mana::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals("g1", MyConfig.accentGroupData.getGroupID());
    }

    /**
     * The profile page, once the group screen (AccentActivity_) has loaded 张三's profile data for the group
     * picked in the 乡音 tab's drop-down: row 0 仁里集乡音 (g1), row 1 钱岗村民群 (g2, which he holds).
     */
    private CommunityVoiceMineActivity profile(int group) throws Exception {
        final CommunityVoiceFragment voice = voiceTab();
        // Waits for at least the two seeded groups before opening the drop-down, so the row index
        // is valid.
        await(() -> adapter(voice.getActivity(), R.id.rv_voice_groupList).getData().size() >= 2);
        voice.getView().findViewById(R.id.fl_toolbar_back).performClick();   // open the drop-down
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));   // its 300 ms animation
        // Picking a row selects that group for the screens opened next.
        row(voice.getActivity(), R.id.rv_voice_groupList, group).performClick();
        // Kept by reference: the wait below passes once AccentActivity_ has stored any new object,
        // even one with equal content.
        final Object before = MyConfig.accentMineData;
        start(AccentActivity_.class);
        await(() -> MyConfig.accentMineData != before);
        // The profile screen reads the data just loaded.
        return start(CommunityVoiceMineActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // D4: header and counts, and where each entry leads; clearing the cache after confirming.
    @Test
    public void d4_profile() throws Exception {
        CommunityVoiceMineActivity mine = profile(1);
        assertEquals("张三", text(mine, R.id.tv_mine_name));
        assertEquals("热爱家乡的钱岗人", text(mine, R.id.tv_mine_autograph));
        // Follower and following counts as the seed holds them for this user.
        assertEquals("2", text(mine, R.id.tv_mine_beAttentionCount));
        assertEquals("1", text(mine, R.id.tv_mine_attentionCount));
        // The dot beside the notification entry shows there are unread notifications.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_right_point).getVisibility());
        // The tag-management entry is shown because profile(1) picked g2, the group this user
        // holds.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_mine_manageTag).getVisibility());
        // entries and screens are parallel arrays: the click on entries[i] must start screens[i].
        int[] entries = {R.id.toolbar_right_layout, R.id.ll_mine_dynamicInfoCount, R.id.ll_mine_updateMine, R.id.ll_mine_history};
        Class<?>[] screens = {CommunityVoiceNotifyActivity.class, UserDynamicActivity.class, AccentUpdateMineActivity_.class, VoiceBrowsingHistoryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife's click debounce re-arm
            mine.findViewById(entries[i]).performClick();
            Intent intent = shadowOf(mine).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Index 1 is the user's own posts: the intent must flag that and carry the user's id.
            if (i == 1) {
                assertTrue(intent.getBooleanExtra("isMineDynamic", false));
                assertEquals("m1", intent.getStringExtra("ID"));
            }
        }
        // Saves a search-history row through LitePal so the clear below has something of this
        // user's to delete.
        SearchDynamicHistory history = new SearchDynamicHistory();
        history.setInfoName("荔枝");
        history.setUserID(MyConfig.appUserID);
        history.save();
        // Lets ButterKnife's click debounce re-arm before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        mine.findViewById(R.id.ll_mine_clearCache).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the clear deletes every history row for this user, so the count is zero.
        assertEquals(0, DataSupport.where("userID = ?", MyConfig.appUserID).count(SearchDynamicHistory.class));
    }

    // D4 before the profile data has loaded: the entries still open with the user's own ID.
    @Test
    public void d4_profileNotLoaded() throws Exception {
        // Null profile data, as if AccentActivity_ had never loaded it.
        MyConfig.accentMineData = null;
        CommunityVoiceMineActivity mine = start(CommunityVoiceMineActivity.class);
        int[] entries = {R.id.ll_mine_dynamicInfoCount, R.id.ll_mine_beAttentionCount, R.id.ll_mine_attentionCount};
        for (int entry : entries) {
            shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife's click debounce re-arm
            mine.findViewById(entry).performClick();
            // Without profile data, each entry still passes m1, the logged-in user's own id.
            assertEquals("m1", shadowOf(mine).getNextStartedActivity().getStringExtra("ID"));
        }
        shadowOf(Looper.getMainLooper()).idle();
        mine.findViewById(R.id.toolbar_right_layout).performClick();
        final TabLayout tabs = (TabLayout) next(mine, CommunityVoiceNotifyActivity.class).findViewById(R.id.tl_voice_tabs);
        // The notification screen adds a custom tab view only after fetching its counts, so the
        // badge can be read only after this wait.
        await(() -> tabs.getTabAt(0).getCustomView() != null);
        assertEquals("1", badge(tabs, 0).getText().toString());
    }

    // D4: followers (follow one back) and following (swipe to cancel one).
    @Test
    public void d4_followersAndFollowing() throws Exception {
        CommunityVoiceMineActivity mine = profile(1);
        mine.findViewById(R.id.ll_mine_beAttentionCount).performClick();
        final AttentionMemberActivity fans = next(mine, AttentionMemberActivity.class);
        assertEquals("我的粉丝", text(fans, R.id.tv_toolbarTitle));
        // Two followers are listed.
        await(() -> adapter(fans, R.id.rv_voice_list).getData().size() == 2);
        View wang = row(fans, R.id.rv_voice_list, 0);
        assertEquals("王五", ((TextView) wang.findViewById(R.id.tv_groupMember_name)).getText().toString());
        wang.findViewById(R.id.iv_groupMember_attention).performClick();
        // Following a follower back sets that entry's flag to 1.
        await(() -> ((GroupMemberBean) adapter(fans, R.id.rv_voice_list).getData().get(0)).getIsAttention() == 1);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        mine.findViewById(R.id.ll_mine_attentionCount).performClick();
        final AttentionMemberActivity following = next(mine, AttentionMemberActivity.class);
        assertEquals("我的关注", text(following, R.id.tv_toolbarTitle));
        await(() -> adapter(following, R.id.rv_voice_list).getData().size() == 2);
        // Cancelling from the following list removes the row, dropping the list from two to one.
        row(following, R.id.rv_voice_list, 0).findViewById(R.id.tv_groupMember_delete).performClick();
        await(() -> adapter(following, R.id.rv_voice_list).getData().size() == 1);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
    }

    // D4: tag management of the group: add, and the server's refusals of an empty and a duplicate name.
    @Test
    public void d4_tagManagement() throws Exception {
        CommunityVoiceMineActivity mine = profile(1);
        mine.findViewById(R.id.ll_mine_manageTag).performClick();
        final VoiceTagManageActivity tags = next(mine, VoiceTagManageActivity.class);
        // The group starts with one tag.
        await(() -> adapter(tags, R.id.rv_tagManage_list).getData().size() == 1);
        EditText name = (EditText) tags.findViewById(R.id.et_tagManage_name);
        name.setText("荔枝");
        tags.findViewById(R.id.tv_tagManage_add).performClick();
        // The new name is accepted and listed.
        await(() -> adapter(tags, R.id.rv_tagManage_list).getData().size() == 2);
        name.setText("荔枝");
        tags.findViewById(R.id.tv_tagManage_add).performClick();
        // Duplicates and empty names go to the server and are refused in its reply, so the toasts
        // are awaited instead of read at once.
        await(() -> "您已经创建了相同的标签了".equals(ShadowToast.getTextOfLatestToast()));
        name.setText("");
        tags.findViewById(R.id.tv_tagManage_add).performClick();
        await(() -> "请输入标签的名字".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting the first tag brings the list back to one.
        row(tags, R.id.rv_tagManage_list, 0).findViewById(R.id.tv_tag_delete).performClick();
        await(() -> adapter(tags, R.id.rv_tagManage_list).getData().size() == 1);
    }

    private static TextView badge(TabLayout tabs, int i) {
        // Needs the tab's custom view; callers wait for it to exist first.
        return (TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_badge);
    }

    // D5: from the profile page; unread counts badge both tabs; opening an unread like opens its post, marks it
    // read and clears the badge.
    @Test
    public void d5_notificationCentre() throws Exception {
        // profile(0) picks g1, the group whose notifications are checked.
        CommunityVoiceMineActivity mine = profile(0);
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife's click debounce re-arm
        mine.findViewById(R.id.toolbar_right_layout).performClick();
        CommunityVoiceNotifyActivity notify = next(mine, CommunityVoiceNotifyActivity.class);
        final TabLayout tabs = (TabLayout) notify.findViewById(R.id.tl_voice_tabs);
        // Both tabs get their custom views once the unread counts have arrived.
        await(() -> tabs.getTabAt(0).getCustomView() != null && tabs.getTabAt(1).getCustomView() != null);
        // One unread item in each tab.
        assertEquals("1", badge(tabs, 0).getText().toString());
        assertEquals("1", badge(tabs, 1).getText().toString());

        // Fragment 0 is the likes tab.
        final View likes = notify.getSupportFragmentManager().getFragments().get(0).getView();
        final RecyclerView list = (RecyclerView) likes.findViewById(R.id.rv_accent_dynamicList);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        VoiceNotifyBean first = (VoiceNotifyBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        // The first like is unread before the click.
        assertEquals(1, first.getIsNewNotify());
        layout(notify);
        // Opening the like starts its post, marks it read and hides the likes badge, all in the
        // same click.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(notify).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p2", detail.getStringExtra("ID"));
        assertEquals(View.GONE, badge(tabs, 0).getVisibility());
        // The same bean object was changed in place, so the one read before the click now reads 0.
        assertEquals(0, first.getIsNewNotify());
        // The server's unread like count also drops to 0, confirmed by polling the API.
        await(() -> get("/Api/Group/GetMyNotifyCount?mineID=m1").contains("\"LikeMeCount\":0"));
    }

    // D5 in big-screen mode (no counts fetched), with a sticky 全部已读 of the likes pending: reading an unread
    // like, the list's view made again, the screen turned, a pull-to-refresh that the server refuses.
    @Test
    public void d5_notificationListEdges() throws Exception {
        // Registered so any exception thrown by a subscriber is collected in mSubscriberFailures.
        EventBus.getDefault().register(this);
        // Posted sticky before the screen starts, so its subscriber receives the event as soon as
        // it registers.
        EventBus.getDefault().postSticky(new CommunityVoiceEvent<>(1010, "1"));
        // Static and shared with later tests, so the finally block restores it.
        RLIapi.IS_BIGSCREEN = true;
        try {
            CommunityVoiceNotifyActivity notify = start(CommunityVoiceNotifyActivity.class);
            Fragment likes = notify.getSupportFragmentManager().getFragments().get(0);
            final RecyclerView first = (RecyclerView) likes.getView().findViewById(R.id.rv_accent_dynamicList);
            await(() -> ((BaseQuickAdapter<?, ?>) first.getAdapter()).getData().size() == 2);
            layout(notify);
            first.getChildAt(0).performClick();
            assertEquals("p2", shadowOf(notify).getNextStartedActivity().getStringExtra("ID"));
            // An empty list prints as [], so this asserts no subscriber threw.
            assertEquals("[]", mSubscriberFailures.toString());

            FragmentManager fm = notify.getSupportFragmentManager();
            // Detaching and attaching destroys and rebuilds the fragment's view, so the list must
            // be looked up again and still load its two entries.
            fm.beginTransaction().detach(likes).commitNow();
            fm.beginTransaction().attach(likes).commitNow();
            final RecyclerView again = (RecyclerView) likes.getView().findViewById(R.id.rv_accent_dynamicList);
            await(() -> ((BaseQuickAdapter<?, ?>) again.getAdapter()).getData().size() == 2);

            // Recreating the screen, as a rotation would, builds a new activity and fragments
            // under the same controller.
            mStarted.get(0).recreate();   // the screen turned
            // The old fragment reference belongs to the destroyed activity, so the likes fragment
            // is fetched again from the new one.
            likes = ((CommunityVoiceNotifyActivity) mStarted.get(0).get()).getSupportFragmentManager().getFragments().get(0);
            final RecyclerView turned = (RecyclerView) likes.getView().findViewById(R.id.rv_accent_dynamicList);
            await(() -> ((BaseQuickAdapter<?, ?>) turned.getAdapter()).getData().size() == 2);

            // The refresh request then names an account the server does not know.
            MyConfig.userLogin.MineID = "m9";   // an account the server does not know
            final SwipeRefreshLayout refresh = (SwipeRefreshLayout) likes.getView().findViewById(R.id.sr_accent_dynamicList);
            pullToRefresh(refresh);
            // The spinner is shown at once, before the delayed request is sent.
            assertTrue(refresh.isRefreshing());
            // 1500 ms of looper time lets the refresh's delay run out so the request is made.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));   // the refresh's delay
            await(() -> !refresh.isRefreshing());
            // The server's refusal is shown as a toast and the spinner stops.
            assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        } finally {
            RLIapi.IS_BIGSCREEN = false;
        }
    }

    /**
     * Pulls the list down to refresh: SwipeRefreshLayout tells its listener once the spinner's animation ends on a
     * drawn frame, which Robolectric does not draw, so the listener is called as the layout would call it.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener field by reflection; if the field is renamed this throws
        // NoSuchFieldException, and if no listener was set the call below fails on null.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    // D6: a comment on a goods item; an empty one is refused.
    @Test
    public void d6_commentOnGoods() throws Exception {
        // Opens the goods item gs1 through its id extra.
        final GoodsDetailActivity goods = start(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "gs1"));
        await(() -> adapter(goods, R.id.rv_goodsDetail_list).getData().size() > 0);
        // The count before commenting, so the check below does not depend on how many entries the
        // seed holds.
        final int before = adapter(goods, R.id.rv_goodsDetail_list).getData().size();
        goods.findViewById(R.id.tv_goods_replyContent).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife's click debounce re-arm
        // The click shows the reply layer over the screen.
        assertEquals(View.VISIBLE, goods.findViewById(R.id.rl_voice_shadeLayout).getVisibility());
        // An empty comment is refused with a toast and nothing is sent.
        goods.findViewById(R.id.tv_voice_submitBtn).performClick();
        assertEquals("请输入要评论的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) goods.findViewById(R.id.et_voice_replyContent)).setText("想买两斤");
        shadowOf(Looper.getMainLooper()).idle();
        goods.findViewById(R.id.tv_voice_submitBtn).performClick();
        // The new comment adds exactly one entry to the list.
        await(() -> adapter(goods, R.id.rv_goodsDetail_list).getData().size() == before + 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A successful comment also clears the input field.
        assertEquals("", ((EditText) goods.findViewById(R.id.et_voice_replyContent)).getText().toString());
    }
}
