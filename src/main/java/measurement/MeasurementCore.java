package measurement;

/**
 * Data collection state and the session clock. An explicit setting wins over the default; with
 * neither, collection is off.
 */
public final class MeasurementCore {
    public final AppMeasurementLogger logger;
    public Boolean defaultDataCollection;
    /** The app's own setting; null when it has made none. */
    public Boolean dataCollection;
    /** The state last applied by DataCollectionManager. */
    public boolean collecting;
    public final SessionState sessionState = new SessionState();

    public MeasurementCore(AppMeasurementLogger logger) {
        this.logger = logger;
    }

    public boolean isEnabled() {
        Boolean setting = dataCollection != null ? dataCollection : defaultDataCollection;
        return setting != null && setting.booleanValue();
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static final class SessionState {
        public long lastTime;

        public void setLastTime(long time) {
            lastTime = time;
        }
    }
}
