/*
 * Stand-in for the company's map service (AVL_Service.ITCMapServiceURL), which can't be had here:
 * a small HTTP server on this machine that answers reverse geocoding (geocode?latlng=) with the
 * places nearest a location and autocomplete (autocomplete?address=) with the places whose address
 * (or its street, without the house number) starts with the typed text, from a file of places
 * (stubs/maps/places.json), in the geocoding JSON form (status, results of address_components, formatted_address, geometry). It
 * asks for the Basic credentials the file names.
 * Start: java -cp target/classes ralleren.ncs.stubs.MapService [port] [places file]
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapService {

    /** The address parts a place may have, in the order the answer lists them. */
    static final String[] PARTS = {"street_number", "route", "neighborhood", "locality", "administrative_area_level_2",
            "administrative_area_level_1", "postal_code", "country"};

    private final HttpServer server;
    private final JSONObject data;

    public MapService(int port, String placesFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(placesFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The base URL the app's ITCMapServiceURL setting takes (the app appends "autocomplete?..."). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String credentials = "Basic " + Base64.getEncoder().encodeToString(
                    (data.getString("user") + ":" + data.getString("password")).getBytes(StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            List<JSONObject> found;
            if (!credentials.equals(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).trim())) {
                status = 401;
                found = null;
                answer.put("status", "REQUEST_DENIED").put("message", "Bad credentials");
            } else if (path.endsWith("/geocode")) {
                double[] at = latLng(query.get("latlng"));
                found = near(at, data.getDouble("radiusMeters"));
            } else if (path.endsWith("/autocomplete")) {
                String typed = query.getOrDefault("address", "").trim().toLowerCase();
                found = new ArrayList<>();
                for (JSONObject place : near(latLng(query.get("bounds")), Double.MAX_VALUE)) {
                    String address = place.getString("formatted_address").toLowerCase();
                    if (!typed.isEmpty() && (address.startsWith(typed) || address.replaceFirst("^[0-9]+ ", "").startsWith(typed)))
                        found.add(place);
                }
            } else {
                status = 404;
                found = null;
                answer.put("status", "INVALID_REQUEST").put("message", "No such request: " + path);
            }
            if (found != null) {
                answer.put("status", found.isEmpty() ? "ZERO_RESULTS" : "OK").put("results", new JSONArray(found));
            }
        } catch (Exception e) {
            status = 400;
            answer = new JSONObject(Map.of("status", "INVALID_REQUEST", "message", "Bad request: " + e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static double[] latLng(String text) {
        if (text == null || text.isEmpty()) return null;
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    /** The places within the radius (metres) of a location, nearest first; all of them without one. */
    private List<JSONObject> near(double[] at, double radius) throws Exception {
        List<JSONObject> result = new ArrayList<>();
        Map<JSONObject, Double> distance = new HashMap<>();
        JSONArray places = data.getJSONArray("places");
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            double d = at == null ? 0 : meters(at, place.getDouble("lat"), place.getDouble("lng"));
            if (d > radius) continue;
            JSONObject answer = toResult(place);
            distance.put(answer, d);
            result.add(answer);
        }
        result.sort(Comparator.comparing(distance::get));
        return result;
    }

    private static double meters(double[] at, double lat, double lng) {
        double dLat = Math.toRadians(lat - at[0]), dLng = Math.toRadians(lng - at[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** A place as a geocoding result: "1600 Pennsylvania Avenue NW, Washington, District of Columbia 20500, US". */
    private static JSONObject toResult(JSONObject place) throws Exception {
        JSONArray components = new JSONArray();
        for (String part : PARTS) {
            if (place.has(part)) {
                components.put(new JSONObject().put("long_name", place.getString(part)).put("short_name", place.getString(part))
                        .put("types", new JSONArray().put(part)));
            }
        }
        String formatted = place.optString("street_number") + " " + place.getString("route") + ", " + place.getString("locality")
                + ", " + place.getString("administrative_area_level_1") + " " + place.getString("postal_code") + ", " + place.getString("country");
        return new JSONObject().put("address_components", components).put("formatted_address", formatted.trim())
                .put("geometry", new JSONObject().put("location", new JSONObject().put("lat", place.getDouble("lat")).put("lng", place.getDouble("lng"))))
                .put("types", new JSONArray().put("street_address"));
    }

    public static void main(String[] args) throws Exception {
        MapService maps = new MapService(args.length > 0 ? Integer.parseInt(args[0]) : 8087,
                args.length > 1 ? args[1] : "stubs/maps/places.json");
        System.out.println("Map service stand-in at " + maps.url());
    }
}
