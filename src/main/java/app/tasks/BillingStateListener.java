package app.tasks;

/** Told when the billing service connection is lost. */
public interface BillingStateListener {
    void onServiceDisconnected();
}
