/*
 * Reports a VPN status change on the host activity. It first cancels any showing toast. If the
 * host's vpnStatus is nonzero, it clears the pending request in VpnSettings, notifies the state
 * listener and shows the message as a toast. It then branches on vpnStatus and the message to
 * refresh views, ads and the protocol label, and may schedule an ad. In every branch vpnStatus
 * ends at 0, so a later run only cancels the toast unless something sets the status again, as the
 * delayed ad task does.
 */
package bbv.avdev.bbvpn;

import android.widget.Toast;

import bbv.abdev.bbvpn.R;
import bbv.avdev.bbvpn.core.VpnSettings;

class StatusMessageUpdater implements Runnable {
    private final BBVActivity host;
    private final int messageId;

    StatusMessageUpdater(BBVActivity host, int messageId) {
        this.host = host;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // Cancelling first keeps a single status toast on screen when messages arrive in quick
        // succession.
        if (host.toast != null)
            host.toast.cancel();

        if (host.vpnStatus != 0) {
            VpnSettings.requestPending = false;
            VpnSettings.requestTime = 0L;
            // The host's context is cast to VpnSettings.StateListener, so it must implement that
            // interface or this line throws ClassCastException.
            VpnSettings.notifyState((VpnSettings.StateListener) BBVActivity.getContext(host));

            host.toast = Toast.makeText(BBVActivity.getContext(host), host.getString(messageId), Toast.LENGTH_SHORT);
            host.toast.show();
            if (VpnSettings.debug) {
                String message = "updateMessage isSubscribed: " + host.isSubscribed;
            }
            // Status 1 with the disconnected message only resets vpnStatus and skips the view and
            // state refresh.
            if (host.vpnStatus == 1 &&
                    messageId == R.string.state_vpn_disconnected) {
                host.vpnStatus = 0;
            } else {
                // Status 3 refreshes views and state without touching ads or the protocol label.
                if (host.vpnStatus == 3) {
                    host.refreshViews();
                    host.updateState(false, 1, 0);
                } else {
                    if (!host.isSubscribed) {
                        host.updateAds(false);
                    }
                    // The cached VpnSettings.protocol is used when the host asks for it, otherwise
                    // the protocol is read from the context. Any value other than "udp" shows the
                    // TCP label.
                    if (host.useStoredProtocol()) {
                        host.protocolText
                                .setText(VpnSettings.protocol.equals("udp") ?
                                        R.string.protocol_udp :
                                        R.string.protocol_tcp);
                    } else {
                        host.protocolText
                                .setText(VpnSettings.getProtocol(BBVActivity.getContext(host)).equals("udp") ?
                                        R.string.protocol_udp :
                                        R.string.protocol_tcp);
                    }

                    if (VpnSettings.debug) {
                        String message = "updateMessage isShowAdv: " + VpnSettings.isShowAdv;
                    }
                    // The delayed task runs 500 ms later, after vpnStatus has been reset to 0
                    // below, and sets it back to 1 before showing the ad. The next status message
                    // therefore takes the nonzero path.
                    if (BBVActivity.shouldShowAdv(host)) {
                        BBVActivity.getHandler(host).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                host.vpnStatus = 1;
                                BBVActivity.showAdv(host);
                            }
                        }, 500);
                    }
                    host.refreshViews();
                    host.updateState(false, 1, 0);
                }
            }
            host.vpnStatus = 0;
        }
    }

}
