// Stand-in for the app's push socket: plain TCP, one UTF-8 JSON object per line. A client line
// {"accessType":0,"accessToken":"..."} ties the connection to that token's user; order changes of the
// user go out as {"event":1,"body":{"orderId":N}} (1 = status changed, 2 = other change). Not the real server.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Push {

    /** Open connections and the user each one belongs to (0 = not authenticated yet). */
    private final Map<Socket, Integer> connections = new ConcurrentHashMap<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(StubServer.daemon("stub-push-send"));

    Push(ServerSocket server) {
        StubServer.daemon("stub-push").newThread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    connections.put(socket, 0);
                    StubServer.daemon("stub-push-conn").newThread(() -> read(socket)).start();
                } catch (IOException e) {
                    System.err.println("stubserver push: " + e);
                }
            }
        }).start();
    }

    private void read(Socket socket) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.trim().isEmpty()) continue;
                try {
                    JsonObject o = JsonParser.parseString(line).getAsJsonObject();
                    if (o.has("accessToken") && !o.get("accessToken").isJsonNull()) {
                        Store s = StubServer.store;
                        JsonObject u;
                        synchronized (s) {
                            u = s.userOf(o.get("accessToken").getAsString());
                        }
                        if (u != null) connections.put(socket, u.get("id").getAsInt());
                    }
                } catch (RuntimeException ignored) {
                    // not a JSON object: skipped
                }
            }
        } catch (IOException ignored) {
            // connection dropped
        } finally {
            connections.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** After a reset the old tokens mean nothing: every connection waits for a new auth line. */
    void forgetUsers() {
        connections.replaceAll((socket, user) -> 0);
    }

    /** Sends {"event":event,"body":{"orderId":orderId}} to every connection of the user. */
    void send(int userId, int orderId, int event) {
        byte[] line = ("{\"event\":" + event + ",\"body\":{\"orderId\":" + orderId + "}}\n").getBytes(StandardCharsets.UTF_8);
        sender.execute(() -> {
            for (Map.Entry<Socket, Integer> c : connections.entrySet()) {
                if (c.getValue() != userId) continue;
                try {
                    OutputStream out = c.getKey().getOutputStream();
                    out.write(line);
                    out.flush();
                } catch (IOException e) {
                    connections.remove(c.getKey());
                }
            }
        });
    }
}
