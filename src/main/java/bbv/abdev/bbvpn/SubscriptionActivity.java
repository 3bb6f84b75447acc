/*
 * Offers monthly and annual subscription choices and returns the pick to the caller. Each plan
 * button appears only when AppState.subscriptionPlans holds that plan's key, and its label shows
 * the plan's price. The buttons end the activity through finishWithPlan with planType 1 for
 * monthly, 2 for annual and -1 for close, each with RESULT_OK and SUBSCRIPTION in RESULT. The
 * share icon opens a chooser with the app's store link and leaves this screen open.
 */
package bbv.abdev.bbvpn;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.tasks.SubscriptionPlan;
import app.vpn.AppState;

import com.safedk.android.utils.Logger;

import java.util.HashMap;

public class SubscriptionActivity extends AppCompatActivity implements View.OnClickListener {

    public Button monthButton, annualButton, closeButton;
    public View monthText, annualText;
    public RelativeLayout banner;
    public ImageView shareButton;

    /**
     * Close also reports RESULT_OK, so a caller can tell a dismissal apart only by planType -1.
     */
    public final void finishWithPlan(int planType) {
        Intent intent = new Intent();
        intent.putExtra("planType", planType);
        intent.putExtra("RESULT", "SUBSCRIPTION");
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.bbvpn_share:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String shareMessage = "https://play.google.com/store/apps/details?id=bbv.abdev.bbvpn" + "\n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // The chooser makes the user pick a target each time. Any exception from
                    // building or starting it is caught here, so the screen stays open.
                    safeStartActivity(this, Intent.createChooser(intent, "Share via"));
                } catch (Exception ex) {
                }
                break;
            case R.id.buttonClose:
                finishWithPlan(-1);
                break;
            case R.id.button_subscribe_month:
                finishWithPlan(1);
                break;
            case R.id.button_subscribe_year:
                finishWithPlan(2);
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (AppState.landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_subscription);
        // The title is formatted from the app_version string, with the app name and a fixed
        // version text.
        setTitle(getString(R.string.app_version, getString(R.string.app_name), "3.7.3"));

        this.banner = findViewById(R.id.bbvpn_banner);
        this.banner.setBackground(getDrawable(R.drawable.bbvpn_banner));
        // The banner only shows a drawable; it is set disabled and gets no click listener.
        this.banner.setEnabled(false);

        this.shareButton = findViewById(R.id.bbvpn_share);
        this.shareButton.setOnClickListener(this);
        this.shareButton.setEnabled(true);

        this.monthButton = (Button) findViewById(R.id.button_subscribe_month);
        this.annualButton = (Button) findViewById(R.id.button_subscribe_year);
        this.closeButton = (Button) findViewById(R.id.buttonClose);

        this.annualButton.setOnClickListener(this);
        this.monthButton.setOnClickListener(this);

        this.closeButton.setOnClickListener(this);
        this.monthText = findViewById(R.id.textViewMonth);
        this.annualText = findViewById(R.id.textViewAnnual);

        HashMap plans = AppState.subscriptionPlans;
        // Plan keys and plans are read from AppState when the screen is created, so which buttons
        // show depends on what subscriptionPlans holds at that moment.
        String monthPlan = AppState.monthlyPlanKey, annualPlan = AppState.annualPlanKey;

        if (plans.containsKey(monthPlan)) {
            this.monthButton.setText(getString(R.string.monthly_subscription_text, ((SubscriptionPlan) plans.get(monthPlan)).price));
            this.monthButton.setVisibility(View.VISIBLE);
            this.monthText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the view's space in the layout, so the other plan's
            // button does not move.
            this.monthButton.setVisibility(View.INVISIBLE);
            this.monthText.setVisibility(View.INVISIBLE);
        }

        if (plans.containsKey(annualPlan)) {
            this.annualButton.setText(getString(R.string.annual_subscription_text, ((SubscriptionPlan) plans.get(annualPlan)).price));
            this.annualButton.setVisibility(View.VISIBLE);
            this.annualText.setVisibility(View.VISIBLE);
        } else {
            this.annualButton.setVisibility(View.INVISIBLE);
            this.annualText.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    // Logs the call and skips it when there is no intent
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Exceptions from startActivity reach the caller; the share path catches them.
        context.startActivity(intent);
    }
}
