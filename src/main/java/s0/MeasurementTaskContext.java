/*
 * Holds the MeasurementService that a measurement task works against.
 */
package s0;

public final class MeasurementTaskContext {
    public final MeasurementService service;

    public MeasurementTaskContext(MeasurementService service) {
        this.service = service;
    }
}
