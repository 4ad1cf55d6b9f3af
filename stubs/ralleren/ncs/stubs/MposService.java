/*
 * Stand-in for the mPOS payment service that the Ingenico mPOS SDK talks to (Ingenico.initialize's
 * service URL), which can't be had here: an HTTP server on this machine for one merchant account.
 * /login checks the API key, user and password and opens a session; /sale, /update, /receipt and
 * /logoff need that session. A sale's track (";PAN=YYMM...?") is declined with 4940 when the card
 * fails the Luhn check or is expired, else approved with a transaction id and auth code. /update
 * attaches the trip's reference and /receipt sends (records) the receipt of a known transaction.
 * Start: java -cp target/classes ralleren.ncs.stubs.MposService [port] [apiKey] [user] [password] [merchantId]
 */
package ralleren.ncs.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MposService {

    private final HttpServer server;
    private final String apiKey, user, password, merchantId;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Approved sales by transaction id: amount, last4, reference. */
    public final Map<String, JSONObject> transactions = new ConcurrentHashMap<>();
    /** Receipts sent, as "email:transactionId" ("on file" when no address was given). */
    public final List<String> receipts = new CopyOnWriteArrayList<>();
    private int nextId = 7000;

    public MposService(int port, String apiKey, String user, String password, String merchantId) throws Exception {
        this.apiKey = apiKey;
        this.user = user;
        this.password = password;
        this.merchantId = merchantId;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) {
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = answer(exchange.getRequestURI().getPath(), request).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private synchronized JSONObject answer(String path, JSONObject request) throws Exception {
        if (!apiKey.equals(request.optString("publicKeyId"))) return code(2011);
        if (path.equals("/ping")) return code(0);
        if (path.equals("/login")) {
            if (!user.equals(request.optString("username")) || !password.equals(request.optString("password"))) return code(2013);
            String session = UUID.randomUUID().toString();
            sessions.put(session, user);
            return code(0).put("session", session).put("merchantId", merchantId);
        }
        if (!sessions.containsKey(request.optString("session"))) return code(4995);
        switch (path) {
            case "/logoff":
                sessions.remove(request.getString("session"));
                return code(0);
            case "/sale": {
                String[] track = request.getString("track").replaceAll("[;?]", "").split("=");
                if (track.length < 2 || !track[0].matches("\\d{12,19}") || !track[1].matches("\\d{4}.*")) return code(4991);
                String yymm = new java.text.SimpleDateFormat("yyMM").format(new java.util.Date());
                if (!luhn(track[0]) || track[1].substring(0, 4).compareTo(yymm) < 0) return code(4940);
                String id = String.valueOf(++nextId);
                String last4 = track[0].substring(track[0].length() - 4);
                transactions.put(id, new JSONObject().put("amount", request.getInt("total")).put("last4", last4));
                return code(0).put("transactionId", id).put("authCode", String.format("%06d", nextId * 31 % 1000000))
                        .put("last4", last4).put("approvedAmount", request.getInt("total"));
            }
            case "/update": {
                JSONObject txn = transactions.get(request.optString("transactionId"));
                if (txn == null) return code(4967);
                txn.put("reference", request.optString("referenceNumber")).put("completed", request.optBoolean("completed"));
                return code(0);
            }
            case "/receipt":
                if (!transactions.containsKey(request.optString("transactionId"))) return code(4967);
                receipts.add((request.isNull("email") ? "on file" : request.getString("email")) + ":" + request.getString("transactionId"));
                return code(0);
            default:
                return code(2002);
        }
    }

    private static JSONObject code(int code) throws Exception {
        return new JSONObject().put("code", code);
    }

    private static boolean luhn(String card) {
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    public static void main(String[] args) throws Exception {
        MposService service = new MposService(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                args.length > 1 ? args[1] : "mpos-key-102", args.length > 2 ? args[2] : "cab102",
                args.length > 3 ? args[3] : "reader-102", args.length > 4 ? args[4] : "M-102");
        System.out.println("mPOS service stand-in at " + service.url());
    }
}
