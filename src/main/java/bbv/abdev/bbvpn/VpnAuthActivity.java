/*
 * Gets system consent for the VPN, then connects. onCreate reads config, username, password and
 * server_id from the starting intent. VpnService.prepare returns null when consent already exists,
 * and the connection then starts at once. Otherwise the consent screen is started, and
 * onActivityResult connects only on RESULT_OK. The activity finishes in every path, whether or not
 * it connected.
 */
package bbv.abdev.bbvpn;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.VpnService;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import app.vpn.callbacks.ServerList;
import connector.VpnConnector;
import app.vpn.AppState;
import app.vpn.Server;

import com.safedk.android.utils.Logger;

public class VpnAuthActivity extends AppCompatActivity {

    public String config, username, password;
    public int serverId;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user declining, skips the connection;
        // requestCode is not checked.
        if (resultCode == RESULT_OK) {
            // After consent, the server is looked up by id from the field saved in onCreate.
            Server server = ServerList.findServerById(this.serverId);
            try {
                VpnConnector.connect(this, this.config, this.username, this.password, server);
            } catch (RemoteException e) {}
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppState.landscape) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.config = getIntent().getStringExtra("config");
        this.username = getIntent().getStringExtra("username");
        this.password = getIntent().getStringExtra("password");
        // A missing server_id reads as 0, which is then looked up like any other id.
        this.serverId = getIntent().getIntExtra("server_id", 0);
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            safeStartActivityForResult(this, intent, 0);
        } else {
            Server server = ServerList.findServerById(this.serverId);
            try {
                VpnConnector.connect(this, this.config, this.username, this.password, server);
            } catch (RemoteException e) {
            }
            finish();
        }
    }

    // Logs the call and skips it when there is no intent
    public static void safeStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null)
        {
            return;
        }
        // The request code, 0 here, comes back in onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }
}
