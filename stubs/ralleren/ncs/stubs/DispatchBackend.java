/*
 * Stand-in for the company's dispatch backend (AVL_Service.SDHS_API_URL; also the banner status host,
 * BackSeatStatus.serverIP), which can't be had here:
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        handlers.put("/Common/SDGetMessagesWithTranslations", this::translate);
        // Telematics periods (kept in received): each is acknowledged
        handlers.put("/Common/SDUpdateMeltaroPeriod",
                request -> new Object[]{200, new JSONObject().put("ResponseType", "SDUpdateMeltaroPeriodResponse")});
        handlers.put("/Common/SDGetSpecializedWallTrips", this::wallTrips);
        handlers.put("/Common/SDGetManifestSummaryInfo", r -> list(r, "manifests", "Manifests", "SDGetManifestSummaryInfoResponse"));
        handlers.put("/Common/SDGetMessageHistory", r -> list(r, "messages", "Messages", "SDGetMessageHistoryResponse"));
        handlers.put("/Trips/SDAddD2CHistoryInOutLoad", this::addMessage);
        handlers.put("/PrepaidCard/GetTripReceipts", r -> list(r, "transactions", "Transactions", "GetTripReceipts"));
        handlers.put("/Trips/SDGetTripDetail", this::tripDetail);
        handlers.put("/Common/SDGetClassOfServiceRates", this::classOfServiceRates);
        handlers.put("/Common/LogMeterActionsFromDevice", this::logMeterAction);
        handlers.put("/Common/SDUpdateFareBreakdown", this::fareBreakdown);
        handlers.put("/Common/SDGetCreditCardProcessingCompany", this::creditCardProcessingCompany);
        handlers.put("/Common/SDGetAllFamilies", this::affiliates);
        handlers.put("/Common/AddEmergencyMsgFromDevice", this::emergency);
        handlers.put("/PIMAndBanner/PIMOrBannerStatusUpdate", this::bannerStatusUpdate);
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

    /** AddEmergencyMsgFromDevice: the emergencies raised, numbered, each with its driver, vehicle, location and time. */
    public final List<JSONObject> emergencies = new java.util.concurrent.CopyOnWriteArrayList<>();

    private synchronized Object[] emergency(JSONObject request) throws Exception {
        JSONObject driver = driver(request);
        if (driver == null) return new Object[]{401, new JSONObject().put("responseMessage", "Unknown driver " + request.optString("DriverID"))};
        String lat = request.optString("Latitude"), lng = request.optString("Longitude");
        emergencies.add(new JSONObject().put("Number", emergencies.size() + 1).put("DriverID", driver.getString("DriverID"))
                .put("VehicleID", request.optString("VehicleID")).put("Latitude", lat).put("Longitude", lng)
                .put("DateTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(new java.util.Date())));
        return new Object[]{200, new JSONObject().put("ResponseType", "AddEmergencyMsgFromDevice").put("responseMessage",
                "Emergency " + emergencies.size() + " received from " + driver.getString("Name") + ", vehicle " + request.optString("VehicleID")
                        + (lat.isEmpty() ? ", location unknown" : ", at " + lat + ", " + lng))};
    }

    /** PIMOrBannerStatusUpdate (the banner's host, BackSeatServerIP): keeps each vehicle's last banner status. */
    public final Map<String, JSONObject> bannerStatuses = new ConcurrentHashMap<>();

    private Object[] bannerStatusUpdate(JSONObject request) throws Exception {
        String vehicle = request.optString("vehicleNumber");
        if (vehicle.isEmpty()) return new Object[]{400, new JSONObject().put("responseMessage", "No vehicleNumber")};
        bannerStatuses.put(vehicle, request);
        return new Object[]{200, new JSONObject().put("ResponseType", "BannerStatusUpdate").put("vehicleNumber", vehicle)};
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

    /**
     * SDGetMessagesWithTranslations: the app's message (Msg) in its language (lang), each phrase of
     * data's "translations" for that language put in its place (longest phrase first, any case); a
     * language without translations is refused.
     */
    private Object[] translate(JSONObject request) throws Exception {
        String lang = request.optString("lang", "en");
        JSONObject phrases = data.getJSONObject("translations").optJSONObject(lang);
        if (phrases == null) {
            return new Object[]{404, new JSONObject().put("responseMessage", "No translations for " + lang)};
        }
        Map<String, String> byPhrase = new java.util.HashMap<>();
        List<String> quoted = new ArrayList<>();
        for (String phrase : (Iterable<String>) phrases::keys) {
            byPhrase.put(phrase.toLowerCase(), phrases.getString(phrase));
            quoted.add(Pattern.quote(phrase));
        }
        quoted.sort((a, b) -> b.length() - a.length());
        Matcher m = Pattern.compile("(?i)\\b(" + String.join("|", quoted) + ")\\b").matcher(request.getString("Msg"));
        StringBuffer text = new StringBuffer();
        while (m.find()) m.appendReplacement(text, Matcher.quoteReplacement(byPhrase.get(m.group().toLowerCase())));
        m.appendTail(text);
        JSONObject message = new JSONObject().put("App", "Driver").put("Lang", lang).put("Msg", text.toString()).put("MsgType", "TTS");
        return new Object[]{200, new JSONObject().put("Language", lang).put("Messages", new JSONArray().put(message))
                .put("ResponseCode", 1).put("responseMessage", "OK").put("ResponseType", "SDGetMessagesWithTranslations")};
    }

    /** The driver the request names, or null when not on file. */
    private JSONObject driver(JSONObject request) throws Exception {
        JSONArray drivers = data.getJSONArray("drivers");
        for (int i = 0; i < drivers.length(); i++) {
            if (drivers.getJSONObject(i).getString("DriverID").equals(request.optString("DriverID"))) return drivers.getJSONObject(i);
        }
        return null;
    }

    /**
     * A list of the data for the driver: the entries with the driver's DriverID or with none (for
     * every driver, e.g. broadcasts and manifests).
     */
    private Object[] list(JSONObject request, String key, String answerKey, String responseType) throws Exception {
        if (driver(request) == null) return new Object[]{401, new JSONObject().put("responseMessage", "Unknown driver")};
        JSONArray rows = new JSONArray();
        synchronized (data) {
            JSONArray all = data.getJSONArray(key);
            for (int i = 0; i < all.length(); i++) {
                String owner = all.getJSONObject(i).optString("DriverID");
                if (owner.isEmpty() || owner.equals(request.getString("DriverID"))) rows.put(all.getJSONObject(i));
            }
        }
        return new Object[]{200, new JSONObject().put("ResponseType", responseType).put(answerKey, rows)};
    }

    /**
     * SDGetSpecializedWallTrips: the open trips, each with its distance from the vehicle (in the
     * settings' unit) when the request gives the vehicle's Latitude and Longitude.
     */
    private Object[] wallTrips(JSONObject request) throws Exception {
        if (driver(request) == null) return new Object[]{401, new JSONObject().put("responseMessage", "Unknown driver")};
        JSONArray trips = data.getJSONArray("trips"), wall = new JSONArray();
        double radius = data.getJSONObject("settings").getString("SDUnitOfDistance").equalsIgnoreCase("KM") ? 6371.0 : 3958.8;
        for (int i = 0; i < trips.length(); i++) {
            JSONObject trip = new JSONObject(trips.getJSONObject(i).toString());
            if (!trip.getString("Status").equals("Open")) continue;
            if (request.has("Latitude")) {
                double lat1 = Math.toRadians(request.getDouble("Latitude")), lat2 = Math.toRadians(trip.getDouble("PULat"));
                double dLon = Math.toRadians(trip.getDouble("PULong") - request.getDouble("Longitude"));
                double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
                trip.put("DistanceFromVehicle", 2 * radius * Math.asin(Math.sqrt(h)));
            }
            wall.put(trip);
        }
        return new Object[]{200, new JSONObject().put("ResponseType", "SDGetSpecializedWallTripsResponse").put("WallTrips", wall)};
    }

    /** SDAddD2CHistoryInOutLoad: the driver's message joins the history (INBOUND: to dispatch). */
    private Object[] addMessage(JSONObject request) throws Exception {
        JSONObject driver = driver(request);
        if (driver == null) return new Object[]{401, new JSONObject().put("responseMessage", "Unknown driver")};
        if (request.optString("Message").isEmpty()) return new Object[]{400, new JSONObject().put("responseMessage", "Empty message")};
        JSONObject message = new JSONObject().put("DriverID", driver.getString("DriverID")).put("Type", "INBOUND")
                .put("SenderName", driver.getString("Name")).put("IsBroadcast", false).put("Message", request.getString("Message"))
                .put("DateTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        synchronized (data) {
            data.getJSONArray("messages").put(message);
        }
        return new Object[]{200, new JSONObject().put("ResponseType", "SDAddD2CHistoryInOutLoadResponse")};
    }

    /** SDGetTripDetail: the trip on file by TripNumber, with the extras it may carry. */
    private Object[] tripDetail(JSONObject request) throws Exception {
        JSONArray trips = data.getJSONArray("trips");
        for (int i = 0; i < trips.length(); i++) {
            if (trips.getJSONObject(i).getString("TripNumber").equals(request.optString("TripNumber"))) {
                return new Object[]{200, new JSONObject(trips.getJSONObject(i).toString()).put("ResponseType", "SDGetTripDetailResponse")};
            }
        }
        return new Object[]{404, new JSONObject().put("responseMessage", "No trip " + request.optString("TripNumber"))};
    }

    /**
     * SDGetCreditCardProcessingCompany: for a driver on file, the card processing account of the
     * vehicle the request names (data's "ccProcessingCompanies", by vehicle), with that VehicleNum;
     * a vehicle with no account is refused.
     */
    private Object[] creditCardProcessingCompany(JSONObject request) throws Exception {
        if (driver(request) == null) return new Object[]{401, new JSONObject().put("responseMessage", "Unknown driver")};
        String vehicle = request.optString("VehicleID");
        JSONObject account = data.getJSONObject("ccProcessingCompanies").optJSONObject(vehicle);
        if (account == null) {
            return new Object[]{404, new JSONObject().put("responseMessage", "No card processing company for vehicle " + vehicle)};
        }
        return new Object[]{200, new JSONObject(account.toString()).put("VehicleNum", vehicle)
                .put("ResponseType", "SDGetCreditCardProcessingCompanyResponse")};
    }

    /**
     * SDGetAllFamilies: the affiliates of data's "affiliates", each family owner followed by the
     * affiliates of its family; the message says how many there are, or that there are none.
     */
    private Object[] affiliates(JSONObject request) throws Exception {
        JSONArray all = data.getJSONArray("affiliates"), families = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject owner = all.getJSONObject(i);
            if (!owner.optBoolean("isFamilyOwner")) continue;
            families.put(owner);
            for (int j = 0; j < all.length(); j++) {
                JSONObject member = all.getJSONObject(j);
                if (!member.optBoolean("isFamilyOwner") && member.optString("iFamilyOwnerID").equals(owner.getString("iAffiliateID"))) {
                    families.put(member);
                }
            }
        }
        return new Object[]{200, new JSONObject().put("ResponseType", "GetAllFamiliesResponse").put("Families", families)
                .put("responseMessage", families.length() == 0 ? "No affiliates on file" : families.length() + " affiliates")};
    }

    public static void main(String[] args) throws Exception {
        DispatchBackend backend = new DispatchBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8086,
                args.length > 1 ? args[1] : "stubs/dispatch/data.json");
        System.out.println("Dispatch backend stand-in at " + backend.url());
    }
}
