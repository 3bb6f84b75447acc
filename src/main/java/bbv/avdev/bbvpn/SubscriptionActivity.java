/*
 * Shows the subscription offer and reports the user's choice to the calling activity through the
 * result intent. The result has planType 1 for monthly, 2 for annual and -1 for close, with RESULT
 * set to "SUBSCRIPTION". Each plan button and its label appear only when
 * AppState.subscriptionPlans holds that plan's key, and the button text includes the plan's price.
 * The share button opens a chooser with a store link and leaves this screen open.
 */
package bbv.avdev.bbvpn;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import bbv.abdev.bbvpn.R;
import app.vpn.AppState;

public class SubscriptionActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout banner;
    ImageView shareButton;
    Button monthButton;
    Button yearButton;
    Button closeButton;
	View monthLabel;
	View annualLabel;

	/**
	 * Every path, including close with -1, returns RESULT_OK, so the caller has to tell the
	 * outcomes apart by planType.
	 */
	public void finishWithPlan(int planType)
	{
        Intent intent = new Intent();
		intent.putExtra("planType", planType);
		intent.putExtra("RESULT", "SUBSCRIPTION");
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
    public void onClick(View view) {

    	switch(view.getId()) { 

	    	case R.id.bbvpn_share:
	    		// If the share chooser cannot be started, the exception is ignored and the screen
	    		// stays as it is.
	    		try {
	    			Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    			shareIntent.setType("text/plain");
	    			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	    			String shareBody = "https://play.google.com/store/apps/details?id=bbv.avdev.bbvpn\n\n";
	    			shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
	    			startActivity(Intent.createChooser(shareIntent, "Share via"));
	    		} catch (Exception e) {
	    			// sharing is optional
	    		}
	    		break;
	    	case R.id.button_subscribe_month:
	    		finishWithPlan(1);
	    		break;
	    	case R.id.button_subscribe_year:
	    		finishWithPlan(2);
	    		break;
	    	case R.id.buttonClose:
	    		finishWithPlan(-1);
	    		break;
    	}
    }
	
	@SuppressLint({"StringFormatInvalid", "UseCompatLoadingForDrawables"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (AppState.landscape) {
        	this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
		setContentView(R.layout.activity_subscription);
		
		// The title is built from the app_version format string, filled with the app name and a
		// fixed version string.
		this.setTitle (getString(R.string.app_version, getString(R.string.app_name), 
				"3.4.7"));
		
		banner = findViewById(R.id.bbvpn_banner);
		banner.setBackground(getDrawable(R.drawable.bbvpn_banner));
		banner.setEnabled(false);

		shareButton = findViewById(R.id.bbvpn_share);
        shareButton.setOnClickListener(this);
        shareButton.setEnabled(true);

		monthButton = findViewById(R.id.button_subscribe_month);
		yearButton = findViewById(R.id.button_subscribe_year);
		closeButton = findViewById(R.id.buttonClose);
		yearButton.setOnClickListener (this);
		monthButton.setOnClickListener (this);
		closeButton.setOnClickListener (this);

		monthLabel = findViewById(R.id.textViewMonth);
		annualLabel = findViewById(R.id.textViewAnnual);

		// A plan's button and label appear only when AppState.subscriptionPlans has its key. The price
		// comes from that plan.
		if (AppState.subscriptionPlans.containsKey (AppState.monthlyPlanKey)) {
			monthButton.setText(getString(R.string.monthly_subscription_text
					 ,AppState.subscriptionPlans.get(AppState.monthlyPlanKey).price));
			monthButton.setVisibility(View.VISIBLE);
			monthLabel.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the hidden button's layout space, so the other plan's button stays
			// where it is.
			monthButton.setVisibility(View.INVISIBLE);
			monthLabel.setVisibility(View.INVISIBLE);
		}

		if (AppState.subscriptionPlans.containsKey(AppState.annualPlanKey)) {
			yearButton.setText(getString(R.string.annual_subscription_text
					 ,AppState.subscriptionPlans.get(AppState.annualPlanKey).price));
			yearButton.setVisibility(View.VISIBLE);
			annualLabel.setVisibility(View.VISIBLE);
		} else {
			yearButton.setVisibility(View.INVISIBLE);
			annualLabel.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override

	protected void onResume() {
		super.onResume();
	}
}
