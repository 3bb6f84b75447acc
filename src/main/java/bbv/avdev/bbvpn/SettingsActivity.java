/*
 * Lets the user choose UDP or TCP as the connection protocol. onCreate checks the radio button
 * that matches the value from AppState.getProtocol. onRadioButtonClicked stores the clicked choice
 * as "tcp" or "udp" under the preference key "connection_protocol".
 */
package bbv.avdev.bbvpn;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import bbv.abdev.bbvpn.R;
import app.vpn.AppState;

public class SettingsActivity extends AppCompatActivity {

    RadioButton udpButton;
    RadioButton tcpButton;

	/**
	 * Writes to default preferences with apply, so the save is asynchronous and its result is not
	 * checked.
	 */
	private void saveProtocol(String protocol) {
		SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		Editor e = prfs.edit();
		e.putString("connection_protocol", protocol);
		e.apply();
	}

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppState.landscape) {
        	this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_settings);

        udpButton = (RadioButton) findViewById(R.id.protocol_udp);
        tcpButton = (RadioButton) findViewById(R.id.protocol_tcp);

        String protocol = AppState.getProtocol(getApplicationContext());
		// If the stored protocol is neither "udp" nor "tcp", both buttons start unchecked.
		udpButton.setChecked(protocol.equals("udp"));
		tcpButton.setChecked(protocol.equals("tcp"));

    }

    // Событие нажатия на радиокнопку протокола соединения
    public void onRadioButtonClicked(View view) {
	    // Is the button now checked?
	    boolean checked = ((RadioButton) view).isChecked();

	    // Check which radio button was clicked
	    switch(view.getId()) {
	        case R.id.protocol_tcp:
	            // Saving only when the button ends up checked means a click never stores a
	            // protocol that is not selected.
	            if (checked) {
					saveProtocol("tcp");
	            }
	            break;
	        case R.id.protocol_udp:
	            if (checked) {
					saveProtocol("udp");
	            }
	            break;
	    }
	}		

}
