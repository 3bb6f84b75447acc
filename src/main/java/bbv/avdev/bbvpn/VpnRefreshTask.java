/*
 * Wraps BBVActivity.refreshVpn for the given host as a Runnable, so it can be posted or scheduled.
 */
package bbv.avdev.bbvpn;

class VpnRefreshTask implements Runnable {

    private final BBVActivity host;

    VpnRefreshTask(BBVActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        BBVActivity.refreshVpn(host);
    }

}
