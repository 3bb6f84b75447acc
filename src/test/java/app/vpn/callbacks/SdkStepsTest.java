/*
 * Runs DispatchRunnable and TaskRunnable steps directly on the test thread and checks their
 * effects. Mode 5 applies a default data-collection setting to MeasurementCore, mode 2 turns a
 * boolean into a player event only when it changes, and TaskRunnable mode 0 retries through a
 * supplied executor. Warnings are counted from Robolectric's captured log.
 */
package app.vpn.callbacks;

import android.util.Log;

import com.google.android.gms.internal.ads.al1;
import com.google.android.gms.internal.ads.cx;
import com.google.android.gms.internal.ads.tl0;
import com.google.android.gms.internal.ads.v8;
import com.google.android.gms.internal.ads.wk1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import measurement.AppMeasurementLogger;
import measurement.DataCollectionManager;
import measurement.MeasurementCore;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SdkStepsTest {
    private static int warnings() {
        int count = 0;
        // Only WARN entries under the logger's tag count, so other output from the same steps
        // leaves the totals unchanged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AppMeasurementLogger.TAG)) {
            if (item.type == Log.WARN) count++;
        }
        return count;
    }

    @Test
    public void newDefaultDataCollectionIsAppliedSilently() {
        MeasurementCore core = new MeasurementCore(new AppMeasurementLogger());
        new DispatchRunnable(5, new DataCollectionManager(core), true).run();
        // With no app setting to contradict it, the new default turns collection on.
        assertTrue(core.collecting);
        assertEquals(0, warnings());
    }

    @Test
    public void defaultDifferentFromTheAppSettingWarns() {
        MeasurementCore core = new MeasurementCore(new AppMeasurementLogger());
        core.dataCollection = false;
        new DispatchRunnable(5, new DataCollectionManager(core), true).run();
        // The default is still stored as TRUE, but the app setting of false wins, and one warning
        // reports the mismatch.
        assertEquals(Boolean.TRUE, core.defaultDataCollection);
        assertFalse(core.collecting);
        assertEquals(1, warnings());
    }

    @Test
    public void playerFlagEventOncePerChange() {
        tl0 holder = new tl0();
        wk1 handle = new wk1();
        handle.c = new al1();
        holder.e = handle;
        List<String> events = new ArrayList<>();
        // Records each event as id:a; the repeated true run adds nothing, so only changes produce
        // events.
        handle.c.k.listeners.add((id, event) -> events.add(id + ":" + ((cx) event).a));
        new DispatchRunnable(2, holder, true).run();
        new DispatchRunnable(2, holder, true).run();
        new DispatchRunnable(2, holder, false).run();
        assertEquals(Arrays.asList("23:true", "23:false"), events);
    }

    /** Runs each retry at once, its wait cut short by an interrupt, and counts them. */
    static final class CountingExecutor extends AbstractExecutorService {
        int submitted;
        public void execute(Runnable job) {
            submitted++;
            Thread.currentThread().interrupt();
            job.run();
        }
        public void shutdown() {}
        public List<Runnable> shutdownNow() { return null; }
        public boolean isShutdown() { return false; }
        public boolean isTerminated() { return false; }
        public boolean awaitTermination(long time, TimeUnit unit) { return false; }
    }

    @Test
    public void incompleteAdInfoIsRetriedUpToAttempt4() {
        v8 holder = new v8();
        holder.a = RuntimeEnvironment.getApplication();
        CountingExecutor executor = new CountingExecutor();
        holder.b = executor;
        new TaskRunnable(holder, 0).run();
        // With n unset, the step submits no retry.
        assertEquals(0, executor.submitted);
        holder.n = true;
        new TaskRunnable(holder, 0).run();
        // With n set, four retries are submitted before j is filled.
        assertEquals(4, executor.submitted);
        assertNotNull(holder.j);
        // Thread.interrupted also clears the flag, so a leftover interrupt from execute cannot
        // reach later tests on this thread.
        assertFalse(Thread.interrupted());
    }
}
