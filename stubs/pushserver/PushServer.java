// Stand-in for the push-sending server (legacy FCM HTTP "send") written for this project: a local HTTP server on 127.0.0.1.
package pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer {

    // Every request body received on /fcm/send, in arrival order.
    public final List<String> received = new CopyOnWriteArrayList<>();

    private final Random random = new Random();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/fcm/send", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    // No Authorization header is checked, while the legacy FCM send endpoint
                    // rejects requests without a valid server key with status 401.
                    if (!"POST".equals(exchange.getRequestMethod())) {
                        reply(exchange, 405, "Method not allowed");
                        return;
                    }
                    String body = read(exchange.getRequestBody());
                    received.add(body);
                    try {
                        reply(exchange, 200, answer(new JSONObject(body)).toString());
                    } catch (JSONException e) {
                        reply(exchange, 400, "JSON_PARSING_ERROR: " + e.getMessage());
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/fcm/send";
    }

    // One result per registration id: a message id, or InvalidRegistration for an empty id.
    private JSONObject answer(JSONObject request) throws JSONException {
        // Only registration_ids is read, so a request using the single "to" target fails here with
        // 400, though legacy FCM accepts it.
        JSONArray ids = request.getJSONArray("registration_ids");
        JSONArray results = new JSONArray();
        int success = 0;
        for (int i = 0; i < ids.length(); i++) {
            JSONObject result = new JSONObject();
            String id = ids.isNull(i) ? "" : ids.getString(i);
            if (id.isEmpty()) {
                result.put("error", "InvalidRegistration");
            } else {
                result.put("message_id", "0:" + System.currentTimeMillis() + "%" + Long.toHexString(random.nextLong()));
                success++;
            }
            results.put(result);
        }
        JSONObject answer = new JSONObject();
        answer.put("multicast_id", random.nextLong() & Long.MAX_VALUE);
        answer.put("success", success);
        answer.put("failure", ids.length() - success);
        // Always 0 here, while FCM reports ids that have a newer canonical registration.
        answer.put("canonical_ids", 0);
        answer.put("results", results);
        return answer;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
