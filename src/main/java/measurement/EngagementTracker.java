package measurement;

/** Ends the current engagement when its timeout fires. */
public final class EngagementTracker {
    public final MeasurementCore core;
    /** Time the last engagement ended; 0 while none has. */
    public long endedAt;

    public EngagementTracker(MeasurementCore core) {
        this.core = core;
    }

    public void onTimeout(long time) {
        endedAt = time;
        core.logger.verbose.logValue(Long.valueOf(time), "Engagement timed out at");
    }
}
