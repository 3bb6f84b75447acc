/*
 * Gets the user's VPN consent and then connects to the server named in the launching intent.
 * onCreate reads the config name, credentials and server id from the intent. If VpnService.prepare
 * returns a consent intent, the activity launches it and onActivityResult connects only when the
 * result is RESULT_OK. If no consent is needed, it connects at once. The activity finishes in
 * every path.
 */
package bbv.avdev.bbvpn;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.VpnService;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;

import app.vpn.AppState;
import app.vpn.Server;
import connector.VpnConnector;
import app.vpn.callbacks.ServerList;

public class VpnAuthActivity extends AppCompatActivity {

	private int serverId;
	private String serverName;
	private String configName, username, password;
	
	/**
	 * Looks up the server by serverId. A RemoteException from connect is dropped, and the
	 * activity still finishes.
	 */
	private void connectVpn() {
	    Server server = ServerList.findServerById(serverId);
    	try {
			VpnConnector.connect(this, configName, username, password, server);
        } catch (RemoteException e) {
        }
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A refused or cancelled consent skips the connection, but the activity still finishes.
		if (resultCode == RESULT_OK) {
			connectVpn();
		}
		this.finish();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       	if (AppState.landscape) {
       		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
       	}

		configName = getIntent().getStringExtra("config");
		username = getIntent().getStringExtra("username");
		password = getIntent().getStringExtra("password");
		// A missing server_id extra becomes 0, and that value is what ServerList.findServerById is
		// then asked for.
		serverId = getIntent().getIntExtra("server_id", 0);
		serverName = getIntent().getStringExtra("server_name");

        Intent intent = VpnService.prepare(this);
		if (intent != null) {
       		startActivityForResult(intent, 0);
       	} else {
       		connectVpn();
       		this.finish();
       	}
    }

}
