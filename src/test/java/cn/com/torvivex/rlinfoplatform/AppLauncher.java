/*
 * Walks the app from its launcher activity to the main screen under Robolectric, against a
 * BackendServer running in the same JVM, and prints the visible text of each screen it passes.
 * launch() sets the server address and the stored login before any activity exists, then starts
 * each activity the previous one asked for until a NewMainActivity is reached, and afterwards
 * selects that screen's remaining tabs. settle() lets replies and posted work run between steps,
 * and print() with collect() gathers the texts that are shown.
 */
package cn.com.torvivex.rlinfoplatform;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.activity.NewMainActivity;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.Pref_utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the README's start command. Starts the backend stand-in on 127.0.0.1, points
 * RLIapi.HOST_PORT at it, launches the app through its launcher intent in Robolectric and prints what
 * each screen shows on the way to the main screen and its five tabs.
 * Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        BackendServer srv = BackendServer.start(0);
        // RLIapi.HOST_PORT is a static field, so it must be set before the first screen is built
        // for that screen's requests to reach srv.
        RLIapi.HOST_PORT = srv.url();
        System.out.println("backend stand-in at " + srv.url());
        // Written into the app's preferences before launch, so a screen that reads the userId and
        // password keys at start finds the same test/123456 login that FeedTest types into its
        // form.
        Pref_utils.putString(RuntimeEnvironment.getApplication(), "userId", "test");
        Pref_utils.putString(RuntimeEnvironment.getApplication(), "password", "123456");
        // The launcher intent is resolved from the manifest, and its component's class name is
        // loaded here; asSubclass throws ClassCastException if that class is not an Activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        settle();
        print(screen);
        // Advancing the looper clock by 3 seconds runs delayed tasks as well, so a screen that
        // starts the next one only after a delay has queued that intent before the loop looks for
        // it.
        shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // Each pass takes the next intent the current screen started; the loop ends at the main
        // screen, or earlier when a screen started nothing and getNextStartedActivity returns
        // null.
        for (Intent next; !(screen instanceof NewMainActivity)
                && (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            settle();
            print(screen);
            // On screens with a btn_guide_start view, clicking it is what queues the next activity
            // for the following pass; on other screens findViewById returns null and nothing is
            // clicked.
            View start = screen.findViewById(R.id.btn_guide_start);
            if (start != null) {
                start.performClick();
            }
        }
        // tabs is null when the walk ended elsewhere, and the loop then does nothing; it starts at
        // index 1 because the print above already shows the screen as it opened.
        TabLayout tabs = screen.findViewById(R.id.tb_main_tab);
        for (int i = 1; tabs != null && i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            settle();
            System.out.println("-- tab " + i);
            print(screen);
        }
        srv.stop();
    }

    /**
     * Ten rounds of a 100 ms sleep followed by an idle, about one second in all, give replies from
     * other threads time to arrive and then run the callbacks they posted to the main looper.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * A LinkedHashSet keeps texts in the order they are first met in the view tree and prints a
     * text repeated in several views only once.
     */
    private static void print(Activity a) {
        Set<String> texts = new LinkedHashSet<>();
        collect(a.getWindow().getDecorView(), texts);
        System.out.println("== " + a.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void collect(View v, Set<String> out) {
        // isShown is false when the view or any of its ancestors is not visible, so a hidden
        // subtree is skipped as a whole.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
