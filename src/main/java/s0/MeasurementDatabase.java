/*
 * SQLite helper for the measurement store, schema version 1 in the file measurement.db, whose one
 * table records trigger URIs per app. The logger and the worker-thread check come from the owning
 * MeasurementService. The initialized flag is set only by MeasurementService.ensureInitialized.
 */
package s0;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import measurement.AppMeasurementLogger;

/** The measurement store. Used only on the service's worker thread, after the service set it up. */
public final class MeasurementDatabase extends SQLiteOpenHelper {
    public final MeasurementService service;
    public boolean initialized;

    public MeasurementDatabase(MeasurementService service, Context context) {
        super(context, "measurement.db", null, 1);
        this.service = service;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // app_id, timestamp_millis and source are required; trigger_uri may be null.
        db.execSQL("CREATE TABLE trigger_uris (app_id TEXT NOT NULL, trigger_uri TEXT, timestamp_millis INTEGER NOT NULL, source INTEGER NOT NULL)");
    }

    /**
     * The version passed to the helper is fixed at 1, so no upgrade path is reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public AppMeasurementLogger getLogger() {
        return service.getLogger();
    }

    public void checkOnWorkerThread() {
        service.getScheduler().checkOnWorkerThread();
    }

    public void checkInitialized() {
        // Fails for a database built outside MeasurementService.ensureInitialized.
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
