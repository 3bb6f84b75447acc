/*
 * The logger, scheduler and config are created with the service. The diagnostics and database are
 * created lazily, together and under the instance lock. The scheduler owns one single-threaded
 * executor and records its thread, so components can assert they run on it. Config resolves
 * feature flags for each app.
 */
package s0;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import measurement.AppMeasurementLogger;

/**
 * Holds the measurement components. Its jobs run on one worker thread (getScheduler().submit);
 * the database and diagnostics exist once ensureInitialized has run.
 */
public final class MeasurementService {
    public final Context context;
    public final AppMeasurementLogger logger = new AppMeasurementLogger();
    public final Scheduler scheduler = new Scheduler();
    public final Config config = new Config();
    public MeasurementDiagnostics diagnostics;
    public MeasurementDatabase database;

    public MeasurementService(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create a single database; a non-null database
     * marks that setup is done.
     */
    public synchronized void ensureInitialized() {
        if (database == null) {
            diagnostics = new MeasurementDiagnostics(this);
            database = new MeasurementDatabase(this, context);
            // Only databases built here get the flag, so only they pass
            // MeasurementDatabase.checkInitialized.
            database.initialized = true;
        }
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public Config getConfig() {
        return config;
    }

    public AppMeasurementLogger getLogger() {
        return logger;
    }

    public static void checkComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static final class Scheduler {
        public volatile Thread worker;
        /**
         * The thread factory records each thread it makes as the worker; daemon threads do not
         * keep the process alive.
         */
        public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "measurement-worker");
            thread.setDaemon(true);
            // Volatile so that checkOnWorkerThread on any thread sees the thread the executor
            // created.
            worker = thread;
            return thread;
        });

        public <T> Future<T> submit(Callable<T> job) {
            return executor.submit(job);
        }

        public void checkOnWorkerThread() {
            // Until the executor has created its thread, worker is null and every caller fails
            // this check.
            if (Thread.currentThread() != worker) {
                throw new IllegalStateException("Call expected from worker thread");
            }
        }
    }

    /** Feature switches: a value set for "name:appId" wins over one set for "name", then the default. */
    public static final class Config {
        public final HashMap<String, Boolean> values = new HashMap<>();

        public boolean isEnabled(String appId, FeatureFlags flag) {
            // With "trigger_uris:app1" set to false and "trigger_uris" set to true, app1 gets
            // false and app2 gets true; with neither set, the flag's default (true for
            // triggerUris) applies.
            Boolean value = values.get(flag.name + ":" + appId);
            if (value == null) {
                value = values.get(flag.name);
            }
            return value != null ? value.booleanValue() : flag.defaultValue;
        }
    }
}
