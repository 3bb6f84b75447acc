/*
 * Wraps BBVActivity.stopVpn for the given host as a Runnable, so it can be posted or scheduled.
 */
package bbv.avdev.bbvpn;

class VpnStopTask implements Runnable{

    private final BBVActivity host;

    VpnStopTask(BBVActivity host){
        this.host = host;
    }

    @Override
    public void run() {
        BBVActivity.stopVpn(host);
    }

}
