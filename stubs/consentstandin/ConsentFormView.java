// Stand-in for the consent form's page that the consent service serves: a message and an agree
// button; events sent to the page are kept in lastEvent.
package consentstandin;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import sdk.ConsentFormImpl;

public class ConsentFormView extends LinearLayout {

    public ConsentFormImpl form;
    public String lastEvent;
    public final Button agreeButton;

    public ConsentFormView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView text = new TextView(context);
        text.setText("This app and its partners use data to show ads.");
        addView(text);
        agreeButton = new Button(context);
        agreeButton.setText("Consent");
        agreeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                form.onConsentGiven();
            }
        });
        addView(agreeButton);
    }

    public void dispatchEvent(String name, String args) {
        lastEvent = name;
    }
}
