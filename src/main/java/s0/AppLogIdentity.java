package s0;

/** An app id as it goes into a log line. */
public final class AppLogIdentity {
    public final String appId;

    public AppLogIdentity(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return appId;
    }
}
