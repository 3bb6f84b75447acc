package measurement;

public final class ServiceReconnectTask {
    public final Client client;

    public ServiceReconnectTask(Client client) {
        this.client = client;
    }

    /** The connection to the measurement service that is to be made again. */
    public interface Client {
        void reconnect();
    }
}
