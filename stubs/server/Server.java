// Stand-in for the app's API server: a small loopback HTTP server (JDK HttpServer) that keeps users, places, areas, events, comments, saved places and invoices in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Serves the app's API from the data file (stubs/server/data.json, or the system property
 * server.data): sign-in and password change, the four sync sources by updated_at, comments and
 * boosts that are published once their invoice is paid, saved places per user, and the place
 * submissions and reports it records, a small PNG for any photos/<n>, and the data file's icons at
 * icons/<name> (SVG as text, others base64). An invoice stays unpaid until markPaid is called on
 * this object (tests only; no route reaches it); hits counts the requests per path (tests only).
 */
public final class Server {
    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<Long, TreeSet<Long>> saved = new HashMap<>();
    private final Map<String, JsonObject> invoices = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    /** While a test holds this lock, every answer waits for it (tests only). */
    public final ReentrantLock hold = new ReentrantLock();

    private Server(int port) throws IOException {
        try (FileReader reader = new FileReader(System.getProperty("server.data", "stubs/server/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        data.add("submissions", new JsonArray());
        data.add("reports", new JsonArray());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the loopback port given (0 = a free one). */
    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Marks an invoice paid and publishes what it pays for (a comment or a boost). */
    public synchronized void markPaid(String invoiceId) {
        JsonObject invoice = invoices.get(invoiceId);
        if (invoice == null || invoice.get("paid").getAsBoolean()) {
            return;
        }
        invoice.addProperty("paid", true);
        JsonObject place = find("places", invoice.get("place_id").getAsLong());
        String now = now();
        if (invoice.has("text")) {
            JsonArray comments = data.getAsJsonArray("comments");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", comments.size() + 1);
            comment.addProperty("place_id", place.get("id").getAsLong());
            comment.addProperty("text", invoice.get("text").getAsString());
            comment.addProperty("created_at", now);
            comment.addProperty("updated_at", now);
            comments.add(comment);
            place.addProperty("comments", (place.has("comments") ? place.get("comments").getAsLong() : 0) + 1);
        } else {
            JsonElement until = place.get("boosted_until");
            ZonedDateTime from = ZonedDateTime.now();
            if (until != null && !until.isJsonNull() && ZonedDateTime.parse(until.getAsString()).isAfter(from)) {
                from = ZonedDateTime.parse(until.getAsString());
            }
            place.addProperty("boosted_until", from.plusMonths(invoice.get("months").getAsLong()).toInstant().truncatedTo(ChronoUnit.SECONDS).toString());
        }
        place.addProperty("updated_at", now);
    }

    public synchronized int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    private JsonObject find(String table, long id) {
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get("id").getAsLong() == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        hold.lock();
        hold.unlock();
        int status = 200;
        Object body;
        try {
            synchronized (this) {
                hits.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
                body = route(exchange);
            }
        } catch (Failure failure) {
            status = failure.status;
            JsonObject message = new JsonObject();
            message.addProperty("message", failure.getMessage());
            body = message;
        } catch (RuntimeException e) {
            status = 400;
            JsonObject message = new JsonObject();
            message.addProperty("message", "Bad request: " + e);
            body = message;
        }
        if (body == null) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
            String image = exchange.getRequestURI().getPath().endsWith(".svg") ? "image/svg+xml" : "image/png";
            exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? image : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Object route(HttpExchange exchange) {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String route = method + " " + path[0] + (path.length > 1 ? "/" + (path[1].matches("\\d+|[0-9a-f-]{36}") ? "*" : path[1]) : "")
                + (path.length > 2 ? "/" + path[2] : "");
        JsonObject request = method.equals("POST") ? JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject() : null;
        switch (route) {
            case "POST auth/sign-in": {
                for (JsonElement element : data.getAsJsonArray("users")) {
                    JsonObject user = element.getAsJsonObject();
                    if (user.get("name").getAsString().equals(request.get("username").getAsString())
                            && user.get("password").getAsString().equals(request.get("password").getAsString())) {
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, user);
                        JsonObject response = new JsonObject();
                        response.addProperty("token", token);
                        JsonObject publicUser = new JsonObject();
                        publicUser.add("id", user.get("id"));
                        publicUser.add("name", user.get("name"));
                        response.add("user", publicUser);
                        return response;
                    }
                }
                throw new Failure(401, "Wrong user name or password");
            }
            case "POST auth/change-password": {
                JsonObject user = user(exchange);
                if (!user.get("password").getAsString().equals(request.get("old_password").getAsString())) {
                    throw new Failure(400, "Wrong password");
                }
                user.addProperty("password", request.get("new_password").getAsString());
                return null;
            }
            case "GET comments/price": {
                JsonObject price = new JsonObject();
                price.add("sats", data.getAsJsonObject("prices").get("comment"));
                return price;
            }
            case "GET boosts/prices":
                return data.getAsJsonObject("prices").get("boost");
            case "POST places/*/comments":
            case "POST places/*/boosts": {
                long placeId = Long.parseLong(path[1]);
                if (find("places", placeId) == null) {
                    throw new Failure(404, "No such place");
                }
                JsonObject invoice = new JsonObject();
                String id = UUID.randomUUID().toString();
                long sats;
                if (path[2].equals("comments")) {
                    String text = request.get("text").getAsString();
                    if (text.isBlank()) {
                        throw new Failure(400, "Empty comment");
                    }
                    invoice.addProperty("text", text);
                    sats = data.getAsJsonObject("prices").get("comment").getAsLong();
                } else {
                    JsonElement price = data.getAsJsonObject("prices").getAsJsonObject("boost").get(request.get("months").getAsString());
                    if (price == null) {
                        throw new Failure(400, "No such boost");
                    }
                    invoice.add("months", request.get("months"));
                    sats = price.getAsLong();
                }
                invoice.addProperty("id", id);
                invoice.addProperty("place_id", placeId);
                invoice.addProperty("payment_request", "lnbc" + sats + "0n1" + id.replace("-", ""));
                invoice.addProperty("sats", sats);
                invoice.addProperty("paid", false);
                invoices.put(id, invoice);
                return invoice;
            }
            case "POST places/submissions":
            case "POST places/*/reports": {
                String required = path.length > 2 ? "type" : "name";
                JsonElement value = request.get(required);
                if (value == null || value.isJsonNull() || value.getAsString().isBlank()) {
                    throw new Failure(400, "Missing '" + required + "'");
                }
                data.getAsJsonArray(path.length > 2 ? "reports" : "submissions").add(request);
                return new JsonObject();
            }
            case "GET photos/*":
                return Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABQAAAAKCAIAAAA7N+mxAAAAFUlEQVR42mP4PlmKbMQwqnlUMyEEALQTSDAfdwSoAAAAAElFTkSuQmCC");
            case "GET invoices/*": {
                JsonObject invoice = invoices.get(path[1]);
                if (invoice == null) {
                    throw new Failure(404, "No such invoice");
                }
                return invoice;
            }
            case "GET saved-places":
                return ids(saved(exchange));
            case "PUT saved-places/*":
                return ids(saved(exchange), Long.parseLong(path[1]), true);
            case "DELETE saved-places/*":
                return ids(saved(exchange), Long.parseLong(path[1]), false);
            case "GET places":
            case "GET events":
            case "GET areas":
            case "GET comments": {
                String query = exchange.getRequestURI().getRawQuery();
                Instant since = query == null ? Instant.MIN : ZonedDateTime.parse(URLDecoder.decode(
                        query.substring(query.indexOf('=') + 1), StandardCharsets.UTF_8)).toInstant();
                ArrayList<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : data.getAsJsonArray(path[0])) {
                    if (updatedAt(row).isAfter(since)) {
                        rows.add(row.getAsJsonObject());
                    }
                }
                rows.sort((a, b) -> updatedAt(a).compareTo(updatedAt(b)));
                JsonArray result = new JsonArray();
                rows.forEach(result::add);
                return result;
            }
            default: {
                JsonElement icon = path[0].equals("icons") ? data.getAsJsonObject("icons").get(path[1]) : null;
                if (icon == null) {
                    throw new Failure(404, "Not found");
                }
                return path[1].endsWith(".svg") ? icon.getAsString().getBytes(StandardCharsets.UTF_8) : Base64.getDecoder().decode(icon.getAsString());
            }
        }
    }

    private static Instant updatedAt(JsonElement row) {
        return ZonedDateTime.parse(row.getAsJsonObject().get("updated_at").getAsString()).toInstant();
    }

    private JsonObject user(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject user = header == null ? null : tokens.get(header.replace("Bearer ", ""));
        if (user == null) {
            throw new Failure(401, "Sign in first");
        }
        return user;
    }

    private TreeSet<Long> saved(HttpExchange exchange) {
        return saved.computeIfAbsent(user(exchange).get("id").getAsLong(), id -> new TreeSet<>());
    }

    private static JsonArray ids(TreeSet<Long> ids, long placeId, boolean add) {
        if (add) {
            ids.add(placeId);
        } else {
            ids.remove(placeId);
        }
        return ids(ids);
    }

    private static JsonArray ids(TreeSet<Long> ids) {
        JsonArray array = new JsonArray();
        ids.forEach(array::add);
        return array;
    }

    /** A refusal with its HTTP status. */
    private static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
