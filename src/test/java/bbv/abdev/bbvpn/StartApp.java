package bbv.abdev.bbvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistandin.ApiServer;
import app.vpn.AppState;
import com.android.vending.billing.PlayBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program: the launcher BBVActivity under Robolectric, with the web API, billing and
 * ad stand-ins running on this machine, then prints what the screen shows. Run it with the
 * README's start command (it is not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiServer.start();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "PlayBillingService"), new PlayBillingService());

        BBVActivity screen = Robolectric.buildActivity(BBVActivity.class).setup().get();
        // lets the server and params fetches and the billing queries finish
        for (int i = 0; i < 50 && (AppState.paramsLoadedAt == 0 || !AppState.serversLoaded); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder out = new StringBuilder("\n=== " + screen.getTitle() + " ===\n");
        print(screen.getWindow().getDecorView(), out);
        out.append("servers loaded: ").append(AppState.serversLoaded)
                .append(", active: ").append(AppState.activeIps.size())
                .append(", plans: ").append(AppState.subscriptionPlans.keySet()).append('\n');
        System.out.println(out);
    }

    /** Prints each shown text view, and a [Button] mark for a button. */
    static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view instanceof android.widget.Button ? "[" : "")
                    .append(((TextView) view).getText())
                    .append(view instanceof android.widget.Button ? "]" : "").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
