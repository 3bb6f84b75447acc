package measurement;

public final class DataCollectionManager {
    public final MeasurementCore core;

    public DataCollectionManager(MeasurementCore core) {
        this.core = core;
    }

    /** Makes the core collect exactly when its effective state is on. */
    public void applyDataCollection() {
        core.collecting = core.isEnabled();
        core.logger.verbose.logValue(Boolean.valueOf(core.collecting), "Applying data collection state");
    }
}
