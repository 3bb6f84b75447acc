package measurement;

import android.util.Log;

import s0.AppLogIdentity;

/**
 * The measurement logger: one channel per level, each writing to the Android log under one tag.
 * Values are appended to the message in the order given, e.g. "Pruned 2 trigger URIs. appId,
 * source, timestamp: app1, 1, 1000".
 */
public final class AppMeasurementLogger {
    public static final String TAG = "Measurement";

    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel warn = new Channel(Log.WARN);
    public final Channel error = new Channel(Log.ERROR);

    /** A null app id stays null. */
    public static AppLogIdentity wrapAppId(String appId) {
        return appId == null ? null : new AppLogIdentity(appId);
    }

    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, TAG, message);
        }

        public void logValue(Object value, String message) {
            log(message + ": " + value);
        }

        public void logValues(Object first, String message, Object second) {
            log(message + ": " + first + ", " + second);
        }

        public void logWithArg(Object appId, String message, Object arg) {
            log(message + ": " + appId + ", " + arg);
        }

        public void logWithArgs(Object appId, String message, Object first, Object second) {
            log(message + ": " + appId + ", " + first + ", " + second);
        }
    }
}
