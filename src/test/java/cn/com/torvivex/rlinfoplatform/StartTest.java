/*
 * Drives the app's entry, account and main-screen flows under Robolectric against a local
 * BackendServer started fresh for each test. setUp starts the server on a free port, points
 * RLIapi.HOST_PORT at it, resets the static MyConfig user fields to guest values and registers a
 * Recorder on the default EventBus; tearDown destroys every started activity in reverse order,
 * unregisters it and stops the server. Robolectric only records the intents an activity starts, so
 * tests read them with next and launch each target themselves through start. Helpers such as
 * until, toast and dialogWith repeatedly idle the main looper and sleep between tries, because
 * network replies are delivered on that looper.
 */
package cn.com.torvivex.rlinfoplatform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.activity.DoWorkActivity;
import cn.com.torvivex.rlinfoplatform.activity.GoodsListActivity;
import cn.com.torvivex.rlinfoplatform.activity.GuidePagesActivity;
import cn.com.torvivex.rlinfoplatform.activity.ImgDetailActivity;
import cn.com.torvivex.rlinfoplatform.activity.LoginActivity;
import cn.com.torvivex.rlinfoplatform.activity.MyRecordListActivity;
import cn.com.torvivex.rlinfoplatform.activity.NewMainActivity;
import cn.com.torvivex.rlinfoplatform.activity.PartyMemberActivity_;
import cn.com.torvivex.rlinfoplatform.activity.RegisterActivity;
import cn.com.torvivex.rlinfoplatform.activity.RegisterActivity2;
import cn.com.torvivex.rlinfoplatform.activity.RegisterReplyActivity;
import cn.com.torvivex.rlinfoplatform.activity.SearchResultActivity;
import cn.com.torvivex.rlinfoplatform.activity.SelectDepartActivity;
import cn.com.torvivex.rlinfoplatform.activity.SelectDepartTreeActivity;
import cn.com.torvivex.rlinfoplatform.activity.TFPLoginActivity;
import cn.com.torvivex.rlinfoplatform.activity.UserDynamicActivity;
import cn.com.torvivex.rlinfoplatform.activity.UserInfoActivity;
import cn.com.torvivex.rlinfoplatform.activity.WelcomeActivity;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.UserLoginBean;
import cn.com.torvivex.rlinfoplatform.eventbus.AppEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.IdentityLoginEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.UserLoginEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.UserLogoutEvent;
import cn.com.torvivex.rlinfoplatform.fragment.MainPageNotifyFragment;
import cn.com.torvivex.rlinfoplatform.fragment.MainPageSearchFragment;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.listener.NoDoubleClickListener;
import cn.com.torvivex.rlinfoplatform.utils.Pref_utils;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;
import standin.backend.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A1–A9 (entry and account) and B1–B7 (main screen), run from their real start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Started in setUp with port 0 so the OS chooses a free port, and stopped in tearDown; its
     * seed data supplies the ids u1, m1, d3 and the texts the tests assert.
     */
    private BackendServer srv;
    /**
     * Every controller created through start, in start order; tearDown walks it backwards so
     * activities started later go down before the ones that launched them.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * JUnit builds a new test instance per test, so each test gets an empty Recorder; it is
     * registered in setUp and unregistered in tearDown.
     */
    private final Recorder rec = new Recorder();
    private Context ctx;

    public static class Recorder {
        /**
         * Kept in arrival order, duplicates included; has only asks whether a match exists.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(UserLoginEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(UserLogoutEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(IdentityLoginEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(CommunityVoiceEvent e) {
            // Only the event code is stored, not the event, so tests look a CommunityVoiceEvent up
            // by its code value, e.g. rec.has(1011).
            events.add(e.getEventCode());
        }

        /**
         * A Class argument matches any recorded event that is an instance of it, e.g.
         * has(UserLoginEvent.class); any other argument is compared with equals. An empty list
         * gives false.
         */
        boolean has(Object o) {
            for (Object e : events) {
                if (o instanceof Class ? ((Class<?>) o).isInstance(e) : o.equals(e)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose the port, so parallel or repeated runs don't clash; srv.url()
        // then reports the real address.
        srv = BackendServer.start(0);
        // HOST_PORT is static, so from here every RLIapi request of the app goes to this server;
        // a4 and a7_submitAfterInfoFailedToLoad overwrite it inside the test.
        RLIapi.HOST_PORT = srv.url();
        // The static login state is set back to guest values so each test starts logged out
        // whatever ran before it; loginOk and the silent-login tests wait for appUserID to leave
        // "".
        MyConfig.appUserID = "";
        MyConfig.appUserName = "游客";
        MyConfig.userLogin = new UserLoginBean();
        MyConfig.mineID = "";
        MyConfig.currDeptID = "";
        MyConfig.currDeptName = "选择地区";
        // Application context, used for building intents, string resources and Pref_utils reads.
        ctx = RuntimeEnvironment.getApplication();
        // Registered before any activity starts, so events posted while screens start up are
        // already recorded.
        EventBus.getDefault().register(rec);
        // ButterKnife's click debounce is a static flag re-enabled through the looper; a test that ends
        // between a click and that post would leave it off for the next test.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, hence the null target for setBoolean.
        enabled.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        // Reverse order mirrors the start order kept in controllers.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                // Each controller went through setup, so pause, stop and destroy complete its
                // lifecycle; failures are swallowed so one broken teardown doesn't skip the
                // remaining activities or leave the server running.
                controllers.get(i).pause().stop().destroy();
            } catch (Throwable ignored) {
            }
        }
        // Unregistered before the server stops so the Recorder doesn't outlive its test.
        EventBus.getDefault().unregister(rec);
        srv.stop();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity has
        // its views laid out and its start-up work posted.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Kept so tearDown can destroy the activity; the caller only gets the activity itself.
        controllers.add(c);
        return c.get();
    }

    private <T extends Activity> T start(Class<T> cls) {
        // Plain explicit intent with no extras, for screens that need nothing from their caller.
        return start(cls, new Intent(ctx, cls));
    }

    /** Idles the main looper until the condition holds (network replies arrive on it). */
    private void until(Callable<Boolean> cond) throws Exception {
        // At most 1000 rounds: each idles the main looper to run posted work and, if the condition
        // still fails, sleeps 20 ms so background HTTP threads can post their replies, capping the
        // wait near 20 s of sleep.
        for (int i = 0; i < 1000 && !cond.call(); i++) {
            shadowOf(getMainLooper()).idle();
            if (!cond.call()) {
                Thread.sleep(20);
            }
        }
        // The final check turns a timeout into a test failure; the condition is called several
        // times per round, so it must not change state.
        assertTrue(cond.call());
    }

    private void toast(final String text) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Only the newest toast is compared, so this returns at once if the expected text
                // is already the latest, and misses a matching toast that a later one replaced.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private Intent next(Activity a) {
        // getNextStartedActivity removes the intent from the queue, so each call consumes one
        // launch; null means nothing was started and fails the test.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap; taps on NoDoubleClickListener views count as more than 1 s after the last one. */
    private void click(Activity a, int id) {
        // Listener lookup goes through the shadow because View has no public getter for its click
        // listener.
        View v = a.findViewById(id);
        View.OnClickListener l = shadowOf(v).getOnClickListener();
        // Calling onNoDoubleClick directly skips that listener's time check; other views go
        // through performClick, which is subject to ButterKnife's debounce re-enabled in setUp.
        if (l instanceof NoDoubleClickListener) {
            ((NoDoubleClickListener) l).onNoDoubleClick(v);
        } else {
            v.performClick();
        }
        // Runs the work the click posted, such as dialogs or started activities, before the test
        // looks for them.
        shadowOf(getMainLooper()).idle();
    }

    /** Logs in through LoginActivity as the user types it. */
    private LoginActivity login(String user, String password) throws Exception {
        // The screen is started fresh, filled and submitted in that order; callers wait for the
        // reply themselves, since the login request finishes asynchronously.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_user, user);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * Waits for appUserID to become u1, the id the server's seed data returns for the account test
     * / 123456.
     */
    private void loginOk() throws Exception {
        login("test", "123456");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "u1".equals(MyConfig.appUserID);
            }
        });
    }

    /** The main screen, past its start-up permission request. */
    /** The main screen once its start-up update dialog (the seed holds a newer version) has shown. */
    private NewMainActivity main() throws Exception {
        NewMainActivity main = start(NewMainActivity.class);
        // Runs the work the screen posts while starting up.
        shadowOf(getMainLooper()).idle();
        // Each call removes one queued started intent, so the loop drains them all; the call
        // itself does the work and the body stays empty.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request
        }
        // The update dialog is recognised by its btn_updata view; b2 tests rely on it being the
        // latest dialog when this returns.
        until(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.findViewById(R.id.btn_updata) != null;
            }
        });
        return main;
    }

    private View in(FragmentActivity a, Class<?> fragment, int id) {
        // The fragment is looked up by a tag equal to its class name; if it isn't added or has no
        // view yet this throws a NullPointerException.
        return a.getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView().findViewById(id);
    }

    private TabLayout tabs(Activity main) {
        return (TabLayout) main.findViewById(R.id.tb_main_tab);
    }

    private void selectTab(Activity main, int i) {
        // select() fires the tab listeners, which may show a login dialog or switch fragments;
        // idling lets their posted work run.
        tabs(main).getTabAt(i).select();
        shadowOf(getMainLooper()).idle();
    }

    private void press(AlertDialog dialog, int which) {
        // The click listener may post work, so the looper is idled before the test checks the
        // outcome.
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private AlertDialog dialogWith(String message) throws Exception {
        final String m = message;
        // Only the latest dialog is inspected: it must be a showing AlertDialog whose message view
        // holds exactly the given text.
        until(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof AlertDialog && d.isShowing()
                        && d.findViewById(android.R.id.message) != null
                        && m.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString());
            }
        });
        // Safe to cast here because until has just confirmed the latest dialog is an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // A1: launcher → splash 3 s → guide on the first run (records it) → main screen; afterwards straight to the main screen.
    @Test
    public void a1_launchGoesThroughGuideOnceThenToMain() throws Exception {
        // A launcher intent limited to this app's package, resolved through the manifest to prove
        // WelcomeActivity is the entry point.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo info = ctx.getPackageManager().resolveActivity(launch, 0);
        assertEquals(WelcomeActivity.class.getName(), info.activityInfo.name);

        WelcomeActivity welcome = start(WelcomeActivity.class, launch);
        // Advancing the looper clock by 3 s lets the splash screen's delayed jump run without
        // waiting in real time.
        shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(GuidePagesActivity.class.getName(), next(welcome).getComponent().getClassName());
        // The splash finishes itself after starting the next screen.
        assertTrue(welcome.isFinishing());

        // Started by hand because Robolectric only records the launch seen at the previous step.
        GuidePagesActivity guide = start(GuidePagesActivity.class);
        click(guide, R.id.btn_guide_start);
        assertEquals(NewMainActivity.class.getName(), next(guide).getComponent().getClassName());
        // The default true means the check passes only if the guide actually stored false for the
        // first-run flag.
        assertFalse(Pref_utils.getBoolean(ctx, MyConfig.IS_FIRST_LOGIN, true));

        NewMainActivity main = main();
        // Five tabs: home, two that need a login, notifications and the personal centre, going by
        // the other tests.
        assertEquals(5, tabs(main).getTabCount());

        // Second launch: the first-run flag is now false, so the splash goes straight to the main
        // screen.
        WelcomeActivity again = start(WelcomeActivity.class, launch);
        shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(NewMainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    // A2: saved id and password → silent login at launch fills MyConfig and posts UserLoginEvent.
    @Test
    public void a2_silentLoginAtLaunch() throws Exception {
        // Saved under the same keys a3 checks after a manual login, which is what the splash reads
        // for a silent login.
        Pref_utils.putString(ctx, "userId", "test");
        Pref_utils.putString(ctx, "password", "123456");
        start(WelcomeActivity.class);
        // The success toast marks the end of the asynchronous login; the MyConfig values below
        // come from the seed's user u1.
        toast("登录成功");
        assertEquals("u1", MyConfig.appUserID);
        assertEquals("m1", MyConfig.mineID);
        assertEquals("d3", MyConfig.currDeptID);
        assertTrue(rec.has(UserLoginEvent.class));
    }

    // A3: login-required tab → dialog → LoginActivity; empty fields and a wrong password are refused; success fills prefs.
    @Test
    public void a3_loginFromTheMainScreen() throws Exception {
        NewMainActivity main = main();
        // Tab 2 needs a login, so selecting it as a guest shows the dialog instead of switching.
        selectTab(main, 2);
        press(dialogWith("使用此模块需要先登录账号"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals(0, tabs(main).getSelectedTabPosition()); // marks the page that is still shown

        // LoginActivity is started by hand from the recorded intent's class.
        LoginActivity login = start(LoginActivity.class);
        // Both fields empty gives the combined toast; with only the user name filled, the
        // password-only toast comes next.
        click(login, R.id.btn_login);
        toast(ctx.getString(R.string.toast_un_and_pw_null));
        type(login, R.id.et_user, "test");
        click(login, R.id.btn_login);
        toast(ctx.getString(R.string.toast_password_null));
        type(login, R.id.et_password, "bad");
        click(login, R.id.btn_login);
        // The wrong password is refused by the server, whose reply text is toasted, and the user
        // stays a guest.
        toast("密码错误");
        assertEquals("", MyConfig.appUserID);

        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        toast("登录成功");
        assertEquals("u1", MyConfig.appUserID);
        // Both credentials are saved, which is what the silent login at launch in a2 reads.
        assertEquals("test", Pref_utils.getString(ctx, "userId", ""));
        assertEquals("123456", Pref_utils.getString(ctx, "password", ""));
        assertTrue(rec.has(UserLoginEvent.class));
        assertTrue(login.isFinishing());
        // Now logged in, selecting tab 2 shows the search fragment instead of the login dialog.
        selectTab(main, 2);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(MainPageSearchFragment.class.getName()).isHidden());
    }

    // A3/A2/A7: a password holding + and & logs in from the login screen, silently at launch, and from A7's popup.
    @Test
    public void a3_passwordWithPlusAndAmpersand() throws Exception {
        // The seed password is changed in place to one holding +, & and =, which break a form or
        // query string unless they are encoded.
        Store.find(Store.list("Users"), "AppLoginID", "test").put("Password", "a+1&b=2");
        login("test", "a+1&b=2");
        toast("登录成功");
        assertEquals("u1", MyConfig.appUserID);

        // Cleared so the wait below passes only once the silent login at launch has set the id
        // again.
        MyConfig.appUserID = "";
        start(WelcomeActivity.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "u1".equals(MyConfig.appUserID);
            }
        });

        // The form is filled from the server's user info; the wait uses the seed user's name
        // appearing in the name field.
        final RegisterReplyActivity reply = start(RegisterReplyActivity.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "张三".equals(((EditText) reply.findViewById(R.id.et_reply_user_name)).getText().toString());
            }
        });
        // Submitting the loaded form shows a popup window rather than a dialog, hence the popup
        // lookup below.
        click(reply, R.id.btn_submit_again);
        until(new Callable<Boolean>() {
            public Boolean call() {
                android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p != null && p.isShowing();
            }
        });
        // Cleared again so the final assertion proves the popup's return button logged in once
        // more with the saved password.
        MyConfig.appUserID = "";
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_regis_return).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return reply.isFinishing();
            }
        });
        assertEquals("u1", MyConfig.appUserID);
    }

    // A4: at the test address the environment switch shows; its free-text field points HOST_PORT at what is typed.
    @Test
    public void a4_environmentSwitchSetsTheServerAddress() throws Exception {
        // The server's own URL is kept so it can be typed into the environment dialog later.
        String standIn = RLIapi.HOST_PORT;
        LoginActivity normal = start(LoginActivity.class);
        // With HOST_PORT at the server set up for this test, the environment switch stays hidden.
        assertEquals(View.GONE, normal.findViewById(R.id.change_environment).getVisibility());

        // Pointing HOST_PORT at the address the login screen treats as the test environment makes
        // a newly started LoginActivity show the switch.
        RLIapi.HOST_PORT = "http://192.168.32.237:8901";
        LoginActivity login = start(LoginActivity.class);
        View env = login.findViewById(R.id.change_environment);
        assertEquals(View.VISIBLE, env.getVisibility());
        env.performClick();
        // The click opens the environment dialog at once, so it is the latest dialog without
        // idling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_environment)).setText(standIn);
        dialog.findViewById(R.id.btn_environment).performClick();
        // The typed text replaces HOST_PORT directly; the check after it ensures it is the local
        // server's URL, not the value set above.
        assertEquals(standIn, RLIapi.HOST_PORT);
        assertTrue(standIn.startsWith("http://127.0.0.1:"));
    }

    // A5: identity login opens TFPLoginActivity; success posts IdentityLoginEvent and LoginActivity closes.
    @Test
    public void a5_identityLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // The button only launches TFPLoginActivity; the test starts it from the recorded class.
        click(login, R.id.btn_to_identityLogin);
        assertEquals(TFPLoginActivity.class.getName(), next(login).getComponent().getClassName());

        TFPLoginActivity tfp = start(TFPLoginActivity.class);
        type(tfp, R.id.et_tfp_user, "lisi");
        click(tfp, R.id.btn_tfp_login);
        // User name without a password gives the same password-missing toast LoginActivity uses.
        toast(ctx.getString(R.string.toast_password_null));
        type(tfp, R.id.et_tfp_password, "123456");
        click(tfp, R.id.btn_tfp_login);
        toast("登录成功");
        assertTrue(rec.has(IdentityLoginEvent.class));
        // Both screens close on success, and the identity account maps to the seed user u2.
        assertTrue(login.isFinishing());
        assertTrue(tfp.isFinishing());
        assertEquals("u2", MyConfig.appUserID);
    }

    // A6: registration step 1 checks → step 2 with department and community pickers → FINISH closes step 1 → new account logs in.
    @Test
    public void a6_registerThenLogin() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class);
        // All fields empty: the first check reached is the login name.
        click(reg, R.id.btn_next_regis_page);
        toast("您还没有输入您的登录名");
        type(reg, R.id.et_regis_login_name, "zhao6");
        type(reg, R.id.et_regis_password, "abc123");
        // Password and confirmation differ by one character, so the mismatch check refuses to go
        // on.
        type(reg, R.id.et_regis_verification, "abc124");
        click(reg, R.id.btn_next_regis_page);
        toast("您两次输入的密码不一致，请重新输入");
        type(reg, R.id.et_regis_verification, "abc123");
        click(reg, R.id.btn_next_regis_page);
        // Step 2 is reached only once all checks pass; its intent carries the login name to
        // RegisterActivity2.
        Intent step2 = next(reg);
        assertEquals("zhao6", step2.getStringExtra("LoginName"));

        RegisterActivity2 reg2 = start(RegisterActivity2.class, step2);
        click(reg2, R.id.ll_regis2_department);
        Intent pickDept = next(reg2);
        // TAG 1 is what RegisterActivity2 passes to the department tree picker; the test only
        // checks that it is sent.
        assertEquals(1, pickDept.getIntExtra("TAG", 0));
        final SelectDepartTreeActivity tree = start(SelectDepartTreeActivity.class, pickDept);
        final ListView list = (ListView) tree.findViewById(R.id.lv_select_depart);
        // The tree loads from the server; the seed gives five rows.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 5;
            }
        });
        // Position 2 is the third row, which returns DepartID d3 with RESULT_OK.
        list.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(tree).getResultCode());
        assertEquals("d3", shadowOf(tree).getResultIntent().getStringExtra("DepartID"));
        // Results aren't routed between activities under Robolectric, so the picker's result
        // intent is fed to RegisterActivity2 by hand.
        shadowOf(reg2).receiveResult(pickDept, Activity.RESULT_OK, shadowOf(tree).getResultIntent());

        click(reg2, R.id.ll_regis2_community);
        Intent pickCommunity = next(reg2);
        // The community picker is opened for the department picked above, passed as ID.
        assertEquals("d3", pickCommunity.getStringExtra("ID"));
        SelectDepartActivity communities = start(SelectDepartActivity.class, pickCommunity);
        final ListView list2 = (ListView) communities.findViewById(R.id.lv_select_depart);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list2.getAdapter().getCount() == 2;
            }
        });
        // Position 1 is the second of the two seed communities, whose name the check below
        // expects.
        list2.performItemClick(null, 1, 1);
        shadowOf(reg2).receiveResult(pickCommunity, Activity.RESULT_OK, shadowOf(communities).getResultIntent());
        assertEquals("钱岗第二社", ((TextView) reg2.findViewById(R.id.tv_regis2_community)).getText().toString());

        // Submitting without a real name is refused first, before any request goes out.
        click(reg2, R.id.btn_regis2_submit);
        toast("请输入您的真实姓名");
        type(reg2, R.id.et_regis2_user_name, "赵六");
        type(reg2, R.id.et_regis2_IDnum, "440184199606060066");
        type(reg2, R.id.et_regis2_phone_num, "13800000006");
        click(reg2, R.id.btn_regis2_submit);
        toast("注册成功");
        // Success closes both registration steps, step 1 included.
        assertTrue(reg.isFinishing());
        assertTrue(reg2.isFinishing());

        // The new account logs in, and its department d3 shows the picked department was saved.
        login("zhao6", "abc123");
        toast("登录成功");
        assertEquals("d3", MyConfig.userDeptID);
    }

    // A7: RegisterReplyActivity fills the form from GetUserInfo, checks it, re-submits a new name and village, and its
    // popup button logs in again: the personal centre shows them.
    @Test
    public void a7_reSubmitPersonalInfo() throws Exception {
        // A login is needed first because the form loads the current user's info.
        loginOk();
        final RegisterReplyActivity reply = start(RegisterReplyActivity.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "张三".equals(((EditText) reply.findViewById(R.id.et_reply_user_name)).getText().toString());
            }
        });
        assertEquals("钱岗村", ((TextView) reply.findViewById(R.id.tv_reply_department)).getText().toString());
        // Emptying the phone field makes the submit check refuse with the phone prompt.
        type(reply, R.id.et_reply_phone_num, "");
        click(reply, R.id.btn_submit_again);
        toast("请输入您的手机号码");
        type(reply, R.id.et_reply_phone_num, "13900000001");
        type(reply, R.id.et_reply_user_name, "张小三");
        click(reply, R.id.ll_reply_department);
        Intent pickDept = next(reply);
        final SelectDepartTreeActivity tree = start(SelectDepartTreeActivity.class, pickDept);
        final ListView list = (ListView) tree.findViewById(R.id.lv_select_depart);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 5;
            }
        });
        // Position 4 is the fifth tree row, the department the personal centre shows at the end.
        list.performItemClick(null, 4, 4); // 南平村
        // The tree's result is handed back by hand, as in a6.
        shadowOf(reply).receiveResult(pickDept, Activity.RESULT_OK, shadowOf(tree).getResultIntent());
        click(reply, R.id.btn_submit_again);
        until(new Callable<Boolean>() {
            public Boolean call() {
                android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p != null && p.isShowing();
            }
        });
        // The popup's return button logs in again and then starts the main screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_regis_return).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return reply.isFinishing();
            }
        });
        // The main screen is started from the intent RegisterReplyActivity recorded, so it shows
        // the refreshed login.
        NewMainActivity main = start(NewMainActivity.class, next(reply));
        // Tab 4 is the personal centre, whose header shows the new name and department.
        selectTab(main, 4);
        assertEquals("张小三", ((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString());
        assertEquals("南平村", ((TextView) main.findViewById(R.id.iv_mine_deptName)).getText().toString());
    }

    // A7: when the personal info could not be loaded (no network), 提交 says so instead of crashing.
    @Test
    public void a7_submitAfterInfoFailedToLoad() throws Exception {
        loginOk();
        // Binding port 0 and closing the socket when the try block ends leaves a port with nothing
        // listening, so every request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            RLIapi.HOST_PORT = "http://127.0.0.1:" + closed.getLocalPort();
        }
        // The info request fails, so the form stays empty and is filled by hand below.
        RegisterReplyActivity reply = start(RegisterReplyActivity.class);
        type(reply, R.id.et_reply_user_name, "张三");
        type(reply, R.id.et_reply_IDnum, "440184199001010011");
        type(reply, R.id.et_reply_phone_num, "13800000001");
        click(reply, R.id.ll_reply_department);
        // The department result is built directly, as if the picker had returned d3.
        shadowOf(reply).receiveResult(next(reply), Activity.RESULT_OK, new Intent().putExtra("DepartID", "d3").putExtra("DepartName", "钱岗村"));
        click(reply, R.id.btn_submit_again);
        toast("获取用户信息失败，请稍后重试");
    }

    // A8: log out from the personal centre: MyConfig and prefs cleared, UserLogoutEvent posted, the notify dot hidden.
    @Test
    public void a8_logoutFromPersonalCentre() throws Exception {
        loginOk();
        final NewMainActivity main = main();
        // The unread dot sits in the custom view of tab 3, the notifications tab.
        final View dot = tabs(main).getTabAt(3).getCustomView().findViewById(R.id.iv_right_point);
        // After a login the unread count arrives from the server and shows the dot; logging out
        // should hide it again.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });
        selectTab(main, 4);
        click(main, R.id.fl_mine_logout);
        press(dialogWith("您确定要注销吗？"), AlertDialog.BUTTON_POSITIVE);
        // Extra idle so work posted by the logout handlers runs before the checks.
        shadowOf(getMainLooper()).idle();
        assertEquals("", MyConfig.appUserID);
        // Default x makes the check fail if the key was removed; logout must store an empty
        // password.
        assertEquals("", Pref_utils.getString(ctx, "password", "x"));
        assertTrue(rec.has(UserLogoutEvent.class));
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString());
    }

    // A8: 注销 on RegisterReplyActivity logs out too.
    @Test
    public void a8_logoutFromPersonalInfo() throws Exception {
        loginOk();
        RegisterReplyActivity reply = start(RegisterReplyActivity.class);
        // The toolbar's right button opens a confirm dialog.
        click(reply, R.id.toolbar_right_layout);
        // The confirm button is found by its label, as this dialog's buttons are looked up through
        // the view tree.
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("", MyConfig.appUserID);
        assertEquals("", Pref_utils.getString(ctx, "userId", "x"));
        assertTrue(rec.has(UserLogoutEvent.class));
        // After logging out the screen sends the user to the main screen.
        assertEquals(NewMainActivity.class.getName(), next(reply).getComponent().getClassName());
    }

    /**
     * Depth-first search in child index order; returns the first TextView with exactly this text,
     * or null if none matches.
     */
    private View textView(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = textView(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // A9: personal centre → edit profile; an address over 50 characters is refused; success updates MyConfig and posts 1005.
    @Test
    public void a9_editProfile() throws Exception {
        loginOk();
        NewMainActivity main = main();
        selectTab(main, 4);
        click(main, R.id.rl_mine_userInfoLayout);
        // For a logged-in user, tapping the header opens the profile editor instead of the login
        // screen.
        Intent edit = next(main);
        assertEquals(UserInfoActivity.class.getName(), edit.getComponent().getClassName());

        UserInfoActivity info = start(UserInfoActivity.class, edit);
        assertEquals("张三", ((EditText) info.findViewById(R.id.et_user_name)).getText().toString());
        // 51 copies of one character, one over the 50-character limit the save checks.
        type(info, R.id.et_user_address, new String(new char[51]).replace('\0', '村'));
        click(info, R.id.toolbar_right_layout);
        toast("地址长度请限制在50字符以内");
        // An address holding &, read back from the server's Store, shows the value arrives intact.
        type(info, R.id.et_user_address, "钱岗村2号&3号");
        type(info, R.id.et_user_name, "张小三");
        click(info, R.id.toolbar_right_layout);
        toast("修改成功");
        assertEquals("钱岗村2号&3号", Store.byId("Users", "u1").getString("Address"));
        assertEquals("张小三", MyConfig.userLogin.MineName);
        // 1005 is the code of the CommunityVoiceEvent recorded after saving.
        assertTrue(rec.has(1005));
        // Idling lets the main screen react to that event and refresh the header name.
        shadowOf(getMainLooper()).idle();
        assertEquals("张小三", ((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString());
    }

    // B1: five tabs; login-required tabs ask and 取消 goes back; AppEvent(1000) opens 乡音; 1011 shows the dot; back twice exits.
    @Test
    public void b1_tabsAndBackTwice() throws Exception {
        final NewMainActivity main = main();
        assertEquals(5, tabs(main).getTabCount());
        assertEquals("个人中心", ((TextView) tabs(main).getTabAt(4).getCustomView().findViewById(R.id.tv_tab_name)).getText().toString());
        // Tab 4 is selected first, so cancelling on tab 1 must return to tab 4.
        selectTab(main, 4);
        selectTab(main, 1);
        press(dialogWith("使用此模块需要先登录账号"), AlertDialog.BUTTON_NEGATIVE);
        // The switch back happens after a delay, so the clock is advanced 200 ms.
        shadowOf(getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(4, tabs(main).getSelectedTabPosition());

        loginOk();
        // Logged in now, the event switches to tab 1 without any dialog.
        EventBus.getDefault().post(new AppEvent(AppEvent.SWITCH_COMMUNITY_VOICE));
        shadowOf(getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(1, tabs(main).getSelectedTabPosition());
        EventBus.getDefault().post(new CommunityVoiceEvent<>(1011, 1));
        assertEquals(View.VISIBLE, tabs(main).getTabAt(3).getCustomView().findViewById(R.id.iv_right_point).getVisibility());

        // The first back press only toasts; the second comes with no time passing, so it is within
        // the window and finishes the screen, which also clears the login.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertEquals("", MyConfig.appUserID);
    }

    // B2: a newer version → update dialog → download → a package that is not signed as this app is deleted with its toast.
    @Test
    public void b2_updateCheckRejectsAForeignPackage() throws Exception {
        // main() leaves the update dialog as the latest dialog.
        main();
        Dialog update = ShadowDialog.getLatestDialog();
        View btn = update.findViewById(R.id.btn_updata);
        btn.performClick();
        if (update.isShowing()) {
            // not on Wi-Fi: the first tap only asks again
            btn.performClick();
        }
        // The downloaded file isn't signed like the installed app, so it is rejected with this
        // toast.
        toast("更新包校验失败，请稍后重试");
    }

    // B2: a package signed as this app opens the installer, and the progress dialog closes.
    @Test
    public void b2_updateSignedAsThisAppOpensInstaller() throws Exception {
        final NewMainActivity main = main();
        // The same Signature array is set on the installed package and on the archive so the
        // comparison matches.
        Signature[] signed = {new Signature("0a0b0c")};
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).signatures = signed;
        PackageInfo apk = new PackageInfo();
        apk.packageName = ctx.getPackageName();
        apk.signatures = signed;
        // The path where the app expects the download; setPackageArchiveInfo makes the package
        // manager return apk for that file.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/renli/download", "从化·仁里集.apk");
        shadowOf(ctx.getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), apk);
        Dialog update = ShadowDialog.getLatestDialog();
        View btn = update.findViewById(R.id.btn_updata);
        btn.performClick();
        if (update.isShowing()) {
            // not on Wi-Fi: the first tap only asks again
            btn.performClick();
        }
        // After the tap the progress dialog is the latest dialog; it should be closed once the
        // installer is opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        until(new Callable<Boolean>() {
            public Boolean call() {
                // peekNextStartedActivity leaves the intent queued, unlike next.
                Intent i = shadowOf(main).peekNextStartedActivity();
                return i != null && Intent.ACTION_VIEW.equals(i.getAction());
            }
        });
        assertFalse(progress.isShowing());
    }

    // B3: a missing permission requests all five; a denial offers the app's settings.
    @Test
    public void b3_permissionsDeniedOpensSettings() throws Exception {
        NewMainActivity main = main();
        // The request code the main screen uses is checked here and passed back unchanged below.
        assertEquals(60050, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(5, asked.length);
        // Only the second permission is denied; 0 equals PERMISSION_GRANTED.
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, 0, 0, 0};
        // The permission result is delivered by hand, since Robolectric doesn't answer the request
        // itself.
        main.onRequestPermissionsResult(60050, asked, results);
        press(dialogWith("使用本应用需要开启权限，请到 “应用信息 -> 权限” 中授予"), AlertDialog.BUTTON_POSITIVE);
        Intent settings = next(main);
        // The dialog's positive button opens the app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    // B4: home page: carousel, module menu, feed, login hint, region choice reloads it, a like follows the server.
    @Test
    public void b4_homePage() throws Exception {
        final NewMainActivity main = main();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_main_list);
        // Waits until the feed has loaded from the server into the list.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() > 1;
            }
        });
        LinearLayout modules = (LinearLayout) main.findViewById(R.id.ll_main_module);
        // Six module entries; index 0 and index 4 open the two screens checked below.
        assertEquals(6, modules.getChildCount());
        modules.getChildAt(0).performClick();
        assertEquals(DoWorkActivity.class.getName(), next(main).getComponent().getClassName());
        modules.getChildAt(4).performClick();
        assertEquals(PartyMemberActivity_.class.getName(), next(main).getComponent().getClassName());
        // The add button opens a popup holding eight entries; the last opens the goods list.
        click(main, R.id.tv_main_addBtn);
        until(new Callable<Boolean>() {
            public Boolean call() {
                android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p != null && p.isShowing();
            }
        });
        LinearLayout more = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(8, more.getChildCount());
        more.getChildAt(7).performClick();
        assertEquals(GoodsListActivity.class.getName(), next(main).getComponent().getClassName());
        // The carousel's indicator group gets one child per loaded image, so a non-empty group
        // means it loaded.
        assertTrue(((RadioGroup) main.findViewById(R.id.rg_point_group)).getChildCount() > 0);
        // The login hint shows only for guests and its button opens LoginActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mainPage_loginHint).getVisibility());
        click(main, R.id.tv_mainPage_loginBtn);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

        click(main, R.id.fl_main_dept);
        Intent pick = next(main);
        assertEquals(SelectDepartTreeActivity.class.getName(), pick.getComponent().getClassName());
        // The region picker's result is built directly; the choice is stored in
        // MyConfig.currDeptID and shown in the header.
        Intent picked = new Intent().putExtra("DepartID", "d5").putExtra("DepartName", "南平村");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals("南平村", ((TextView) main.findViewById(R.id.tv_main_dept)).getText().toString());
        assertEquals("d5", MyConfig.currDeptID);

        loginOk();
        // After the login the hint hides and the feed reloads; the first row must be bound before
        // its like count can be read.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.ll_mainPage_loginHint).getVisibility() == View.GONE
                        && list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        final TextView likes = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_main_likeCount);
        final String before = likes.getText().toString();
        // The like goes to the server, and the text changes only when the reply comes back.
        likes.performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                TextView now = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_main_likeCount);
                return !before.equals(now.getText().toString());
            }
        });
    }

    // B5: personal centre header from the login, change password (wrong old one refused), clear cache, version name.
    @Test
    public void b5_personalCentre() throws Exception {
        NewMainActivity main = main();
        selectTab(main, 4);
        // As a guest the header shows the login prompt, and tapping it opens LoginActivity.
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString());
        click(main, R.id.rl_mine_userInfoLayout);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

        loginOk();
        // Idling lets the login event refresh the header with the seed user's name and department.
        shadowOf(getMainLooper()).idle();
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString());
        assertEquals("钱岗村", ((TextView) main.findViewById(R.id.iv_mine_deptName)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tv_version_name)).getText().toString().contains("1.0"));

        click(main, R.id.tv_mine_changePassword);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_old_password)).setText("000000");
        ((EditText) d.findViewById(R.id.et_new_password)).setText("654321");
        ((EditText) d.findViewById(R.id.et_repeat_password)).setText("654321");
        // The server refuses the wrong old password; the dialog stays open, so the same fields are
        // edited and submitted again.
        press(((AlertDialog) d), AlertDialog.BUTTON_POSITIVE);
        toast("原密码错误");
        ((EditText) d.findViewById(R.id.et_old_password)).setText("123456");
        press(((AlertDialog) d), AlertDialog.BUTTON_POSITIVE);
        toast("修改成功");
        // The new password replaces the saved one, so a later silent login uses it.
        assertEquals("654321", Pref_utils.getString(ctx, "password", ""));

        click(main, R.id.tv_mine_clearCache);
        toast("清除缓存成功");
        click(main, R.id.ll_mine_dynamicInfoCount);
        Intent mine = next(main);
        assertEquals(UserDynamicActivity.class.getName(), mine.getComponent().getClassName());
        // The dynamics screen is opened for the user's mine id m1 from the seed.
        assertEquals("m1", mine.getStringExtra("ID"));
        click(main, R.id.tv_mine_myGroup);
        // My-group switches to tab 1 after a delay, hence the 200 ms advance.
        shadowOf(getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(1, tabs(main).getSelectedTabPosition());
    }

    // B5: personal centre → 我的收获 (this year's harvests) and 我的归档 (archived images; a tap shows one).
    @Test
    public void b5_harvestAndArchive() throws Exception {
        // the seed's harvests are dated 2026; the screen asks for the current year's
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // The matching seed harvests are rewritten in place in Store before logging in, so the
        // list request returns them.
        for (Object h : Store.filter(Store.list("Harvests"), "YearTime", "2026")) {
            ((JSONObject) h).put("YearTime", year);
        }
        loginOk();
        NewMainActivity main = main();
        selectTab(main, 4);
        click(main, R.id.tv_mine_harvestList);
        // The list screen is started from the intent the personal centre recorded.
        final RecyclerView harvests = (RecyclerView) start(MyRecordListActivity.class, next(main)).findViewById(R.id.rv_record_list);
        // Two records must load and the first row must be bound before its text is read.
        until(() -> ((BaseQuickAdapter) harvests.getAdapter()).getData().size() == 2 && harvests.findViewHolderForAdapterPosition(0) != null);
        assertEquals("1200斤", ((TextView) harvests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_harvest_production)).getText().toString());

        click(main, R.id.tv_mine_archive);
        MyRecordListActivity archive = start(MyRecordListActivity.class, next(main));
        // The same list activity serves the archive, told apart by the intent, as its toolbar
        // title shows.
        assertEquals("我的归档", ((TextView) archive.findViewById(R.id.tv_toolbarTitle)).getText().toString());
        final RecyclerView images = (RecyclerView) archive.findViewById(R.id.rv_record_list);
        until(() -> ((BaseQuickAdapter) images.getAdapter()).getData().size() == 2 && images.findViewHolderForAdapterPosition(0) != null);
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent img = next(archive);
        assertEquals(ImgDetailActivity.class.getName(), img.getComponent().getClassName());
        // The image path is the server's file path joined to HOST_PORT.
        assertEquals(RLIapi.HOST_PORT + "/Files/Seed/archive1.png", img.getStringExtra("ImgPath"));
    }

    // B6: search tab: the read-only box opens SearchResultActivity; three tabs 话题/乡音/特产.
    @Test
    public void b6_searchTab() throws Exception {
        loginOk();
        NewMainActivity main = main();
        selectTab(main, 2);
        // The search tab's pager holds three pages; the third is titled with the specialty label.
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_search_content);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("特产", pager.getAdapter().getPageTitle(2));
        // The search box only launches SearchResultActivity, passing the three search types.
        click(main, R.id.search_et_input);
        Intent search = next(main);
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(3, search.getStringArrayListExtra("type").size());
    }

    // B7: notifications tab: unread counts badge the tabs and light the dot; 全部已读 clears one tab.
    @Test
    public void b7_notificationsTab() throws Exception {
        loginOk();
        final NewMainActivity main = main();
        // The tab layout inside the notifications fragment, found through its class-name tag.
        final TabLayout notifyTabs = (TabLayout) in(main, MainPageNotifyFragment.class, R.id.tl_voice_tabs);
        until(new Callable<Boolean>() {
            public Boolean call() {
                View v = notifyTabs.getTabAt(0).getCustomView();
                // The first tab's badge shows once the unread counts arrive after the login.
                return v != null && v.findViewById(R.id.tv_tab_badge).getVisibility() == View.VISIBLE;
            }
        });
        // Code 1011 is recorded alongside the badges, the same code b1 posts to light the dot.
        assertTrue(rec.has(1011));
        selectTab(main, 3);
        // The fragment's toolbar button marks everything read; 1010 is then recorded and the first
        // tab's badge hides.
        in(main, MainPageNotifyFragment.class, R.id.toolbar_right_layout).performClick();
        toast("已全部标为已读");
        assertTrue(rec.has(1010));
        assertEquals(View.GONE, notifyTabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_badge).getVisibility());
    }
}
