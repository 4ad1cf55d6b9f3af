/*
 * Stand-in for the company's dispatch backend (AVL_Service.SDHS_API_URL), which can't be had here:
 * a small HTTP server on this machine that answers the requests the app's jobs send, from the
 * drivers, vehicles and settings in a data file (stubs/dispatch/data.json), and keeps what the
 * app posts. Start: java -cp target/classes ralleren.ncs.stubs.DispatchBackend [port] [data file]
 */
package ralleren.ncs.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DispatchBackend {

    public interface Handler {
        /** Answers a request's JSON body with [HTTP status, JSON answer]. */
        Object[] handle(JSONObject request) throws Exception;
    }

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** What the app posted, by path. */
    public final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();

    public DispatchBackend(int port, String dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        handlers.put("/Common/SDLogin/", this::login);
        handlers.put("/Common/SDGetClassOfServiceRates", this::classOfServiceRates);
        handlers.put("/Common/LogMeterActionsFromDevice", this::logMeterAction);
        handlers.put("/Common/SDUpdateFareBreakdown", this::fareBreakdown);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.createContext("/mobile/authorization-code", this::squareAuthorizationCode);
        server.start();
    }

    /** The base URL the app's SDHS_API_URL setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public JSONObject data() {
        return data;
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status;
        JSONObject answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            received.computeIfAbsent(path, p -> new ArrayList<>()).add(request);
            Handler handler = handlers.get(path);
            if (handler == null) {
                status = 404;
                answer = new JSONObject().put("responseMessage", "No such request: " + path);
            } else {
                Object[] result = handler.handle(request);
                status = (Integer) result[0];
                answer = (JSONObject) result[1];
            }
        } catch (Exception e) {
            status = 400;
            answer = new JSONObject();
            try {
                answer.put("responseMessage", "Bad request: " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** SDLogin: the driver's PIN and the vehicle must be on file; the answer carries the settings. */
    private Object[] login(JSONObject request) throws Exception {
        String driverId = request.optString("DriverID"), pin = request.optString("PIN");
        String vehicleId = request.optString("VehicleID");
        JSONArray drivers = data.getJSONArray("drivers");
        JSONObject driver = null;
        for (int i = 0; i < drivers.length(); i++) {
            if (drivers.getJSONObject(i).getString("DriverID").equals(driverId)) driver = drivers.getJSONObject(i);
        }
        if (driver == null || !driver.getString("PIN").equals(pin)) {
            return new Object[]{401, new JSONObject().put("responseMessage", "Invalid Driver ID or PIN")};
        }
        boolean vehicleOnFile = false;
        JSONArray vehicles = data.getJSONArray("vehicles");
        for (int i = 0; i < vehicles.length(); i++) {
            vehicleOnFile |= vehicles.getString(i).equals(vehicleId);
        }
        if (!vehicleOnFile) {
            return new Object[]{401, new JSONObject().put("responseMessage", "Unknown vehicle " + vehicleId)};
        }
        JSONObject answer = new JSONObject(data.getJSONObject("settings").toString());
        answer.put("ResponseType", "SDLoginResponse");
        answer.put("DriverName", driver.getString("Name"));
        return new Object[]{200, answer};
    }

    /** SDGetClassOfServiceRates: the softmeter's tiers from the data file, each up to its _TieredRange. */
    private Object[] classOfServiceRates(JSONObject request) throws Exception {
        return new Object[]{200, new JSONObject().put("ResponseType", "SDGetClassOfServiceRatesResponse")
                .put("Rates", data.getJSONArray("classOfServiceRates"))};
    }

    /** Meter actions the vehicles log; a "Cal Factor Update" keeps the vehicle's new Cal Factor. */
    public final Map<String, String> calFactors = new ConcurrentHashMap<>();

    private Object[] logMeterAction(JSONObject request) throws Exception {
        if (request.optString("meterAction").equals("Cal Factor Update")) {
            calFactors.put(request.getString("vehicleNum"), request.getString("SoftmeterCalFactor"));
        }
        return new Object[]{200, new JSONObject().put("ResponseType", "LogMeterActionsFromDevice")
                .put("meterAction", request.optString("meterAction"))
                .put("SoftmeterCalFactor", calFactors.get(request.optString("vehicleNum")))};
    }

    /** SDUpdateFareBreakdown: keeps the last fare breakdown of each trip. */
    public final Map<String, JSONObject> fareBreakdowns = new ConcurrentHashMap<>();

    private Object[] fareBreakdown(JSONObject request) throws Exception {
        fareBreakdowns.put(request.getString("tripNum"), request);
        return new Object[]{200, new JSONObject().put("ResponseType", "SDUpdateFareBreakdownResponse")
                .put("tripNum", request.getString("tripNum"))};
    }

    /**
     * Square's authorization-code request (APIs.SQUARE_URL): the bearer must be the access token and
     * location_id a location of data's "square"; the answer is a new code good for an hour.
     */
    private void squareAuthorizationCode(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            JSONObject square = data.getJSONObject("square");
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            received.computeIfAbsent("/mobile/authorization-code", p -> new ArrayList<>()).add(request);
            if (!("Bearer " + square.getString("accessToken")).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
                answer.put("message", "Invalid access token").put("type", "service.not_authorized");
            } else if (!square.getJSONArray("locations").toString().contains(JSONObject.quote(request.optString("location_id")))) {
                status = 404;
                answer.put("message", "Unknown location " + request.optString("location_id")).put("type", "not_found");
            } else {
                answer.put("authorization_code", "sq0acp-" + java.util.UUID.randomUUID())
                        .put("expires_at", java.time.Instant.now().plusSeconds(3600).toString());
            }
        } catch (Exception e) {
            status = 400;
            answer = new JSONObject(Map.of("message", "Bad request: " + e.getMessage()));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        DispatchBackend backend = new DispatchBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8086,
                args.length > 1 ? args[1] : "stubs/dispatch/data.json");
        System.out.println("Dispatch backend stand-in at " + backend.url());
    }
}
