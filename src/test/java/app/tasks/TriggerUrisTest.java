/*
 * Tests BackgroundTask mode 7, which prunes and then lists an app's stored trigger URIs in
 * MeasurementService's SQLite table. setUp stores four app1 rows and one app2 row; list submits
 * the task to the service's scheduler and prints what it returns for app1. The Bundle's parallel
 * uriSources and uriTimestamps arrays choose which rows are deleted.
 */
package app.tasks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzmh;
import com.google.android.gms.measurement.internal.zzo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import s0.MeasurementService;
import s0.MeasurementTaskContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class TriggerUrisTest {
    private MeasurementService service;

    @Before
    public void setUp() {
        service = new MeasurementService(RuntimeEnvironment.getApplication());
        service.ensureInitialized();
        SQLiteDatabase db = service.database.getWritableDatabase();
        insert(db, "app1", "a", 500, 1);
        insert(db, "app2", "x", 100, 1);
        // This source 2 row at 800 sits between source 1 rows, so pruning source 1 up to 1000 must
        // skip it.
        insert(db, "app1", null, 800, 2);
        insert(db, "app1", "b", 1000, 1);
        insert(db, "app1", "c", 1500, 1);
    }

    private static void insert(SQLiteDatabase db, String app, String uri, long time, int source) {
        ContentValues row = new ContentValues();
        row.put("app_id", app);
        row.put("trigger_uri", uri);
        row.put("timestamp_millis", time);
        row.put("source", source);
        db.insert("trigger_uris", null, row);
    }

    private BackgroundTask task(int[] sources, long[] times) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("uriSources", sources);
        bundle.putLongArray("uriTimestamps", times);
        return new BackgroundTask(new MeasurementTaskContext(service), new zzo("app1"), bundle, 7);
    }

    /** Lists app1's URIs as "source:timestamp:uri", running the job on the worker thread. */
    private String list(int[] sources, long[] times) throws Exception {
        StringBuilder out = new StringBuilder();
        for (Object o : (List) service.getScheduler().submit(task(sources, times)).get()) {
            zzmh uri = (zzmh) o;
            out.append(uri.source).append(':').append(uri.timestamp).append(':').append(uri.uri).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void prunesUpToTimestampAndListsInInsertionOrder() throws Exception {
        // Source 1 up to 1000 removes a at 500 and b at 1000, so the bound is inclusive; the
        // source 2 row at 800 and c at 1500 remain.
        assertEquals("2:800: 1:1500:c", list(new int[]{1}, new long[]{1000}));
    }

    @Test
    public void mismatchedArraysSkipPruning() throws Exception {
        // Two sources with one timestamp cannot be paired, so nothing is deleted and all four app1
        // rows are listed.
        assertEquals("1:500:a 2:800: 1:1000:b 1:1500:c", list(new int[]{1, 2}, new long[]{1000}));
    }

    @Test
    public void featureOffGivesEmptyListAndPrunesNothing() throws Exception {
        // With the global switch off, the list is empty, and the next assertion shows the pruning
        // request deleted nothing.
        service.getConfig().values.put("trigger_uris", false);
        assertEquals("", list(new int[]{1}, new long[]{1000}));
        // The app-specific key turns the feature back on for app1; null arrays ask for no pruning.
        service.getConfig().values.put("trigger_uris:app1", true);
        assertEquals("1:500:a 2:800: 1:1000:b 1:1500:c", list(null, null));
    }

    @Test
    public void refusesToRunOffTheWorkerThread() {
        // Calling the task on the test thread instead of through the scheduler throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> task(null, null).call());
    }
}
