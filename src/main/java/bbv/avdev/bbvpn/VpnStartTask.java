/*
 * Wraps BBVActivity.startVpn for the given host as a Runnable, so it can be posted or scheduled.
 */
package bbv.avdev.bbvpn;

class VpnStartTask implements Runnable{

    private final BBVActivity host;

    VpnStartTask(BBVActivity host){
        this.host = host;
    }

    @Override
    public void run() {
        BBVActivity.startVpn(host);
    }

}
