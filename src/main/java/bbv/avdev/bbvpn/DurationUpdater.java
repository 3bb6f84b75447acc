/*
 * Carries a duration captured at construction so it can be posted as a Runnable and later handed
 * to the host's updateDuration.
 */
package bbv.avdev.bbvpn;

class DurationUpdater implements Runnable {

    private final BBVActivity host;
    /**
     * Fixed per instance, so each new value needs a new updater.
     */
    private final long duration;

    DurationUpdater(BBVActivity host, long duration) {
        this.host = host;
        this.duration = duration;
    }

    @Override
    public void run() {
        host.updateDuration(duration);
    }

}
