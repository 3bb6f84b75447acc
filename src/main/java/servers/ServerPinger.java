/*
 * Measures server latency in the background. run queues pingAll on a single-thread executor and
 * returns at once. pingAll reloads the server list, copies it and submits its pings in fixed-size
 * rounds to a bounded pool. ping runs the system ping command for one server and writes the result
 * into that server's fields. Results land on the shared Server objects from pool threads, not in a
 * return value.
 */
package servers;

import app.vpn.AppState;
import app.vpn.Server;
import app.vpn.callbacks.ServerList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pings ServerList's servers off the main thread, serversPingStep servers a round with at most
 * serversPingMaxThreads pings at a time, and stores each server's latency (ms, 10000 when it did
 * not answer) and ping (1 answered, 0 not). The system property bbvpn.ping.host, when set, is
 * pinged instead of each server's address.
 */
public final class ServerPinger implements Runnable {

    @Override
    public void run() {
        ExecutorService rounds = Executors.newSingleThreadExecutor();
        rounds.execute(new Runnable() {
            @Override
            public void run() {
                pingAll();
            }
        });
        rounds.shutdown();
    }

    public static void pingAll() {
        ServerList.loadServers();
        List<Server> servers = new ArrayList<>(ServerList.servers);
        int step = AppState.serversPingStep;
        ExecutorService pool = Executors.newFixedThreadPool(AppState.serversPingMaxThreads);
        try {
            // With 25 servers and a step of 10, the rounds cover indexes 0-9, 10-19 and 20-24;
            // Math.min keeps the last round inside the list.
            for (int from = 0; from < servers.size(); from += step) {
                List<Callable<Object>> round = new ArrayList<>();
                for (final Server server : servers.subList(from, Math.min(from + step, servers.size()))) {
                    round.add(Executors.callable(new Runnable() {
                        @Override
                        public void run() {
                            ping(server);
                        }
                    }));
                }
                // invokeAll blocks until every ping of the round has finished, so rounds do not
                // overlap; an interrupt while waiting skips all later rounds.
                pool.invokeAll(round);
            }
        } catch (InterruptedException ex) {
        } finally {
            pool.shutdown();
        }
    }

    public static void ping(Server server) {
        String host = System.getProperty("bbvpn.ping.host", server.address);
        int latency = 10000;
        try {
            Process process = new ProcessBuilder("ping", "-c", "1", "-W", "2", host).redirectErrorStream(true).start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) output.write(buf, 0, n);
            }
            process.waitFor();
            String avg = ServerList.parsePingLatency(output.toString("UTF-8"));
            // The parsed average is rounded, so 23.6 gives 24; when parsing yields null or any
            // step throws, latency keeps 10000.
            if (avg != null) latency = Math.round(Float.parseFloat(avg));
        } catch (Exception ex) {
        }
        server.latency = latency;
        server.ping = latency == 10000 ? 0 : 1;
    }
}
