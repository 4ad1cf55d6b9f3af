/*
 * Stand-in for the meltaro telematics setup service (not reachable from here): a small HTTP server
 * on this machine answering the SDK's setup request (POST, form fields fm_sdk_key, driver_id,
 * sdk_build_version, name, email, phone_number). It holds the companies it serves, each with its
 * meltaro key and the Gallevo SDK key it hands out; an unknown key is refused with error 1001
 * (SDK_KEY_NOT_FOUND). Each driver set up gets a user record kept while the server runs.
 * Point the SDK at it with com.meltaro.sdk.utilities.Network.SETUP_URL (and REACHABILITY_HOST/PORT).
 */
package com.meltaro.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SetupServer {
  public static final String PATH = "/v1/api/fmsdk-setup";
  private static final long REFRESH_MILLIS = 24 * 60 * 60 * 1000L;

  private final HttpServer server;
  private final Map<String, String[]> companies = new HashMap<>(); // key -> name, fleet, sdk key
  private final Map<String, Map<String, Object>> users = new HashMap<>();
  private final Gson gson = new Gson();

  private SetupServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext(PATH, this::handle);
    server.start();
  }

  /** Starts the server on the given port (0: a free one). */
  public static SetupServer start(int port) throws IOException {
    return new SetupServer(port);
  }

  public synchronized void addCompany(String meltaroKey, String name, String fleetId,
      String gallevoSdkKey) {
    companies.put(meltaroKey, new String[] {name, fleetId, gallevoSdkKey});
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public String url() {
    return "http://127.0.0.1:" + port() + PATH;
  }

  public void stop() {
    server.stop(0);
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    Map<String, String> form = new HashMap<>();
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    String[] company = companies.get(form.get("fm_sdk_key"));
    String driverId = form.get("driver_id");
    String name = form.getOrDefault("name", "").trim();
    if (!"POST".equals(exchange.getRequestMethod())) {
      answer(exchange, 405, error("Setup takes a POST", -1));
    } else if (company == null) {
      answer(exchange, 404, error("SDK key not found", 1001));
    } else if (driverId == null || driverId.isEmpty() || name.isEmpty()) {
      answer(exchange, 400, error("driver_id and name are required", -1));
    } else {
      Map<String, Object> user = users.computeIfAbsent(company[1] + "/" + driverId, k -> {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", String.valueOf(users.size() + 1));
        u.put("login_token", UUID.randomUUID().toString());
        return u;
      });
      int space = name.indexOf(' ');
      user.put("first_name", space < 0 ? name : name.substring(0, space));
      user.put("last_name", space < 0 ? null : name.substring(space + 1));
      user.put("email", form.get("email"));
      user.put("phone_number", form.get("phone_number"));
      Map<String, Object> answer = new LinkedHashMap<>();
      answer.put("refresh_frequency_millis", REFRESH_MILLIS);
      answer.put("user_info", user);
      answer.put("company_info", Map.of("fm_sdk_key", form.get("fm_sdk_key"),
          "company_name", company[0], "fleet_id", company[1]));
      answer.put("telematics_provider", Map.of("gallevo",
          Map.of("sdk_key", company[2], "application_id", company[1])));
      answer(exchange, 200, answer);
    }
  }

  private static Map<String, Object> error(String message, int code) {
    Map<String, Object> error = new LinkedHashMap<>();
    error.put("message", message);
    error.put("error_code", code);
    return error;
  }

  private void answer(HttpExchange exchange, int status, Object json) throws IOException {
    byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
