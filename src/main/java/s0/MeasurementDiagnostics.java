/*
 * Asserts, through its parent service's scheduler, that calls run on the measurement worker
 * thread.
 */
package s0;

public final class MeasurementDiagnostics {
    public final MeasurementService parent;

    public MeasurementDiagnostics(MeasurementService parent) {
        this.parent = parent;
    }

    public void checkOnWorkerThread() {
        parent.getScheduler().checkOnWorkerThread();
    }
}
