/*
 * Holds one server's identity, connection config, ports and display resources; only latency, ping,
 * starsRes and lockIconRes can change after construction.
 */
package app.vpn;

/**
 * One VPN server of ServerList's table. latency is in ms; 10000 means not measured or not
 * reachable.
 */
public final class Server {

    public final int id;
    public final String name;
    public final String config;
    public final int iconRes;
    public final String countryCode;
    public final String location;
    public final String address;
    public final String udpPort;
    public final String tcpPort;
    /**
     * BBVActivity.setServer copies this into AppState.customProtocol, and any value other than
     * "udp" makes usesCustomProtocol true.
     */
    public final String protocol;
    /**
     * Starts at 10000, the value for not measured, until a ping result replaces it.
     */
    public int latency = 10000;
    public int ping;
    public int starsRes;
    /**
     * Every server starts with the lock drawable.
     */
    public int lockIconRes = bbv.abdev.bbvpn.R.drawable.lock;

    public Server(int id, String name, String config, int iconRes, String countryCode, String plan,
                  String location, int ping, String address, String udpPort, String tcpPort,
                  String protocol) {
        this.id = id;
        this.name = name;
        this.config = config;
        this.iconRes = iconRes;
        this.countryCode = countryCode;
        this.location = location;
        this.ping = ping;
        this.address = address;
        this.udpPort = udpPort;
        this.tcpPort = tcpPort;
        this.protocol = protocol;
    }
}
