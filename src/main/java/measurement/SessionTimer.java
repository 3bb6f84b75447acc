package measurement;

/** Stores the session's last time when its pending runnable (TokenRunnable) runs. */
public final class SessionTimer {
    public final MeasurementCore core;
    public Runnable pendingRunnable;

    public SessionTimer(MeasurementCore core) {
        this.core = core;
    }
}
