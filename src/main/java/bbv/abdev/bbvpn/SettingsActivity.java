/*
 * Lets the user choose UDP or TCP. The radio buttons start from AppState.getProtocol, and choosing
 * one writes it to the connection_protocol preference and closes the screen.
 */
package bbv.abdev.bbvpn;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import app.vpn.AppState;

public class SettingsActivity extends AppCompatActivity {

    public RadioButton udpButton, tcpButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppState.landscape) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_settings);
        this.udpButton= (RadioButton) findViewById(R.id.protocol_udp);
        this.tcpButton= (RadioButton) findViewById(R.id.protocol_tcp);
        // A value other than udp or tcp leaves both buttons unchecked.
        String proto = AppState.getProtocol(getApplicationContext());
        this.udpButton.setChecked(proto.equals("udp"));
        this.tcpButton.setChecked(proto.equals("tcp"));
    }

    public void onRadioButtonClicked(View view) {
        // Only a button that ends up checked saves a value and finishes. The view's id decides
        // which value is written, and any other id does nothing.
        boolean checked = ((RadioButton) view).isChecked();
        switch(view.getId()) {
            case R.id.protocol_udp:
                if (checked) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("connection_protocol", "udp").apply();
                    this.finish();
                }
                break;
            case R.id.protocol_tcp:
                if (checked) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("connection_protocol", "tcp").apply();
                    this.finish();
                }
                break;
        }
    }

}
