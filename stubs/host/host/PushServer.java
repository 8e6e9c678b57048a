// Stand-in for the push server: Parse's hosted server is gone, so this plain loopback HTTP endpoint
// answers the Parse REST calls the app's SDK makes (save the installation, subscribe to a channel).
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushServer {

    /** What it was sent, by "<class>/<objectId>". */
    private final Map<String, JSONObject> objects = new LinkedHashMap<>();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 1337), 0);
        server.createContext("/parse/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored objects of a class (e.g. "_Installation"), oldest first. */
    public synchronized List<JSONObject> objects(String className) {
        List<JSONObject> result = new ArrayList<>();
        for (Map.Entry<String, JSONObject> entry : objects.entrySet()) {
            if (entry.getKey().startsWith(className + "/")) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    /**
     * POST /parse/classes/<class> creates an object (201 with objectId and createdAt);
     * PUT /parse/classes/<class>/<objectId> updates it (200 with updatedAt). Anything else is
     * answered "object not found".
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        // No application id, key or session header is checked, whereas Parse Server refuses a
        // request without a valid application id. Objects also live only in memory for this
        // server's life.
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().substring("/parse/".length()).split("/");
        String body = read(exchange.getRequestBody());
        System.out.println("push server: " + method + " " + exchange.getRequestURI() + " " + body);
        String now = now();
        try {
            boolean classes = path[0].equals("classes");
            if (method.equals("POST") && classes && path.length == 2) {
                String objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                JSONObject object = apply(new JSONObject(), new JSONObject(body));
                object.put("objectId", objectId).put("createdAt", now).put("updatedAt", now);
                objects.put(path[1] + "/" + objectId, object);
                respond(exchange, 201, new JSONObject().put("objectId", objectId).put("createdAt", now));
                return;
            }
            JSONObject object = classes && path.length == 3 ? objects.get(path[1] + "/" + path[2]) : null;
            if (method.equals("PUT") && object != null) {
                apply(object, new JSONObject(body)).put("updatedAt", now);
                respond(exchange, 200, new JSONObject().put("updatedAt", now));
                return;
            }
            // Reads (GET), queries, deletes and batch calls all end here as 404 with code 101,
            // whereas Parse Server serves them.
            respond(exchange, 404, new JSONObject().put("code", 101).put("error", "object not found"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Sets the sent fields on the object; an AddUnique operation adds the missing items. */
    private static JSONObject apply(JSONObject object, JSONObject sent) throws JSONException {
        for (Iterator<String> keys = sent.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject operation = sent.optJSONObject(key);
            if (operation != null && "AddUnique".equals(operation.optString("__op"))) {
                JSONArray items = object.has(key) ? object.getJSONArray(key) : new JSONArray();
                JSONArray added = operation.getJSONArray("objects");
                for (int i = 0; i < added.length(); i++) {
                    if (!contains(items, added.get(i))) {
                        items.put(added.get(i));
                    }
                }
                object.put(key, items);
            } else {
                // Any other __op object, such as Increment, Add, Remove or Delete, is stored as
                // sent instead of being applied as Parse Server would apply it.
                object.put(key, sent.get(key));
            }
        }
        return object;
    }

    private static boolean contains(JSONArray items, Object item) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.get(i).equals(item)) {
                return true;
            }
        }
        return false;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void respond(HttpExchange exchange, int code, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
